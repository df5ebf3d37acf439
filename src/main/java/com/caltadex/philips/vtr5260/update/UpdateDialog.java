/*
 * Builds a dialog with a title and a description that Back cannot close, and forwards its OK and
 * Cancel taps to a listener that may be set later.
 */
package com.caltadex.philips.vtr5260.update;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.R;

/**
 * Offers a new version: its description, OK to download it, Cancel to keep this one.
 */
public class UpdateDialog {
    private final Dialog dialog;
    private UpdateDialogClick listener;

    public UpdateDialog(Context context, String title, String desc) {
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.show_dialog);
        // Back cannot close the dialog, so the user has to pick OK or Cancel.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
        ((TextView) dialog.findViewById(R.id.tv_msg)).setText(desc);
        // The layout's input field is hidden, since this dialog only shows text.
        dialog.findViewById(R.id.et_input).setVisibility(View.GONE);
        // Neither tap dismisses the dialog; the listener has to call dissmiss itself. The listener
        // field is read at tap time, so it may be set after construction.
        dialog.findViewById(R.id.tv_ok).setOnClickListener(v -> {
            if (listener != null) {
                listener.sure();
            }
        });
        dialog.findViewById(R.id.tv_no).setOnClickListener(v -> {
            if (listener != null) {
                listener.noSure();
            }
        });
    }

    public void show() {
        dialog.show();
    }

    /**
     * Checks isShowing first, so a second call does nothing.
     */
    public void dissmiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void setOnDialogClickListener(UpdateDialogClick listener) {
        this.listener = listener;
    }

    public interface UpdateDialogClick {
        void sure();

        void noSure();
    }
}
