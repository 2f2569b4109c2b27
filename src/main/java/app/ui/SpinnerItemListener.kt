package app.ui

import android.view.View
import android.widget.AdapterView

class SpinnerItemListener(
    private val adapter: SettingsAdapter,
    private val setting: SettingSpinner
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Sends a copy with the new index; the bound setting keeps its old selectedIndex.
        adapter.spinnerListener?.let { it(setting.copy(selectedIndex = position)) }
    }
    override fun onNothingSelected(parent: AdapterView<*>?) { }
}
