/*
 * Abstract data-binding base for the activity_about2 layout. It exposes the back ImageView and the
 * version TextView, and holds a bindable AboutActivity.AboutClick that a generated subclass
 * applies through setAbout. The static inflate and bind methods produce instances tied to
 * R.layout.activity_about2.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.ui.activity.AboutActivity;

public abstract class ActivityAbout2Binding extends ViewDataBinding {
  @NonNull
  public final ImageView asIvBack;

  @NonNull
  public final TextView tvVersion;

  /**
   * Set through the abstract setAbout and read back unchanged by getAbout.
   */
  @Bindable
  protected AboutActivity.AboutClick mAbout;

  /**
   * _localFieldCount is the number of observable slots the concrete binding tracks; the two views
   * come from that binding's view mapping.
   */
  protected ActivityAbout2Binding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView asIvBack, TextView tvVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.asIvBack = asIvBack;
    this.tvVersion = tvVersion;
  }

  public abstract void setAbout(@Nullable AboutActivity.AboutClick about);

  @Nullable
  public AboutActivity.AboutClick getAbout() {
    return mAbout;
  }

  /**
   * The overloads without a component argument pass DataBindingUtil's default component to the
   * deprecated overloads that accept one.
   */
  @NonNull
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAbout2Binding>inflateInternal(inflater, R.layout.activity_about2, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAbout2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // This form inflates with no parent and does not attach, so the caller adds the root view
    // itself.
    return ViewDataBinding.<ActivityAbout2Binding>inflateInternal(inflater, R.layout.activity_about2, null, false, component);
  }

  @NonNull
  public static ActivityAbout2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAbout2Binding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from activity_about2; the layout id is passed so the
    // matching binding class is created.
    return (ActivityAbout2Binding)bind(component, view, R.layout.activity_about2);
  }
}
