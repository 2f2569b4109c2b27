package app.ui

/**
 * A settings row with a spinner over the text array [arrayRes]; [selectedIndex] is the chosen entry.
 */
data class SettingSpinner(val image: Int, val text: Int, val arrayRes: Int, var selectedIndex: Int)
