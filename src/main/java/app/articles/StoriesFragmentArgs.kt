/*
 * Rebuilds the stories screen's typed arguments from a Bundle written under the keys "stories" and
 * "startPosition".
 */
package app.articles

import android.os.Bundle
import androidx.navigation.NavArgs
import qualeza.agency.novine.data.db.ArticleEntity

data class StoriesFragmentArgs(
    val stories: Array<ArticleEntity>,
    val startPosition: Int = 0
) : NavArgs {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoriesFragmentArgs) return false

        // stories are compared by reference
        if (stories != other.stories) return false
        if (startPosition != other.startPosition) return false

        return true
    }

    override fun hashCode(): Int {
        // A content hash agrees with reference equality, because the same array always gives the
        // same content hash.
        var result = stories.contentHashCode()
        result = 31 * result + startPosition
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): StoriesFragmentArgs {
            // The class loader is set so the Parcelable ArticleEntity elements can be
            // unmarshalled.
            bundle.classLoader = StoriesFragmentArgs::class.java.classLoader
            val __stories : Array<ArticleEntity>
            if (bundle.containsKey("stories")) {
                @Suppress("UNCHECKED_CAST")
                __stories =
                    bundle.getParcelableArray("stories")?.map { it as ArticleEntity }?.toTypedArray()
                        ?: throw IllegalArgumentException("Argument \"stories\" is marked as non-null but was passed a null value.")
            } else {
                // Both a missing key and a null array throw IllegalArgumentException.
                throw IllegalArgumentException("Required argument \"stories\" is missing and does not have an android:defaultValue")
            }
            val __startPosition : Int
            if (bundle.containsKey("startPosition")) {
                __startPosition = bundle.getInt("startPosition")
            } else {
                // A missing start position defaults to 0, the first story.
                __startPosition = 0
            }
            return StoriesFragmentArgs(__stories, __startPosition)
        }
    }
}
