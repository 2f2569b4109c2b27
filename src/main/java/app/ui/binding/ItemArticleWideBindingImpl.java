/*
 * Binds an ArticleEntity to the wide article row. Each state change is recorded as a bit in
 * mDirtyFlags under this object's lock (0x1 for a new article, 0x2 for invalidateAll), and each
 * one requests a rebind. executeBindings then reads the entity once and updates all five targets
 * whenever either bit is set. The constructor maps the inflated views, clears their tags and
 * invalidates, so a fresh binding starts with bit 0x2 pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import qualeza.agency.novine.data.db.ArticleEntity;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;
import res.ViewIds;

public class ItemArticleWideBindingImpl extends ItemArticleBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Only read_indicator is resolved by id; it lands in slot 5 of the six slots that
        // mapBindings fills.
        sViewsWithIds.put(ViewIds.read_indicator, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemArticleWideBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemArticleWideBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Indices 4 and 3 feed source and date respectively, so the slot order is not the field
        // order.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[5]
            );
        this.image.setTag(null);
        this.title.setTag(null);
        this.source.setTag(null);
        this.date.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x2; either way, the 0x3 mask in
        // executeBindings matches.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setArticle(@Nullable ArticleEntity Article) {
        // Null is accepted; it sets the same bit, and the next pass blanks the row's content.
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The copy and the reset happen together under the lock, so no bit set by another thread
        // between them is lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleUrlToImage = null;
        ArticleEntity article = mArticle;
        String articleSource = null;
        java.lang.String articleTitle = null;
        Long articlePublished = null;
        boolean articleRead = false;

        // Both checks use mask 0x3, so bit 0x1 alone (after setArticle) or 0x2 alone (after
        // invalidateAll) rebinds every view.
        if ((dirtyFlags & 0x3L) != 0) {



                if (article != null) {
                    // read Article.urlToImage
                    articleUrlToImage = article.getUrlToImage();
                    // read Article.source
                    articleSource = article.getSource();
                    // read Article.read
                    articleRead = article.isRead();
                    // read Article.title
                    articleTitle = article.getTitle();
                    // read Article.published
                    articlePublished = article.getPublished();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            BindingAdaptersKt.loadImageResized(this.image, articleUrlToImage);
            TextViewBindingAdapter.setText(this.title, articleTitle);
            TextViewBindingAdapter.setText(this.source, articleSource);
            BindingAdaptersKt.setTimeAgo(this.date, articlePublished);
            // The root background carries the read flag; readIndicator gets no value in this pass.
            BindingAdaptersKt.applyBackground(this.mboundView0, articleRead);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): article
        flag 1 (0x2L): null
    flag mapping end*/
}
