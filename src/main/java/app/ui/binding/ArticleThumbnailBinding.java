/*
 * Holds the image, circular thumbnail and title views of the item_story row and the article last
 * given to it, while a concrete subclass decides how an article turns into view state. Rows are
 * created through the static inflate methods. These pass R.layout.item_story to
 * ViewDataBinding.inflateInternal, which builds the binding registered for that layout id, so the
 * runtime type comes from that lookup and not from this class.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Abstract base for the item_story layout. It exposes the image, circular thumbnail and
 * title, and holds the bound article.
 */
public abstract class ArticleThumbnailBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView mImage;
    public final de.hdodenhof.circleimageview.CircleImageView mThumbnail;
    public final androidx.appcompat.widget.AppCompatTextView mTitle;
    /**
     * Protected so the subclass setter can store it; getArticle returns it unchanged and gives
     * null before the first set.
     */
    protected qualeza.agency.novine.data.db.ArticleEntity mArticle;

    protected ArticleThumbnailBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView image
        , de.hdodenhof.circleimageview.CircleImageView thumbnail
        , androidx.appcompat.widget.AppCompatTextView title
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImage = image;
        this.mThumbnail = thumbnail;
        this.mTitle = title;
    }
    public abstract void setArticle(qualeza.agency.novine.data.db.ArticleEntity Article);

    public qualeza.agency.novine.data.db.ArticleEntity getArticle() {
        return mArticle;
    }

    public static ArticleThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ArticleThumbnailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // When attachToRoot is false, root is still used to work out the row's layout params but
        // the row is not added to it; when true, the row is added to root at once.
        return ViewDataBinding.<ArticleThumbnailBinding>inflateInternal(inflater, R.layout.item_story, root, attachToRoot, component);
    }
}
