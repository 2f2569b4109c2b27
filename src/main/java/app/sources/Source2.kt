package app.sources

/**
 * A news source as the sources screen shows it; [enabled] follows its switch.
 */
data class Source2(val name: String?, val type: String?, var enabled: Boolean)
