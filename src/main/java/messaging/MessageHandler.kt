package messaging

typealias MessageHandler = kotlinx.coroutines.CoroutineExceptionHandler
