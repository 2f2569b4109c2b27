/*
 * Constant aliases for navigation action and destination ids and the list and detail container
 * ids.
 */
package app.ids

import qualeza.agency.novine.R

object ViewIds {
    const val actionToStories = R.id.action_to_stories
    const val actionToArticleViewer = R.id.action_to_article_viewer
    const val newsDestination = R.id.news
    const val newsListContainer = R.id.list_container
    const val articleContainer = R.id.detail_container
}
