/*
 * Puts a single ArticleEntity onto the compact row's views. Calls to setArticle and invalidateAll
 * only record dirty bits (0x1 and 0x2) in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits and, if either is present, rewrites the image, title, source, date
 * and root background. Every access to mDirtyFlags holds this object's monitor.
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

public class ItemArticleCompactBindingImpl extends ItemArticleBinding {

    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // mapBindings puts the view carrying the read_indicator id into slot 5 of its six-entry
        // result.
        sViewsWithIds.put(ViewIds.read_indicator, 5);
    }
    // views
    @NonNull
    private final ConstraintLayout mboundView0;

    public ItemArticleCompactBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ItemArticleCompactBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Note the slot mapping: 1 image, 2 title, 4 source, 3 date, 5 readIndicator; 0 is passed
        // as the count of observed local fields.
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
        // Sets the flags to exactly 0x2, discarding the all-ones initializer, so the first pass
        // still rebinds everything.
        invalidateAll();
    }

    /**
     * True from a setArticle or invalidateAll until executeBindings clears the bits; for example,
     * flags of 0x1 give true.
     */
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
        // The article is stored before its bit is raised, so the next pass never binds a stale
        // entity.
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
        // Taking and zeroing the bits in one locked step keeps the bit of a concurrent setArticle
        // for a further pass.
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



                // With no article, all locals stay null or false, which blanks the texts, image
                // and date and passes false to applyBackground.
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
