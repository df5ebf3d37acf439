/*
 * Shows the clear icon as the right-hand compound drawable while the field holds text, and clears
 * the field when that icon is tapped. One EditTextListener receives each text change and the
 * search action.
 */
package com.caltadex.philips.vtr5260.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.caltadex.philips.vtr5260.R;

/**
 * An EditText with a clear button at its end while it holds text. The listener hears every
 * change of the text, clearing included, and the search key.
 */
public class ClearEditText extends AppCompatEditText {
    private final Drawable mClear;
    private EditTextListener mListener;

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mClear = ContextCompat.getDrawable(context, R.drawable.ic_clear);
        // setCompoundDrawables draws with the drawable's own bounds, so the bounds must be set or
        // the icon would not show.
        mClear.setBounds(0, 0, mClear.getIntrinsicWidth(), mClear.getIntrinsicHeight());
        // Starts hidden; the text watcher shows the icon once text appears.
        showClear(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Runs on every change, including setText from code, so code that sets text also
                // updates the icon and notifies the listener.
                showClear(s.length() > 0);
                if (mListener != null) {
                    mListener.onTextChanged(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        setOnEditorActionListener((v, actionId, event) -> {
            // The search action is consumed only when a listener exists; otherwise returning false
            // lets the default handling run.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && mListener != null) {
                mListener.onEditorAction();
                return true;
            }
            return false;
        });
    }

    public void setEditTextListener(EditTextListener listener) {
        mListener = listener;
    }

    private void showClear(boolean show) {
        // Slot 2 is the right-hand drawable, which is the one onTouchEvent checks.
        setCompoundDrawables(null, null, show ? mClear : null, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A lift counts as a tap on the icon when it falls within the icon's width inside the
        // right padding. For example, with width 600, padding 20 and an icon 48 wide, x must be
        // 532 or more.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - mClear.getBounds().width()) {
            // Clearing goes through the text watcher, so the icon hides and the listener receives
            // an empty string.
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface EditTextListener {
        void onTextChanged(String text);

        void onEditorAction();
    }
}
