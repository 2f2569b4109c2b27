/*
 * Shows a weather summary panel over a bottom-navigation host. On view creation it links the
 * bottom navigation to the nested NavHostFragment. It then shows weather already held in
 * WeatherCache, or on a fresh start asks for location permissions through Dexter with this
 * fragment as listener. When all permissions are granted, the weather is fetched within the view
 * lifecycle and drawn by showWeather; otherwise the weather views are hidden. The panel slides in
 * and out through toggleWeatherPanel, whose open state lives in weatherPanelOpen.
 */
package qualeza.agency.novine.ui

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.binding.logEvent
import qualeza.agency.novine.R
import app.ui.binding.FragmentMainBinding
import app.weather.WeatherCache
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.karumi.dexter.Dexter
import com.karumi.dexter.MultiplePermissionsReport
import com.karumi.dexter.PermissionToken
import com.karumi.dexter.listener.PermissionRequest
import com.karumi.dexter.listener.multi.MultiplePermissionsListener
import com.kwabenaberko.openweathermaplib.model.currentweather.CurrentWeather
import kotlinx.coroutines.launch
import org.joda.time.DateTime

/**
 * Main screen hosting the bottom navigation and a slide-out weather panel.
 */
class MainFragment : BaseBindingFragment<FragmentMainBinding>(FragmentMainBinding::inflate), MultiplePermissionsListener {

    /**
     * Starts false and is flipped only by toggleWeatherPanel; as a plain field it resets when the
     * fragment is recreated.
     */
    private var weatherPanelOpen = false

    /**
     * Uses the current local hour: before 6 or from 19 on counts as night, so 18:59 (hour 18) is
     * still day.
     */
    private fun isNightTime(): Boolean {
        val now = DateTime.now()
        val hour = now.hourOfDay
        return hour < 6 || hour > 18
    }

    /**
     * Clear, Clouds, Rain and Snow have day and night variants, Drizzle reuses the day rain
     * animation, and Thunderstorm has one. Any other string, including one with different
     * capitalisation, falls back to the default.
     */
    private fun setWeatherAnimation(main: String) {
        binding.animationView.setAnimation(
            when (main) {
                "Clear" -> if (isNightTime()) R.raw.clear_night
                else R.raw.clear_day

                "Clouds" -> if (isNightTime()) R.raw.clouds_night
                else R.raw.clouds_day

                "Rain" -> if (isNightTime()) R.raw.rain_night
                else R.raw.rain_day

                "Snow" -> if (isNightTime()) R.raw.snow_night
                else R.raw.snow_day

                "Drizzle" -> R.raw.rain_day

                "Thunderstorm" -> R.raw.thunderstorm

                else -> R.raw.weather_default
            }
        )
    }

    /**
     * Any exception, such as an empty weather list failing at index 0, is reported to Crashlytics
     * and hides the whole weather view instead of crashing; fields set before the failure keep
     * their values.
     */
    private fun showWeather(weather: CurrentWeather) {
        try {
            val weatherName = weather.weather[0].main
            setWeatherAnimation(weatherName)

            binding.titleText.text = weather.name
            // With no wind data, the speed caption and its icon are hidden.
            weather.wind?.let {
                binding.captionText.text = "${it.speed}km/h"
            } ?: run {
                binding.captionText.visibility = View.GONE
                binding.iconImage.visibility = View.GONE
            }

            // The temperature is truncated toward zero, so 21.9 shows as 21° and -0.5 as 0°.
            binding.labelText.text = "${weather.main.temp.toInt()}°"
            binding.subtitleText.text = "${weather.main.humidity}%"

            // Full opacity and visibility are restored only after every field above was filled
            // without error.
            binding.animationView.alpha = 1.0F
            binding.fab.alpha = 1.0F
            binding.weatherView.visibility = View.VISIBLE
        } catch (ex: Exception) {
            FirebaseCrashlytics.getInstance().recordException(ex)
            binding.weatherView.visibility = View.GONE
        }


    }

    /**
     * Returns early when detached, because requireContext would throw otherwise.
     */
    private fun showRationaleDialog(token: PermissionToken) {
        if (!isAdded) return
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.location_permission_rationale)
            .setNegativeButton(android.R.string.cancel) { dialog, which -> onRationaleCancel(token, dialog, which) }
            .setPositiveButton(android.R.string.ok) { dialog, which -> onRationaleConfirm(token, dialog, which) }
            .show()
    }

    private fun onRationaleCancel(token: PermissionToken, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Ends the pending Dexter request without showing the system prompt.
        token.cancelPermissionRequest()
    }

    private fun onRationaleConfirm(token: PermissionToken, dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // Lets Dexter go on to the system permission prompt.
        token.continuePermissionRequest()
    }

    /**
     * Panel taps and floating-button taps call the same toggle, so either one closes what the
     * other opened.
     */
    private fun onSlideButtonClick(fragment: MainFragment, view: View) {
        fragment.toggleWeatherPanel()
    }

    private fun onFloatingButtonClick(fragment: MainFragment, view: View) {
        fragment.toggleWeatherPanel()
    }

    /**
     * The logged value is the state being entered: opening logs "true" and closing logs "false".
     * Closing slides the panel right by the weather view's width while fading it out. Opening
     * slides it back to 0 and fades it in; both take 200 ms.
     */
    private fun toggleWeatherPanel() {
        context?.let {
            it.logEvent("weather_opened", bundleOf("opened" to (!weatherPanelOpen).toString()))
        }

        if (weatherPanelOpen) {
            binding.weatherPanel.animate().translationX(binding.weatherView.width.toFloat()).alpha(0F).setDuration(200).start()
        } else {
            binding.weatherPanel.animate().translationX(0F).setDuration(200).alpha(1F).start()
        }
        // The flag flips as soon as the animation starts, so a second tap within the 200 ms starts
        // the opposite animation from the panel's current position.
        weatherPanelOpen = !weatherPanelOpen
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast throws unless the layout holds a NavHostFragment under nav_host_fragment.
        val navHostFragment =
            childFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        val navController = navHostFragment.navController

        binding.bottomNavigation.setupWithNavController(navController)

        // Cached weather is shown without asking for permissions again.
        val weather = WeatherCache.weather
        if (weather != null) {
            showWeather(weather)
        } else {
            // Permissions are requested only on a fresh creation, not when the view is rebuilt
            // from saved state such as after rotation.
            if (savedInstanceState == null) {
                Dexter.withContext(requireContext())
                    .withPermissions(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                    .withListener(this)
                    .check()
            }
        }

        binding.weatherPanel.setOnClickListener { onSlideButtonClick(this, it) }
        binding.fab.setOnClickListener { onFloatingButtonClick(this, it) }
    }

    override fun onPermissionRationaleShouldBeShown(
        permissions: MutableList<PermissionRequest>?,
        token: PermissionToken?
    ) {
        // A null token is ignored, so no rationale appears.
        token?.let { showRationaleDialog(it) }
    }

    override fun onPermissionsChecked(report: MultiplePermissionsReport?) {
        report?.let {
            // The block runs while the view lifecycle is at least CREATED and is cancelled when
            // the view is destroyed, so binding is not touched afterwards.
            viewLifecycleOwner.lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                    // Denial of either location permission hides the weather view, the panel and
                    // the button together.
                    if (!report.areAllPermissionsGranted()) {
                        binding.weatherView.visibility = View.GONE
                        binding.weatherPanel.visibility = View.GONE
                        binding.fab.visibility = View.GONE
                    } else {
                        // A failed fetch is only reported to Crashlytics, and the weather views
                        // keep their current state.
                        runCatching {
                            WeatherCache.fetchWeather(requireContext().applicationContext)
                        }
                            .onSuccess { showWeather(it) }
                            .onFailure(Firebase.crashlytics::recordException)
                    }
                }
            }
        }
    }
}
