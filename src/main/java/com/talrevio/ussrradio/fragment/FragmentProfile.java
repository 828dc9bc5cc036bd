/*
 * Fills the profile screen from XRadioSettingManager each time showUser runs: name, avatar,
 * membership section, and the sign-out and delete rows. Both the sign-out button and the confirmed
 * delete dialog call logOut and then showUser, so the screen switches to the signed-out state
 * straight away.
 */
package com.talrevio.ussrradio.fragment;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talrevio.ussrradio.BuildConfig;
import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.FragmentProfileBinding;
import com.talrevio.ussrradio.setting.XRadioSettingManager;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import com.talrevio.ussrradio.ypylibs.imageloader.GlideImageLoader;

/**
 * The user's profile: name and picture, the membership, the app's version; a signed-in user can
 * sign out or delete the account.
 */
public class FragmentProfile extends YPYFragment<FragmentProfileBinding> {

    @Override
    public FragmentProfileBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentProfileBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {
        MainActivity activity = (MainActivity) requireActivity();
        // The version shown is the build's version name.
        binding.tvVersion.setText(BuildConfig.VERSION_NAME);
        binding.btnSignOut.setOnClickListener(v -> {
            XRadioSettingManager.logOut(activity);
            showUser();
        });
        // The delete dialog uses the same title string as its message; its action runs only after
        // the remove button is pressed.
        binding.btnDeleteAccount.setOnClickListener(v -> activity.showConfirmDialog(R.string.title_delete_account,
                getString(R.string.title_delete_account), R.string.title_remove, R.string.title_cancel, () -> {
                    XRadioSettingManager.logOut(activity);
                    showUser();
                }));
        showUser();
    }

    private void showUser() {
        boolean signedIn = XRadioSettingManager.isSignedIn(requireContext());
        binding.tvUserName.setText(XRadioSettingManager.getDisplayName(requireContext(), false));
        // Falls back to the radio icon when there is no avatar to load.
        GlideImageLoader.displayImage(requireContext(), binding.imgAvatar, XRadioSettingManager.getUserAvatar(requireContext()), R.drawable.ic_radio_24dp);
        // The membership section depends on hasAccess, separately from sign-in.
        binding.layoutInfoMember.setVisibility(XRadioSettingManager.hasAccess(requireContext()) ? View.VISIBLE : View.GONE);
        // Both account buttons appear only while a user is signed in.
        binding.layoutBtnSignOut.setVisibility(signedIn ? View.VISIBLE : View.GONE);
        binding.layoutBtnDelete.setVisibility(signedIn ? View.VISIBLE : View.GONE);
    }
}
