package qualeza.agency.novine.api.models

import com.google.gson.annotations.SerializedName

// Article (Vijest)
data class Article(
    @SerializedName("urlToImage") val urlToImage: String? = null,
    @SerializedName("published") val published: String? = null,
    @SerializedName("source") val source: String? = null,
    @SerializedName("category") val category: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("url") val url: String? = null,
    @SerializedName("timesRead") val readTimes: Int,
    @SerializedName("sourceLogo") val sourceLogo: String? = null,
    @SerializedName("description") val description: String? = null,
)
