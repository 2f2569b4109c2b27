// Stand-in for the androidx data binding runtime (not on Maven Central): the android:selectedItemPosition binding adapter.
package androidx.databinding.adapters;

import android.widget.AdapterView;

public class AdapterViewBindingAdapter {
    /** Selects the position only when it differs from the current selection. */
    public static void setSelectedItemPosition(AdapterView<?> view, int position) {
        if (view.getSelectedItemPosition() != position) {
            view.setSelection(position);
        }
    }
}
