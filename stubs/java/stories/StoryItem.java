// Stand-in for the stories player's item (library not on Maven Central): a view shown for some seconds.
package stories;

import android.view.View;

public class StoryItem {
    private final View view;
    final int durationSeconds;

    public StoryItem(View view, int durationSeconds) {
        this.view = view;
        this.durationSeconds = durationSeconds;
    }

    public View getView() {
        return view;
    }
}
