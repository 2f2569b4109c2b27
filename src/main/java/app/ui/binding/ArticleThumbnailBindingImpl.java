/*
 * Drives an item_story row from an article. setArticle stores the entity, sets bit 0x1 in
 * mDirtyFlags and requests a rebind, while invalidateAll resets the flags to 0x2. executeBindings
 * copies and clears the flags under the object's lock, then writes image visibility, thumbnail and
 * title when either bit is set. The constructor maps the tagged views, clears their tags and ends
 * with invalidateAll, so the first pass runs even before any article is set. Because no observable
 * fields are tracked, the views are refreshed only after setArticle or invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.BindingAdaptersKt;

public class ArticleThumbnailBindingImpl extends ArticleThumbnailBinding  {

    /**
     * Null because every view here is located by its tag and none by id.
     */
    private static final SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ArticleThumbnailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has four slots: index 0 is the root layout, and 1 to 3 hold the image,
        // thumbnail and title, matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ArticleThumbnailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            );
        // The mapping tags are removed once each view has been captured in a field.
        this.mImage.setTag(null);
        this.mThumbnail.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mTitle.setTag(null);
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Java runs the field initializer after super returns and before this body, so mDirtyFlags
        // is all ones here; invalidateAll narrows it to 0x2, which still makes the first pass
        // write every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment: a pending 0x1 can be dropped because 0x2 alone already makes
                // executeBindings rewrite all three views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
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
    public void setArticle(qualeza.agency.novine.data.db.ArticleEntity Article) {
        this.mArticle = Article;
        synchronized(this) {
            // Set under the same lock executeBindings uses to take the flags, so a bit set during
            // a running pass is left for the next pass.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told of the change before the rebind is scheduled.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so nothing is observed and no field change can dirty this
        // binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The flags are copied and cleared in one locked step; the rest of the method uses
            // only the copy, so setters can run meanwhile.
            mDirtyFlags = 0;
        }
        java.lang.String articleUrlToImage = null;
        int mImageVisibility = 0;
        boolean storyRead = false;
        java.lang.String articleTitle = null;
        qualeza.agency.novine.data.db.ArticleEntity article = mArticle;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null article keeps the defaults: null url and title, and storyRead false, so the
            // image stays visible and the title is cleared.
            if (article != null) {
                // read article.urlToImage
                articleUrlToImage = article.getUrlToImage();
                // read article.isStoryRead()
                storyRead = article.isStoryRead();
                // read article.title
                articleTitle = article.getTitle();
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(storyRead) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read article.isStoryRead() ? View.INVISIBLE : View.VISIBLE
                mImageVisibility = ((storyRead) ? (android.view.View.INVISIBLE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: a read story gives View.INVISIBLE, hiding the image but keeping its space;
            // an unread story or a null article gives View.VISIBLE.
            this.mImage.setVisibility(mImageVisibility);
            BindingAdaptersKt.loadImage(this.mThumbnail, articleUrlToImage);
            // TextViewBindingAdapter.setText skips the write when the new text equals what the
            // view already shows.
            TextViewBindingAdapter.setText(this.mTitle, articleTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
