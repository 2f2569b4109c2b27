/*
 * Gson model of one category, read from its name field.
 */
package qualeza.agency.novine.api.models

import com.google.gson.annotations.SerializedName

data class Category(
    @SerializedName("name") val name: String
)
