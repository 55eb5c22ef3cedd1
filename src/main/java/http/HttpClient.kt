/*
 * Wraps one OkHttpClient built in the constructor from the given dispatcher, optional cache, event
 * listener and interceptors, which are added in list order. The nested Builder only collects those
 * parts. instance is a lateinit holder, so reading it before assignment throws
 * UninitializedPropertyAccessException.
 */
package http

import okhttp3.Cache
import okhttp3.Dispatcher
import okhttp3.EventListener
import okhttp3.Interceptor
import okhttp3.OkHttpClient

/** The process-wide HTTP client, installed once at start-up. */
class HttpClient(interceptors: List<Interceptor>, dispatcher: Dispatcher, cache: Cache?, eventListener: EventListener) {
    val client: OkHttpClient = OkHttpClient.Builder().dispatcher(dispatcher).cache(cache).eventListener(eventListener)
        .apply { interceptors.forEach(::addInterceptor) }.build()

    class Builder {
        val interceptors = mutableListOf<Interceptor>()
        val dispatcher = Dispatcher()
        var cache: Cache? = null

        fun addInterceptor(interceptor: Interceptor) = apply { interceptors += interceptor }
    }

    companion object {
        lateinit var instance: HttpClient
    }
}
