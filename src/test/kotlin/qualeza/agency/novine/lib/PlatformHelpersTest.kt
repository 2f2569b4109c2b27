/*
 * Checks small platform helpers under Robolectric. These are TopicsProvider's guard on the
 * AdServices extension level, AdServicesInvoker's fallback when platform classes fail to load, and
 * RequestInterceptor inside an OkHttp interceptor chain run against a local socket server. A last
 * test checks that MonotonicClock advances. Static state changed for a test is restored in a
 * finally block.
 */
package qualeza.agency.novine.lib

import android.app.Application
import android.os.ext.SdkExtensions
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import app.ads.AdServicesInvoker
import app.clock.MonotonicClock
import app.interceptor.RequestInterceptor
import app.topics.TopicsProvider
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.internal.connection.RealCall
import okhttp3.internal.http.CallServerInterceptor
import okhttp3.internal.http.RealInterceptorChain
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** Job 22: topics provider, ad services guard, connect interceptor and clock. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PlatformHelpersTest {
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @Test
    fun topicsProviderOnlyWithAdServices() {
        // Robolectric's device reports AdServices extension 0, so TopicsManager.obtain gives null.
        assertNull(TopicsProvider.create(context))
        // Kept so the extension level can be restored after the test.
        val level = ReflectionHelpers.getStaticField<Int>(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT")
        // With level 5, create returns a provider instead of null.
        ReflectionHelpers.setStaticField(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT", 5)
        try {
            val future = TopicsProvider.create(context)!!.fetchTopics(GetTopicsRequest("sdk", false))
            // The platform manager exists but no AdServices service runs here: the future fails with its error.
            assertThrows(ExecutionException::class.java) { future.get(5, TimeUnit.SECONDS) }
        } finally {
            ReflectionHelpers.setStaticField(SdkExtensions::class.java, "AD_SERVICES_EXTENSION_INT", level)
        }
    }

    @Test
    fun adServicesInvokerGivesManagerOrNullWhenClassesAreMissing() {
        assertEquals("manager", AdServicesInvoker.invokeSafely(context, "test") { "manager" })
        // A NoClassDefFoundError thrown by the block is caught and yields null.
        assertNull(AdServicesInvoker.invokeSafely(context, "test") { throw NoClassDefFoundError("android/adservices/topics/TopicsManager") })
    }

    @Test
    fun requestInterceptorConnectsAndProceedsWithTheRequest() {
        // Port 0 picks a free port; the backlog of 1 and the loopback address serve a single local
        // connection.
        val server = ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))
        var requestLine: String? = null
        // Accepts one connection, keeps the request line, skips the headers up to the blank line
        // and sends a fixed 2-byte body, ok.
        val serving = thread {
            server.accept().use { socket ->
                val input = socket.getInputStream().bufferedReader()
                requestLine = input.readLine()
                while (input.readLine()?.isNotEmpty() == true) Unit
                socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 2\r\nConnection: close\r\n\r\nok".toByteArray())
            }
        }
        val request = Request.Builder().url("http://127.0.0.1:${server.localPort}/news").build()
        // As OkHttp runs its connect step: the call's exchange finder is set, then the interceptor opens the exchange.
        val call = OkHttpClient().newCall(request) as RealCall
        call.enterNetworkInterceptorExchange(request, true)
        // RequestInterceptor runs first, then CallServerInterceptor writes the request and reads
        // the response. The chain starts at index 0 with no exchange yet and 5000 ms connect, read
        // and write timeouts.
        val chain = RealInterceptorChain(call, listOf(RequestInterceptor, CallServerInterceptor(false)), 0, null, request, 5000, 5000, 5000)
        chain.proceed(request).use { assertEquals("ok", it.body!!.string()) }
        // Joining the server thread also makes requestLine, set on that thread, visible here.
        serving.join()
        server.close()
        // The server saw a plain GET of /news.
        assertEquals("GET /news HTTP/1.1", requestLine)
    }

    @Test
    fun monotonicClockMovesForward() {
        val start = MonotonicClock.instance.now()
        // A 2 ms sleep, so that the later reading must be strictly greater.
        Thread.sleep(2)
        assertTrue(MonotonicClock.instance.now() > start)
    }
}
