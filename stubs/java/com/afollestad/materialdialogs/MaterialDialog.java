/*
 * Unlike the library's MaterialDialog, which draws its own layout, this one is an AppCompat
 * AlertDialog. Its Builder takes only a title, content, a custom view, positive and negative
 * buttons, title gravity, cancelable and a key listener. The library's other options, such as a
 * neutral button, item lists and progress, do not exist here.
 */
package com.afollestad.materialdialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

/**
 * Stand-in for material-dialogs' MaterialDialog and its Builder (the served AAR needs support
 * libraries that are not served), on AppCompat's AlertDialog: a title, a text or a custom view,
 * and a positive and a negative button. A button calls its callback with this dialog and its
 * DialogAction, then the dialog closes.
 */
public class MaterialDialog extends AlertDialog {

    public interface SingleButtonCallback {
        void onClick(MaterialDialog dialog, DialogAction which);
    }

    private final GravityEnum titleGravity;

    protected MaterialDialog(Builder builder) {
        super(builder.context);
        titleGravity = builder.titleGravity;
        setTitle(builder.title);
        if (builder.content != null) {
            setMessage(builder.content);
        }
        if (builder.customView != null) {
            View view = builder.customView;
            if (builder.wrapInScrollView) {
                ScrollView scrollView = new ScrollView(builder.context);
                scrollView.addView(view);
                view = scrollView;
            }
            setView(view);
        }
        if (builder.positiveText != null) {
            setButton(BUTTON_POSITIVE, builder.positiveText, (dialog, which) -> click(builder.onPositive, DialogAction.POSITIVE));
        }
        if (builder.negativeText != null) {
            setButton(BUTTON_NEGATIVE, builder.negativeText, (dialog, which) -> click(builder.onNegative, DialogAction.NEGATIVE));
        }
        setCancelable(builder.cancelable);
        setOnKeyListener(builder.keyListener);
    }

    private void click(SingleButtonCallback callback, DialogAction which) {
        if (callback != null) {
            callback.onClick(this, which);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView title = findViewById(androidx.appcompat.R.id.alertTitle);
        if (titleGravity != null && title != null) {
            title.setTextAlignment(View.TEXT_ALIGNMENT_GRAVITY);
            title.setGravity(titleGravity.getGravityInt());
        }
    }

    public static class Builder {
        protected final Context context;
        protected CharSequence title;
        protected CharSequence content;
        protected CharSequence positiveText;
        protected CharSequence negativeText;
        protected SingleButtonCallback onPositive;
        protected SingleButtonCallback onNegative;
        protected GravityEnum titleGravity;
        protected View customView;
        protected boolean wrapInScrollView;
        protected boolean cancelable = true;
        protected DialogInterface.OnKeyListener keyListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(int titleRes) {
            title = context.getText(titleRes);
            return this;
        }

        public Builder titleGravity(GravityEnum gravity) {
            titleGravity = gravity;
            return this;
        }

        public Builder content(CharSequence content) {
            this.content = content;
            return this;
        }

        public Builder positiveText(int positiveRes) {
            return positiveText(context.getText(positiveRes));
        }

        public Builder positiveText(CharSequence positiveText) {
            this.positiveText = positiveText;
            return this;
        }

        public Builder negativeText(int negativeRes) {
            return negativeText(context.getText(negativeRes));
        }

        public Builder negativeText(CharSequence negativeText) {
            this.negativeText = negativeText;
            return this;
        }

        public Builder onPositive(SingleButtonCallback callback) {
            onPositive = callback;
            return this;
        }

        public Builder onNegative(SingleButtonCallback callback) {
            onNegative = callback;
            return this;
        }

        public Builder customView(View view, boolean wrapInScrollView) {
            customView = view;
            this.wrapInScrollView = wrapInScrollView;
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder keyListener(DialogInterface.OnKeyListener keyListener) {
            this.keyListener = keyListener;
            return this;
        }

        public MaterialDialog build() {
            return new MaterialDialog(this);
        }

        public MaterialDialog show() {
            MaterialDialog dialog = build();
            dialog.show();
            return dialog;
        }
    }
}
