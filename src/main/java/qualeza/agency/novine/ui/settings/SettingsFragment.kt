/*
 * Builds the settings list, hands it to a SettingsAdapter on the toolbar list layout, and turns
 * each row interaction into either a navigation or a preference write. Plain rows navigate by
 * their action id. The two switches each write one boolean preference. The spinner stores the
 * chosen theme and applies it at once through AppCompatDelegate, so the new night mode takes
 * effect without a restart.
 */
package qualeza.agency.novine.ui.settings

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.navigation.fragment.findNavController
import app.prefs.Preferences
import app.prefs.ThemeMode
import app.ui.Setting
import app.ui.SettingSpinner
import app.ui.SettingSwitch
import app.ui.SettingsAdapter
import app.ui.binding.ToolbarListBinding
import org.koin.android.ext.android.inject
import qualeza.agency.novine.R
import qualeza.agency.novine.ui.BaseBindingFragment

/**
 * Settings rows: actions that open other screens, switches and the theme spinner, all kept in
 * [Preferences].
 */
class SettingsFragment : BaseBindingFragment<ToolbarListBinding>(ToolbarListBinding::inflate) {

    /**
     * Resolved lazily through Koin, so the first read happens when onViewCreated builds the rows.
     */
    private val prefs: Preferences by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.nav_settings)
        // Bare string ids sit between the rows, one before each group. The switch and spinner rows
        // start from the values currently stored.
        val adapter = SettingsAdapter(
            listOf(
                R.string.settings_general,
                Setting(R.drawable.ic_bookmarks, R.string.bookmarks, R.id.bookmarks),
                Setting(R.drawable.ic_contact, R.string.contact, R.id.contact),
                Setting(R.drawable.ic_about, R.string.about, R.id.about),
                Setting(R.drawable.ic_recommend, R.string.recommend_us, R.id.recommend_us),
                R.string.settings_display,
                SettingSwitch(R.drawable.ic_large_text, R.string.large_text, prefs.isLargeTextEnabled()),
                SettingSwitch(R.drawable.ic_notifications, R.string.news_notifications, prefs.areNewsNotificationsEnabled()),
                SettingSpinner(R.drawable.ic_theme, R.string.theme_mode, R.array.theme_modes, prefs.getThemeMode().ordinal),
            )
        )
        adapter.clickListener = { findNavController().navigate(it.actionId) }
        // Only two switches exist, so any switch other than large text is treated as the
        // notifications switch.
        adapter.switchListener = {
            if (it.text == R.string.large_text) prefs.setLargeTextEnabled(it.checked)
            else prefs.setNewsNotificationsEnabled(it.checked)
        }
        // The spinner starts at getThemeMode().ordinal and reads back through ThemeMode.values()
        // by the same index. The entries of R.array.theme_modes must therefore follow ThemeMode's
        // declaration order.
        adapter.spinnerListener = {
            val mode = ThemeMode.values()[it.selectedIndex]
            prefs.setThemeMode(mode)
            AppCompatDelegate.setDefaultNightMode(
                when (mode) {
                    ThemeMode.SYSTEM -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    ThemeMode.LIGHT -> AppCompatDelegate.MODE_NIGHT_NO
                    ThemeMode.DARK -> AppCompatDelegate.MODE_NIGHT_YES
                }
            )
        }
        binding.recyclerView.adapter = adapter
    }
}
