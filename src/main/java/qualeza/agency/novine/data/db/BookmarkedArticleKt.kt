/*
 * Converts between bookmarks and articles by copying the six shared fields. Converting to
 * ArticleEntity leaves the flags false, readTimes at 0, and sourceLogo and description null.
 */
@file:JvmName("BookmarkedArticleKt")

package qualeza.agency.novine.data.db

fun BookmarkedArticle.toArticleEntity(): ArticleEntity =
    ArticleEntity(
        urlToImage,
        published,
        source,
        category,
        title,
        url
    )

fun ArticleEntity.toBookmark(): BookmarkedArticle =
    BookmarkedArticle(
        urlToImage,
        published,
        source,
        category,
        title,
        url
    )
