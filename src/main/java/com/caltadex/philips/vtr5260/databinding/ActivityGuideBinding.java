/*
 * Abstract binding type for the guide screen layout, exposing the two clickable views and the
 * GuidClick variable. Its static inflate and bind helpers all end in the data-binding runtime,
 * which builds ActivityGuideBindingImpl through the app's mapper. The non-deprecated overloads
 * only add the default component before delegating.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.caltadex.philips.vtr5260.R;

/**
 * Binding for activity_guide: the back image and the Next button call GuidClick.
 */
public abstract class ActivityGuideBinding extends ViewDataBinding {
  /**
   * Slot 1 of the bindings array in ActivityGuideBindingImpl; never null once the binding is
   * built.
   */
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final Button next;

  /**
   * Written only through setGuid; the implementation reads it at click time.
   */
  @Bindable
  protected com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick mGuid;

  /**
   * The implementation passes 0 for _localFieldCount because it watches no observable fields.
   */
  protected ActivityGuideBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgBack, Button next) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.next = next;
  }

  /**
   * The implementation stores the handler, marks it dirty and notifies BR id 3.
   */
  public abstract void setGuid(@Nullable com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick guid);

  @Nullable
  public com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick getGuid() {
    return mGuid;
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The inflated root must carry the "layout/activity_guide_0" tag, or the mapper throws.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<ActivityGuideBinding>inflateInternal(inflater, R.layout.activity_guide, null, false, component);
  }

  @NonNull
  public static ActivityGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // Goes through DataBinderMapperImpl.getDataBinder with R.layout.activity_guide, so a view from
    // another layout fails the tag check there.
    return (ActivityGuideBinding)bind(component, view, R.layout.activity_guide);
  }
}
