/*
 * Builds the navigation action from the stories screen to the article viewer and packs its
 * arguments into a Bundle under the keys "article", "url" and "dontHideBottom". The private
 * constructor and the private data class leave the companion factory as the only way to obtain the
 * action. The Bundle is rebuilt on every read of arguments, and the article is stored as
 * Parcelable or Serializable depending on which interface ArticleEntity implements.
 */
package qualeza.agency.novine.ui.local

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleEntity
import java.io.Serializable

class StoriesFragmentDirections private constructor() {
    private data class ActionStoriesFragmentToArticleViewerFragment(
        val article: ArticleEntity?,
        val url: String,
        val dontHideBottom: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_storiesFragment_to_articleViewerFragment

        override val arguments: Bundle
            get() {
                val result = Bundle()
                // Parcelable is checked first, so it wins when ArticleEntity implements both; a
                // null article is stored as null under either branch.
                if (Parcelable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
                    result.putParcelable("article", this.article as Parcelable?)
                } else if (Serializable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
                    result.putSerializable("article", this.article as Serializable?)
                } else {
                    // This is reached only when ArticleEntity implements neither interface, so
                    // every read of arguments would throw.
                    throw UnsupportedOperationException(ArticleEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putString("url", this.url)
                result.putBoolean("dontHideBottom", this.dontHideBottom)
                return result
            }
    }

    companion object {
        /**
         * Returns the action as NavDirections, which hides the private data class from callers.
         */
        public fun actionToArticleViewer(
            article: ArticleEntity?,
            url: String,
            dontHideBottom: Boolean
        ): NavDirections = ActionStoriesFragmentToArticleViewerFragment(article, url, dontHideBottom)
    }
}
