/*
 * Holds the image, text and spinner of the item_setting_spinner row and the SettingSpinner last
 * set on it, while the subclass implements setItem and fills the views from mItem. Rows come from
 * the static inflate methods, which pass R.layout.item_setting_spinner to
 * ViewDataBinding.inflateInternal and return the binding built for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

import app.ui.SettingSpinner;

/**
 * Abstract base for the item_setting_spinner layout. It exposes the image, text and spinner, and holds the
 * SettingSpinner bound by the implementation.
 */
public abstract class SpinnerRowBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView mImage;
    public final androidx.appcompat.widget.AppCompatTextView mText;
    public final androidx.appcompat.widget.AppCompatSpinner mSpinner;
    /**
     * Protected with no getter, so outside code cannot read back the bound item through this
     * class.
     */
    protected SettingSpinner mItem;

    protected SpinnerRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView image
        , androidx.appcompat.widget.AppCompatTextView text
        , androidx.appcompat.widget.AppCompatSpinner spinner
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImage = image;
        this.mText = text;
        this.mSpinner = spinner;
    }
    public abstract void setItem(SettingSpinner Item);

    public static SpinnerRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static SpinnerRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only resolves the row's layout params; with true, the row
        // is also added to root.
        return ViewDataBinding.<SpinnerRowBinding>inflateInternal(inflater, R.layout.item_setting_spinner, root, attachToRoot, component);
    }
}
