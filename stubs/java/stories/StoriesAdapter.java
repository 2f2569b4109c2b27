// Stand-in for the stories player (library not on Maven Central): shows each story view in the container for its seconds.
package stories;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.ViewGroup;
import java.util.List;

public class StoriesAdapter {
    private final List<StoryItem> stories;
    private final ViewGroup container;
    private final StoryActionListener listener;
    private final int loadingDrawableRes;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable advance = this::next;
    private int position;
    private long dueAt;
    private long remaining = -1;

    public StoriesAdapter(Context context, List<StoryItem> stories, int startPosition, ViewGroup container,
                          StoryActionListener listener, int loadingDrawableRes) {
        this.stories = stories;
        this.position = startPosition;
        this.container = container;
        this.listener = listener;
        this.loadingDrawableRes = loadingDrawableRes;
    }

    public void start() {
        // The loading drawable shows behind a story until its view has drawn.
        container.setBackgroundResource(loadingDrawableRes);
        show(position);
    }

    // Pausing keeps the time left on the current story; resuming runs it down from there.
    public void setPlaying(boolean playing) {
        if (!playing && remaining < 0) {
            handler.removeCallbacks(advance);
            remaining = Math.max(0, dueAt - SystemClock.uptimeMillis());
        } else if (playing && remaining >= 0) {
            schedule(remaining);
            remaining = -1;
        }
    }

    public void release() {
        handler.removeCallbacks(advance);
        container.removeAllViews();
    }

    private void show(int index) {
        position = index;
        StoryItem story = stories.get(index);
        container.removeAllViews();
        container.addView(story.getView(), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onStorySelected(story.getView(), this, index);
        schedule(story.durationSeconds * 1000L);
    }

    private void schedule(long delayMillis) {
        dueAt = SystemClock.uptimeMillis() + delayMillis;
        handler.postDelayed(advance, delayMillis);
    }

    private void next() {
        if (position < stories.size() - 1) {
            show(position + 1);
        } else {
            listener.onStoriesFinished();
        }
    }
}
