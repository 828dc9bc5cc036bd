/*
 * A RecyclerView subclass with no behaviour of its own; its constructors pass straight through,
 * and the two-argument one allows inflation from layout XML.
 */
package com.talrevio.ussrradio.ypylibs.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/** The list view of the app's list screens (layout fragment_recyclerview). */
public class YPYRecyclerView extends RecyclerView {

    public YPYRecyclerView(@NonNull Context context) {
        super(context);
    }

    public YPYRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
