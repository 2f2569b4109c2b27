/*
 * Holds the single text view of the list_header layout, which binds no data, so callers set the
 * header text through mText themselves. The static inflate methods pass R.layout.list_header to
 * ViewDataBinding.inflateInternal, which returns the binding built for that layout id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

/**
 * Abstract base for the list_header layout. It has no variable and only exposes the text view.
 */
public abstract class TextBinding extends ViewDataBinding {
    public final androidx.appcompat.widget.AppCompatTextView mText;

    protected TextBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatTextView text
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.mText = text;
    }

    public static TextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static TextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // With attachToRoot false, root only resolves the header's layout params; with true, the
        // header is also added to root.
        return ViewDataBinding.<TextBinding>inflateInternal(inflater, R.layout.list_header, root, attachToRoot, component);
    }
}
