/*
 * Builds the navigation action that leads from the search screen to the article viewer, carrying
 * an article, its URL and a flag in a Bundle. Callers reach the private ToArticleViewer only
 * through createDirections, which sets the flag to false by default.
 */
package qualeza.agency.novine.ui.search

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import qualeza.agency.novine.R
import qualeza.agency.novine.data.db.ArticleEntity

class SearchDirections private constructor() {
  private data class ToArticleViewer(
    val article: ArticleEntity?,
    val url: String,
    val dontHideBottom: Boolean
  ) : NavDirections {
    override val actionId: Int get() = R.id.action_fragment_search_to_article_viewer_fragment

    override val arguments: Bundle get() {
      val result = Bundle()
      // The test checks the class, not the value. A null article therefore still takes a branch
      // and is stored as null under "article".
      if (Parcelable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
        result.putParcelable("article", this.article as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
        result.putSerializable("article", this.article as Serializable?)
      } else {
        // When neither interface matches, every read of arguments throws, so navigation fails
        // instead of dropping the article.
        throw UnsupportedOperationException(ArticleEntity::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("url", this.url)
      result.putBoolean("dontHideBottom", this.dontHideBottom)
      return result
    }

    override fun toString(): String =
      "ActionFragmentSearchToArticleViewerFragment(article=" + article + ", url=" + url +
          ", dontHideBottom=" + dontHideBottom + ")"
  }

  companion object {
    fun createDirections(
      article: ArticleEntity?,
      url: String,
      dontHideBottom: Boolean = false
    ): NavDirections = ToArticleViewer(article, url, dontHideBottom)
  }
}
