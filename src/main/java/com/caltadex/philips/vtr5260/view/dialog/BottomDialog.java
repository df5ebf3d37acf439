package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.caltadex.philips.vtr5260.R;

/**
 * The bar at the bottom of a file list in edit mode. It leaves the list usable behind it: item 1
 * deletes on the phone, item 2 deletes on the recorder and shows only when it is asked for.
 */
public class BottomDialog extends Dialog {
    private final View deviceItem;
    private OnClickListener listener;

    public BottomDialog(Context context) {
        super(context, R.style.loading_dialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.bottom_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        deviceItem = findViewById(R.id.tv_delete_device);
        findViewById(R.id.tv_delete).setOnClickListener(v -> click(1));
        deviceItem.setOnClickListener(v -> click(2));
    }

    private void click(int item) {
        if (listener != null) {
            listener.onPopItemClick(item);
        }
    }

    /**
     * hideDevice leaves out item 2, deleting on the recorder.
     */
    public void showDialog(OnClickListener listener, boolean hideDevice) {
        this.listener = listener;
        deviceItem.setVisibility(hideDevice ? View.GONE : View.VISIBLE);
        if (!isShowing()) {
            show();
        }
    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    public interface OnClickListener {
        void onPopItemClick(int num);
    }
}
