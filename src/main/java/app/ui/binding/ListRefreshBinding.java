/*
 * Gives typed access to the loading animation, list, swipe-to-refresh container and empty-state
 * text of the LayoutIds.listRefresh layout. inflate builds the tree unattached, optionally adds it
 * to parent, and calls bind. bind checks the four children in a fixed order and constructs the
 * binding only when all are present. Otherwise it throws naming the first missing one. The root
 * must be a FrameLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import res.LayoutIds;
import res.ViewIds;

/**
 * View binding for a refreshable list layout.
 */
public final class ListRefreshBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LottieAnimationView loadingAnimation;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SwipeRefreshLayout swipeRefresh;
    @NonNull
    public final AppCompatTextView emptyText;

    private ListRefreshBinding(@NonNull FrameLayout rootView,
                               @NonNull LottieAnimationView loadingAnimation,
                               @NonNull RecyclerView recyclerView,
                               @NonNull SwipeRefreshLayout swipeRefresh,
                               @NonNull AppCompatTextView emptyText) {
        this.rootView = rootView;
        this.loadingAnimation = loadingAnimation;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.emptyText = emptyText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListRefreshBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Returns the layout root rather than parent because attaching is deferred to addView,
        // which then needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.listRefresh, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListRefreshBinding bind(@NonNull View rootView) {
        // Lookups run loadingAnimation, recyclerView, swipeRefresh, emptyText. If swipeRefresh is
        // missing, id stays at ViewIds.refreshSwipeLayout and emptyText is never searched.
        int id;
        id = ViewIds.refreshLoadingAnimation;
        LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
        if (loadingAnimation != null) {
            id = ViewIds.refreshRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.refreshSwipeLayout;
                SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                if (swipeRefresh != null) {
                    id = ViewIds.refreshEmptyText;
                    AppCompatTextView emptyText = ViewBindings.findChildViewById(rootView, id);
                    if (emptyText != null) {
                        // All four children exist here; a root that is not a FrameLayout makes
                        // this cast throw ClassCastException.
                        return new ListRefreshBinding((FrameLayout) rootView, loadingAnimation, recyclerView, swipeRefresh, emptyText);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
