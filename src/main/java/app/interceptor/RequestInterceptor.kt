package app.interceptor

import r6.E_2
import r6.x_2
import x6.g_2

object RequestInterceptor : x_2 {
    // Opens the exchange for the call and proceeds with the same request on a chain bound to it.
    override fun a(chain: x_2.a_2): E_2 {
        // Any other chain type makes this cast throw ClassCastException.
        chain as g_2
        val exchange = chain.g().z(chain)
        return chain.f(exchange = exchange).d(chain.k())
    }
}
