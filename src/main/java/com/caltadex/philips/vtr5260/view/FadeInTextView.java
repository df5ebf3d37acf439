/*
 * A Runnable that reposts itself on the view's queue adds one more character of the second text
 * every 400 ms. startFadeInAnimation resets it and schedules it, while stopping it or detaching
 * the view removes it.
 */
package com.caltadex.philips.vtr5260.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Shows a text and then the characters of a second text one by one, over and over, e.g.
 * "Searching." + "..." while something runs.
 */
public class FadeInTextView extends AppCompatTextView {
    private static final long STEP_MS = 400;
    private String mText = "";
    private String mAnimText = "";
    private int mShown;
    private boolean isLoading;

    private final Runnable mStep = new Runnable() {
        @Override
        public void run() {
            // Cycles through 0..length; with "..." the suffix shows 1, 2, 3, then 0 characters,
            // and repeats.
            mShown = (mShown + 1) % (mAnimText.length() + 1);
            setText(mText + mAnimText.substring(0, mShown));
            postDelayed(this, STEP_MS);
        }
    };

    public FadeInTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextString(String text, String animText) {
        mText = text;
        mAnimText = animText;
        // Shows only the base text until startFadeInAnimation runs.
        setText(text);
    }

    public boolean isLoading() {
        return isLoading;
    }

    public void startFadeInAnimation() {
        isLoading = true;
        mShown = 0;
        setText(mText);
        // Removing any pending step first keeps repeated starts from running two loops at double
        // speed.
        removeCallbacks(mStep);
        postDelayed(mStep, STEP_MS);
    }

    public void stopFadeInAnimation() {
        isLoading = false;
        removeCallbacks(mStep);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so it does not keep reposting once the view has left its window.
        stopFadeInAnimation();
        super.onDetachedFromWindow();
    }
}
