/*
 * Fills an item_setting row from a Setting that carries resource ids. setItem stores the item,
 * sets bit 0x1 and requests a rebind, and invalidateAll resets the flags to 0x2. executeBindings
 * copies and clears the flags under the lock. When either bit is set, it sends the image id to the
 * setImageRes adapter and the text id to the private text view. The constructor maps the tagged
 * views, clears their tags and calls invalidateAll so the first pass always runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.binding.BindingAdaptersKt;

import app.ui.Setting;

/**
 * Binds a Setting's image and text resource ids into the item_setting layout. The text view is
 * private to this class.
 */
public class ItemImageBindingImpl extends ItemImageBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final androidx.appcompat.widget.AppCompatTextView textView;

    public ItemImageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root layout, 1 is the image and 2 is the text view, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private ItemImageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mImage.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.textView = (androidx.appcompat.widget.AppCompatTextView) bindings[2];
        this.textView.setTag(null);
        setRootTag(root);
        // The all-ones field initializer has already run; invalidateAll replaces it with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 forces both views to be rewritten, so a pending 0x1 can be dropped.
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
    public void setItem(Setting Item) {
        this.mItem = Item;
        synchronized(this) {
            // Taken under the lock executeBindings uses, so a bit set during a pass is kept for
            // the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so this always reports no change.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemImage = 0;
        int itemText = 0;
        Setting item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null item both ids stay 0 and are passed on as they are.
            if (item != null) {
                // read item.image
                itemImage = item.getImage();
                // read item.text
                itemText = item.getText();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setImageRes(this.mImage, itemImage);
            // TextView.setText(int) treats itemText as a string resource id, so the Setting holds
            // an id here, not text.
            this.textView.setText(itemText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
