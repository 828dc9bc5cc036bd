/*
 * Inflates the fragment_new_live layout and binds its root, a TabLayout and a ViewPager into
 * public fields. The root serves as rootLayout, so only the two children are searched by id. The
 * first one missing makes bind throw a NullPointerException that names it.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.talrevio.ussrradio.R;

/**
 * @noinspection unused
 */
public final class FragmentNewLiveBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final TabLayout tabLayout;

    @NonNull
    public final ViewPager viewpager;

    private FragmentNewLiveBinding(
            @NonNull RelativeLayout rootView,
            @NonNull RelativeLayout rootLayout,
            @NonNull TabLayout tabLayout,
            @NonNull ViewPager viewpager) {
        this.rootView = rootView;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.viewpager = viewpager;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentNewLiveBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentNewLiveBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_new_live, parent, false);
        if (attachToParent) {
            // parent must be non-null when attachToParent is true, since addView is called on it
            // without a check.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentNewLiveBinding bind(@NonNull View rootView) {
        int id;
        // The cast happens before any lookup, so a root that is not a RelativeLayout fails with a
        // ClassCastException even when both children exist. The root is not searched by id because
        // it is the view itself.
        RelativeLayout rootLayout = (RelativeLayout) rootView;
        missingId:
        {
            id = R.id.tab_layout;
            TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.viewpager;
            ViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
            if (viewpager == null) {
                break missingId;
            }

            // rootLayout is passed twice, once as the private root for getRoot and once as the
            // public rootLayout field, so both refer to the same object.
            return new FragmentNewLiveBinding(rootLayout, rootLayout, tabLayout, viewpager);
        }
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
