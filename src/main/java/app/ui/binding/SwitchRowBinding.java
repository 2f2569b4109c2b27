/*
 * Holds the image, text and switch of the item_setting_switch row and the SettingSwitch last set
 * on it, while the subclass implements setItem and fills the views from mItem. Rows come from the
 * static inflate methods, which pass R.layout.item_setting_switch to
 * ViewDataBinding.inflateInternal and return the binding built for that layout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

import app.ui.SettingSwitch;

/**
 * Abstract base for the item_setting_switch layout. It exposes the image, text and switch, and holds the
 * SettingSwitch bound by the implementation.
 */
public abstract class SwitchRowBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView mImage;
    public final androidx.appcompat.widget.AppCompatTextView mText;
    public final androidx.appcompat.widget.SwitchCompat mSwitch;
    /**
     * Protected with no getter, so outside code cannot read back the bound item through this
     * class.
     */
    protected SettingSwitch mItem;

    protected SwitchRowBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView image
        , androidx.appcompat.widget.AppCompatTextView text
        , androidx.appcompat.widget.SwitchCompat switch_
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImage = image;
        this.mText = text;
        this.mSwitch = switch_;
    }
    public abstract void setItem(SettingSwitch Item);

    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static SwitchRowBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only resolves the row's layout params; with true, the row
        // is also added to root.
        return ViewDataBinding.<SwitchRowBinding>inflateInternal(inflater, R.layout.item_setting_switch, root, attachToRoot, component);
    }
}
