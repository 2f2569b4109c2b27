/*
 * Gives typed access to the app bar, list and toolbar of the LayoutIds.listToolbar layout. inflate
 * creates the tree and bind resolves the three children in order, throwing for the first one it
 * cannot find. It has the same shape as AppBarListBinding but reads a different layout and the
 * list* view ids, so the two are not interchangeable.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * View binding for a list layout with an app bar and toolbar.
 */
public final class ListToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    private ListToolbarBinding(@NonNull ConstraintLayout rootView,
                               @NonNull AppBarLayout appBar,
                               @NonNull RecyclerView recyclerView,
                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ListToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating without attaching keeps the returned view as the layout root for bind; the
        // optional addView that follows requires a non-null parent.
        View root = inflater.inflate(LayoutIds.listToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ListToolbarBinding bind(@NonNull View rootView) {
        // id tracks the lookup in progress; a missing recyclerView, for instance, leaves id at
        // ViewIds.listRecyclerView, skips the toolbar lookup, and that name goes into the
        // exception.
        int id;
        id = ViewIds.listAppBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.listRecyclerView;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView != null) {
                id = ViewIds.listToolbar;
                Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // Only reached with all children found; the root must be a ConstraintLayout or
                    // the cast throws ClassCastException.
                    return new ListToolbarBinding((ConstraintLayout) rootView, appBar, recyclerView, toolbar);
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
