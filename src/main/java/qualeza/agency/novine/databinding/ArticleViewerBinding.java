/*
 * Holds the three views of the article viewer layout in final fields. inflate creates the layout
 * unattached, adds it to the parent only when asked, and hands the root to bind. bind looks up
 * each view by id in a fixed order and builds the binding only if all three exist. The root must
 * be a LinearLayout, or the cast in bind fails.
 */
package qualeza.agency.novine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import qualeza.agency.novine.R;

/**
 * View binding for the article viewer: an app bar with its toolbar above the WebView.
 */
public final class ArticleViewerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final AppBarLayout articleViewerAppBar;
    @NonNull
    public final Toolbar articleViewerToolbar;
    @NonNull
    public final WebView webView;

    private ArticleViewerBinding(@NonNull LinearLayout rootView, @NonNull AppBarLayout articleViewerAppBar,
                                 @NonNull Toolbar articleViewerToolbar, @NonNull WebView webView) {
        this.rootView = rootView;
        this.articleViewerAppBar = articleViewerAppBar;
        this.articleViewerToolbar = articleViewerToolbar;
        this.webView = webView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ArticleViewerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // Passing false stops the inflater from attaching; the addView below does that instead, so
        // a null parent works only when attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_article_viewer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ArticleViewerBinding bind(@NonNull View rootView) {
        // id always holds the view being looked up, so the exception after the nested checks names
        // the first one missing; a missing toolbar, for example, is reported as
        // article_viewer_toolbar.
        int id = R.id.article_viewer_app_bar;
        AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
        if (appBar != null) {
            id = R.id.article_viewer_toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar != null) {
                id = R.id.web_view;
                WebView webView = ViewBindings.findChildViewById(rootView, id);
                if (webView != null) {
                    return new ArticleViewerBinding((LinearLayout) rootView, appBar, toolbar, webView);
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the remembered id into
        // its resource name.
        throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
    }
}
