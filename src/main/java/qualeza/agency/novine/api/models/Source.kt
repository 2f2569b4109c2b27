/*
 * Holds a source's name and type, mapped by Gson from the matching JSON keys.
 */
package qualeza.agency.novine.api.models

import com.google.gson.annotations.SerializedName

data class Source(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String
)
