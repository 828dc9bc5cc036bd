package com.talrevio.ussrradio.ypylibs.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

/**
 * The base of the app's screens and tabs: it inflates the screen's binding and sets the views up
 * once they exist, and it carries the hooks the activity calls on every screen (theme, refresh,
 * title, back).
 */
public abstract class YPYFragment<T extends ViewBinding> extends Fragment {

    public T binding;
    public boolean isTabMode;
    public boolean isLoaded;

    public abstract T inflateBinding(LayoutInflater inflater, ViewGroup container);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // binding is non-null only from here until onDestroyView, and setupViews runs inside that
        // span.
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment can outlive its view, for example on the back stack, so code run later must
        // check binding for null.
        binding = null;
    }

    /**
     * Called once the binding exists.
     */
    public void setupViews() {
    }

    public void onThemeChanged(boolean isDarkMode) {
    }

    /**
     * Loads the screen's content when it is not loaded yet.
     */
    public void refreshContent() {
    }

    /**
     * The screen's title, given by whoever opened it under "name_screen".
     */
    public String getTitle() {
        // Null when there are no arguments or no title under that key.
        return getArguments() != null ? getArguments().getString("name_screen") : null;
    }

    /**
     * True while the screen must not be left.
     */
    public boolean isBlocking() {
        return false;
    }

    /**
     * True when the screen took the back press itself.
     */
    public boolean isCheckBack() {
        return false;
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Visible only after the resume has finished.
        onVisibilityChanged(true);
    }

    @Override
    public void onPause() {
        // Invisible is reported before the pause goes on.
        onVisibilityChanged(false);
        super.onPause();
    }

    public void setTabMode(boolean isTabMode) {
        this.isTabMode = isTabMode;
    }

    public void setLoaded(boolean isLoaded) {
        this.isLoaded = isLoaded;
    }
}
