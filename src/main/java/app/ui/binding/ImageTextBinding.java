/*
 * Holds the image and text views of the item_source_group row, and because the row binds no data,
 * callers fill those views directly through mImage and mText. The static inflate methods pass
 * R.layout.item_source_group to ViewDataBinding.inflateInternal, which returns the binding built
 * for that layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Abstract base for the item_source_group layout. It has no variable, so it only exposes the image and
 * text views.
 */
public abstract class ImageTextBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatImageView mImage;
    public final androidx.appcompat.widget.AppCompatTextView mText;

    protected ImageTextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView image
        , androidx.appcompat.widget.AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mImage = image;
        this.mText = text;
    }

    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static ImageTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only resolves the row's layout params; with true, the row
        // is also added to root.
        return ViewDataBinding.<ImageTextBinding>inflateInternal(inflater, R.layout.item_source_group, root, attachToRoot, component);
    }
}
