/*
 * Shows the radio stations for one tag in a three-column staggered grid, fetched from a list of
 * API mirrors. The tag is stored in the arguments by newInstance and read in onCreate.
 * onCreateView binds the views and starts loading right away. makeApiCall tries mirror 0 first and
 * moves to the next index after an unsuccessful response, a null body or a failure, until
 * TOTAL_API_CALLS is reached. The first usable response goes to updateUI, which checks isAdded
 * because the callbacks arrive after the request ends.
 */
package com.talrevio.ussrradio.fragment;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.adapter.CountriesAdapter;
import com.talrevio.ussrradio.model.CountriesResponseItem;
import com.talrevio.ussrradio.services.ApiClient;
import com.talrevio.ussrradio.services.ApiInterface;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class FragmentTagWiseList extends Fragment {

    private String tag;
    private RecyclerView recyclerView;
    private ProgressBar progressBar;
    /**
     * The order of this immutable list is the order in which the mirrors are tried.
     */
    private final List<String> baseUrls = List.of(
            "https://at1.api.radio-browser.info/json/",
            "https://de2.api.radio-browser.info/json/",
            "https://fi1.api.radio-browser.info/json/"
    );

    /**
     * Must not exceed the size of baseUrls, since every index from 0 to TOTAL_API_CALLS - 1 is
     * passed to baseUrls.get.
     */
    private static final int TOTAL_API_CALLS = 3;

    public static FragmentTagWiseList newInstance(String tag) {
        FragmentTagWiseList fragment = new FragmentTagWiseList();
        Bundle args = new Bundle();
        // The key must match the one read in onCreate.
        args.putString("tag", tag);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
           // tag stays null when the fragment has no arguments.
           tag = getArguments().getString("tag");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_tag_wise_list, container, false);
        progressBar = view.findViewById(R.id.progressbar);
        recyclerView = view.findViewById(R.id.recycler_view_tags);
        loadStations();
        return view;
    }

    private void loadStations() {
        progressBar.setVisibility(View.VISIBLE);
        // The list is shared across retries, but only a successful response adds to it and then
        // stops, so it holds at most one mirror's results.
        List<CountriesResponseItem> combinedResponse = new ArrayList<>();
        int apiCallCounter = 0;
        makeApiCall(combinedResponse, apiCallCounter);
    }

    // Tries each mirror in turn until one returns a usable response
    private void makeApiCall(List<CountriesResponseItem> combinedResponse, int apiCallCounter) {
        // For example, if all three mirrors fail, indexes 0, 1 and 2 are tried, index 3 lands
        // here, and the spinner hides with no message shown.
        if (apiCallCounter >= TOTAL_API_CALLS) {
            progressBar.setVisibility(View.GONE);
            return;
        }

        // A client is built for each attempt from that attempt's base URL.
        Retrofit retrofit = ApiClient.getClient(baseUrls.get(apiCallCounter));
        ApiInterface apiInterface = retrofit.create(ApiInterface.class);

        Call<List<CountriesResponseItem>> call = apiInterface.getTagWiseList(tag);
        call.enqueue(new Callback<>() {
            @Override
            public void onResponse(Call<List<CountriesResponseItem>> call, Response<List<CountriesResponseItem>> response) {
                if (response.isSuccessful() && response.body() != null) {
                    combinedResponse.addAll(response.body());
                    updateUI(combinedResponse);
                } else {
                    // For example, an error status from mirror 0 retries with index 1.
                    makeApiCall(combinedResponse, apiCallCounter + 1);
                }
            }

            @Override
            public void onFailure(Call<List<CountriesResponseItem>> call, Throwable t) {
                Log.e("FragmentTagWiseList", "API call failed: " + t.getMessage());
                makeApiCall(combinedResponse, apiCallCounter + 1);
            }
        });
    }

    private void updateUI(List<CountriesResponseItem> combinedResponse) {
        if (!isAdded()) return;
        progressBar.setVisibility(View.GONE);
        // A successful but empty list ends the search with a toast; the remaining mirrors are not
        // tried.
        if (!combinedResponse.isEmpty()) {
            CountriesAdapter adapter = new CountriesAdapter(getActivity(), combinedResponse, "Tags");
            // Three spans laid out vertically; the staggered manager lets rows differ in item
            // height.
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(3, LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(adapter);
        } else {
            Toast.makeText(getActivity(), "No data found", Toast.LENGTH_SHORT).show();
        }
    }
}
