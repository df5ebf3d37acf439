/*
 * Wraps a FadeInTextView. showLoading sets the text and shows the dialog once, each text change
 * restarts the dot animation, and dismissDialog stops the animation and closes the dialog.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.view.FadeInTextView;

/**
 * A spinner with a text, shown while the app waits. Back does not close it.
 */
public class LoadingDialog extends Dialog {
    private final FadeInTextView loadText;

    public LoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.loading_dialog);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        loadText = findViewById(R.id.tv_loading);
    }

    public void showLoading(String text) {
        setLoadText(text);
        if (!isShowing()) {
            show();
        }
    }

    public void setLoadText(String text) {
        // For example, "Loading" shows as "Loading." and then gains dots: "Loading..",
        // "Loading...", "Loading....", and back to "Loading.".
        loadText.setTextString(text + ".", "...");
        loadText.startFadeInAnimation();
    }

    public void dismissDialog() {
        if (isShowing()) {
            // The animation is stopped only when the dialog was showing.
            loadText.stopFadeInAnimation();
            dismiss();
        }
    }
}
