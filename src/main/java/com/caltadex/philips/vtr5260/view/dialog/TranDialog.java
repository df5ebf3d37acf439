/*
 * Shows a dialog with a recognition label, a translation label and two on/off toggles, all seeded
 * from SharedPreferencesUtils on each showDialog. Toggle taps flip isPeopleRec or isTran and swap
 * the icon. OK hands both labels and both flags to the callback and then saves the flags. No
 * closes without saving, so the next showDialog reloads the stored values. Taps on the language
 * rows are forwarded as onLangClick(0) or onLangClick(1), and the labels change only through
 * setRecText and setTranText.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;

public class TranDialog extends Dialog implements View.OnClickListener{
    private Context context;
    private Window mWindow;
    private TextView recLang;
    private TextView tranLang;
    private ImageView recCheck;
    private ImageView tranCheck;
    private RelativeLayout recCheckLayout;
    private RelativeLayout tranCheckLayout;
    private RelativeLayout recLayout;
    private LinearLayout tranLayout;
    private TextView tvNo;
    private TextView tvOk;
    private TextView tvTitle;



    private boolean isPeopleRec = false;
    private boolean isTran = false;

    public TranDialog(@NonNull Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tran_dialog);
        setCanceledOnTouchOutside(false);
        // Neither a back press nor an outside touch closes it, so OK and No are the user's only
        // ways out.
        setCancelable(false);
        mWindow = getWindow();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = mWindow.getAttributes();
        p.width = (int) (d.getWidth() * 0.8);
        initViews();
    }

    public void setTranText(String text) {

        tranLang.setText(text);
    }

    public void setRecText(String text) {

        recLang.setText(text);
    }

    private void initViews() {

        tvTitle = findViewById(R.id.tv_title);
        recLang = findViewById(R.id.rec_lang);
        tranCheck = findViewById(R.id.tran_check);
        recCheck = findViewById(R.id.rec_check);
        tranLang = findViewById(R.id.tran_lang);
        tvOk = findViewById(R.id.tv_ok);
        tvNo = findViewById(R.id.tv_no);

        recCheckLayout = findViewById(R.id.recCheckLayout);
        tranCheckLayout = findViewById(R.id.tranCheckLayout);

        recLayout = findViewById(R.id.rec_layout);
        tranLayout = findViewById(R.id.tran_layout);
        tvOk.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        recCheck.setOnClickListener(this);
        recLayout.setOnClickListener(this);
        tranCheck.setOnClickListener(this);
        tranLayout.setOnClickListener(this);



    }

    /**
     * Sets both the icon and isTran, so the value OK reports and saves follows this call.
     */
    public void setTranCheck(boolean isRight) {
        isTran = isRight;
        if (isRight) {

            tranCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_on));
        } else {
            tranCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_off));
        }
    }

    /**
     * Unlike setTranCheck, this changes only the icon; isPeopleRec is left as is, so OK still
     * reports and saves the field's value.
     */
    public void setRecCheck(boolean isRight) {

        if (isRight) {
            recCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_on));
        } else {
            recCheck.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_off));
        }
    }

    /**
     * When isShowPeople is false only the toggle row is hidden; isPeopleRec is still loaded here,
     * and OK still reports and saves it.
     */
    public void showDialog(String title, boolean isShowPeople, LangCallBack langCallBack) {
        tvTitle.setText(title);
        if (isShowPeople) {
            recCheckLayout.setVisibility(View.VISIBLE);
        } else {
            recCheckLayout.setVisibility(View.GONE);
        }
        // Both flags are reloaded from preferences on every showing, which drops any toggles made
        // during a showing that was closed with No.
        isTran = SharedPreferencesUtils.getRecTran();
        isPeopleRec  = SharedPreferencesUtils.getPeopleRec();

        setTranCheck(isTran);
        setRecCheck(isPeopleRec);

        this.langCallBack = langCallBack;
        show();

    }

    public void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
    }

    private LangCallBack langCallBack;

    /**
     * For onLangClick, type 0 is the recognition row and 1 the translation row. onSureClick
     * receives the label texts as shown and both flags.
     */
    public interface LangCallBack {
        void onLangClick(int type);

        void onSureClick(String recLang, String tranLang, boolean isPeople,
                         boolean isNeedTran);
    }

    @Override
    public void onClick(View v) {

       if(v.getId() == R.id.tv_ok) {
           // The callback is optional here, but the flags are saved and the dialog closed whether
           // or not it is set.
           if (langCallBack != null) {
               langCallBack.onSureClick(recLang.getText().toString(), tranLang.getText().toString(),
                       isPeopleRec, isTran);
           }

           SharedPreferencesUtils.savePeopleRec(isPeopleRec);
           SharedPreferencesUtils.saveRecTran(isTran);
           dismissDialog();
       }else if (v.getId() == R.id.tv_no) {
           dismissDialog();
       }else if (v.getId() == R.id.tran_check) {

           isTran = !isTran;
           setTranCheck(isTran);
       }else if (v.getId() == R.id.rec_check) {
           isPeopleRec = !isPeopleRec;
           setRecCheck(isPeopleRec);
       }else if (v.getId() == R.id.rec_layout) {
           if (langCallBack != null) {
               langCallBack.onLangClick(0);
           }
       }else if (v.getId() == R.id.tran_layout) {
           // The target language can only be picked while translation is enabled
           if (langCallBack != null && isTran) {
               langCallBack.onLangClick(1);
           }
       }
    }
}
