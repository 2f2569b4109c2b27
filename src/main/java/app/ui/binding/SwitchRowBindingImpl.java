/*
 * Fills an item_setting_switch row from a SettingSwitch. setItem stores the item, sets bit 0x1 and
 * requests a rebind, and invalidateAll sets the flags to 0x2. executeBindings copies and clears
 * the flags under the lock, then reads image id, text id and checked state and writes them to the
 * image, text and switch. The constructor maps four tagged views, clears their tags and calls
 * invalidateAll, so the first pass runs before any item is set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import app.binding.BindingAdaptersKt;

import app.ui.SettingSwitch;

/**
 * Binds a SettingSwitch's image, text resource and checked state. Any change rebinds all three
 * views.
 */
public class SwitchRowBindingImpl extends SwitchRowBinding  {

    private static final SparseIntArray sViewsWithIds = null;
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public SwitchRowBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is the root layout, and 1 to 3 are image, text and switch, matching
        // the casts below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private SwitchRowBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            );
        this.mImage.setTag(null);
        this.mText.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.mSwitch.setTag(null);
        setRootTag(root);
        // The all-ones field initializer has already run; invalidateAll narrows it to 0x2 for the
        // first full pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 alone forces all three views to be rewritten, so a pending 0x1 need not be
                // kept.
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
    public void setItem(SettingSwitch Item) {
        this.mItem = Item;
        synchronized(this) {
            // Taken under the lock executeBindings uses, so a bit set during a pass survives for
            // the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field count is 0, so there are no watched fields and this always returns
        // false.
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
        boolean itemChecked = false;
        SettingSwitch item = mItem;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null item leaves both ids at 0 and the switch unchecked.
            if (item != null) {
                // read item.image
                itemImage = item.getImage();
                // read item.text
                itemText = item.getText();
                // read item.checked
                itemChecked = item.getChecked();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            BindingAdaptersKt.setImageRes(this.mImage, itemImage);
            // TextView.setText(int) looks itemText up as a string resource id.
            this.mText.setText(itemText);
            // The adapter only calls setChecked when the switch's current state differs from
            // itemChecked.
            CompoundButtonBindingAdapter.setChecked(this.mSwitch, itemChecked);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
