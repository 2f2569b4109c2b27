/*
 * Shows a source's name and enabled state in the item_source row. setItem stores the item, sets
 * bit 0x1 and requests a rebind, and invalidateAll resets the flags to 0x2. executeBindings copies
 * and clears the flags under the lock. When either bit is set, it writes the name into the private
 * text view and the enabled state into the switch. The constructor maps three tagged views, clears
 * their tags and calls invalidateAll so the first pass always runs.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.sources.SourceItem;

public class SwitchBindingImpl extends SwitchBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    private final androidx.appcompat.widget.AppCompatTextView nameView;

    public SwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: index 0 is the root layout, 1 is the name view and 2 is the switch,
        // matching the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }
    private SwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.SwitchCompat) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView = (androidx.appcompat.widget.AppCompatTextView) bindings[1];
        this.nameView.setTag(null);
        this.mSwitch.setTag(null);
        setRootTag(root);
        // The all-ones initializer has already run by now; invalidateAll replaces it with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 makes executeBindings rewrite both views, so any pending 0x1 can be dropped.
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
    public void setItem(SourceItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Set under the lock executeBindings uses, so a bit set during a pass is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so field changes never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemName = null;
        boolean itemEnabled = false;
        SourceItem item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item clears the name to null and leaves the switch off.
            if (item != null) {
                // read item.name
                itemName = item.getName();
                // read item.enabled
                itemEnabled = item.getEnabled();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nameView, itemName);
            // The adapter changes the switch only when its state differs, and a real flip still
            // notifies any checked-change listener.
            CompoundButtonBindingAdapter.setChecked(this.mSwitch, itemEnabled);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
