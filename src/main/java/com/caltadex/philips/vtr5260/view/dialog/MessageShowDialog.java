/*
 * Shows one reusable dialog in three forms: a plain message, a titled message, or a titled text
 * box for naming or renaming. Each show method sets the isTitle, isMsg and isInput flags and the
 * callbacks, then calls init() to apply the flags and show() to display the dialog. The confirm
 * button goes through onClick, and the keyboard's search action goes through enterListener; both
 * run the same name checks before calling EditCallBack.doSure. For file renames, showInputDialog
 * must run first, because it stores the path and old name (file, mName, name) that those checks
 * read.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One instance is reused for every prompt. Each show method sets one callback and clears the other
 * (clickCallBack for messages, editCallBack for input), so onClick normally reaches only the
 * callback for the current form.
 */
public class MessageShowDialog extends Dialog implements android.view.View.OnClickListener {

    private EditText editTextInput;
    private TextView textViewCancel, textViewSure;
    private TextView textInfo;
    private TextView textTitle;
    private Context context;
    private ClickCallBack clickCallBack;
    private EditCallBack editCallBack;
    /**
     * Read only by init(), which turns each flag into VISIBLE or GONE for the title, message and
     * input views.
     */
    private boolean isTitle;
    private boolean isMsg;
    private boolean isInput;
    /**
     * Selects the extension-checking branch on confirm; showInputDialog forces it true,
     * showNameDialog takes the caller's value.
     */
    private boolean isFile = false;
    /**
     * Its parent folder and own name are used to build the renamed path during the existence
     * check.
     */
    private File file;
    /**
     * mName without its last dot suffix; its length marks where the old base name ends inside
     * file.getName().
     */
    private String name;
    /**
     * Name exactly as passed in; its last four characters are the extension a new name must keep.
     */
    private String mName;

    public MessageShowDialog(Context context) {
        super(context, R.style.AlertDialogStyle);
        this.context = context;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.show_dialog);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Display d = wm.getDefaultDisplay();
        // The width is written into the window's own attribute object; for example, a 1080 px wide
        // display gives 864 px.
        lp.width = (int) (d.getWidth() * 0.8);// 定义宽度
        initViews();
    }

    private void initViews() {
        textInfo = findViewById(R.id.tv_msg);
        textTitle = findViewById(R.id.tv_title);
        editTextInput = findViewById(R.id.et_input);
        textViewCancel = findViewById(R.id.tv_no);
        textViewSure = findViewById(R.id.tv_ok);


        textViewCancel.setOnClickListener(this);
        textViewSure.setOnClickListener(this);
    }

    /**
     * Dismisses first, so calling a show method while the dialog is open closes it and reopens it
     * with the new content.
     */
    private void init() {
        if (isShow()) {
            dismiss();
        }
        if (isTitle) {
            textTitle.setVisibility(View.VISIBLE);
        } else {
            textTitle.setVisibility(View.GONE);
        }
        if (isMsg) {
            textInfo.setVisibility(View.VISIBLE);
        } else {
            textInfo.setVisibility(View.GONE);
        }
        if (isInput) {
            editTextInput.setVisibility(View.VISIBLE);
        } else {
            editTextInput.setVisibility(View.GONE);
        }

    }

    /**
     * isCancel only shows or hides the cancel button; it does not change whether back or an
     * outside touch can cancel.
     */
    public void showDialog(String info, boolean isCancel, ClickCallBack clickCallBack) {
        isTitle = false;
        isMsg = true;
        isInput = false;
        this.clickCallBack = clickCallBack;
        this.editCallBack = null;
        if (isCancel) {
            textViewCancel.setVisibility(View.VISIBLE);
        } else {
            textViewCancel.setVisibility(View.GONE);
        }
        textInfo.setText(info);
        init();
        this.show();
    }

    /**
     * setCancelable(false) stays in effect for later show calls, because no method here sets it
     * back to true.
     */
    public void showDialog(String info, ClickCallBack clickCallBack) {
        isTitle = false;
        isMsg = true;
        isInput = false;
        textInfo.setText(info);
        this.clickCallBack = clickCallBack;
        this.editCallBack = null;
        setCancelable(false);
        textViewCancel.setVisibility(View.VISIBLE);
        init();
        this.show();
    }

    public void showDialog(String info, String title, ClickCallBack clickCallBack) {
        isTitle = true;
        isMsg = true;
        isInput = false;
        textInfo.setText(info);
        textTitle.setText(title);
        this.clickCallBack = clickCallBack;
        this.editCallBack = null;
        textViewCancel.setVisibility(View.VISIBLE);
        init();
        this.show();
    }

    /**
     * Preselects only the base name so that typing replaces it and keeps the extension; for
     * example, "song.mp3" gives name "song" and a selection of 0..4, and "a.b.mp3" cuts at the
     * last dot, giving "a.b".
     */
    public void showInputDialog(String title, String path, String name, EditCallBack editCallBack) {
        isTitle = true;
        isMsg = false;
        isInput = true;
        isFile = true;
        this.editCallBack = editCallBack;
        textViewCancel.setVisibility(View.VISIBLE);
        this.clickCallBack = null;
        textTitle.setText(title);
        file = new File(path);
        Logger.error("fzb", "mName: " + name);
        mName = name;
        editTextInput.setText(name);
        if (mName.contains(".")) {
            this.name = mName.substring(0, mName.lastIndexOf("."));
            editTextInput.setSelection(0, mName.lastIndexOf("."));
        } else {
            this.name = mName;
            editTextInput.setSelection(0, this.name.length());
        }
        editTextInput.setFocusable(true);
        editTextInput.setFocusableInTouchMode(true);
        editTextInput.requestFocus();
        editTextInput.setOnEditorActionListener(enterListener);
        // Replaces any earlier filters; if either filter rejects an insertion, the whole inserted
        // text is dropped.
        editTextInput.setFilters(new InputFilter[]{emojiFilter, specialCharFilter});
        init();
        this.show();
        // Waits 200 ms after show before asking for the keyboard, on the main thread. Flag 2 is
        // InputMethodManager.SHOW_FORCED.
        editTextInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editTextInput, 2);

            }

        }, 200);
    }

    /**
     * Unlike showInputDialog, this resets the confirm label and selects the whole inputName, with
     * no split at the extension.
     */
    public void showNameDialog(String title, String inputName, boolean isFile, EditCallBack editCallBack) {
        isTitle = true;
        isMsg = false;
        isInput = true;
        this.isFile = isFile;
        this.editCallBack = editCallBack;
        textViewCancel.setVisibility(View.VISIBLE);
        textViewSure.setText(context.getString(R.string.tv_sure));
        this.clickCallBack = null;
        textTitle.setText(title);
        editTextInput.setText(inputName);
        editTextInput.setSelection(0, inputName.length());
        editTextInput.setFocusable(true);
        editTextInput.setFocusableInTouchMode(true);
        editTextInput.requestFocus();
        editTextInput.setOnEditorActionListener(enterListener);
        editTextInput.setFilters(new InputFilter[]{emojiFilter, specialCharFilter});
        init();
        this.show();
        editTextInput.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager =
                        (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editTextInput, 2);
            }
        }, 200);
    }

    /**
     * 输入法 键盘 侦听器
     */
    private TextView.OnEditorActionListener enterListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the search action is handled. Every path returns false, and this listener never
            // dismisses the dialog or calls clickCallBack.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                String name = editTextInput.getText().toString().trim();
                if (editCallBack != null) {
                    if (TextUtils.isEmpty(name)) {
                        Tool.showToast(context, context.getString(R.string.file_name_empty));
                        return false;
                    }
                    if (isFile) {
                        // At least four characters are needed before taking the last four below.
                        // A shorter mName is compared whole, so no name matches it.
                        if (name.length() < 4) {
                            Tool.showToast(context, context.getString(R.string.file_format_error));
                            return false;
                        }
                        // Takes the typed extension; for example, "Track.MP3" gives ".MP3", which
                        // matches ".mp3" from mName "song.mp3" because both sides are upper-cased
                        // before comparing.
                        String s = name.substring(name.length() - 4, name.length());
                        String mN = mName.substring(Math.max(0, mName.length() - 4));
                        // Rejects names that begin with a dot.
                        if (name.substring(0, 1).equals(".")) {
                            Tool.showToast(context, context.getString(R.string.file_name_error));
                            return false;
                        }
                        if (!s.toUpperCase().equals(mN.toUpperCase())) {
                            Tool.showToast(context, context.getString(R.string.file_format_error));
                            return false;
                        }
                        // Strips the typed extension to get the new base name; for example,
                        // "new.mp3" becomes "new".
                        if (name.contains(".")) {
                            name = name.substring(0, name.lastIndexOf("."));
                        }
                        // The new path replaces the old base name at the start of the file's own
                        // name, e.g. "/r/a.mp3" with "b" gives "/r/b.mp3"; its folders stay.
                        File file1 = new File(file.getParent(), name + file.getName().substring(MessageShowDialog.this.name.length()));
                        Log.e("===", "onClick: " + file1.getPath());
                        // When the base name is unchanged, file1 is the old file itself, so its
                        // existing on disk is not reported as a clash.
                        if (file1.exists() && !MessageShowDialog.this.name.equals(name)) {
                            Tool.showToast(context, context.getString(R.string.file_exists));
                            editTextInput.setSelection(0, name.length());
                            return false;
                        }
                        // The callback gets the full trimmed text including its extension, not the
                        // stripped base.
                        editCallBack.doSure(editTextInput.getText().toString().trim());
                        closeSoftInput(context);
                    } else {
                        // When isFile is false, the trimmed text is passed on with only the empty
                        // check.
                        editCallBack.doSure(name);
                        closeSoftInput(context);
                    }
                }
            }
            return false;
        }
    };

    public boolean isShow() {
        return this.isShowing();
    }

    public void dismissDialog() {
        if (isShow()) {
            dismiss();
        }
    }

    /**
     * Cancel runs whichever callbacks are set and then dismisses. Confirm dismisses only when
     * validation passes; each failed check shows a toast and returns, leaving the dialog open.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_no:
                if (editCallBack != null) {
                    editCallBack.doCancel();
                    closeSoftInput(context);
                }
                if (clickCallBack != null) {
                    clickCallBack.doCancel();
                }
                dismiss();
                break;
            case R.id.tv_ok:

                // Repeats the checks in enterListener step for step, so a change to one needs the
                // same change in the other.
                String name = editTextInput.getText().toString().trim();
                if (editCallBack != null) {
                    if (TextUtils.isEmpty(name)) {
                        Tool.showToast(context, context.getString(R.string.file_name_empty));
                        return;
                    }
                    if (isFile) {
                        if (name.length() < 4) {
                            Tool.showToast(context, context.getString(R.string.file_format_error));
                            return;
                        }
                        String s = name.substring(name.length() - 4, name.length());
                        String mN = mName.substring(Math.max(0, mName.length() - 4));
                        if (name.substring(0, 1).equals(".")) {
                            Tool.showToast(context, context.getString(R.string.file_name_error));
                            return;
                        }
                        if (!s.toUpperCase().equals(mN.toUpperCase())) {
                            Tool.showToast(context, context.getString(R.string.file_format_error));
                            return;
                        }
                        if (name.contains(".")) {
                            name = name.substring(0, name.lastIndexOf("."));
                        }
                        // Same path building as in enterListener: the old base name is cut from
                        // the front of the file's name and replaced with the new one.
                        File file1 = new File(file.getParent(), name + file.getName().substring(MessageShowDialog.this.name.length()));
                        Log.e("===", "onClick: " + file1.getPath());
                        if (file1.exists() && !MessageShowDialog.this.name.equals(name)) {
                            Tool.showToast(context, context.getString(R.string.file_exists));
                            editTextInput.setSelection(0, name.length());
                            return;
                        }
                        editCallBack.doSure(editTextInput.getText().toString().trim());
                        closeSoftInput(context);
                    } else {
                        editCallBack.doSure(name);
                        closeSoftInput(context);
                    }
                }
                if (clickCallBack != null) {
                    clickCallBack.doSure();
                }
                dismiss();
                break;
            default:

                break;
        }
    }

    /**
     * Uses this dialog's window token, so it hides the keyboard opened for editTextInput.
     */
    public void closeSoftInput(Context context) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(
                getWindow().getDecorView().getWindowToken(), 0);
    }

    /**
     * doSure receives the trimmed input text; doCancel runs before the dialog is dismissed.
     */
    public interface EditCallBack {
        void doSure(String s);

        void doCancel();
    }

    public interface ClickCallBack {
        void doCancel();

        void doSure();
    }

    /**
     * 表情过滤器
     */
    private InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The pattern is compiled on every insertion. It matches surrogate pairs with high
            // half D83C or D83D, plus the BMP range 2600–27FF. Returning "" drops the insertion,
            // and null keeps it unchanged.
            Pattern emoji = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]",
                    Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 特殊字符过滤器
     */
    private InputFilter specialCharFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // ASCII '.', '-', '_' and parentheses are not in the class, so file names can still
            // contain them; full-width punctuation is blocked alongside ASCII symbols.
            String speChat = "[`~!@#$%^&*+=|{}':;',\\[\\]<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern pattern = Pattern.compile(speChat);
            Matcher matcher = pattern.matcher(source.toString());
            // Inserted text holding any listed symbol is dropped whole, typed or pasted.
            if (matcher.find()) {
                return "";
            }
            return null;
        }
    };

    /**
     * 检测是否有emoji字符
     *
     * @return 含有则返回true
     */
    public static boolean containsEmoji(String source) {
        // Returns true at the first char that isEmojiCharacter rejects; an empty string returns
        // false. For example, in "a😀" the high surrogate 0xD83D is outside every allowed range, so
        // the result is true.
        int len = source.length();
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (!isEmojiCharacter(codePoint)) { //如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }
        return false;
    }

    /**
     * 判断是否为非Emoji的普通字符
     *
     * @param codePoint 比较的单个字符
     */
    private static boolean isEmojiCharacter(char codePoint) {
        // Returns true for the listed control chars and the ranges outside the surrogate block
        // D800–DFFF. A char never exceeds 0xFFFF, so the last range cannot match.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF));
    }

}
