/*
 * Builds a titleless Dialog around an inflated layout, optionally with a "×" control over its top
 * end corner that dismisses it. It sets the dialog's width to a share of the screen and passes the
 * inflated view to a callback for binding before returning the dialog wrapped. showSingle keeps
 * the last shown dialog in a static field, so showing a new one first dismisses the old one.
 */
package com.torrora.and.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torrora.and.utils.ScreenUtils;

/**
 * A dialog made from a layout; the caller binds its views through DialogSetDateInterface. Only
 * one such dialog shows at a time.
 */
public class DialogCreate {

    /**
     * Shared by all instances and kept after dismissal until the next showSingle replaces it.
     */
    private static Dialog showing;
    private final Dialog dialog;

    private DialogCreate(Dialog dialog) {
        this.dialog = dialog;
    }

    /** Shows this dialog, dismissing the one shown before. */
    public void showSingle() {
        if (showing != null && showing.isShowing()) {
            showing.dismiss();
        }
        showing = dialog;
        dialog.show();
    }

    public interface DialogSetDateInterface {
        void setDialogDate(View dialogView, Dialog dialog);
    }

    public static class Builder {
        private final Activity activity;
        private int addViewId;
        private boolean hasCloseView;
        /**
         * Starts at 0, which gives a zero-width window unless set; 0.8 on a 1080 px wide screen
         * gives 864 px.
         */
        private float dialogWidth;
        private DialogSetDateInterface dialogSetDateInterface;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAddViewId(int addViewId) {
            this.addViewId = addViewId;
            return this;
        }

        public Builder setIsHasCloseView(boolean hasCloseView) {
            this.hasCloseView = hasCloseView;
            return this;
        }

        /** The dialog's width as a share of the screen width. */
        public Builder setDialogWidth(float dialogWidth) {
            this.dialogWidth = dialogWidth;
            return this;
        }

        public Builder setDialogSetDateInterface(DialogSetDateInterface dialogSetDateInterface) {
            this.dialogSetDateInterface = dialogSetDateInterface;
            return this;
        }

        public DialogCreate build() {
            Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // Inflated without a parent, so the layout's own root layout params are dropped and
            // the FrameLayout supplies its defaults.
            View dialogView = LayoutInflater.from(activity).inflate(addViewId, null);
            FrameLayout content = new FrameLayout(activity);
            content.addView(dialogView);
            if (hasCloseView) {
                TextView close = new TextView(activity);
                close.setText("×");
                close.setOnClickListener(v -> dialog.dismiss());
                // Added after the content, so it draws above it.
                content.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            dialog.setContentView(content);
            dialog.getWindow().setLayout((int) (ScreenUtils.getScreenWidth(activity) * dialogWidth),
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The callback runs before the dialog is shown and also gets the dialog, so its
            // handlers can dismiss it.
            if (dialogSetDateInterface != null) {
                dialogSetDateInterface.setDialogDate(dialogView, dialog);
            }
            return new DialogCreate(dialog);
        }
    }
}
