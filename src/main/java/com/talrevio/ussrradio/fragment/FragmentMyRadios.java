package com.talrevio.ussrradio.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;


/**
 * The radios the user added (the data manager's list 22): a tap plays, a long press edits, the
 * add button above the list opens the form for a new one.
 */
public class FragmentMyRadios extends XRadioListFragment<RadioModel> {

    @Override
    public void setupViews() {
        ImageView add = new ImageView(activity);
        // The activity is the click listener, so this id is how it tells the add button apart.
        add.setId(R.id.btn_add);
        add.setImageResource(R.drawable.ic_add_24dp);
        // the white "+" on the accent, as on the add form's button, shows in both themes
        add.setBackgroundResource(R.color.color_accent);
        add.setContentDescription(getString(R.string.title_add_radio));
        add.setOnClickListener(activity);
        binding.layoutTop.addView(add);
        // The top area is hidden unless a fragment fills it, so it is made visible here.
        binding.layoutTop.setVisibility(View.VISIBLE);
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<RadioModel> list) {
        return createRadioRows(list);
    }

    /**
     * A long press edits the radio.
     */
    @Override
    public void onRadioLongClick(View view, RadioModel radio) {
        // Opens the add form with this radio, so the save keeps its id and replaces it.
        activity.openAddRadio(radio);
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        return loadCachedList();
    }
}
