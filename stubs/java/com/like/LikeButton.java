package com.like;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the LikeButton library (com.github.jd-alexander:LikeButton, not served here),
 * written from its callers: a tap toggles the liked state, shows the like or unlike drawable and
 * tells the listener. setLiked changes the state without telling it. With no drawable set it draws
 * a circle, filled when liked and hollow when not.
 */
public class LikeButton extends ImageView {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean liked;
    private int likeDrawableRes;
    private int unlikeDrawableRes;
    private OnLikeListener listener;

    public LikeButton(Context context) {
        this(context, null);
    }

    public LikeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.rgb(233, 30, 99));
        paint.setStrokeWidth(3 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
        setFocusable(true);
        refresh();
    }

    public void setOnLikeListener(OnLikeListener l) {
        listener = l;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
        refresh();
    }

    public void setLikeDrawableRes(int res) {
        likeDrawableRes = res;
        refresh();
    }

    public void setUnlikeDrawableRes(int res) {
        unlikeDrawableRes = res;
        refresh();
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            setLiked(!liked);
            if (listener != null) {
                if (liked) listener.onLiked(this);
                else listener.onUnliked(this);
            }
        }
        return super.performClick();
    }

    private void refresh() {
        int res = liked ? likeDrawableRes : unlikeDrawableRes;
        if (res != 0) setImageResource(res);
        else setImageDrawable(null);
        setSelected(liked);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // With no drawable set, the stub draws a circle. The library shows its own default heart
        // icon instead.
        if (getDrawable() != null) return;
        paint.setStyle(liked ? Paint.Style.FILL : Paint.Style.STROKE);
        float r = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
