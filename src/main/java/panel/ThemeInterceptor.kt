package panel

import okhttp3.Interceptor
import okhttp3.Response
import javax.inject.Inject

/** The interceptor the panel and theme requests pass through. */
class ThemeInterceptor @Inject constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())
}
