/*
 * Shows a dialog for picking a count from 1 to 6, with an eight-second countdown that confirms on
 * its own unless something stops it. showPeopleDialog resets the timer, checkbox and countdown
 * row, posts the first tick to mHandler and shows the dialog. Each tick redraws the seconds until
 * zero confirms. Tapping a count removes the pending tick, and OK or No end the dialog through the
 * callback. Both confirm routes pass num and the checkbox state to the callback, and store num and
 * the inverted checkbox state through SharedPreferencesUtils.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;

public class SelectPeopleDialog extends Dialog implements View.OnClickListener {
    /**
     * Used to load the drawables and colors when the count buttons are repainted.
     */
    private Context context;


    /**
     * The chosen count, set by taps on speak_1 to speak_6. It starts at 0 and showPeopleDialog
     * does not reset it, so a confirm with no tap in this showing passes 0 the first time and the
     * previous pick after that.
     */
    private int num = 0;
    private TextView speak1;
    private TextView speak2;
    private TextView speak3;
    private TextView speak4;
    private TextView speak5;
    private TextView speak6;
    private TextView tvTitle;
    private TextView tvNo;
    private TextView tvOk;
    private TextView time;
    private LinearLayout closeLayout;
    private CheckBox selectBox;
    /**
     * Seconds left in the countdown: showPeopleDialog sets it to 8 and each tick of mHandler
     * lowers it by one.
     */
    private int mTime = 8;

    public SelectPeopleDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_people);
        setCanceledOnTouchOutside(false);
        // A back press closes the dialog by cancel rather than through the buttons, so neither
        // callback method runs; the dismiss listener still drops the pending tick.
        setCancelable(true);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = getWindow().getAttributes();
        // The width is 80% of the default display width, truncated to an int: a 1080-pixel-wide
        // display gives 864.
        p.width = (int) (d.getWidth() * 0.8);
        initViews();
    }

    private void initViews() {
        tvTitle = findViewById(R.id.tv_title);


        time = findViewById(R.id.time);
        closeLayout = findViewById(R.id.closeLayout);

        speak1 = findViewById(R.id.speak_1);
        speak2 = findViewById(R.id.speak_2);
        speak3 = findViewById(R.id.speak_3);
        speak4 = findViewById(R.id.speak_4);
        speak5 = findViewById(R.id.speak_5);
        speak6 = findViewById(R.id.speak_6);
        tvNo = findViewById(R.id.tv_no);
        tvOk = findViewById(R.id.tv_ok);
        selectBox = (CheckBox) findViewById(R.id.people_check);

        speak1.setOnClickListener(this);
        speak2.setOnClickListener(this);
        speak3.setOnClickListener(this);
        speak4.setOnClickListener(this);
        speak5.setOnClickListener(this);
        speak6.setOnClickListener(this);

        tvNo.setOnClickListener(this);
        tvOk.setOnClickListener(this);

        // Drops any pending tick when the dialog closes by any route, so a countdown left queued
        // cannot confirm after the dialog is gone. The listener comes later than the dismiss; a
        // dialog shown again by then keeps its new countdown.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isShowing()) {
                    mHandler.removeMessages(1);
                }
            }
        });
    }



    /**
     * Restarts the dialog with a fresh countdown for a new callback. The timer, label and checkbox
     * are reset, and closeLayout is made visible again because a count tap hides it. The
     * highlighted count button and num keep their last state. The first tick is queued one second
     * out before show(), so the countdown runs from this call, not from when the window appears.
     */
    public void showPeopleDialog(OnSelectPeopleCallBack onSelectPeopleCallBack) {
        if (isShowing()) {
            dismiss();
        }
        this.onSelectPeopleCallBack = onSelectPeopleCallBack;

        mTime = 8;
        time.setText(mTime + "S");
        selectBox.setChecked(false);
        closeLayout.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(1, 1000);

        show();

    }

    /**
     * Removes the pending tick before dismissing, so no tick fires after the close. It does
     * nothing when the dialog is not showing, so a second call has no effect.
     */
    public void dismissDialog() {
        if (isShowing()) {
            mHandler.removeMessages(1);

            dismiss();
        }
    }

    private OnSelectPeopleCallBack onSelectPeopleCallBack;

    /**
     * onSureClick gets the chosen count (0 if none has been picked yet) and the checkbox state as
     * shown. onCancelClick is called only from the No button.
     */
    public interface OnSelectPeopleCallBack {
        void onSureClick(int num, boolean isCheck);

        void onCancelClick();

    }

    @Override
    public void onClick(View v) {
        // Each count case sets num, stops the countdown so the dialog then waits for OK or No,
        // hides closeLayout, and paints the tapped button with the selected background and white
        // text while the other five get the plain background and black text.
        switch (v.getId()) {
            case R.id.speak_1:
                num = 1;
                // Removing the tick freezes the shown seconds; the countdown does not resume until
                // the next showPeopleDialog.
                mHandler.removeMessages(1);
                closeLayout.setVisibility(View.GONE);
                speak1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_selector));
                speak1.setTextColor(context.getResources().getColor(R.color.white));
                speak2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak2.setTextColor(context.getResources().getColor(R.color.black));
                speak3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak3.setTextColor(context.getResources().getColor(R.color.black));
                speak4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak4.setTextColor(context.getResources().getColor(R.color.black));
                speak5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak5.setTextColor(context.getResources().getColor(R.color.black));
                speak6.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak6.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case R.id.speak_2:
                num = 2;
                mHandler.removeMessages(1);
                closeLayout.setVisibility(View.GONE);
                speak1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak1.setTextColor(context.getResources().getColor(R.color.black));
                speak2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_selector));
                speak2.setTextColor(context.getResources().getColor(R.color.white));
                speak3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak3.setTextColor(context.getResources().getColor(R.color.black));
                speak4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak4.setTextColor(context.getResources().getColor(R.color.black));
                speak5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak5.setTextColor(context.getResources().getColor(R.color.black));
                speak6.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak6.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case R.id.speak_3:
                num = 3;
                mHandler.removeMessages(1);
                closeLayout.setVisibility(View.GONE);
                speak1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak1.setTextColor(context.getResources().getColor(R.color.black));
                speak2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak2.setTextColor(context.getResources().getColor(R.color.black));
                speak3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_selector));
                speak3.setTextColor(context.getResources().getColor(R.color.white));
                speak4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak4.setTextColor(context.getResources().getColor(R.color.black));
                speak5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak5.setTextColor(context.getResources().getColor(R.color.black));
                speak6.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak6.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case R.id.speak_4:
                num = 4;
                mHandler.removeMessages(1);
                closeLayout.setVisibility(View.GONE);
                speak1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak1.setTextColor(context.getResources().getColor(R.color.black));
                speak2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak2.setTextColor(context.getResources().getColor(R.color.black));
                speak3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak3.setTextColor(context.getResources().getColor(R.color.black));
                speak4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_selector));
                speak4.setTextColor(context.getResources().getColor(R.color.white));
                speak5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak5.setTextColor(context.getResources().getColor(R.color.black));
                speak6.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak6.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case R.id.speak_5:
                num = 5;
                mHandler.removeMessages(1);
                closeLayout.setVisibility(View.GONE);
                speak1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak1.setTextColor(context.getResources().getColor(R.color.black));
                speak2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak2.setTextColor(context.getResources().getColor(R.color.black));
                speak3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak3.setTextColor(context.getResources().getColor(R.color.black));
                speak4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak4.setTextColor(context.getResources().getColor(R.color.black));
                speak5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_selector));
                speak5.setTextColor(context.getResources().getColor(R.color.white));
                speak6.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak6.setTextColor(context.getResources().getColor(R.color.black));
                break;
            case R.id.speak_6:
                num = 6;
                mHandler.removeMessages(1);
                closeLayout.setVisibility(View.GONE);
                speak1.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak1.setTextColor(context.getResources().getColor(R.color.black));
                speak2.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak2.setTextColor(context.getResources().getColor(R.color.black));
                speak3.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak3.setTextColor(context.getResources().getColor(R.color.black));
                speak4.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak4.setTextColor(context.getResources().getColor(R.color.black));
                speak5.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_num));
                speak5.setTextColor(context.getResources().getColor(R.color.black));
                speak6.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_speak_selector));
                speak6.setTextColor(context.getResources().getColor(R.color.white));
                break;
            case R.id.tv_no:
                mHandler.removeMessages(1);
                // The callback runs before the dialog closes and is used without a null check, so
                // showPeopleDialog must have set it first.
                onSelectPeopleCallBack.onCancelClick();
                dismissDialog();
                break;
            case R.id.tv_ok:
                mHandler.removeMessages(1);
                // The callback gets the checkbox state as shown, but the stored value is its
                // negation; num is stored as is.
                onSelectPeopleCallBack.onSureClick(num, selectBox.isChecked());
                SharedPreferencesUtils.savePeopleRec(!selectBox.isChecked());
                SharedPreferencesUtils.setPeopleNum(num);
                dismissDialog();
                break;



            default:
                break;
        }
    }

    // Counts down once per second; when it reaches zero the current choice is confirmed automatically
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // Only what value 1 is ever posted here. Each tick queues the next one itself, so
            // removeMessages(1) anywhere ends the chain.
            if (msg.what == 1) {

                mTime--;
                // Starting from 8, ticks 1 to 7 show 7S down to 1S and the eighth tick reaches
                // zero, so the auto-confirm fires about eight seconds after showPeopleDialog.
                if (mTime == 0) {

                    // This is the same confirm as OK, with the two preference writes in the other
                    // order; dismissDialog then has no tick to remove because none was queued.
                    onSelectPeopleCallBack.onSureClick(num, selectBox.isChecked());

                    SharedPreferencesUtils.setPeopleNum(num);
                    SharedPreferencesUtils.savePeopleRec(!selectBox.isChecked());

                    dismissDialog();
                } else {
                    time.setText(mTime + "S");
                    mHandler.sendEmptyMessageDelayed(1, 1000);
                }

            }
        }

    };

}
