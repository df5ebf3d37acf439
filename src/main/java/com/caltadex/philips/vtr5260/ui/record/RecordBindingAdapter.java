/*
 * Binding adapters that turn the record status int (0 idle, 1 recording, 2 paused, as set by
 * RecordingFragment) into the main button image, the stop button image and the button label. Any
 * value other than 0, 1 or 2 leaves the view unchanged.
 */
package com.caltadex.philips.vtr5260.ui.record;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.BindingAdapter;

import com.caltadex.philips.vtr5260.R;

public class RecordBindingAdapter {

    /**
     * 设置按钮录音状态
     * @param imageView
     * @param isRecording
     */
    @BindingAdapter("setImgRecStatus")
    public static void setImgRecStatus(ImageView imageView,int isRecording){
        // Idle and paused share one image, so only status 1 (recording) shows a different one.
        switch (isRecording){
            case 0:
                imageView.setImageResource(R.drawable.select_record_start);
                break;
            case 1:
                imageView.setImageResource(R.drawable.select_record);
                break;
            case 2:
                imageView.setImageResource(R.drawable.select_record_start);
                break;
        }
    }

    @BindingAdapter("setImgStopRecStatus")
    public static void setImgStopRecStatus(ImageView imageView,int isRecording){
        // Only the idle state gets its own stop image; recording and paused both show the finish
        // image.
        switch (isRecording){
            case 0:
                imageView.setImageResource(R.drawable.select_record_stop);
                break;
            case 1:
            case 2:
                imageView.setImageResource(R.drawable.select_record_finish);
                break;
        }
    }

    @BindingAdapter("setTextRecStatus")
    public static void setTextRecStatus(TextView textView,int isRecording){
        // The label names the action a click sends, matching startRecordClick: start when idle,
        // pause while recording, continue when paused.
        switch (isRecording){
            case 0:
                textView.setText(R.string.tv_start_record);
                break;
            case 1:
                textView.setText(R.string.tv_pause_record);
                break;
            case 2:
                textView.setText(R.string.tv_continue_record);
                break;
        }
    }
}
