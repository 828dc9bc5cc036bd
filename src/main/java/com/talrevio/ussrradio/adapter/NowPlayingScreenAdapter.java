/*
 * Pages through every NowPlayingScreen constant in declaration order, showing each constant's
 * image through Glide and its title. Page count, page content and page title all index
 * NowPlayingScreen.values(), so page n is always the n-th constant. instantiateItem adds the page
 * to the container itself and returns that view as its key. isViewFromObject compares the key by
 * identity, and destroyItem removes the same view.
 */
package com.talrevio.ussrradio.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.talrevio.ussrradio.R;
import com.talrevio.ussrradio.ypylibs.utils.NowPlayingScreen;

public class NowPlayingScreenAdapter extends PagerAdapter {

    private final Context ctx;

    public NowPlayingScreenAdapter(Context context) {
        this.ctx = context;
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        final NowPlayingScreen nowPlayingScreen = NowPlayingScreen.values()[position];
        LayoutInflater inflater = LayoutInflater.from(ctx);
        // Inflated with attachToRoot false and added on the next line, so the returned object is
        // the page itself, not the container.
        ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.row_now_playing_screen, collection, false);
        collection.addView(layout);
        final ImageView imageView = layout.findViewById(R.id.image);
        final TextView textView = layout.findViewById(R.id.title);
        Glide.with(ctx).load(nowPlayingScreen.drawableResId).into(imageView);
        textView.setText(nowPlayingScreen.titleRes);

        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object view) {
        collection.removeView((View) view);
    }

    @Override
    public int getCount() {
        return NowPlayingScreen.values().length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Resolves the same title resource as the page's label, so the tab text matches the page.
        return ctx.getString(NowPlayingScreen.values()[position].titleRes);
    }
}
