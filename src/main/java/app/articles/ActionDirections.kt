/*
 * Builds the navigation actions that carry article data to other screens. The companion factory
 * returns private NavDirections implementations. Each one packs its fields into a fresh Bundle
 * under fixed keys whenever navigation reads its arguments. The stories action stores an array and
 * a start index, and the viewer action stores one nullable article, a url and a flag. The
 * receiving side must read the same keys, as StoriesFragmentArgs.fromBundle does for "stories" and
 * "startPosition".
 */
package app.articles

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.ids.ViewIds
import qualeza.agency.novine.data.db.ArticleEntity
import java.io.Serializable

abstract class ActionDirections private constructor() {
    companion object ActionFactory {
        fun actionToStories(stories: Array<ArticleEntity>, startPosition: Int): NavDirections = ActionFragmentLocalNewsToStoriesFragment(stories, startPosition)

        fun actionToArticleViewer(article: ArticleEntity?, url: String, dontHideBottom: Boolean = false): NavDirections =
                ActionFragmentLocalNewsToArticleViewerFragment(article, url, dontHideBottom)
    }

    private data class ActionFragmentLocalNewsToStoriesFragment(
        val stories: Array<ArticleEntity>,
        val startPosition: Int = 0
    ) : NavDirections {
        override val actionId: Int get() = ViewIds.actionToStories

        @Suppress("CAST_NEVER_SUCCEEDS")
        override val arguments: Bundle get() {
            val result = Bundle()
            // The array goes in as-is under "stories", and fromBundle casts each element back to
            // ArticleEntity.
            result.putParcelableArray("stories", this.stories as Array<out Parcelable>)
            result.putInt("startPosition", this.startPosition)
            return result
        }

    }

    private data class ActionFragmentLocalNewsToArticleViewerFragment(
        val article: ArticleEntity?,
        val url: String,
        val dontHideBottom: Boolean = false
    ) : NavDirections {
        override val actionId: Int get() = ViewIds.actionToArticleViewer

        override val arguments: Bundle get() {
            val result = Bundle()
            // The check looks at the class, not the value, so a null article is still stored under
            // "article". If ArticleEntity implements neither interface, reading arguments throws.
            if (Parcelable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
                result.putParcelable("article", this.article as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
                result.putSerializable("article", this.article as Serializable?)
            } else {
                throw UnsupportedOperationException(ArticleEntity::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("url", this.url)
            result.putBoolean("dontHideBottom", this.dontHideBottom)
            return result
        }

    }
}
