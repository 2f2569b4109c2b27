/*
 * Holds the contact form views, from the reason picker to the send button. bind looks up seven ids
 * from one array and stores the views it finds in a parallel array, which the private constructor
 * unpacks by position. inflate inflates unattached, adds the root to the parent on request, and
 * then calls bind.
 */
package qualeza.agency.novine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import qualeza.agency.novine.R;

/**
 * View binding for the contact form: reason, email and text fields with their layouts, and send.
 */
public final class FragmentContactBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextInputLayout reasonLayout;
    @NonNull
    public final AutoCompleteTextView reasonDropdown;
    @NonNull
    public final TextInputLayout emailLayout;
    @NonNull
    public final TextInputEditText emailInput;
    @NonNull
    public final TextInputLayout textLayout;
    @NonNull
    public final TextInputEditText tiText;
    @NonNull
    public final Button sendButton;

    /**
     * These indexes follow the order of the ids array in bind; if one order changed without the
     * other, a cast would get the wrong view, such as a TextInputLayout for the
     * AutoCompleteTextView slot.
     */
    private FragmentContactBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
        this.rootView = rootView;
        this.reasonLayout = (TextInputLayout) views[0];
        this.reasonDropdown = (AutoCompleteTextView) views[1];
        this.emailLayout = (TextInputLayout) views[2];
        this.emailInput = (TextInputEditText) views[3];
        this.textLayout = (TextInputLayout) views[4];
        this.tiText = (TextInputEditText) views[5];
        this.sendButton = (Button) views[6];
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                 boolean attachToParent) {
        // Attaching is left to the addView below, so a null parent is accepted only when
        // attachToParent is false.
        View root = inflater.inflate(R.layout.fragment_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks the views up in field order and names the first one missing.
     */
    @NonNull
    public static FragmentContactBinding bind(@NonNull View rootView) {
        // Field order and id order are the same list, so views[i] always belongs to ids[i].
        int[] ids = {R.id.reason_layout, R.id.reason_dropdown, R.id.email_layout, R.id.email_input,
                R.id.text_layout, R.id.ti_text, R.id.send_button};
        View[] views = new View[ids.length];
        // The loop stops at the first null, so with email_input and send_button both missing, the
        // message names email_input, at index 3.
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(ids[i]));
            }
        }
        // Reached only after all seven lookups succeeded; the root must also be a LinearLayout for
        // this cast.
        return new FragmentContactBinding((LinearLayout) rootView, views);
    }
}
