/*
 * Wraps a single article URL string in a one-field data class.
 */
package qualeza.agency.novine.api.parameters

data class ArticleUrl(
    val url: String
)
