/*
 * Fills the name and link fields from a "model" argument when editing, and checks both fields when
 * the add button is pressed. A valid entry is merged into a copy of list 22 from the activity's
 * data manager, which is then saved and reported as changed. The screen then shows a toast and
 * leaves through the back-press dispatcher.
 */
package com.talrevio.ussrradio.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.databinding.FragmentAddRadioBinding;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;

import java.util.ArrayList;

/**
 * The form that adds a radio of the user's (or, given "model", edits it) to the data manager's
 * list of the user's radios. A name and a web link must be filled in.
 */
public class FragmentAddRadio extends YPYFragment<FragmentAddRadioBinding> {

    /**
     * The data manager's list key for the user's own radios, which FragmentMyRadios also reads.
     */
    public static final int LIST_MY_RADIOS = 22;

    private RadioModel model;

    @Override
    public FragmentAddRadioBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentAddRadioBinding.inflate(inflater, container, false);
    }

    @Override
    public void setupViews() {
        model = getArguments() != null ? getArguments().getParcelable("model") : null;
        if (model != null) {
            binding.edRadioName.setText(model.getName());
            binding.edRadioLink.setText(model.getLinkRadio());
            binding.tvAdd.setText(R.string.title_save);
        }
        binding.btnAdd.setOnClickListener(v -> save());
    }

    private void save() {
        MainActivity activity = (MainActivity) requireActivity();
        // Empty or missing text becomes "", which fails the checks below.
        String name = binding.edRadioName.getText() != null ? binding.edRadioName.getText().toString().trim() : "";
        String link = binding.edRadioLink.getText() != null ? binding.edRadioLink.getText().toString().trim() : "";
        if (TextUtils.isEmpty(name)) {
            activity.showToast(R.string.info_empty_radio_name);
            return;
        }
        if (!link.startsWith("http://") && !link.startsWith("https://")) {
            activity.showToast(R.string.info_empty_radio_link);
            return;
        }
        ArrayList<RadioModel> radios = new ArrayList<>(activity.totalDataManager.getRadioList(LIST_MY_RADIOS));
        // An edit keeps the model's id; a new radio takes the current time in milliseconds as its
        // id.
        RadioModel radio = new RadioModel(model != null ? model.getId() : System.currentTimeMillis(), name, null);
        radio.setLinkRadio(link);
        // indexOf relies on RadioModel.equals to find the entry to replace; if none is found, the
        // radio is added at the end.
        int index = radios.indexOf(radio);
        if (index >= 0) radios.set(index, radio);
        else radios.add(radio);
        activity.totalDataManager.saveList(LIST_MY_RADIOS, radios);
        // Saving alone does not refresh open lists; this notice lets them reload list 22.
        activity.totalDataManager.notifyDataChanged(LIST_MY_RADIOS);
        activity.showToast(R.string.info_radio_saved);
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
