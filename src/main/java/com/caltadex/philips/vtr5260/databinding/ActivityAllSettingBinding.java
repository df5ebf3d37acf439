/*
 * Abstract binding for the activity_all_setting layout. Ten views are exposed as final fields
 * assigned once in the constructor, alongside two bindable values: a SettingAdapter for the list
 * and an AllSettingActivity.SettingClick for clicks. Their setters are abstract and implemented by
 * the concrete binding, which rebinds views when they change; the getters return the stored
 * fields. Static inflate and bind factories create or attach the binding, using the default
 * DataBindingComponent unless one is passed.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.adapter.SettingAdapter;
import com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity;

public abstract class ActivityAllSettingBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceSize;

  @NonNull
  public final Button disDevices;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutAppGuide;

  @NonNull
  public final RelativeLayout layoutAppUpdate;

  @NonNull
  public final RelativeLayout layoutTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final View timeView;

  @NonNull
  public final TextView versionName;

  /**
   * The concrete binding puts this on recyclerView whenever the adapter bit or a full invalidation
   * is pending, including when it is null.
   */
  @Bindable
  protected SettingAdapter mSetAdapter;

  /**
   * The concrete binding's listeners read this at click time, so replacing it takes effect without
   * any rebind.
   */
  @Bindable
  protected AllSettingActivity.SettingClick mSetting;

  /**
   * Parameters follow the order the fields are declared in; the concrete subclass decides which
   * mapped view fills each one.
   */
  protected ActivityAllSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceSize, Button disDevices, ImageView imgBack, RelativeLayout layoutAbout,
      RelativeLayout layoutAppGuide, RelativeLayout layoutAppUpdate, RelativeLayout layoutTime,
      RecyclerView recyclerView, View timeView, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSize = deviceSize;
    this.disDevices = disDevices;
    this.imgBack = imgBack;
    this.layoutAbout = layoutAbout;
    this.layoutAppGuide = layoutAppGuide;
    this.layoutAppUpdate = layoutAppUpdate;
    this.layoutTime = layoutTime;
    this.recyclerView = recyclerView;
    this.timeView = timeView;
    this.versionName = versionName;
  }

  public abstract void setSetAdapter(@Nullable SettingAdapter setAdapter);

  @Nullable
  public SettingAdapter getSetAdapter() {
    return mSetAdapter;
  }

  public abstract void setSetting(@Nullable AllSettingActivity.SettingClick setting);

  @Nullable
  public AllSettingActivity.SettingClick getSetting() {
    return mSetting;
  }

  @NonNull
  public static ActivityAllSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent. With attachToRoot true the root view is added to
    // root; with false, root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAllSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAllSettingBinding>inflateInternal(inflater, R.layout.activity_all_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAllSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the caller must add getRoot() to a view hierarchy.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAllSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAllSettingBinding>inflateInternal(inflater, R.layout.activity_all_setting, null, false, component);
  }

  @NonNull
  public static ActivityAllSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAllSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from activity_all_setting, using
    // that layout id to choose the binding class.
    return (ActivityAllSettingBinding)bind(component, view, R.layout.activity_all_setting);
  }
}
