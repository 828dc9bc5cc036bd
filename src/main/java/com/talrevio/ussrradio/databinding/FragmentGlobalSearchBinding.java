/*
 * Inflates the fragment_global_search layout and resolves twenty-two named child views into public
 * final fields, so callers can reach them without findViewById. Both inflate overloads end in
 * bind. bind looks up each view by resource id under the root and passes them all to the private
 * constructor in one step. A binding therefore holds every view or is never created: the first id
 * that is not found makes bind throw a NullPointerException that names that resource. The instance
 * keeps no state beyond these final view references.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.talrevio.ussrradio.R;

/**
 * @noinspection unused
 */
public final class FragmentGlobalSearchBinding implements ViewBinding {
    /**
     * The inflated root, kept private and typed as CoordinatorLayout so getRoot can return it
     * without a cast. bind casts the view it receives to this type.
     */
    @NonNull
    private final CoordinatorLayout rootView;

    /**
     * Each public field below is a child found by its matching R.id in bind. All are final, and
     * none is null once a binding exists, so callers need no null checks.
     */
    @NonNull
    public final TextView alphabetHeaderTextView;

    @NonNull
    public final RecyclerView alphabetRecyclerView;

    @NonNull
    public final ImageView backButton;

    @NonNull
    public final ImageView clearSearchButton;

    @NonNull
    public final FrameLayout emptyStateContainer;

    @NonNull
    public final TextView emptyStateText;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final FrameLayout genresContainer;

    @NonNull
    public final LinearLayout genresHeaderLayout;

    @NonNull
    public final TextView genresHeaderTextView;

    @NonNull
    public final RecyclerView genresRecyclerView;

    @NonNull
    public final ProgressBar headerProgressBar;

    @NonNull
    public final FrameLayout lettersContainer;

    @NonNull
    public final ProgressBar loadingProgress;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final MaterialCardView searchCard;

    @NonNull
    public final TextInputEditText searchEditText;

    @NonNull
    public final ImageView stationsBackButton;

    @NonNull
    public final FrameLayout stationsContainer;

    @NonNull
    public final FrameLayout stationsFragmentContainer;

    @NonNull
    public final LinearLayout stationsHeaderLayout;

    @NonNull
    public final TextView stationsHeaderTextView;

    /**
     * Private, so bind is the only way to build an instance, and every argument has already been
     * found when the object is created. The arguments follow the same order as the lookups in
     * bind.
     */
    private FragmentGlobalSearchBinding(
            @NonNull CoordinatorLayout rootView,
            @NonNull TextView alphabetHeaderTextView,
            @NonNull RecyclerView alphabetRecyclerView,
            @NonNull ImageView backButton,
            @NonNull ImageView clearSearchButton,
            @NonNull FrameLayout emptyStateContainer,
            @NonNull TextView emptyStateText,
            @NonNull FrameLayout fragmentContainer,
            @NonNull FrameLayout genresContainer,
            @NonNull LinearLayout genresHeaderLayout,
            @NonNull TextView genresHeaderTextView,
            @NonNull RecyclerView genresRecyclerView,
            @NonNull ProgressBar headerProgressBar,
            @NonNull FrameLayout lettersContainer,
            @NonNull ProgressBar loadingProgress,
            @NonNull MaterialButton retryButton,
            @NonNull MaterialCardView searchCard,
            @NonNull TextInputEditText searchEditText,
            @NonNull ImageView stationsBackButton,
            @NonNull FrameLayout stationsContainer,
            @NonNull FrameLayout stationsFragmentContainer,
            @NonNull LinearLayout stationsHeaderLayout,
            @NonNull TextView stationsHeaderTextView) {
        this.rootView = rootView;
        this.alphabetHeaderTextView = alphabetHeaderTextView;
        this.alphabetRecyclerView = alphabetRecyclerView;
        this.backButton = backButton;
        this.clearSearchButton = clearSearchButton;
        this.emptyStateContainer = emptyStateContainer;
        this.emptyStateText = emptyStateText;
        this.fragmentContainer = fragmentContainer;
        this.genresContainer = genresContainer;
        this.genresHeaderLayout = genresHeaderLayout;
        this.genresHeaderTextView = genresHeaderTextView;
        this.genresRecyclerView = genresRecyclerView;
        this.headerProgressBar = headerProgressBar;
        this.lettersContainer = lettersContainer;
        this.loadingProgress = loadingProgress;
        this.retryButton = retryButton;
        this.searchCard = searchCard;
        this.searchEditText = searchEditText;
        this.stationsBackButton = stationsBackButton;
        this.stationsContainer = stationsContainer;
        this.stationsFragmentContainer = stationsFragmentContainer;
        this.stationsHeaderLayout = stationsHeaderLayout;
        this.stationsHeaderTextView = stationsHeaderTextView;
    }

    /**
     * Returns the same object that bind received as rootView, narrowed from ViewBinding's View to
     * CoordinatorLayout. No new lookup is done.
     */
    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no layout params from a container and is left
     * detached for the caller to attach.
     */
    @NonNull
    public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGlobalSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false for attachToRoot even when attaching, so inflate returns the layout's own
        // root rather than the parent, and bind needs that root. A non-null parent still supplies
        // layout params for the root.
        View root = inflater.inflate(R.layout.fragment_global_search, parent, false);
        // Attaching is done by hand after inflation. parent must be non-null whenever
        // attachToParent is true, because addView is called on it directly.
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so a missing view fails here,
        // before any caller code sees the binding.
        return bind(root);
    }

    /**
     * Also usable on a view inflated elsewhere from the same layout. rootView must be a
     * CoordinatorLayout, or the cast in the final return throws a ClassCastException, which
     * happens only after all lookups succeed.
     */
    @NonNull
    public static FragmentGlobalSearchBinding bind(@NonNull View rootView) {
        int id;
        // The labeled block gives every failed lookup one exit. Each step stores its id in id
        // before searching, so after a break, id still holds the id that was not found, and the
        // code after the block reports it.
        missingId:
        {
            // Lookups run in a fixed order and stop at the first miss. For example, if both
            // alphabetHeaderTextView and searchEditText were absent, only alphabetHeaderTextView's
            // resource name would appear in the error.
            id = R.id.alphabetHeaderTextView;
            // findChildViewById returns null on a miss instead of throwing, which lets each null
            // check route to the missingId exit.
            TextView alphabetHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (alphabetHeaderTextView == null) {
                break missingId;
            }

            id = R.id.alphabetRecyclerView;
            RecyclerView alphabetRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (alphabetRecyclerView == null) {
                break missingId;
            }

            id = R.id.backButton;
            ImageView backButton = ViewBindings.findChildViewById(rootView, id);
            if (backButton == null) {
                break missingId;
            }

            id = R.id.clearSearchButton;
            ImageView clearSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (clearSearchButton == null) {
                break missingId;
            }

            id = R.id.emptyStateContainer;
            FrameLayout emptyStateContainer = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateContainer == null) {
                break missingId;
            }

            id = R.id.emptyStateText;
            TextView emptyStateText = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateText == null) {
                break missingId;
            }

            id = R.id.fragmentContainer;
            FrameLayout fragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (fragmentContainer == null) {
                break missingId;
            }

            id = R.id.genresContainer;
            FrameLayout genresContainer = ViewBindings.findChildViewById(rootView, id);
            if (genresContainer == null) {
                break missingId;
            }

            id = R.id.genresHeaderLayout;
            LinearLayout genresHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (genresHeaderLayout == null) {
                break missingId;
            }

            id = R.id.genresHeaderTextView;
            TextView genresHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (genresHeaderTextView == null) {
                break missingId;
            }

            id = R.id.genresRecyclerView;
            RecyclerView genresRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (genresRecyclerView == null) {
                break missingId;
            }

            id = R.id.headerProgressBar;
            ProgressBar headerProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (headerProgressBar == null) {
                break missingId;
            }

            id = R.id.lettersContainer;
            FrameLayout lettersContainer = ViewBindings.findChildViewById(rootView, id);
            if (lettersContainer == null) {
                break missingId;
            }

            id = R.id.loadingProgress;
            ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
            if (loadingProgress == null) {
                break missingId;
            }

            id = R.id.retryButton;
            MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }

            id = R.id.searchCard;
            MaterialCardView searchCard = ViewBindings.findChildViewById(rootView, id);
            if (searchCard == null) {
                break missingId;
            }

            id = R.id.searchEditText;
            // The generic result is cast to the type of the local variable. A view that has this
            // id but a different class fails here with a ClassCastException, not with the
            // missing-view error.
            TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
            if (searchEditText == null) {
                break missingId;
            }

            id = R.id.stationsBackButton;
            ImageView stationsBackButton = ViewBindings.findChildViewById(rootView, id);
            if (stationsBackButton == null) {
                break missingId;
            }

            id = R.id.stationsContainer;
            FrameLayout stationsContainer = ViewBindings.findChildViewById(rootView, id);
            if (stationsContainer == null) {
                break missingId;
            }

            id = R.id.stationsFragmentContainer;
            FrameLayout stationsFragmentContainer = ViewBindings.findChildViewById(rootView, id);
            if (stationsFragmentContainer == null) {
                break missingId;
            }

            id = R.id.stationsHeaderLayout;
            LinearLayout stationsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (stationsHeaderLayout == null) {
                break missingId;
            }

            id = R.id.stationsHeaderTextView;
            TextView stationsHeaderTextView = ViewBindings.findChildViewById(rootView, id);
            if (stationsHeaderTextView == null) {
                break missingId;
            }

            // Reached only when every lookup above succeeded. The root is cast rather than looked
            // up, because it is the view bind was given.
            return new FragmentGlobalSearchBinding((CoordinatorLayout) rootView, alphabetHeaderTextView,
                    alphabetRecyclerView, backButton, clearSearchButton, emptyStateContainer,
                    emptyStateText, fragmentContainer, genresContainer, genresHeaderLayout,
                    genresHeaderTextView, genresRecyclerView, headerProgressBar, lettersContainer,
                    loadingProgress, retryButton, searchCard, searchEditText, stationsBackButton,
                    stationsContainer, stationsFragmentContainer, stationsHeaderLayout,
                    stationsHeaderTextView);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form, so the message names the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        // Nothing is caught or retried, so a layout that lacks any required id can never produce a
        // binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
