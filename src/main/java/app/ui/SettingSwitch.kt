package app.ui

/**
 * A settings row with a switch. [checked] is changed in place when the switch is toggled.
 */
data class SettingSwitch(val image: Int, val text: Int, var checked: Boolean)
