/*
 * Gives typed access to the main screen layout: twelve children including bottom navigation, a
 * floating action button, a navigation host, images, texts, a Lottie animation and two weather
 * containers. inflate produces the tree and bind resolves every child in declaration order. Unlike
 * the sibling bindings it carries no nullness annotations, but the contract is the same. The
 * constructor is private and is only reached after all twelve lookups succeed, so no field of a
 * returned binding is null. A missing child aborts binding with a NullPointerException naming that
 * child.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import res.LayoutIds;
import res.ViewIds;

/**
 * View binding for the main activity layout.
 */
public final class FragmentMainBinding implements ViewBinding {
    /**
     * The view handed to bind, cast to ConstraintLayout and returned by getRoot; it is not one of
     * the twelve looked-up children.
     */
    private final ConstraintLayout rootView;

    public final BottomNavigationView bottomNavigation;
    public final ConstraintLayout weatherView;
    public final FloatingActionButton fab;
    public final ImageView logoImage;
    public final ImageView iconImage;
    public final FragmentContainerView navHost;
    public final TextView titleText;
    public final TextView subtitleText;
    public final TextView labelText;
    public final TextView captionText;
    public final LottieAnimationView animationView;
    public final ConstraintLayout weatherPanel;

    /**
     * Private so that instances come only from bind, which guarantees every argument is non-null.
     */
    private FragmentMainBinding(
            ConstraintLayout rootView,
            BottomNavigationView bottomNavigation,
            ConstraintLayout weatherView,
            FloatingActionButton fab,
            ImageView logoImage,
            ImageView iconImage,
            FragmentContainerView navHost,
            TextView titleText,
            TextView subtitleText,
            TextView labelText,
            TextView captionText,
            LottieAnimationView animationView,
            ConstraintLayout weatherPanel
    ) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.weatherView = weatherView;
        this.fab = fab;
        this.logoImage = logoImage;
        this.iconImage = iconImage;
        this.navHost = navHost;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.labelText = labelText;
        this.captionText = captionText;
        this.animationView = animationView;
        this.weatherPanel = weatherPanel;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * The root is inflated unattached so that inflate returns the layout root instead of parent;
     * addView then attaches it manually. parent must be non-null when attachToParent is true, and
     * bind always runs on the new root either way.
     */
    public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(LayoutIds.fragmentMain, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Searches the children of rootView with ViewBindings.findChildViewById, one id at a time in
     * field order, stopping at the first null. Every lookup before the failing one has run and
     * none after it.
     */
    public static FragmentMainBinding bind(View rootView) {
        // If navHost is absent, the first five lookups succeed and id is left at
        // ViewIds.mainNavHost. The remaining six lookups are skipped, and control falls out of the
        // nested ifs to the throw.
        int id;
        id = ViewIds.mainBottomNavigation;
            BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigation != null) {
                id = ViewIds.mainWeatherView;
                ConstraintLayout weatherView = ViewBindings.findChildViewById(rootView, id);
                if (weatherView != null) {
                    id = ViewIds.mainFab;
                    FloatingActionButton fab = ViewBindings.findChildViewById(rootView, id);
                    if (fab != null) {
                        id = ViewIds.mainLogoImage;
                        ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
                        if (logoImage != null) {
                            id = ViewIds.mainIconImage;
                            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                            if (iconImage != null) {
                                id = ViewIds.mainNavHost;
                                FragmentContainerView navHost = ViewBindings.findChildViewById(rootView, id);
                                if (navHost != null) {
                                    id = ViewIds.mainTitleText;
                                    TextView titleText = ViewBindings.findChildViewById(rootView, id);
                                    if (titleText != null) {
                                        id = ViewIds.mainSubtitleText;
                                        TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                                        if (subtitleText != null) {
                                            id = ViewIds.mainLabelText;
                                            TextView labelText = ViewBindings.findChildViewById(rootView, id);
                                            if (labelText != null) {
                                                id = ViewIds.mainCaptionText;
                                                TextView captionText = ViewBindings.findChildViewById(rootView, id);
                                                if (captionText != null) {
                                                    id = ViewIds.mainAnimationView;
                                                    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
                                                    if (animationView != null) {
                                                        id = ViewIds.mainWeatherPanel;
                                                        ConstraintLayout weatherPanel = ViewBindings.findChildViewById(rootView, id);
                                                        if (weatherPanel != null) {
                                                            // Reached only when all twelve children are
                                                            // non-null; the root must itself be a
                                                            // ConstraintLayout, otherwise this cast throws
                                                            // ClassCastException.
                                                            return new FragmentMainBinding(
                                                                    (ConstraintLayout) rootView,
                                                                    bottomNavigation,
                                                                    weatherView,
                                                                    fab,
                                                                    logoImage,
                                                                    iconImage,
                                                                    navHost,
                                                                    titleText,
                                                                    subtitleText,
                                                                    labelText,
                                                                    captionText,
                                                                    animationView,
                                                                    weatherPanel
                                                            );
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        // getResourceName turns the numeric id into its package:type/entry name for the message;
        // it throws Resources.NotFoundException if the id is not a known resource.
        String missingId = rootView.getResources().getResourceName(id);
        // Same exception type and message prefix as every other binding here that looks up
        // required children.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
