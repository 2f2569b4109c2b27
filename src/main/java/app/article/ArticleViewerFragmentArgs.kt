/*
 * Carries the navigation arguments for the article viewer: a nullable article, a required url and
 * a flag that defaults to false. toBundle writes them under the keys article, url and
 * dontHideBottom. It stores the article as Parcelable or Serializable depending on which one
 * ArticleEntity implements. fromBundle reads the same keys back and throws when article or url is
 * absent, or when url holds null.
 */
package app.article

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import qualeza.agency.novine.data.db.ArticleEntity

data class ArticleViewerFragmentArgs (
    val article: ArticleEntity?,
    val url : String,
    val dontHideBottom: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.run {
            // The check is made on the class, not the instance, so a null article is still written
            // under its key. fromBundle then finds the key present and yields null.
            if (Parcelable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
                result.putParcelable("article", this@ArticleViewerFragmentArgs.article as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(ArticleEntity::class.java)) {
                result.putSerializable("article", this@ArticleViewerFragmentArgs.article as Serializable?)
            } else {
                throw UnsupportedOperationException(
                    ArticleEntity::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            result.putString("url", this@ArticleViewerFragmentArgs.url)
            result.putBoolean("dontHideBottom", this@ArticleViewerFragmentArgs.dontHideBottom)
        }
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ArticleViewerFragmentArgs {
            // The class loader is set before any read so that the stored article can be rebuilt.
            bundle.setClassLoader(ArticleViewerFragmentArgs::class.java.classLoader)
            val __article = if (!bundle.containsKey("article")) {
                throw IllegalArgumentException("Required argument \"article\" is missing and does not have an android:defaultValue")
            } else {
                if (!Parcelable::class.java.isAssignableFrom(ArticleEntity::class.java) && !Serializable::class.java.isAssignableFrom(
                        ArticleEntity::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        ArticleEntity::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                } else {
                    bundle.get("article") as ArticleEntity?
                }
            }
            if (bundle.containsKey("url")) {
                val __url = bundle.getString("url") ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
                // A missing dontHideBottom key gives false, the same as the constructor default.
                return ArticleViewerFragmentArgs(article = __article, url = __url, dontHideBottom = if (bundle.containsKey("dontHideBottom")) bundle.getBoolean("dontHideBottom") else false)
            }
            else throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")

        }

    }
}
