/*
 * Abstract binding for the activity_about layout. It exposes six of the layout's views as final
 * fields set once by the constructor, holds the bindable AboutActivity.AboutClick handler, and
 * offers static inflate and bind factories. The overloads without a component argument pass the
 * default DataBindingComponent to the deprecated ones, which create the concrete binding through
 * ViewDataBinding. setAbout is left to that concrete class.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.ui.activity.AboutActivity;

public abstract class ActivityAboutBinding extends ViewDataBinding {
  @NonNull
  public final TextView aboutAppName;

  @NonNull
  public final ImageView asIvBack;

  @NonNull
  public final ImageView imgLogo;

  @NonNull
  public final LinearLayout licenses;

  @NonNull
  public final LinearLayout privacy;

  @NonNull
  public final LinearLayout terms;

  /**
   * The concrete binding writes this in setAbout and reads it whenever a view is clicked; while it
   * is null, clicks have no handler.
   */
  @Bindable
  protected AboutActivity.AboutClick mAbout;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; each view arrives
   * already cast from the subclass's mapped bindings array.
   */
  protected ActivityAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView aboutAppName, ImageView asIvBack, ImageView imgLogo, LinearLayout licenses,
      LinearLayout privacy, LinearLayout terms) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aboutAppName = aboutAppName;
    this.asIvBack = asIvBack;
    this.imgLogo = imgLogo;
    this.licenses = licenses;
    this.privacy = privacy;
    this.terms = terms;
  }

  public abstract void setAbout(@Nullable AboutActivity.AboutClick about);

  @Nullable
  public AboutActivity.AboutClick getAbout() {
    return mAbout;
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated views are added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_about and returns the binding attached to the new
    // root view.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityAboutBinding>inflateInternal(inflater, R.layout.activity_about, null, false, component);
  }

  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for a view already inflated from activity_about; the layout id tells the
    // library which binding class to use.
    return (ActivityAboutBinding)bind(component, view, R.layout.activity_about);
  }
}
