/*
 * Gives typed access to the list and toolbar of the LayoutIds.toolbarList layout, whose root is a
 * LinearLayoutCompat. inflate builds the tree unattached, optionally adds it to parent, and calls
 * bind. bind looks up the list first and then the toolbar, and throws naming the first one
 * missing.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * View binding for a linear layout with a toolbar and a list.
 */
public final class ToolbarListBinding implements ViewBinding {
    @NonNull
    private final LinearLayoutCompat rootView;

    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final Toolbar toolbar;

    private ToolbarListBinding(@NonNull LinearLayoutCompat rootView,
                               @NonNull RecyclerView recyclerView,
                               @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayoutCompat getRoot() {
        return rootView;
    }

    @NonNull
    public static ToolbarListBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflating unattached returns the layout root for bind; attaching afterwards through
        // addView requires a non-null parent.
        View root = inflater.inflate(LayoutIds.toolbarList, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ToolbarListBinding bind(@NonNull View rootView) {
        // If the list is missing, id stays at ViewIds.toolbarListRecyclerView and the toolbar is
        // never searched; otherwise a missing toolbar is the one named.
        int id;
        id = ViewIds.toolbarListRecyclerView;
        RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
        if (recyclerView != null) {
            id = ViewIds.toolbarListToolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                // Requires the root to be a LinearLayoutCompat, or this cast throws
                // ClassCastException.
                return new ToolbarListBinding((LinearLayoutCompat) rootView, recyclerView, toolbar);
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
