/*
 * Declares the typed handle for the activity_scanbt layout: eight view references fixed at
 * construction, plus three bindable variables (list adapter, view model, click handler). The
 * setters for those variables are abstract and are implemented by ActivityScanbtBindingImpl, which
 * records each change in dirty flags and applies it on the next rebind. Callers get an instance
 * from one of the static inflate or bind factories, set the variables, and read views directly
 * from the public fields. Each getter returns whatever its setter last stored.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.view.FadeInTextView;

/**
 * Binding for activity_scanbt: the device list with its adapter, the status area and the ScanClick buttons.
 */
public abstract class ActivityScanbtBinding extends ViewDataBinding {
  /**
   * The casts in ActivityScanbtBindingImpl's constructor decide which inflated view lands in each
   * of these fields; if a layout change gives one of these views another type, that cast throws
   * ClassCastException.
   */
  @NonNull
  public final RecyclerView btListView;

  @NonNull
  public final Button btnConn;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final Button btnSearch;

  @NonNull
  public final FadeInTextView deviceStatus;

  @NonNull
  public final TextView next;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final LinearLayout statusLayout;

  /**
   * Backs getScanAdapter and is written through setScanAdapter, so the subclass can flag the
   * adapter as changed and reattach it to btListView on the next rebind.
   */
  @Bindable
  protected com.caltadex.philips.vtr5260.adapter.ScanBtAdapter mScanAdapter;

  /**
   * Backs getVm and is written through setVm, which raises bit 0x2 in the subclass's dirty mask.
   */
  @Bindable
  protected com.caltadex.philips.vtr5260.ui.activity.ScanBtViewModel mVm;

  /**
   * Backs getScanClick; the subclass click callbacks read this field when a click happens, so a
   * new handler takes effect without reattaching listeners.
   */
  @Bindable
  protected com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick mScanClick;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks;
   * ActivityScanbtBindingImpl passes 0.
   */
  protected ActivityScanbtBinding(Object _bindingComponent, View _root, int _localFieldCount, RecyclerView btListView, Button btnConn, LinearLayout btnLayout, Button btnSearch, FadeInTextView deviceStatus, TextView next, SwipeRefreshLayout refreshLayout, LinearLayout statusLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btListView = btListView;
    this.btnConn = btnConn;
    this.btnLayout = btnLayout;
    this.btnSearch = btnSearch;
    this.deviceStatus = deviceStatus;
    this.next = next;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
  }

  /**
   * Abstract so the subclass can, after storing the value, set its dirty bit, notify observers
   * with the variable id and request a rebind.
   */
  public abstract void setScanAdapter(@Nullable com.caltadex.philips.vtr5260.adapter.ScanBtAdapter scanAdapter);

  @Nullable
  public com.caltadex.philips.vtr5260.adapter.ScanBtAdapter getScanAdapter() {
    return mScanAdapter;
  }

  public abstract void setVm(@Nullable com.caltadex.philips.vtr5260.ui.activity.ScanBtViewModel vm);

  @Nullable
  public com.caltadex.philips.vtr5260.ui.activity.ScanBtViewModel getVm() {
    return mVm;
  }

  public abstract void setScanClick(@Nullable com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick scanClick);

  @Nullable
  public com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick getScanClick() {
    return mScanClick;
  }

  /**
   * Passes the default binding component to the four-argument overload, which inflates
   * R.layout.activity_scanbt.
   */
  @NonNull
  public static ActivityScanbtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityScanbtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding cast to this type; root and
    // attachToRoot keep their usual LayoutInflater meaning.
    return ViewDataBinding.<ActivityScanbtBinding>inflateInternal(inflater, R.layout.activity_scanbt, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityScanbtBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityScanbtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityScanbtBinding>inflateInternal(inflater, R.layout.activity_scanbt, null, false, component);
  }

  /**
   * Binds a view that has already been inflated, using the default component.
   */
  @NonNull
  public static ActivityScanbtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ActivityScanbtBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from R.layout.activity_scanbt.
    return (ActivityScanbtBinding)bind(component, view, R.layout.activity_scanbt);
  }
}
