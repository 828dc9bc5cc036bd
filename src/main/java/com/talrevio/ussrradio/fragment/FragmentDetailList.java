/*
 * Reads "search_data" in setupViews and picks a loader in loadData from tabPosition. Genres,
 * countries and searches go to XRadioNetUtils with the paging offset and limit. Browser stations
 * come from the radio-browser mirrors in a single request. The adapter turns every loaded item
 * into the play queue, and updateSelection marks the station PlayerManager is playing.
 */
package com.talrevio.ussrradio.fragment;

import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.dataMng.XRadioNetUtils;
import com.talrevio.ussrradio.model.RadioListResponseItem;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.services.ApiClient;
import com.talrevio.ussrradio.services.ApiInterface;
import com.talrevio.ussrradio.ypylibs.model.AbstractModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import unnamed.PermissionUtils;
import unnamed.RadioListAdapter;

/**
 * A list of radios opened over the tabs; its "type" says which: 7 the radios of a genre
 * ("cat_id"), 8 the search for "search_data", 13 the radios of a country ("country_id"), 10 the
 * radio-browser stations of the tag, language or country "search_data" ("filter" names which).
 * A tap plays the list from the tapped radio.
 */
public class FragmentDetailList extends XRadioListFragment<AbstractModel> {

    public static final int TYPE_GENRE = 7;
    public static final int TYPE_SEARCH = 8;
    public static final int TYPE_BROWSER = 10;
    public static final int TYPE_COUNTRY = 13;

    /**
     * Public and not final, because searchList and the podcast subclasses overwrite it before
     * loading.
     */
    public String searchData;

    @Override
    public void setupViews() {
        searchData = getArguments() != null ? getArguments().getString("search_data") : null;
    }

    /**
     * Shows the results of another search in this screen.
     */
    public void searchList(String query) {
        searchData = query;
        // The old rows are dropped before the reload, so the new results do not append to the
        // previous query's.
        resetData(false);
        startLoadData();
    }

    public RadioListAdapter getListAdapter() {
        // Null when a subclass has installed a different adapter, which leaves the selection
        // highlight off.
        return adapter instanceof RadioListAdapter ? (RadioListAdapter) adapter : null;
    }

    @Override
    public RecyclerView.Adapter createAdapter(ArrayList<AbstractModel> list) {
        RadioListAdapter<AbstractModel> radioAdapter = new RadioListAdapter<>(activity, list);
        radioAdapter.setOnItemClickListener(model -> {
            ArrayList<RadioModel> queue = new ArrayList<>();
            // The whole loaded list becomes the queue, so playback can move on from the tapped
            // radio to the ones around it.
            for (AbstractModel item : items) queue.add((RadioModel) item);
            activity.playRadio((RadioModel) model, queue);
        });
        return radioAdapter;
    }

    @Override
    public ResultModel loadData(int offset, int limit) {
        // Returns null while offline rather than attempting a request.
        if (!PermissionUtils.isOnline(activity)) return null;
        // -1 is the default when the argument is missing.
        long catId = getArguments() != null ? getArguments().getLong("cat_id", -1) : -1;
        long countryId = getArguments() != null ? getArguments().getLong("country_id", -1) : -1;
        switch (tabPosition) {
            case TYPE_SEARCH:
                return XRadioNetUtils.searchRadios(activity, searchData, offset, limit);
            case TYPE_COUNTRY:
                return XRadioNetUtils.getRadiosByCountry(activity, countryId, offset, limit);
            case TYPE_BROWSER:
                return loadBrowserStations();
            // TYPE_GENRE and any type not listed above fall through to the genre query with catId.
            default:
                return XRadioNetUtils.getRadios(activity, -1, catId, null, offset, limit, false);
        }
    }

    /**
     * Asks the radio-browser mirrors in turn until one answers.
     */
    private ResultModel loadBrowserStations() {
        String filter = getArguments() != null ? getArguments().getString("filter") : null;
        // Each mirror is tried in turn; a failed status, a null body or an exception moves on to
        // the next, and null comes back after all three fail.
        for (String baseUrl : new String[]{ApiClient.BASE_URL1, ApiClient.BASE_URL2, ApiClient.BASE_URL3}) {
            ApiInterface api = ApiClient.getClient(baseUrl).create(ApiInterface.class);
            // "Tags" and "Languages" choose their endpoints; any other filter, null included,
            // queries by country.
            Call<List<RadioListResponseItem>> call = "Tags".equals(filter) ? api.getListfromTags(searchData)
                    : "Languages".equals(filter) ? api.getListfromLanguages(searchData) : api.getListfromCountries(searchData);
            try {
                Response<List<RadioListResponseItem>> response = call.execute();
                if (!response.isSuccessful() || response.body() == null) continue;
                ArrayList<RadioModel> radios = new ArrayList<>();
                // Each station is converted to a RadioModel so the common radio adapter and player
                // can use it.
                for (RadioListResponseItem station : response.body()) radios.add(station.toRadioModel());
                ResultModel<RadioModel> result = new ResultModel<>();
                // Status 200 is set by hand, since this result is built here and not parsed from
                // the radio API.
                result.setStatus(200);
                result.setListModels(radios);
                return result;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void updateSelection() {
        RadioModel current = (RadioModel) unnamed.PlayerManager.getInstance().getCurrentModel();
        if (getListAdapter() != null && current != null) getListAdapter().setActiveRadio(current.getId());
    }
}
