package com.welbera.androidiptv.base

import android.app.UiModeManager
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import androidx.fragment.app.Fragment
import dev.sajidali.onplayer.core.Player
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest

// How long each item of a rotated list stays on screen.
private const val ROTATE_PERIOD_MS = 10_000L

fun Fragment.isTv(): Boolean {
    val uiMode = requireContext().getSystemService(Context.UI_MODE_SERVICE) as UiModeManager
    return uiMode.currentModeType == Configuration.UI_MODE_TYPE_TELEVISION ||
        requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_LEANBACK)
}

fun Player.State.isPlaying(): Boolean = this == Player.State.PLAYING

/** Emits the items of the latest list one after another, over and over. */
@OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)
fun <T> Flow<List<T>>.rotate(): Flow<T?> = transformLatest { items ->
    while (true) {
        for (item in items) {
            emit(item)
            delay(ROTATE_PERIOD_MS)
        }
    }
}

/** A running total: each value is folded in with [reduce], handed to [onEach] and emitted. */
fun Flow<Long>.accumulate(reduce: suspend (Long, Long) -> Long, onEach: suspend (Long) -> Unit): Flow<Long> = flow {
    var total = 0L
    collect { value ->
        total = reduce(total, value)
        onEach(total)
        emit(total)
    }
}
