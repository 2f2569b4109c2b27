package qualeza.agency.novine.data.db

/**
 * isEnabled is mutable and defaults to false, so new sources start disabled.
 */
data class SourceEntity(
    val name: String,
    val type: String,
    var isEnabled: Boolean = false,
)
