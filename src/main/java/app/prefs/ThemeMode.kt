/*
 * Theme choices, saved by constant name, so renames break stored values.
 */
package app.prefs

enum class ThemeMode { SYSTEM, LIGHT, DARK }
