package common

// A value that is handled once, however often its LiveData is observed again.
class Event<T>(private val content: T, val extra: Any?) {
    private var handled = false

    fun getContentIfNotHandled(): T? = if (handled) null else content.also { handled = true }
}
