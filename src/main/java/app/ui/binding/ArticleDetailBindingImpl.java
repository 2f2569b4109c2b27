/*
 * Binds one article to the article detail layout's views. The constructor collects the layout's
 * views into an 11-slot array, passes them to the base binding, clears their tags and marks
 * everything dirty. setArticle stores the article, sets dirty bit 0x1 and asks for a rebind, while
 * invalidateAll sets 0x2. executeBindings takes and clears the flags under the lock, then pushes
 * the article's five fields into the views through the text setter and the app's binding adapters.
 * The flags are shared with the base class's rebind scheduling and are only touched inside
 * synchronized(this).
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.R;
import app.binding.BindingAdaptersKt;

import qualeza.agency.novine.data.db.ArticleEntity;

public class ArticleDetailBindingImpl extends ArticleDetailBinding  {

    /**
     * Views with no binding_N tag are found by id and put in slots 6–10, after the root at 0 and
     * the tagged views at 1–5.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.thumbnail, 6);
        sViewsWithIds.put(R.id.contentBarrier, 7);
        sViewsWithIds.put(R.id.sideGuideline, 8);
        sViewsWithIds.put(R.id.readArticle, 9);
        sViewsWithIds.put(R.id.clickGuideline, 10);
    }
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public ArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The array has 11 slots: root at 0, tagged views at 1–5 and id-mapped views at 6–10.
        // There are no included layouts, so includes is null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, null, sViewsWithIds));
    }
    private ArticleDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 means no observed local fields, which is why onFieldChange has nothing to react to
        // and returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            , (androidx.appcompat.widget.AppCompatButton) bindings[9]
            , (android.view.View) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (android.view.View) bindings[7]
            , (android.view.View) bindings[8]
            );
        // Once the views are mapped their binding tags are cleared; only the root is tagged again,
        // with this binding, by setRootTag.
        this.description.setTag(null);
        this.image.setTag(null);
        this.date.setTag(null);
        this.sourceLogo.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.storyTitle.setTag(null);
        setRootTag(root);
        // Every view is marked dirty, so the first rebind fills them even before an article is
        // set, then with nulls.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 stands for "everything"; executeBindings tests it together with the article
                // bit 0x1 through the mask 0x3.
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
    public void setArticle(ArticleEntity Article) {
        this.mArticle = Article;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Field id 5 is passed to property listeners; the base notifyPropertyChanged does nothing
        // with it.
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are read and cleared in one locked step, so a setArticle during binding
            // sets its bit again and is bound on the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String articleSourceLogo = null;
        java.lang.String articleTitle = null;
        java.lang.Long articlePublished = null;
        java.lang.String articleDescription = null;
        java.lang.String articleUrlToImage = null;
        qualeza.agency.novine.data.db.ArticleEntity article = this.mArticle;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null article every local stays null, so the views are cleared rather than
            // keeping the previous article.
            if (article != null) {
                // read article.sourceLogo
                articleSourceLogo = article.getSourceLogo();
                // read article.title
                articleTitle = article.getTitle();
                // read article.published
                articlePublished = article.getPublished();
                // read article.description
                articleDescription = article.getDescription();
                // read article.urlToImage
                articleUrlToImage = article.getUrlToImage();
            }
        }
        // For example, after only setArticle, 0x1 & 0x3 is nonzero and all five views are rebound.
        // After the flags are cleared, hasPendingBindings is false.
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.loadLogo(this.sourceLogo, articleSourceLogo);
            TextViewBindingAdapter.setText(this.description, articleDescription);
            BindingAdaptersKt.loadImage(this.image, articleUrlToImage);
            BindingAdaptersKt.setTimeAgo(this.date, articlePublished);
            TextViewBindingAdapter.setText(this.storyTitle, articleTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
