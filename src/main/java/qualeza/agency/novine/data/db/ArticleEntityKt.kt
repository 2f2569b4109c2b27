/*
 * Converts API Article models into ArticleEntity rows, turning published into a Long through
 * parseDate. The !! assertions throw if category or url is null.
 */
@file:JvmName("ArticleEntityKt")

package qualeza.agency.novine.data.db

import app.binding.parseDate
import qualeza.agency.novine.api.models.Article

fun Article.toEntity(): ArticleEntity {
    // isRead and the other flags keep their false defaults.
    return ArticleEntity(
        urlToImage,
        published?.let { parseDate(it) },
        source,
        category!!,
        title,
        url!!,
        readTimes = readTimes,
        sourceLogo = sourceLogo,
        description = description
    )
}

fun List<Article>.toEntity(): List<ArticleEntity> {
    return this.map { it.toEntity() }
}
