/*
 * Follows one pass through the stories screen opened from the trending row. It checks which story
 * shows first, how each story is marked read in Room, and how the timer behaves across a stop and
 * resume. It also covers the jump to the article viewer and back, and the return to the feed when
 * the last story ends. Robolectric's main looper is idled by hand to move the story timer.
 */
package qualeza.agency.novine.feed

import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.articles.StoriesFragmentArgs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import qualeza.agency.novine.R
import java.time.Duration

class StoriesTest : FeedScreen() {
    @Test
    fun trendingStoryOpensStoriesMarksThemReadOpensTheArticleAndEnds() {
        val activity = home("Politika")
        val trending = atTop(feed(activity)).getChildAt(0) as RecyclerView
        // More than one story must be bound, so that child 1 exists.
        waitUntil { trending.childCount > 1 }
        trending.getChildAt(1).performClick()
        waitUntil { nav(activity).currentDestination?.id == R.id.stories }
        val args = StoriesFragmentArgs.fromBundle(nav(activity).currentBackStackEntry!!.arguments!!)
        val stories = args.stories
        // The tapped story, index 1, is where the screen starts.
        assertEquals(1, args.startPosition)
        fun title() = activity.findViewById<TextView>(R.id.story_title).text.toString()
        assertEquals(stories[1].title, title())
        waitUntil { stored(stories[1].url).isStoryRead }

        // Back from the background the story starts over, timed by one player only.
        controller.pause().stop()
        // Five seconds pass while the activity is stopped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        controller.start().resume()
        // Nine seconds after resume the same story still shows, and one more second moves on: the
        // story ran its 10 s from resume, and the time spent stopped did not count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9))
        assertEquals(stories[1].title, title())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(stories[2].title, title())
        waitUntil { stored(stories[2].url).isStoryRead }

        activity.findViewById<TextView>(R.id.readArticle).performClick()
        waitUntil { nav(activity).currentDestination?.id == R.id.article_viewer }
        // The viewer gets the current story's url in its arguments.
        assertEquals(stories[2].url, nav(activity).currentBackStackEntry!!.arguments!!.getString("url"))
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { nav(activity).currentDestination?.id == R.id.stories }

        assertEquals(stories[2].title, title())
        // Each story shows for 10 s; the end of the last one pops back.
        repeat(stories.size - 2) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)) }
        waitUntil { nav(activity).currentDestination?.id == R.id.news }
        // Every story from index 1 to the last was shown and marked; index 0 comes before the
        // start and never was.
        waitUntil { stories.drop(1).all { stored(it.url).isStoryRead } }
        assertFalse(stored(stories[0].url).isStoryRead)
    }
}
