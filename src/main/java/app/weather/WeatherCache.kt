package app.weather

import android.content.Context
import android.location.Location
import com.kwabenaberko.openweathermaplib.implementation.OpenWeatherMapHelper
import com.kwabenaberko.openweathermaplib.implementation.callback.CurrentWeatherCallback
import com.kwabenaberko.openweathermaplib.model.currentweather.CurrentWeather
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import Y4.a_2
import Y4.b_2

object WeatherCache {

    /**
     * Written only on success and never cleared, so later calls get the first result regardless of
     * location or age.
     */
    private var cachedWeather: CurrentWeather? = null

    val weather: CurrentWeather?
        get() = cachedWeather

    // Returns the cached weather, or takes one location fix and fetches the current weather for it.
    suspend fun fetchWeather(context: Context) = suspendCancellableCoroutine<CurrentWeather> { continuation ->
        if (cachedWeather != null) {
            // A cache hit never requests a location.
            continuation.resume(cachedWeather!!)
            return@suspendCancellableCoroutine
        }

        val locationControl = Y4.b_2.f(context).d().b().a(b5.b_2.e)
        locationControl.c(LocationReceiver(locationControl, continuation))
        // Cancelling the caller makes the same d() call the receiver makes on a fix.
        continuation.invokeOnCancellation(CancellationHandler(locationControl))
    }

    private class LocationReceiver(
        private val locationClient: b_2.c_2,
        private val continuation: CancellableContinuation<CurrentWeather>,
    ) : a_2 {
        override fun a(location: Location) {
            locationClient.d()

            val weatherHelper = OpenWeatherMapHelper("YOUR_OPENWEATHERMAP_API_KEY")
            // Metric units mean temperatures come back in Celsius.
            weatherHelper.setUnits("metric")
            weatherHelper.getCurrentWeatherByGeoCoordinates(
                location.latitude,
                location.longitude,
                WeatherFetchCallback(continuation)
            )
        }

        private class WeatherFetchCallback(
            val continuation: CancellableContinuation<CurrentWeather>
        ): CurrentWeatherCallback {
            override fun onFailure(throwable: Throwable) {
                // Resuming an already completed continuation throws, so callbacks arriving after
                // cancellation are skipped.
                if (continuation.isActive) {
                    continuation.resumeWithException(throwable)
                }
            }

            override fun onSuccess(newCurrentWeather: CurrentWeather) {
                // Cached even when the caller has cancelled, so the next call can reuse it.
                cachedWeather = newCurrentWeather
                if (continuation.isActive) {
                    continuation.resume(newCurrentWeather)
                }
            }
        }
    }

    private class CancellationHandler(
        private val locationClient: b_2.c_2
    ) : Function1<Throwable?, Unit> {
        override fun invoke(cause: Throwable?) {
            locationClient.d()
        }
    }
}
