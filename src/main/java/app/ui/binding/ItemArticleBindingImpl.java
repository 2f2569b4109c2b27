/*
 * Binds one ArticleEntity to an article row. setArticle stores the entity and sets bit 0x1 in
 * mDirtyFlags, and invalidateAll sets 0x2. Either bit makes executeBindings copy the image URL,
 * title, source, publish time and read flag onto the views. mDirtyFlags is only touched under this
 * object's lock, so setters may run apart from the binding pass.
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

public class ItemArticleBindingImpl extends ItemArticleBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // The read indicator is found by its id and stored in slot 5 of the six-slot array that
        // mapBindings returns.
        sViewsWithIds.put(ViewIds.read_indicator, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemArticleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemArticleBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: source is slot 4 and date is slot 3. A local field
        // count of 0 matches onFieldChange, which never reports a change.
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
        // Replaces the all-ones initial flags with 0x2, so the first pass binds every view even
        // when no article has been set.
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
        // The field is written before the bit is set, so any pass that sees 0x1 also reads this
        // article.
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
        // Snapshot, then clear, under the lock: a setArticle that arrives mid-pass sets a new bit
        // and requests another pass instead of being wiped.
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

        if ((dirtyFlags & 0x3L) != 0) {



                // A null article leaves every value at its default, so the views get null text, a
                // null image URL, a null time and read false.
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
            // Read state is shown through the root's background; readIndicator is never updated
            // here.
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
