/*
 * Gives typed access to the app bar, title and subtitle texts, Lottie animation, toolbar and
 * action button of the LayoutIds.detailToolbar layout. inflate creates the tree unattached,
 * optionally adds it to parent, and hands it to bind. bind resolves all six children in a fixed
 * order before constructing the binding. The first child that is absent stops the search and
 * becomes the subject of a NullPointerException.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;

import res.LayoutIds;
import res.ViewIds;

/**
 * View binding for a layout with an app bar, texts, an animation and an action button.
 */
public final class DetailToolbarBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppBarLayout appBar;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView subtitleText;
    @NonNull
    public final LottieAnimationView animationView;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final AppCompatButton actionButton;

    private DetailToolbarBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull AppBarLayout appBar,
                                 @NonNull AppCompatTextView titleText,
                                 @NonNull AppCompatTextView subtitleText,
                                 @NonNull LottieAnimationView animationView,
                                 @NonNull Toolbar toolbar,
                                 @NonNull AppCompatButton actionButton) {
        this.rootView = rootView;
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.animationView = animationView;
        this.toolbar = toolbar;
        this.actionButton = actionButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DetailToolbarBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing false keeps the returned view equal to the layout root rather than parent, which
        // bind needs. The manual addView then attaches it; this requires a non-null parent
        // whenever attachToParent is true.
        View root = inflater.inflate(LayoutIds.detailToolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DetailToolbarBinding bind(@NonNull View rootView) {
        // Lookups run appBar, titleText, subtitleText, animationView, toolbar, actionButton. If,
        // say, animationView is missing, the first three succeed, id is left at
        // ViewIds.detailAnimationView, and toolbar and actionButton are never searched.
        int id;
        id = ViewIds.detailAppBar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = ViewIds.detailTitleText;
            AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
                id = ViewIds.detailSubtitleText;
                AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
                if (subtitleText != null) {
                    id = ViewIds.detailAnimationView;
                    LottieAnimationView animationView = ViewBindings.findChildViewById(rootView, id);
                    if (animationView != null) {
                        id = ViewIds.detailToolbar;
                        Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                        if (toolbar != null) {
                            id = ViewIds.detailActionButton;
                            AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
                            if (actionButton != null) {
                                // All six children are non-null here; the root must be a
                                // ConstraintLayout or this cast throws ClassCastException.
                                return new DetailToolbarBinding((ConstraintLayout) rootView, appBar, titleText, subtitleText, animationView, toolbar, actionButton);
                            }
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
