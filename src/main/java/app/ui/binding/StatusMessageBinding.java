package app.ui.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import qualeza.agency.novine.data.models.Status;

/**
 * Data binding for a status message layout.
 */
public abstract class StatusMessageBinding extends ViewDataBinding {

    /** Message text describing the current status. */
    public final AppCompatTextView messageText;
    /** Animation shown unless the status is an error. */
    public final LottieAnimationView loadingAnimation;

    /**
     * Current status represented by the layout.
     */
    @Nullable
    protected Status status;

    /**
     * Creates a new binding instance.
     *
     * @param bindingComponent DataBindingComponent used to create the binding
     * @param root inflated root view
     * @param localFieldCount number of observed local fields
     * @param messageText message label
     * @param loadingAnimation status animation view
     */
    protected StatusMessageBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            AppCompatTextView messageText,
            LottieAnimationView loadingAnimation
    ) {
        // StatusMessageBindingImpl passes localFieldCount 0 because it observes no field. status
        // is read at each executeBindings, and a null status counts as not ERROR.
        super(bindingComponent, root, localFieldCount);
        this.messageText = messageText;
        this.loadingAnimation = loadingAnimation;
    }
}
