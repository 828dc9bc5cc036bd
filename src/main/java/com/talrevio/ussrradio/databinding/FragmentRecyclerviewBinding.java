/*
 * Inflates the fragment_recyclerview layout and binds its top bar, a loading footer, a progress
 * bar, the list, a swipe-refresh wrapper and a no-result text. The footer is found as a plain view
 * and passed to ItemFooterBinding.bind, so callers reach its children through the nested
 * loadingFooter binding rather than through a view field. Lookups follow a fixed order, and the
 * first missing id makes bind throw a NullPointerException that names it.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.view.YPYRecyclerView;

/**
 * @noinspection unused
 */
public final class FragmentRecyclerviewBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout layoutTop;

    /**
     * Holds a nested binding rather than a view. It is built from the view found under the
     * loading_footer id.
     */
    @NonNull
    public final ItemFooterBinding loadingFooter;

    @NonNull
    public final ProgressBar progressBar1;

    /**
     * The layout must declare this exact class for the id, or the assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final YPYRecyclerView recyclerView;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final TextView tvNoResult;

    private FragmentRecyclerviewBinding(
            @NonNull RelativeLayout rootView,
            @NonNull LinearLayout layoutTop,
            @NonNull ItemFooterBinding loadingFooter,
            @NonNull ProgressBar progressBar1,
            @NonNull YPYRecyclerView recyclerView,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull TextView tvNoResult) {
        this.rootView = rootView;
        this.layoutTop = layoutTop;
        this.loadingFooter = loadingFooter;
        this.progressBar1 = progressBar1;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.tvNoResult = tvNoResult;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecyclerviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_recyclerview, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecyclerviewBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.layout_top;
            LinearLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
            if (layoutTop == null) {
                break missingId;
            }

            id = R.id.loading_footer;
            // Typed as a plain View because its contents are bound separately. Only its presence
            // is checked here.
            View loadingFooter = ViewBindings.findChildViewById(rootView, id);
            if (loadingFooter == null) {
                break missingId;
            }
            // The nested binding is built at once, before progressBar1 and the later views are
            // looked up, and is stored in place of the raw footer view.
            ItemFooterBinding bindingLoadingFooter = ItemFooterBinding.bind(loadingFooter);

            id = R.id.progressBar1;
            ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
            if (progressBar1 == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            YPYRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.swipe_refresh;
            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefresh == null) {
                break missingId;
            }

            id = R.id.tv_no_result;
            TextView tvNoResult = ViewBindings.findChildViewById(rootView, id);
            if (tvNoResult == null) {
                break missingId;
            }

            // The root is cast last, after every child and the footer binding exist, so a missing
            // child is reported before a wrong root type.
            return new FragmentRecyclerviewBinding((RelativeLayout) rootView, layoutTop,
                    bindingLoadingFooter, progressBar1, recyclerView, swipeRefresh, tvNoResult);
        }
        // Reached only by a break, with id still set to the view that was missing, which
        // getResourceName turns into a readable name for the error.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
