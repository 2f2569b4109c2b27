/*
 * Shows a category as a checkbox beside its name in the item_theme row. setCategory stores the
 * entity, sets bit 0x1 and requests a rebind, and invalidateAll sets the flags to 0x2.
 * executeBindings copies and clears the flags under the lock. If either bit was set, it copies the
 * subscribed state and the name into the checkbox and into the private name view. The constructor
 * maps three tagged views, clears their tags and calls invalidateAll, so the first pass runs
 * before any category is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

public class CategoryCheckBindingImpl extends CategoryCheckBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final androidx.appcompat.widget.AppCompatTextView nameView;

    public CategoryCheckBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root layout, 1 is the name text view and 2 is the checkbox,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private CategoryCheckBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatCheckBox) bindings[2]
            );
        this.mCheckBox.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.nameView.setTag(null);
        setRootTag(root);
        // The all-ones initializer has already run by this point; invalidateAll narrows it to 0x2,
        // which still forces the first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone makes executeBindings rewrite both views, so a pending 0x1 does not
                // need to be kept.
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
    public void setCategory(qualeza.agency.novine.data.db.CategoryEntity Category) {
        this.mCategory = Category;
        synchronized(this) {
            // Taken under the lock executeBindings uses, so a bit set during a pass survives for
            // the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is tracked, so field changes are always ignored.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Later setters see zero flags and request a fresh rebind, while this pass works only
            // from the copy.
            mDirtyFlags = 0;
        }
        boolean categorySubscribed = false;
        java.lang.String categoryName = null;
        qualeza.agency.novine.data.db.CategoryEntity category = mCategory;

        if ((dirtyFlags & 0x3L) != 0) {
            // With a null category the box ends up unchecked and the name view is cleared to null.
            if (category != null) {
                // read category.subscribed
                categorySubscribed = category.isSubscribed();
                // read category.name
                categoryName = category.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The adapter skips the call when the box already has that state; when the state does
            // flip, any checked-change listener on the box is still notified.
            CompoundButtonBindingAdapter.setChecked(this.mCheckBox, categorySubscribed);
            TextViewBindingAdapter.setText(this.nameView, categoryName);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
