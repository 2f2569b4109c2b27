/*
 * Filter with Gson field names "sources" and "categories"; sources is required, while categories
 * may be null and defaults to null.
 */
package qualeza.agency.novine.api.parameters

import com.google.gson.annotations.SerializedName

data class GetNewsFilter(
    @field:SerializedName("sources")
    val sources: List<String>,
    @field:SerializedName("categories")
    val categories: List<String>? = null
)
