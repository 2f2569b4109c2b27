/*
 * Gives typed access to a layout with two fragment containers, of which only the second is
 * required. bind keeps the root as a plain View, so any root type is accepted. The resulting
 * binding may have a null firstFragment.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import res.LayoutIds;
import res.ViewIds;

/**
 * View binding for a layout with two fragment containers.
 */
public final class SplitFragmentsBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    /**
     * Optional fragment container; null when the layout does not contain it.
     */
    @Nullable
    public final FragmentContainerView firstFragment;
    /**
     * Required fragment container.
     */
    public final FragmentContainerView secondFragment;

    private SplitFragmentsBinding(@NonNull View rootView,
                                  @Nullable FragmentContainerView firstFragment,
                                  @NonNull FragmentContainerView secondFragment) {
        this.rootView = rootView;
        this.firstFragment = firstFragment;
        this.secondFragment = secondFragment;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static SplitFragmentsBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        // Inflated unattached so bind gets the layout root; the addView that follows needs a
        // non-null parent when attachToParent is true.
        View root = inflater.inflate(LayoutIds.splitFragments, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SplitFragmentsBinding bind(@NonNull View rootView) {
        int id;
        id = ViewIds.splitFirstFragment;
        // No null check here: a missing first container is stored as null. id is then overwritten,
        // so the first container can never appear in the exception.
        FragmentContainerView firstFragment = ViewBindings.findChildViewById(rootView, id);
        id = ViewIds.splitSecondFragment;
        FragmentContainerView secondFragment = ViewBindings.findChildViewById(rootView, id);
        // The only lookup that can make bind throw.
        if (secondFragment == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        return new SplitFragmentsBinding(rootView, firstFragment, secondFragment);
    }
}
