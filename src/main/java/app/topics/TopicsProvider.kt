/*
 * Wraps the privacy sandbox TopicsManager behind an abstract provider that hands results back as a
 * Guava ListenableFuture. create returns the private ManagerTopicsProvider only when the manager
 * can be obtained, and returns null otherwise. fetchTopics runs the suspending getTopics call in a
 * coroutine on the Default dispatcher and turns its Deferred into a future.
 */
package app.topics

import android.content.Context
import androidx.privacysandbox.ads.adservices.topics.GetTopicsRequest
import androidx.privacysandbox.ads.adservices.topics.GetTopicsResponse
import androidx.privacysandbox.ads.adservices.topics.TopicsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.guava.asListenableFuture

abstract class TopicsProvider {

    companion object {
        // Returns null when no topics manager is available on this device.
        @JvmStatic
        fun create(context: Context): TopicsProvider? {
            val manager = TopicsManager.obtain(context)
            return if (manager != null) ManagerTopicsProvider(manager) else null
        }
    }

    abstract fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse>

    private class ManagerTopicsProvider(private val topicsManager: TopicsManager) : TopicsProvider() {
        override fun fetchTopics(request: GetTopicsRequest): ListenableFuture<GetTopicsResponse> {
            // Each call builds a new scope with no parent, so the returned future is the caller's
            // only handle on the request.
            return CoroutineScope(Dispatchers.Default).async { topicsManager.getTopics(request) }.asListenableFuture()
        }
    }
}
