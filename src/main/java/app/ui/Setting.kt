/*
 * Pairs a settings row's image and text with an action id, which defaults to -1.
 */
package app.ui

data class Setting(val image: Int, val text: Int, val actionId: Int = -1)
