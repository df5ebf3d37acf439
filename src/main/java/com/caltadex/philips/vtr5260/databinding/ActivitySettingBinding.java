/*
 * Declares the typed handle for the activity_setting layout: eighteen view references fixed at
 * construction, plus one bindable SettingClick handler whose setter is implemented by
 * ActivitySettingBindingImpl. The static inflate and bind factories resolve
 * R.layout.activity_setting; the overloads without a component argument pass DataBindingUtil's
 * default component. Once the handler is set, the subclass routes clicks on the back image, the
 * layout rows and the disDevices button to it.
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
import com.caltadex.philips.vtr5260.R;

/**
 * Binding for activity_setting: each row calls its SettingClick handler.
 */
public abstract class ActivitySettingBinding extends ViewDataBinding {
  /**
   * The casts in ActivitySettingBindingImpl's constructor decide which inflated view fills each
   * field; if the layout gives one of these views another type, that cast throws.
   */
  @NonNull
  public final TextView deviceSize;

  @NonNull
  public final Button disDevices;

  @NonNull
  public final ImageView imgBack;

  /**
   * imgOn and imgOff are found by id only and receive no click listener from the subclass.
   */
  @NonNull
  public final ImageView imgOff;

  @NonNull
  public final ImageView imgOn;

  /**
   * These eight RelativeLayout rows, together with imgBack and disDevices, are the ten views the
   * subclass gives click listeners.
   */
  @NonNull
  public final RelativeLayout layoutAbout;

  @NonNull
  public final RelativeLayout layoutAppGuide;

  @NonNull
  public final RelativeLayout layoutAppUpdate;

  @NonNull
  public final RelativeLayout layoutLight;

  @NonNull
  public final RelativeLayout layoutLightTime;

  @NonNull
  public final RelativeLayout layoutPlayType;

  @NonNull
  public final RelativeLayout layoutRecordType;

  @NonNull
  public final RelativeLayout layoutTime;

  /**
   * No binding expression writes to these TextViews, so any text they show has to be set through
   * these fields.
   */
  @NonNull
  public final TextView lightTime;

  @NonNull
  public final TextView playType;

  @NonNull
  public final TextView recordQuality;

  @NonNull
  public final TextView recordType;

  @NonNull
  public final TextView versionName;

  /**
   * Backs getSetting; the subclass callbacks read it on every click, so a new handler applies at
   * once.
   */
  @Bindable
  protected com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick mSetting;

  /**
   * _localFieldCount is 0 from the subclass, which observes no fields.
   */
  protected ActivitySettingBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView deviceSize, Button disDevices, ImageView imgBack, ImageView imgOff, ImageView imgOn, RelativeLayout layoutAbout, RelativeLayout layoutAppGuide, RelativeLayout layoutAppUpdate, RelativeLayout layoutLight, RelativeLayout layoutLightTime, RelativeLayout layoutPlayType, RelativeLayout layoutRecordType, RelativeLayout layoutTime, TextView lightTime, TextView playType, TextView recordQuality, TextView recordType, TextView versionName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceSize = deviceSize;
    this.disDevices = disDevices;
    this.imgBack = imgBack;
    this.imgOff = imgOff;
    this.imgOn = imgOn;
    this.layoutAbout = layoutAbout;
    this.layoutAppGuide = layoutAppGuide;
    this.layoutAppUpdate = layoutAppUpdate;
    this.layoutLight = layoutLight;
    this.layoutLightTime = layoutLightTime;
    this.layoutPlayType = layoutPlayType;
    this.layoutRecordType = layoutRecordType;
    this.layoutTime = layoutTime;
    this.lightTime = lightTime;
    this.playType = playType;
    this.recordQuality = recordQuality;
    this.recordType = recordType;
    this.versionName = versionName;
  }

  /**
   * The subclass stores the handler, sets dirty bit 0x1, notifies observers with id 10 and
   * requests a rebind.
   */
  public abstract void setSetting(@Nullable com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting);

  @Nullable
  public com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick getSetting() {
    return mSetting;
  }

  /**
   * Passes the default component to the four-argument inflate.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, root, attachToRoot, component);
  }

  /**
   * Inflates detached (null parent, attachToRoot false), so the caller must add getRoot() to a
   * parent or window.
   */
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingBinding>inflateInternal(inflater, R.layout.activity_setting, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated, using the default component; the cast in the
   * two-argument bind assumes the view came from activity_setting.
   */
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingBinding)bind(component, view, R.layout.activity_setting);
  }
}
