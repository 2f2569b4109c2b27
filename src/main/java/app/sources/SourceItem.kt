package app.sources

/**
 * A news source as the sources screen shows it; [enabled] follows its switch.
 */
data class SourceItem(val name: String?, val type: String?, var enabled: Boolean)
