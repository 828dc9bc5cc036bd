package com.talrevio.ussrradio.fragment;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.ItemTouchHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.model.RadioModel;
import com.talrevio.ussrradio.ypylibs.model.ResultModel;

import java.lang.reflect.Type;
import java.util.ArrayList;

import com.talrevio.ussrradio.setting.XRadioSettingManager;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteTouchCallback;
import unnamed.RadioListAdapter;

public class FragmentTabFavorite extends XRadioListFragment<RadioModel> {

    /**
     * TypeToken keeps the generic element type, so Gson builds RadioModel objects rather than
     * generic maps.
     */
    private static final Type TYPE_RADIO_MODEL_LIST = new TypeToken<ArrayList<RadioModel>>() {}.getType();
    public ItemTouchHelper itemTouchHelper;

    @Override
    public ResultModel loadData(int offset, int limit) {
        // Favorites are not loaded page by page; see loadFavorites()
        return null;
    }

    @Override
    public RadioListAdapter createAdapter(ArrayList items) {
        // 1. Create the adapter
        FavoriteAdapter fadapter = new FavoriteAdapter(activity, items, null, true);
        
        fadapter.setOnItemClickListener(item -> {
            // The whole favorites list is passed as the playlist, starting from the tapped item.
            activity.playRadio((RadioModel) item, items);
        });

        // 2. Set Listeners
        // Save when order changes
        fadapter.setOnPageChangedListener((oldPos, newPos) -> {
            // Persisted after every move so the stored order matches the adapter's order.
            saveFavorites();
            // The data manager's list takes the new order too, so the refill it announces keeps it.
            activity.totalDataManager.saveList(tabPosition, new ArrayList<>(fadapter.getItems()));
            activity.totalDataManager.notifyDataChanged(tabPosition);
        });

        // Long-press: show the item menu
        fadapter.setOnFavoriteListener(new FavoriteAdapter.FavoriteListener() {
            @Override
            public void onFavoriteToggled(RadioModel item, boolean isFavorite) {
                // The activity state is updated first; the local removal below then acts only when
                // isFavorite is false.
                activity.setFavoriteState(item, tabPosition, isFavorite);
                onFavoriteRemoved(item, isFavorite);
            }

            @Override
            public void onItemLongClick(View view, RadioModel item, boolean isFavorite) {
                activity.showRadioMenu(view, item);
            }
        });

        // Drag-to-move: start when the adapter requests it
        fadapter.setOnDragStartListener(holder -> {
            if (itemTouchHelper != null) {
                itemTouchHelper.startDrag(holder);
            }
        });

        // 3. Create and attach Swipe/Drag callback
        FavoriteTouchCallback callback = new FavoriteTouchCallback(fadapter);
        callback.setDragEnabled(false);
        itemTouchHelper = new ItemTouchHelper(callback);
        // binding is used without a null check, so this must run after the view is bound.
        itemTouchHelper.attachToRecyclerView(binding.recyclerView);

        return fadapter;
    }


    @Override
    public void setupViews() {
        setupRecyclerView(2, 1);
        int padding = getResources().getDimensionPixelOffset(R.dimen.small_margin);
        binding.recyclerView.setPadding(0, padding, 0, 0);
        binding.tvNoResult.setText(R.string.no_favorites);
    }

    public FavoriteAdapter getFavoriteAdapter() {
        if (adapter instanceof FavoriteAdapter) {
            return (FavoriteAdapter) adapter;
        }
        return null;
    }

    /**
     * Empty, unparsable or "null" JSON all give an empty list rather than an error.
     */
    public final void loadFavorites() {
        String json = XRadioSettingManager.getFavoriteStations(requireContext());


        ArrayList<RadioModel> favorites = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                Gson gson = new Gson();
                ArrayList<RadioModel> loadedFavorites = gson.fromJson(json, TYPE_RADIO_MODEL_LIST);
                favorites = loadedFavorites != null ? loadedFavorites : new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
                favorites = new ArrayList<>();
            }
        }

        // Update the data manager and refresh UI on main thread
        final ArrayList<RadioModel> finalFavorites = favorites;
        activity.runOnUiThread(() -> {
            // Update the data manager
            synchronized (activity.totalDataManager) {
                // Put and notify happen under one lock, so other code synchronizing on the manager
                // never sees the new list before the change notice.
                activity.totalDataManager.saveList(tabPosition, finalFavorites);
                activity.totalDataManager.notifyDataChanged(tabPosition);
            }
            
            // Refresh UI
            refreshEmptyState();
        });
    }


    /**
     * Updates the favorite flag of the item with the given id and refreshes its row.
     */
    public void updateFavoriteState(long itemId, boolean isFavorite) {
        if (adapter == null || !(adapter instanceof FavoriteAdapter)) return;
        
        FavoriteAdapter fadapter = (FavoriteAdapter) adapter;
        // Both favorite flags are set on the first matching id only. The row redraw is posted to
        // the UI thread.
        final ArrayList<RadioModel> adapterItems = fadapter.getItems();
        if (adapterItems != null) {
            for (int i = 0; i < adapterItems.size(); i++) {
                RadioModel item = adapterItems.get(i);
                if (item.getId() == itemId) {
                    // Update isFav state in item
                    item.setFavorite(isFavorite);
                    item.setIsFav(isFavorite ? 1 : 0);
                    
                    final int finalIndex = i;
                    activity.runOnUiThread(() -> {
                        adapter.notifyItemChanged(finalIndex);
                    });
                    return;
                }
            }
        }
    }

    /**
     * Handle favorite removed (unfavorited).
     * Called from adapter listener.
     */
    public void onFavoriteRemoved(RadioModel radio, boolean isFavorite) {
        // If item was just added to favorites, do nothing.
        // We only care about removals here.
        if (isFavorite) return;

        if (items == null || adapter == null) return;
        
        RadioModel targetItem = null;
        int targetIndex = -1;

        // targetIndex comes from items; where the adapter's own list still holds the station, its
        // row there replaces it below, so the notification names the row that is on screen.
        for (int i = 0; i < items.size(); i++) {
            // Strict check: Compare by ID
            if (items.get(i) instanceof RadioModel) {
                RadioModel item = (RadioModel) items.get(i);
                if (item.getId() == radio.getId()) {
                    targetItem = item;
                    targetIndex = i;
                    break;
                }
            }
        }

        if (targetIndex != -1 && targetItem != null) {
            // Remove from main items list
            items.remove(targetItem);
            
            // Remove from adapter items to ensure consistency
            if (adapter instanceof FavoriteAdapter) {
                FavoriteAdapter fadapter = (FavoriteAdapter) adapter;
                // The adapter keeps its own list, so the item is removed there too, matched by id.
                ArrayList<RadioModel> adapterItems = fadapter.getItems();
                if (adapterItems != null) {
                    for (int i = 0; i < adapterItems.size(); i++) {
                        if (adapterItems.get(i).getId() == radio.getId()) {
                            adapterItems.remove(i);
                            targetIndex = i;
                            break;
                        }
                    }
                }
            }
            
            adapter.notifyItemRemoved(targetIndex);
            // Rows after the removed one shift up, so their positions are rebound.
            adapter.notifyItemRangeChanged(targetIndex, items.size() - targetIndex); // Update subsequent items
            
            // Check empty state
            if (items.isEmpty()) {
                binding.tvNoResult.setVisibility(View.VISIBLE);
                binding.tvNoResult.setText(R.string.no_favorites);
                binding.recyclerView.setVisibility(View.GONE);
            }
            
            saveFavorites();
        }
    }

    public final void saveFavorites() {
        // Serializes the adapter's list, so the stored order is whatever the user last arranged.
        // Does nothing without a FavoriteAdapter or its list. On failure, the stored JSON is left
        // as it was.
        if (adapter == null || !(adapter instanceof FavoriteAdapter)) return;
        FavoriteAdapter fadapter = (FavoriteAdapter) adapter;
        final ArrayList<RadioModel> adapterItems = fadapter.getItems();
        if (adapterItems == null) return;
        try {
            Gson gson = new Gson();
            String json = gson.toJson(adapterItems);
            XRadioSettingManager.setFavoriteStations(requireContext(), json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void refreshEmptyState() {
        ArrayList<RadioModel> tabItems = activity.totalDataManager.getCachedList(tabPosition);
        if (tabItems == null || tabItems.isEmpty()) {
            activity.runOnUiThread(() -> {
                if (adapter instanceof FavoriteAdapter) {
                    ((FavoriteAdapter) adapter).setItems(new ArrayList<>());
                }
                binding.recyclerView.setVisibility(View.GONE);
                binding.tvNoResult.setVisibility(View.VISIBLE);
            });
        } else {
             if (adapter instanceof FavoriteAdapter) {
                 // The adapter gets a copy, so later adapter edits do not change the list held in
                 // the data manager.
                 ArrayList<RadioModel> copy = new ArrayList<>(tabItems);
                 activity.runOnUiThread(() -> {
                     ((FavoriteAdapter) adapter).setItems(copy);
                     binding.recyclerView.setVisibility(View.VISIBLE);
                     binding.tvNoResult.setVisibility(View.GONE);
                 });
             }
        }
    }


    @Override
    public void onDestroyView() {
        // Save data when leaving the screen
        saveFavorites();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reload favorites from storage
        loadFavorites();
    }
}
