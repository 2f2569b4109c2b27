/*
 * Derives one value, the loading animation's visibility, from the status field. invalidateAll sets
 * dirty bit 2 and requests a rebind. executeBindings reads and clears the flags under the lock.
 * When any bit in mask 3 is set, it shows the animation for every status except ERROR.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import qualeza.agency.novine.data.models.Status;
import res.ViewIds;

/**
 * Data binding implementation for the status message layout.
 */
public class StatusMessageBindingImpl extends StatusMessageBinding {

    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // messageText is found by id into slot 2; slot 0 is the root layout and slot 1 the
        // animation.
        sViewsWithIds.put(ViewIds.statusMessageText, 2);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll replaces it with 2.
     */
    private long dirtyFlags = -1L;

    /**
     * Creates an implementation tied to the inflated root view.
     *
     * @param bindingComponent component managing data binding callbacks
     * @param root root view of the layout
     */
    public StatusMessageBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    private StatusMessageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 0: nothing is observed, which is why onFieldChange returns false.
        super(bindingComponent, root, 0, (AppCompatTextView) bindings[2], (LottieAnimationView) bindings[1]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.loadingAnimation.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            dirtyFlags = 0L;
        }

        int lottieVisibility = 0;
        // Read once per pass. A null status or any value other than ERROR makes isNotError true
        // and the animation VISIBLE, while ERROR makes it INVISIBLE.
        Status currentStatus = this.status;

        if ((dirty & 3L) != 0L) {
            boolean isNotError = currentStatus != Status.ERROR;
            if ((dirty & 3L) != 0L) {
                dirty |= isNotError ? 8L : 4L;
            }
            lottieVisibility = isNotError ? View.VISIBLE : View.INVISIBLE;
        }

        if ((dirty & 3L) != 0L) {
            this.loadingAnimation.setVisibility(lottieVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
