package qualeza.agency.novine.data.db

/**
 * Only the URL is stored, so equality and hashing compare the URL alone.
 */
data class DeletedArticle(val url: String)
