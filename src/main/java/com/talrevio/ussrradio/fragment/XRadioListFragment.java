package com.talrevio.ussrradio.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talrevio.ussrradio.MainActivity;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.RadioApplication;
import com.talrevio.ussrradio.dataMng.TotalDataManager;
import com.talrevio.ussrradio.databinding.FragmentRecyclerviewBinding;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.adapter.YPYRecyclerViewAdapter;
import com.talrevio.ussrradio.ypylibs.fragment.YPYFragment;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.util.ArrayList;

import unnamed.FavoriteAdapter;

/**
 * A list screen of the main activity: it loads its models page by page off the main thread
 * (loadData with the offset and the page size), filters them, shows them through the adapter the
 * subclass makes, and shows the spinner, the "no data" text and pull-to-refresh as its arguments
 * ask. Its "type" is also the number of the TotalDataManager list it shows, when it shows one.
 */
public abstract class XRadioListFragment<T> extends YPYFragment<FragmentRecyclerviewBinding>
        implements TotalDataManager.OnListChangedListener {

    /**
     * Set in onAttach; the attaching context must be a MainActivity.
     */
    public MainActivity activity;
    public RecyclerView.Adapter adapter;
    /**
     * The adapter is built on this very list, so every change to it needs a notify.
     */
    public ArrayList<T> items = new ArrayList<>();
    /**
     * Rows asked for per load; a page shorter than this is taken as the last one.
     */
    public int pageSize = 20;
    public int tabPosition;
    public boolean isAllowMore;
    public boolean isAllowRefresh;
    public boolean isShowNoData;
    /**
     * True from the start of a load to its showPage; only one load runs at a time.
     */
    public boolean isLoading;
    /**
     * How many rows are loaded; the scroll check asks for more once the last of them is visible.
     */
    public int offset;

    @Override
    public FragmentRecyclerviewBinding inflateBinding(LayoutInflater inflater, ViewGroup container) {
        return FragmentRecyclerviewBinding.inflate(inflater, container, false);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (MainActivity) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments every value takes its default: type 0, no paging, refresh on, the "no
        // data" text on, pages of 20.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        tabPosition = args.getInt("type");
        isTabMode = args.getBoolean("is_tab", isTabMode);
        isAllowMore = args.getBoolean("allow_more");
        isAllowRefresh = args.getBoolean("allow_refresh", true);
        isShowNoData = args.getBoolean("allow_show_no_data", true);
        pageSize = args.getInt("number_item_page", pageSize);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        binding.swipeRefresh.setEnabled(isAllowRefresh);
        binding.swipeRefresh.setOnRefreshListener(() -> {
            // keepShown is true, so the old rows stay up until the first new page replaces them.
            resetData(true);
            startLoadData();
        });
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // GridLayoutManager extends LinearLayoutManager, so both layouts of
                // setupRecyclerView pass this cast.
                LinearLayoutManager layout = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only scrolling down, and only when no load runs. With 20 rows loaded (offset
                // 20), position 19 coming into view asks for the next page.
                if (isAllowMore && !isLoading && dy > 0 && layout != null && layout.findLastVisibleItemPosition() >= offset - 1) {
                    loadPage(false);
                }
            }
        });
        // A layout manager set earlier is kept; otherwise the rows form a vertical list.
        if (binding.recyclerView.getLayoutManager() == null) setupRecyclerView(2, 1);
        super.onViewCreated(view, savedInstanceState);
        ensureAdapter();
        onThemeChanged(com.talrevio.ussrradio.setting.XRadioSettingManager.isDarkMode(activity));
        // Added here and removed in onDestroyView, so list changes only reach a screen that has a
        // view.
        activity.totalDataManager.addListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // startLoadData sets isLoaded, so coming back to the screen does not reload it; only
        // resetData clears the flag.
        if (!isLoaded) startLoadData();
    }

    @Override
    public void onDestroyView() {
        activity.totalDataManager.removeListener(this);
        super.onDestroyView();
        // Cleared so that the next view gets a new adapter from ensureAdapter.
        adapter = null;
    }

    /**
     * The models of one page, read off the main thread: offset models are shown already and
     * limit more are wanted. Null when they can't be had (offline).
     */
    public abstract ResultModel loadData(int offset, int limit);

    public abstract RecyclerView.Adapter createAdapter(ArrayList<T> list);

    /**
     * The whole TotalDataManager list of this screen's type, read from its file when it is not in
     * memory yet: the loadData of the screens that show a list the app keeps.
     */
    public ResultModel loadCachedList() {
        // Ignores offset and limit: every call returns the whole list.
        ResultModel<Object> result = new ResultModel<>();
        result.setStatus(200);
        // Copied, so later changes to items leave the manager's list as it was.
        result.setListModels(new ArrayList<Object>(activity.totalDataManager.getRadioList(tabPosition)));
        return result;
    }

    /**
     * Rows of the app's own radios (no heart): a tap plays the list from that radio, a long press
     * goes to onRadioLongClick.
     */
    public RecyclerView.Adapter createRadioRows(ArrayList<RadioModel> list) {
        FavoriteAdapter rows = new FavoriteAdapter(activity, list, null, false);
        // The tapped radio plays with this whole list as its queue.
        rows.setOnItemClickListener(radio -> activity.playRadio(radio, list));
        rows.setOnFavoriteListener(new FavoriteAdapter.FavoriteListener() {
            @Override
            public void onFavoriteToggled(RadioModel item, boolean isFavorite) {
            }

            @Override
            public void onItemLongClick(View view, RadioModel item, boolean isFavorite) {
                onRadioLongClick(view, item);
            }
        });
        return rows;
    }

    /**
     * A long press on a row of createRadioRows opens the row's menu (share, delete, move to the
     * gallery).
     */
    public void onRadioLongClick(View view, RadioModel radio) {
        activity.showRadioMenu(view, radio);
    }

    /**
     * What of a loaded page is shown; all of it unless a subclass says otherwise.
     */
    public ArrayList filterList(ArrayList list, boolean fromNetwork) {
        return list;
    }

    public T createEmptyModel() {
        return null;
    }

    public T getSelectedItem() {
        return null;
    }

    /**
     * Marks the model that plays; subclasses whose rows show it override this.
     */
    public void updateSelection() {
    }

    /**
     * type 2 is a list, any other a grid of spanCount columns whose header row takes the whole
     * width.
     */
    public void setupRecyclerView(int type, int spanCount) {
        if (type == 2) {
            binding.recyclerView.setLayoutManager(new LinearLayoutManager(activity));
            return;
        }
        GridLayoutManager grid = new GridLayoutManager(activity, spanCount);
        grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Asked per row while laying out, so an adapter set later still counts. With
                // spanCount 3, each header row spans 3 columns and every other row spans 1.
                boolean header = adapter instanceof YPYRecyclerViewAdapter && position < ((YPYRecyclerViewAdapter<?>) adapter).headerCount();
                return header ? spanCount : 1;
            }
        });
        binding.recyclerView.setLayoutManager(grid);
    }

    /**
     * A list that runs across the screen, as header lists do.
     */
    public void configureRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
    }

    /**
     * The rows the list shows once a page is in (a header row is one more); scrolling to the last
     * of them asks for the next page.
     */
    public void adjustOffset(int topOffset) {
        offset = topOffset;
    }

    /**
     * Drops what is shown, so the next load starts at the first page.
     */
    public void resetData(boolean keepShown) {
        // The next onResume or refreshContent loads again.
        isLoaded = false;
        // true keeps the rows on screen until showPage clears them for the first page.
        if (!keepShown) {
            items.clear();
            if (adapter != null) adapter.notifyDataSetChanged();
        }
    }

    public void startLoadData() {
        // Without a view there is nothing to load into, and isLoaded stays as it was.
        if (binding == null) return;
        // Set before the load starts, so onResume and refreshContent do not start a second one.
        isLoaded = true;
        ensureAdapter();
        loadPage(true);
    }

    @Override
    public void refreshContent() {
        if (binding != null && !isLoaded) startLoadData();
    }

    private void ensureAdapter() {
        if (adapter == null && binding != null) {
            adapter = createAdapter(items);
            binding.recyclerView.setAdapter(adapter);
        }
    }

    private void loadPage(boolean first) {
        // A second call during a load is dropped; scroll events fire many times while a page is on
        // its way.
        if (isLoading) return;
        isLoading = true;
        // The full-screen spinner only shows on an empty list; a refresh keeps its rows and shows
        // the swipe indicator.
        if (first && items.isEmpty()) binding.progressBar1.setVisibility(View.VISIBLE);
        if (!first) binding.loadingFooter.getRoot().setVisibility(View.VISIBLE);
        // The next page starts after the rows held, e.g. 40 rows shown means offset 40.
        int from = first ? 0 : items.size();
        RadioApplication.getInstance().runInBackground(() -> {
            ResultModel result = loadData(from, pageSize);
            // The page is given up when there is no activity to post it to.
            if (activity == null) return;
            activity.runOnUiThread(() -> showPage(result, first));
        });
    }

    private void showPage(ResultModel result, boolean first) {
        // Cleared before the view check, so a page that arrives after the view is gone does not
        // block later loads.
        isLoading = false;
        if (binding == null) return;
        binding.progressBar1.setVisibility(View.GONE);
        binding.loadingFooter.getRoot().setVisibility(View.GONE);
        binding.swipeRefresh.setRefreshing(false);
        // A null or failed result counts as no page.
        ArrayList page = result != null && result.isResultOk() ? result.getListModels() : null;
        if (page != null) {
            // The short-page check below counts what is left after the filter.
            page = filterList(page, true);
            // The first page replaces what was shown, including rows kept over a refresh.
            if (first) items.clear();
            items.addAll(page);
            // A short page is the last: with pageSize 20, a page of 12 ends paging. A full last
            // page costs one more load that comes back empty.
            if (page.size() < pageSize) isAllowMore = false;
            adjustOffset(items.size());
            if (adapter != null) adapter.notifyDataSetChanged();
        } else {
            // A failed load also ends paging.
            isAllowMore = false;
        }
        showNoData();
        updateSelection();
    }

    private void showNoData() {
        // Judged by the adapter's count, so header rows count as content.
        boolean empty = adapter == null || adapter.getItemCount() == 0;
        binding.tvNoResult.setVisibility(empty && isShowNoData ? View.VISIBLE : View.GONE);
    }

    /**
     * A list of TotalDataManager changed: the screen showing that list shows it again.
     */
    @Override
    public void onListChanged(int type) {
        // Only the screen of that type reacts, and only if its adapter can take setItems.
        if (type != tabPosition || binding == null || !(adapter instanceof YPYRecyclerViewAdapter)) return;
        ArrayList cached = activity.totalDataManager.getCachedList(type);
        // When the list is not in memory, the screen keeps what it shows.
        if (cached == null) return;
        items.clear();
        items.addAll(cached);
        ((YPYRecyclerViewAdapter) adapter).setItems(items);
        showNoData();
        updateSelection();
    }

    /**
     * A station's favourite flag changed elsewhere: its row here shows the new flag.
     */
    public void notifyFavorite(long id, boolean isFavorite) {
        // No break: every row with that id is updated.
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            if (item instanceof RadioModel && ((RadioModel) item).getId() == id) {
                ((RadioModel) item).setFavorite(isFavorite);
                if (adapter != null) adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onThemeChanged(boolean isDarkMode) {
        if (binding == null) return;
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_color_background : R.color.light_color_background));
        binding.tvNoResult.setTextColor(ContextCompat.getColor(activity,
                isDarkMode ? R.color.dark_text_main_color : R.color.light_text_main_color));
        // Rows are redrawn in the new colours.
        if (adapter != null) adapter.notifyDataSetChanged();
    }
}
