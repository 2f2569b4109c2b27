package app.ui

import android.view.View
import android.widget.AdapterView

class SpinnerItemListener(
    private val adapter: SettingsAdapter,
    private val setting: SettingSpinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // The bound setting keeps the new index, so a rebound row shows and reports the chosen entry.
        setting.selectedIndex = position
        adapter.spinnerListener?.let { it(setting.copy(selectedIndex = position)) }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
