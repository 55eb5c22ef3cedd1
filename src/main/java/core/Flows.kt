package core

import com.welbera.androidiptv.base.collectIn as collectInScope
import com.welbera.androidiptv.base.collectWithLifecycle as collectWhileStarted
import com.welbera.androidiptv.base.emitIn as emitInScope
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The flow helpers under this package's name.
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit) = collectInScope(scope, action)

fun <T> Flow<T>.collectWithLifecycle(scope: CoroutineScope, owner: LifecycleOwner, action: suspend (T) -> Unit) =
    collectWhileStarted(scope, owner, action)

fun <T> MutableSharedFlow<T>.emitIn(scope: CoroutineScope, value: T) = emitInScope(scope, value)
