/*
 * Holds the image view of the item_setting row and the Setting last set on it, while the subclass
 * implements setItem and fills the row from mItem. Rows come from the static inflate methods,
 * which pass R.layout.item_setting to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

import app.ui.Setting;

/**
 * Abstract base for the item_setting layout. It exposes the image view and holds the Setting that
 * subclasses bind.
 */
public abstract class ItemImageBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView mImage;
    /**
     * Protected with no getter, so only this class, its subclasses and the package read the bound
     * Setting.
     */
    protected Setting mItem;

    protected ItemImageBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView image
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImage = image;
    }
    public abstract void setItem(Setting Item);

    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only resolves the row's layout params and the row is not
        // added to it.
        return ViewDataBinding.<ItemImageBinding>inflateInternal(inflater, R.layout.item_setting, root, attachToRoot, component);
    }
}
