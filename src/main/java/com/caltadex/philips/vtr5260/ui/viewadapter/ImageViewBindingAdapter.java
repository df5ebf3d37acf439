/*
 * Static data-binding adapters that turn custom layout attributes into view calls: image loading
 * through Glide, visibility, text, colors, backgrounds and the edit-text cursor position. Each one
 * runs when its bound value changes.
 */
package com.caltadex.philips.vtr5260.ui.viewadapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.databinding.BindingAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class ImageViewBindingAdapter {

    /**
     * Binding adapters require all three attributes by default. Glide loads the URL off the main
     * thread, shows the placeholder meanwhile, shows the error drawable on failure and
     * center-crops the result.
     */
    @BindingAdapter(value = {"bind:imgUrl", "bind:error", "bind:placeholder"})
    public static void loadImg(ImageView imageView, String url, Drawable error, Drawable placeholder) {
        final RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(placeholder)
                .error(error);
        Glide.with(imageView.getContext())
                .load(url)
                .apply(options)
                .into(imageView);
    }

    /**
     * A true value hides the view with GONE, so it takes no layout space; false makes it visible.
     */
    @BindingAdapter(value = {"bind:isShow"})
    public static void setShowHide(View view, boolean isShow) {
        if (isShow)
            view.setVisibility(View.GONE);
        else
            view.setVisibility(View.VISIBLE);
    }

    @BindingAdapter(value = {"bind:text"})
    public static void setText(TextView textView, String text) {
        textView.setText(text);
    }

    /**
     * The value is a color resource id, resolved through the view's resources, not a packed color
     * value.
     */
    @BindingAdapter(value = {"bind:color"})
    public static void setTvColor(TextView textView, @ColorRes int color) {
        textView.setTextColor(textView.getResources().getColor(color));
    }

    @BindingAdapter(value = {"bind:background"})
    public static void setBackground(View view, @DrawableRes int background) {
        view.setBackground(view.getResources().getDrawable(background));
    }

    @BindingAdapter(value = {"bind:bgColor"})
    public static void setBgColor(View view, @ColorRes int color) {
        view.setBackgroundColor(view.getResources().getColor(color));
    }

    @BindingAdapter(value = {"bind:imgRes"})
    public static void setImgRes(ImageView imageView, Drawable resId) {
        imageView.setImageDrawable(resId);
    }

    /**
     * pos must lie within the current text length, since EditText.setSelection throws
     * IndexOutOfBoundsException otherwise.
     */
    @BindingAdapter(value = {"bind:selection"})
    public static void setEdSelection(EditText editText, int pos) {
        editText.setSelection(pos);
    }
}
