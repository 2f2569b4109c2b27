/*
 * Keeps one current-weather result in memory and fills it on demand from a single location fix. If
 * the cache is filled, fetchWeather resumes the caller at once. Otherwise it starts a one-fix
 * location request. The location listener stops that request, asks OpenWeatherMap for metric
 * weather at the fix's coordinates, and resumes the caller from the fetch callback. If the caller
 * is cancelled, the cancellation handler stops the location request.
 */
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
import location.helper.LocationHelper
import location.helper.LocationParams
import location.helper.OnLocationUpdatedListener

object WeatherCache {

    private var cachedWeather: CurrentWeather? = null

    val weather: CurrentWeather?
        get() = cachedWeather

    // Returns the cached weather, or takes one location fix and fetches the current weather for it.
    suspend fun fetchWeather(context: Context) = suspendCancellableCoroutine<CurrentWeather> { continuation ->
        if (cachedWeather != null) {
            continuation.resume(cachedWeather!!)
            // Without this return, the same continuation would also be given to a location request
            // and could be resumed a second time.
            return@suspendCancellableCoroutine
        }

        val locationControl = LocationHelper.with(context).location().oneFix().config(LocationParams.BEST_EFFORT)
        locationControl.start(LocationReceiver(locationControl, continuation))
        // Cancelling the caller makes the same stop() call the receiver makes on a fix.
        continuation.invokeOnCancellation(CancellationHandler(locationControl))
    }

    private class LocationReceiver(
        private val locationClient: LocationHelper.LocationControl,
        private val continuation: CancellableContinuation<CurrentWeather>,
    ) : OnLocationUpdatedListener {
        override fun onLocationUpdated(location: Location) {
            locationClient.stop()

            val weatherHelper = OpenWeatherMapHelper("YOUR_OPENWEATHERMAP_API_KEY")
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
                // The isActive check stops the callback from resuming a caller that was cancelled
                // while the fetch was running.
                if (continuation.isActive) {
                    continuation.resumeWithException(throwable)
                }
            }

            override fun onSuccess(newCurrentWeather: CurrentWeather) {
                // The result is cached even when the caller has already been cancelled, so the
                // next fetchWeather call returns it without a new location fix.
                cachedWeather = newCurrentWeather
                if (continuation.isActive) {
                    continuation.resume(newCurrentWeather)
                }
            }
        }
    }

    /**
     * Stops the location request when the continuation is cancelled; the cause passed in is
     * ignored.
     */
    private class CancellationHandler(
        private val locationClient: LocationHelper.LocationControl
    ) : Function1<Throwable?, Unit> {
        override fun invoke(cause: Throwable?) {
            locationClient.stop()
        }
    }
}
