package app.interceptor

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.internal.http.RealInterceptorChain

object RequestInterceptor : Interceptor {
    // Opens the exchange for the call and proceeds with the same request on a chain bound to it.
    @Suppress("INVISIBLE_MEMBER") // RealInterceptorChain.call/copy and RealCall.initExchange are internal to okhttp
    override fun intercept(chain: Interceptor.Chain): Response {
        // Any other chain type makes this cast throw ClassCastException.
        chain as RealInterceptorChain
        val exchange = chain.call.initExchange(chain)
        return chain.copy(exchange = exchange).proceed(chain.request())
    }
}
