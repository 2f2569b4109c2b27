/*
 * Holds a list of stories and the index to open first.
 */
package app.articles

import qualeza.agency.novine.data.db.ArticleEntity

data class ShowStories(val stories: List<ArticleEntity>, val startPosition:Int)
