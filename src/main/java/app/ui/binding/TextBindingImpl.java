package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Maps the list_header layout, whose root is the text view itself. With no variables, nothing is
 * ever bound; the holder sets the header text.
 */
public class TextBindingImpl extends TextBinding  {

    public TextBindingImpl(DataBindingComponent bindingComponent, View root) {
        // One slot: 0 is the root, which is the text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, null, null));
    }
    private TextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.mText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // nothing is bound in this layout; only the pending flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
