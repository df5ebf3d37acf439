/*
 * Shows a modal square dialog with a circular progress bar and fading "loading" text for file
 * transfers. showDialog resets the progress and restarts the text animation, setProgress and
 * setProMax drive the bar, and dismissDialog stops the animation and zeroes the bar. When
 * setKeyDown(true) is set, the back key needs two presses within two seconds before
 * OnKeyDownListener is told.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;
import com.caltadex.philips.vtr5260.view.CircleProgressBar;
import com.caltadex.philips.vtr5260.view.FadeInTextView;

public class ProLoadingDialog extends Dialog {

    private Context context;
    private Window mWindow;
    private View recdialog;
    private CircleProgressBar progressBar;
    private FadeInTextView loadText;
    /**
     * When false, onKeyDown passes every key, including back, to the default Dialog handling.
     */
    private boolean isKeyDown = false;
    private OnKeyDownListener onKeyDownListener;
    /**
     * Time of the last back press that only showed the warning toast; 0 makes the first press
     * always count as a first press.
     */
    private long sTime = 0;

    public void setOnKeyDownListener(OnKeyDownListener onKeyDownListener) {
        this.onKeyDownListener = onKeyDownListener;
    }

    public ProLoadingDialog(Context context) {
        super(context, R.style.loading_dialog);
        this.context = context;
        recdialog = View.inflate(context, R.layout.pro_loading_dialog, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        mWindow = getWindow();

        WindowManager.LayoutParams params = mWindow.getAttributes();

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        // Height is also taken from the display width, so the window is square; for example, 1080
        // px gives 540×540.
        params.width = (int) (display.getWidth() * 0.5);
        params.height = (int) (display.getWidth() * 0.5);

        setContentView(recdialog);
        setCanceledOnTouchOutside(false);
        // Back and outside touches cannot close the dialog unless setCancel(true) is called later.
        setCancelable(false);
        progressBar = recdialog.findViewById(R.id.progressBar);
        loadText = recdialog.findViewById(R.id.tv_dialog_wait);

    }

    public void setProgress(long size){
        progressBar.setProgress(size);
    }

    public void setProMax(long size){
        progressBar.setMax(size);
    }

    public void setCancel(boolean isCancel){
        setCancelable(isCancel);
    }

    public void setKeyDown(boolean iKeyDown){
        isKeyDown = iKeyDown;
    }

    public void setLoadText(String text){
        // The shown text gets one dot appended, and "..." is passed to the fade-in view. Any
        // running animation is stopped before restarting, so repeated calls do not stack.
        loadText.setTextString(text + ".", "...");

        if (loadText.isLoading()){
            loadText.stopFadeInAnimation();
        }
            loadText.startFadeInAnimation();
    }

    public void showDialog(String text) {
        // Dismissing first resets the dialog when showDialog is called while it is already
        // visible.
        dismiss();
        progressBar.setProgress(0);
        loadText.setTextString(text + ".", "...");

        if (loadText.isLoading()) {
            loadText.stopFadeInAnimation();
        }
        loadText.startFadeInAnimation();
        this.show();
    }

    public void dismissDialog() {
        if (isShowing()) {
            if (loadText.isLoading()) {
                loadText.stopFadeInAnimation();
            }
            progressBar.setProgress(0);
            this.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Logger.error("Dialog","onKey: " + keyCode);
        // A first back press, or one more than 2000 ms after the last, shows a toast and returns
        // false. A second press within 2000 ms calls the listener and returns true. For example,
        // presses at t=0 and t=1500 ms trigger the listener, and the dialog is not dismissed here.
        if (keyCode == KeyEvent.KEYCODE_BACK && isKeyDown) {
            if (System.currentTimeMillis() - sTime > 2000){
                sTime = System.currentTimeMillis();
                Tool.showToast(context,context.getString(R.string.cancel_transfer_files));
                return false;
            }

            if (onKeyDownListener != null) {
                onKeyDownListener.onKeyDownClick();
            }

            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    public interface OnKeyDownListener {
        void onKeyDownClick();
    }
}
