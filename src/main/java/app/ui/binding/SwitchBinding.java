/*
 * Holds the switch of the item_source row and the SourceItem last set on it, while the subclass
 * implements setItem and fills the row from mItem. Rows come from the static inflate methods,
 * which pass R.layout.item_source to ViewDataBinding.inflateInternal.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

import app.sources.SourceItem;

/**
 * Abstract base for the item_source layout. It exposes the switch and holds the SourceItem bound
 * by the implementation.
 */
public abstract class SwitchBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.SwitchCompat mSwitch;
    /**
     * Protected with no getter, so only this class, its subclasses and the package read the bound
     * item.
     */
    protected SourceItem mItem;

    protected SwitchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.SwitchCompat switch_
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mSwitch = switch_;
    }
    public abstract void setItem(SourceItem Item);

    public static SwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static SwitchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root is used only for the row's layout params and the row is
        // not added to it.
        return ViewDataBinding.<SwitchBinding>inflateInternal(inflater, R.layout.item_source, root, attachToRoot, component);
    }
}
