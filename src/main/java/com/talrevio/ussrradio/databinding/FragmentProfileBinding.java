/*
 * Inflates the fragment_profile layout and binds twelve child views into public final fields: text
 * views, images, ripple wrappers, linear layouts and a nested scroll view. inflate always goes
 * through bind, which looks up each id under the root in a fixed order and builds the binding only
 * if all twelve are found. The first missing view makes bind throw a NullPointerException that
 * carries that resource's name. The binding stores only view references and exposes the
 * RelativeLayout root through getRoot.
 */
package com.talrevio.ussrradio.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.balysv.materialripple.MaterialRippleLayout;
import com.talrevio.ussrradio.R;

/**
 * @noinspection unused
 */
public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Private root returned by getRoot. It is the same object bind received, cast to
     * RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatTextView btnDeleteAccount;

    @NonNull
    public final AppCompatTextView btnSignOut;

    @NonNull
    public final AppCompatImageView imgAvatar;

    @NonNull
    public final AppCompatImageView imgMember;

    /**
     * The field type must match the class the layout declares for this id. Otherwise the
     * assignment in bind fails with a ClassCastException rather than the missing-view error.
     */
    @NonNull
    public final MaterialRippleLayout layoutBtnDelete;

    @NonNull
    public final MaterialRippleLayout layoutBtnSignOut;

    @NonNull
    public final LinearLayout layoutInfoMember;

    @NonNull
    public final LinearLayout layoutItemSetting;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final AppCompatTextView tvInfoMember;

    @NonNull
    public final AppCompatTextView tvUserName;

    @NonNull
    public final AppCompatTextView tvVersion;

    /**
     * Only bind calls this, after all twelve lookups have succeeded, so no field is ever null.
     */
    private FragmentProfileBinding(
            @NonNull RelativeLayout rootView,
            @NonNull AppCompatTextView btnDeleteAccount,
            @NonNull AppCompatTextView btnSignOut,
            @NonNull AppCompatImageView imgAvatar,
            @NonNull AppCompatImageView imgMember,
            @NonNull MaterialRippleLayout layoutBtnDelete,
            @NonNull MaterialRippleLayout layoutBtnSignOut,
            @NonNull LinearLayout layoutInfoMember,
            @NonNull LinearLayout layoutItemSetting,
            @NonNull NestedScrollView scrollView,
            @NonNull AppCompatTextView tvInfoMember,
            @NonNull AppCompatTextView tvUserName,
            @NonNull AppCompatTextView tvVersion) {
        this.rootView = rootView;
        this.btnDeleteAccount = btnDeleteAccount;
        this.btnSignOut = btnSignOut;
        this.imgAvatar = imgAvatar;
        this.imgMember = imgMember;
        this.layoutBtnDelete = layoutBtnDelete;
        this.layoutBtnSignOut = layoutBtnSignOut;
        this.layoutInfoMember = layoutInfoMember;
        this.layoutItemSetting = layoutItemSetting;
        this.scrollView = scrollView;
        this.tvInfoMember = tvInfoMember;
        this.tvUserName = tvUserName;
        this.tvVersion = tvVersion;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false for attachToRoot keeps the returned view equal to the layout root, which
        // bind needs. The parent, if any, only supplies layout params until addView.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        // parent must be non-null when attachToParent is true, because addView is called on it
        // without a check.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * rootView must be the layout's RelativeLayout root. The cast happens only after all twelve
     * lookups succeed, so a missing child is reported before a wrong root type.
     */
    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes its id to id before looking it up, so a break leaves id on the first
        // view that was not found. Views later in the list are not checked after that.
        missingId:
        {
            id = R.id.btn_delete_account;
            AppCompatTextView btnDeleteAccount = ViewBindings.findChildViewById(rootView, id);
            if (btnDeleteAccount == null) {
                break missingId;
            }

            id = R.id.btn_sign_out;
            AppCompatTextView btnSignOut = ViewBindings.findChildViewById(rootView, id);
            if (btnSignOut == null) {
                break missingId;
            }

            id = R.id.img_avatar;
            AppCompatImageView imgAvatar = ViewBindings.findChildViewById(rootView, id);
            if (imgAvatar == null) {
                break missingId;
            }

            id = R.id.img_member;
            AppCompatImageView imgMember = ViewBindings.findChildViewById(rootView, id);
            if (imgMember == null) {
                break missingId;
            }

            // The ids here mix snake_case and camelCase, and each field is found by the exact R.id
            // constant shown. Renaming an id in the layout removes that constant, so this line
            // must change with it.
            id = R.id.layoutBtnDelete;
            MaterialRippleLayout layoutBtnDelete = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnDelete == null) {
                break missingId;
            }

            id = R.id.layoutBtnSignOut;
            MaterialRippleLayout layoutBtnSignOut = ViewBindings.findChildViewById(rootView, id);
            if (layoutBtnSignOut == null) {
                break missingId;
            }

            id = R.id.layoutInfoMember;
            LinearLayout layoutInfoMember = ViewBindings.findChildViewById(rootView, id);
            if (layoutInfoMember == null) {
                break missingId;
            }

            id = R.id.layoutItemSetting;
            LinearLayout layoutItemSetting = ViewBindings.findChildViewById(rootView, id);
            if (layoutItemSetting == null) {
                break missingId;
            }

            // The search covers the root's whole subtree, so scrollView need not be a direct child
            // of the root.
            id = R.id.scrollView;
            NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.tv_info_member;
            AppCompatTextView tvInfoMember = ViewBindings.findChildViewById(rootView, id);
            if (tvInfoMember == null) {
                break missingId;
            }

            id = R.id.tv_user_name;
            AppCompatTextView tvUserName = ViewBindings.findChildViewById(rootView, id);
            if (tvUserName == null) {
                break missingId;
            }

            id = R.id.tv_version;
            AppCompatTextView tvVersion = ViewBindings.findChildViewById(rootView, id);
            if (tvVersion == null) {
                break missingId;
            }

            // Reached only when every lookup above returned a view. The argument order must match
            // the constructor's parameter order, since several parameters share a type.
            return new FragmentProfileBinding((RelativeLayout) rootView, btnDeleteAccount, btnSignOut,
                    imgAvatar, imgMember, layoutBtnDelete, layoutBtnSignOut, layoutInfoMember,
                    layoutItemSetting, scrollView, tvInfoMember, tvUserName, tvVersion);
        }
        // Reached only by a break. The numeric id still set in id is translated to its resource
        // name, so the message identifies the missing view.
        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
