package app.flow

import com.welbera.androidiptv.base.collectIn as collectInScope
import com.welbera.androidiptv.base.emitIn as emitInScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow

// The flow helpers under this package's name.
fun <T> Flow<T>.collectIn(scope: CoroutineScope, action: suspend (T) -> Unit) = collectInScope(scope, action)

fun <T> MutableSharedFlow<T>.emitIn(scope: CoroutineScope, value: T) = emitInScope(scope, value)
