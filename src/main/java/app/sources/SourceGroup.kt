package app.sources

/**
 * One section of the sources screen: its title and the sources of that type.
 */
data class SourceGroup(val title: String, val sources: List<SourceItem>)
