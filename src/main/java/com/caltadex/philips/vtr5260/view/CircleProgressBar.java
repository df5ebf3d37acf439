/*
 * Draws a full ring in one paint, a progress arc over it in another, and the whole-number
 * percentage in the centre. setMax and setProgress store their values and ask for a redraw.
 */
package com.caltadex.philips.vtr5260.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.caltadex.philips.vtr5260.R;

/**
 * A ring that fills clockwise with the progress, and the percentage in its middle.
 */
public class CircleProgressBar extends View {
    private final Paint mRing = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mArc = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private long mMax = 100;
    private long mProgress;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The stroke is 6 dp converted to pixels, for example 12 px at density 2; the text size
        // below is scaled the same way from 16 sp.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mRing.setStyle(Paint.Style.STROKE);
        mRing.setStrokeWidth(stroke);
        mRing.setColor(ContextCompat.getColor(context, R.color.page_bg));
        mArc.setStyle(Paint.Style.STROKE);
        mArc.setStrokeWidth(stroke);
        mArc.setColor(ContextCompat.getColor(context, R.color.blue_color));
        mText.setColor(ContextCompat.getColor(context, R.color.main_text));
        mText.setTextAlign(Paint.Align.CENTER);
        mText.setTextSize(16 * getResources().getDisplayMetrics().scaledDensity);
    }

    public void setMax(long max) {
        // Zero or a negative value falls back to 100, so the divisions in onDraw never divide by
        // zero.
        mMax = max > 0 ? max : 100;
        invalidate();
    }

    public void setProgress(long progress) {
        // Clamped to 0..mMax; for example, 150 with a max of 100 becomes 100.
        mProgress = Math.max(0, Math.min(progress, mMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = mRing.getStrokeWidth();
        // Inset by the stroke width on every side, so the stroke, which is drawn centred on the
        // oval, stays inside the view.
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawOval(mBounds, mRing);
        // Starts at twelve o'clock (-90 degrees) and sweeps clockwise; 25 of 100 sweeps 90
        // degrees.
        canvas.drawArc(mBounds, -90, 360f * mProgress / mMax, false, mArc);
        // Long division truncates, so 333 of 1000 shows 33%. Subtracting half of ascent plus
        // descent centres the text vertically around the view's middle.
        canvas.drawText(mProgress * 100 / mMax + "%", getWidth() / 2f,
                getHeight() / 2f - (mText.descent() + mText.ascent()) / 2, mText);
    }
}
