/*
 * Shows or hides parts of the search screen according to the status LiveData of the attached
 * ArticleViewModel. Pending work is kept in dirtyFlags: setViewModel sets bit 2, a status change
 * reported through onFieldChange sets bit 1, and invalidateAll sets bit 4. executeBindings takes
 * and clears the flags under the instance lock, re-registers the status observer and sets the
 * visibility of five views. Any of the three bits causes the same full pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import app.news.feed.ArticleViewModel;
import qualeza.agency.novine.data.models.Status;
import res.ViewIds;

/**
 * Data binding implementation for the search layout.
 */
public class SearchFragmentBindingImpl extends SearchFragmentBinding {

    /**
     * Maps view ids to slots in the bindings array for the views found by id: the app bar, input
     * layout and input at slots 6, 7 and 8.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.searchAppBar, 6);
        sViewsWithIds.put(ViewIds.searchInputLayout, 7);
        sViewsWithIds.put(ViewIds.searchInput, 8);
    }

    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * Starts at -1, all bits set, until the constructor's invalidateAll replaces it with 4.
     */
    private long dirtyFlags = -1L;

    public SearchFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: 0 is the root layout, 1 to 5 are resultsList, loadingAnimation,
        // initAnimation, titleText and subtitleText, and 6 to 8 come from sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, null, sViewsWithIds));
    }

    private SearchFragmentBindingImpl(DataBindingComponent bindingComponent,
                                      View root,
                                      Object[] bindings) {
        // localFieldCount 1 reserves the single observer slot, used for the status LiveData at
        // local field id 0.
        super(bindingComponent,
                root,
                1,
                (AppBarLayout) bindings[6],
                (AppCompatTextView) bindings[4],
                (AppCompatTextView) bindings[5],
                (TextInputEditText) bindings[8],
                (LottieAnimationView) bindings[3],
                (LottieAnimationView) bindings[2],
                (RecyclerView) bindings[1],
                (TextInputLayout) bindings[7]);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.initAnimation.setTag(null);
        this.loadingAnimation.setTag(null);
        this.resultsList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable ArticleViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }
        // 8 is the binding id of the view model variable
        notifyPropertyChanged(8);
        super.requestRebind();
    }

    /**
     * Assigns rather than ORs, dropping bits 1 and 2, but bit 4 alone already triggers the full
     * pass in executeBindings.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirty;
        synchronized (this) {
            // Reading and zeroing in one locked step means a change arriving while views are
            // updated sets fresh bits for the next pass instead of being lost.
            dirty = this.dirtyFlags;
            dirtyFlags = 0L;
        }

        ArticleViewModel currentViewModel = this.viewModel;
        int initVisibility = 0;
        int loadingVisibility = 0;
        int doneVisibility = 0;

        if ((dirty & 7L) != 0L) {
            LiveData<Status> statusLiveData = null;

            if (currentViewModel != null) {
                statusLiveData = currentViewModel.getStatus();
            }

            // Observes the current status LiveData in slot 0, replacing any earlier one; with a
            // null model, null clears the slot so an old model no longer triggers rebinds.
            updateLiveDataRegistration(0, statusLiveData);

            // With status LOADING only isLoading is true, so loadingAnimation becomes VISIBLE
            // while the titles, initAnimation and resultsList become INVISIBLE. A null model or
            // null value leaves all five INVISIBLE.
            Status currentStatus = statusLiveData != null ? statusLiveData.getValue() : null;
            boolean isDone = currentStatus == Status.DONE;
            boolean isInit = currentStatus == Status.INIT;
            boolean isLoading = currentStatus == Status.LOADING;

            if ((dirty & 7L) != 0L) {
                dirty |= isDone ? 256L : 128L;
            }
            if ((dirty & 7L) != 0L) {
                dirty |= isInit ? 16L : 8L;
            }
            if ((dirty & 7L) != 0L) {
                dirty |= isLoading ? 64L : 32L;
            }

            // Each group of views is visible only while the status matches it
            doneVisibility = isDone ? View.VISIBLE : View.INVISIBLE;
            initVisibility = isInit ? View.VISIBLE : View.INVISIBLE;
            loadingVisibility = isLoading ? View.VISIBLE : View.INVISIBLE;
        }

        if ((dirty & 7L) != 0L) {
            // titleText, subtitleText and initAnimation follow INIT, loadingAnimation follows
            // LOADING, and resultsList follows DONE.
            titleText.setVisibility(initVisibility);
            subtitleText.setVisibility(initVisibility);
            initAnimation.setVisibility(initVisibility);
            loadingAnimation.setVisibility(loadingVisibility);
            resultsList.setVisibility(doneVisibility);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field, so any other slot is ignored.
        if (localFieldId == 0) {
            return onChangeStatus((LiveData<?>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeStatus(LiveData<?> liveData, int fieldId) {
        // Field id 0 stands for a change of any property
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 1L;
            }
            // Returning true tells ViewDataBinding the change matters, so it schedules a rebind.
            return true;
        }
        return false;
    }
}
