package qualeza.agency.novine.api.parameters

import G4.c_2

/**
 * Sources must always be given; categories defaults to null when not set.
 */
data class GetNewsFilter(
    @field:c_2("sources")
    val sources: List<String>,
    @field:c_2("categories")
    val categories: List<String>? = null
)
