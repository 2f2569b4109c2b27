// Stand-in for the stories player's listener (library not on Maven Central): story shown, all stories done.
package stories;

import android.view.View;

public interface StoryActionListener {
    void onStoriesFinished();

    void onStorySelected(View storyView, StoriesAdapter adapter, int position);
}
