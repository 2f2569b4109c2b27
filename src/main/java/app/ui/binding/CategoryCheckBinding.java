/*
 * Holds the checkbox of the item_theme row and the category last set on it, while the subclass
 * implements setCategory and draws the row from mCategory. Rows are built with the static inflate
 * methods, which pass R.layout.item_theme to ViewDataBinding.inflateInternal; with attachToRoot
 * false, root is still used to resolve the row's layout params.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Abstract base for the item_theme layout. It exposes the checkbox and holds the CategoryEntity
 * bound by the implementation.
 */
public abstract class CategoryCheckBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatCheckBox mCheckBox;
    /**
     * No getter is declared, so only this class, its subclasses and the package can read the bound
     * category.
     */
    protected qualeza.agency.novine.data.db.CategoryEntity mCategory;

    protected CategoryCheckBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatCheckBox checkBox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mCheckBox = checkBox;
    }
    public abstract void setCategory(qualeza.agency.novine.data.db.CategoryEntity Category);

    public static CategoryCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static CategoryCheckBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return ViewDataBinding.<CategoryCheckBinding>inflateInternal(inflater, R.layout.item_theme, root, attachToRoot, component);
    }
}
