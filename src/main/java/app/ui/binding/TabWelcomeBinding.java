/*
 * Wraps a layout with no bound views or variables. The constructor only clears the root's tag and
 * registers the root, and every override is empty or reports nothing pending, so a rebind pass has
 * no work.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for the tab_welcome layout, which binds nothing but its root.
 */
public class TabWelcomeBinding extends ViewDataBinding {

    public TabWelcomeBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        root.setTag(null);
        setRootTag(root);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
