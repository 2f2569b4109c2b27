/*
 * Holds the about layout's toolbar and email link view. inflate inflates without attaching, adds
 * the root to the parent only on request, and then hands it to bind. bind finds both views by id
 * under the root and throws if either is absent.
 */
package qualeza.agency.novine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import qualeza.agency.novine.R;

/**
 * View binding for the about screen.
 */
public final class FragmentAboutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final Toolbar aboutApplicationToolbar;
    @NonNull
    public final TextView emailLink;

    private FragmentAboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar aboutApplicationToolbar,
                                 @NonNull TextView emailLink) {
        this.rootView = rootView;
        this.aboutApplicationToolbar = aboutApplicationToolbar;
        this.emailLink = emailLink;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAboutBinding bind(@NonNull View rootView) {
        // The toolbar is checked first, so when both views are missing the message names
        // about_application_toolbar.
        int id = R.id.about_application_toolbar;
        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
        if (toolbar != null) {
            id = R.id.email_link;
            TextView emailLink = ViewBindings.findChildViewById(rootView, id);
            if (emailLink != null) {
                // The root itself is cast to LinearLayout, so a root of any other type throws
                // ClassCastException rather than the missing-view error.
                return new FragmentAboutBinding((LinearLayout) rootView, toolbar, emailLink);
            }
        }
        // id still holds whichever lookup failed, and its resource name goes into the message.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
