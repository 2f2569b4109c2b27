/*
 * Declares the view fields of the search layout and the ArticleViewModel variable bound to it, on
 * top of ViewDataBinding, which handles inflation, observers and rebinding. The fields are set
 * once in the constructor from views a subclass resolves. setViewModel is abstract so the concrete
 * class, such as SearchFragmentBindingImpl here, can mark the variable dirty and schedule a
 * rebind. getViewModel returns the last stored value.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.news.feed.ArticleViewModel;
import res.LayoutIds;

/**
 * Data binding for the search layout.
 */
public abstract class SearchFragmentBinding extends ViewDataBinding {

    public final AppBarLayout appBar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final TextInputEditText searchInput;
    public final LottieAnimationView initAnimation;
    public final LottieAnimationView loadingAnimation;
    public final RecyclerView resultsList;
    public final TextInputLayout searchLayout;

    /**
     * Written through setViewModel in a subclass; null until a model is set.
     */
    @Nullable
    protected ArticleViewModel viewModel;

    /**
     * localFieldCount tells ViewDataBinding how many observer slots to reserve for this binding;
     * bindingComponent is passed through untyped.
     */
    protected SearchFragmentBinding(Object bindingComponent,
                                    View rootView,
                                    int localFieldCount,
                                    AppBarLayout appBar,
                                    AppCompatTextView titleText,
                                    AppCompatTextView subtitleText,
                                    TextInputEditText searchInput,
                                    LottieAnimationView initAnimation,
                                    LottieAnimationView loadingAnimation,
                                    RecyclerView resultsList,
                                    TextInputLayout searchLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.appBar = appBar;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.searchInput = searchInput;
        this.initAnimation = initAnimation;
        this.loadingAnimation = loadingAnimation;
        this.resultsList = resultsList;
        this.searchLayout = searchLayout;
    }

    @NonNull
    public static SearchFragmentBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent,
                                                boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        // Uses a null binding component, so no custom DataBindingComponent is involved.
        return inflateWithObject(inflater, parent, attachToParent, null);
    }

    @NonNull
    public static SearchFragmentBinding inflateWithObject(@NonNull LayoutInflater inflater,
                                                          @Nullable ViewGroup parent,
                                                          boolean attachToParent,
                                                          @Nullable Object bindingComponent) {
        // inflateInternal inflates LayoutIds.searchFragment and returns the binding the data
        // binding library creates for it. attachToParent is forwarded directly, so no manual
        // addView is needed here.
        return ViewDataBinding.inflateInternal(
                inflater,
                LayoutIds.searchFragment,
                parent,
                attachToParent,
                bindingComponent);
    }

    /**
     * Implementations store the model in viewModel and request a rebind so dependent views update.
     */
    public abstract void setViewModel(@Nullable ArticleViewModel viewModel);

    @Nullable
    public ArticleViewModel getViewModel() {
        return viewModel;
    }
}
