/*
 * Wraps an inflated native ad layout and keeps its views in public final fields. The constructor
 * asks mapBindings to fill five slots: slot 0 comes from the root and slots 1 to 4 from the id
 * table built in the static block. Nothing is bound, so the dirty flag only records whether a pass
 * is pending. invalidateAll sets the flag and requests a pass, executeBindings clears it, and
 * hasPendingBindings reports it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.NativeAdView;

import app.R;
import res.LayoutIds;

/**
 * Binding for the ad_unified layout: the native ad view and its asset views. It has no variables.
 */
public class ItemNativeAdBinding extends ViewDataBinding {

    /**
     * Maps each asset view id to its slot in the bindings array; these slot numbers must match the
     * casts in the private constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.ad_headline, 1);
        sViewsWithIds.put(R.id.ad_body, 2);
        sViewsWithIds.put(R.id.ad_icon, 3);
        sViewsWithIds.put(R.id.ad_advertiser, 4);
    }
    public final NativeAdView adView;
    public final TextView headline;
    public final TextView body;
    public final ImageView icon;
    public final TextView advertiser;

    public ItemNativeAdBinding(DataBindingComponent bindingComponent, View root) {
        // Five slots: 0 is the root ad view, then the four asset views from the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }
    private ItemNativeAdBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0);
        this.adView = (NativeAdView) bindings[0];
        // Only the root's tag is reset here, just before setRootTag below registers the root.
        this.adView.setTag(null);
        this.headline = (TextView) bindings[1];
        this.body = (TextView) bindings[2];
        this.icon = (ImageView) bindings[3];
        this.advertiser = (TextView) bindings[4];
        setRootTag(root);
        // This runs last, so the first pass is requested only after every field has been set.
        invalidateAll();
    }

    /**
     * Inflation goes through the base inflateInternal with the default binding component, and
     * attachToRoot decides whether the view is added to root.
     */
    public static ItemNativeAdBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflateInternal(inflater, LayoutIds.AD_UNIFIED, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, since there is no variable to track on its own.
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
        // Nothing is observed, so this reports no change for any field.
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
