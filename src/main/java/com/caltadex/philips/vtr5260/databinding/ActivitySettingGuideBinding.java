/*
 * Declares the typed handle for the activity_setting_guide layout; it exposes only a ViewPager and
 * a LinearLayout and has no bindable variables. All the static inflate and bind overloads resolve
 * to R.layout.activity_setting_guide, and those without a component argument use DataBindingUtil's
 * default component.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.caltadex.philips.vtr5260.R;

/**
 * Binding for activity_setting_guide: the guide pages and their dots.
 */
public abstract class ActivitySettingGuideBinding extends ViewDataBinding {
  /**
   * Taken from slot 2 of the inflated views; the binding writes nothing to it.
   */
  @NonNull
  public final LinearLayout guideLlPoint;

  /**
   * Taken from slot 1; the binding sets no adapter or listener on the pager, so callers must set
   * them through this field.
   */
  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount is 0 from the subclass, which observes no fields.
   */
  protected ActivitySettingGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout guideLlPoint, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLlPoint = guideLlPoint;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivitySettingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingGuideBinding>inflateInternal(inflater, R.layout.activity_setting_guide, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the root view.
   */
  @NonNull
  public static ActivitySettingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySettingGuideBinding>inflateInternal(inflater, R.layout.activity_setting_guide, null, false, component);
  }

  /**
   * Binds a view that has already been inflated; the cast in the two-argument overload assumes the
   * view came from activity_setting_guide.
   */
  @NonNull
  public static ActivitySettingGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivitySettingGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySettingGuideBinding)bind(component, view, R.layout.activity_setting_guide);
  }
}
