/*
 * Declares the binding type for the fragment_tran layout: final fields for thirteen views, two
 * bindable variables (a TranClick handler and a RealTranViewModel) with getters, and static
 * factories. The inflate variants inflate R.layout.fragment_tran, while bind wraps a view already
 * inflated from it. Both return a FragmentTranBinding whose variable setters are left abstract for
 * a concrete subclass to supply.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.ui.tran.RealTranFragment;
import com.caltadex.philips.vtr5260.ui.tran.RealTranViewModel;

public abstract class FragmentTranBinding extends ViewDataBinding {
  @NonNull
  public final EditText edResult;

  @NonNull
  public final ListView listview;

  @NonNull
  public final ImageView tranImg;

  @NonNull
  public final LinearLayout tranLayout;

  @NonNull
  public final EditText tranResult;

  @NonNull
  public final TextView tranSetting;

  @NonNull
  public final TextView tvEdit;

  @NonNull
  public final TextView tvFrom;

  @NonNull
  public final TextView tvLog;

  @NonNull
  public final TextView tvSave;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTo;

  @Bindable
  protected RealTranFragment.TranClick mTranClick;

  @Bindable
  protected RealTranViewModel mVm;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks; each view argument is
   * stored as given, in field order.
   */
  protected FragmentTranBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText edResult, ListView listview, ImageView tranImg, LinearLayout tranLayout,
      EditText tranResult, TextView tranSetting, TextView tvEdit, TextView tvFrom, TextView tvLog,
      TextView tvSave, TextView tvShare, TextView tvTips, TextView tvTo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.edResult = edResult;
    this.listview = listview;
    this.tranImg = tranImg;
    this.tranLayout = tranLayout;
    this.tranResult = tranResult;
    this.tranSetting = tranSetting;
    this.tvEdit = tvEdit;
    this.tvFrom = tvFrom;
    this.tvLog = tvLog;
    this.tvSave = tvSave;
    this.tvShare = tvShare;
    this.tvTips = tvTips;
    this.tvTo = tvTo;
  }

  public abstract void setTranClick(@Nullable RealTranFragment.TranClick tranClick);

  @Nullable
  public RealTranFragment.TranClick getTranClick() {
    return mTranClick;
  }

  public abstract void setVm(@Nullable RealTranViewModel vm);

  @Nullable
  public RealTranViewModel getVm() {
    return mVm;
  }

  /**
   * Uses the default component; with attachToRoot true the new view is added to root, otherwise
   * root only supplies layout parameters.
   */
  @NonNull
  public static FragmentTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @NonNull
  @Deprecated
  public static FragmentTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentTranBinding>inflateInternal(inflater, R.layout.fragment_tran, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and does not attach, so no parent layout parameters are applied to the
   * root view.
   */
  @NonNull
  public static FragmentTranBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentTranBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentTranBinding>inflateInternal(inflater, R.layout.fragment_tran, null, false, component);
  }

  /**
   * Meant for a view already inflated from fragment_tran, using the default component.
   */
  public static FragmentTranBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent.
   */
  @Deprecated
  public static FragmentTranBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the framework builds for the view, and the cast
    // assumes it is this type.
    return (FragmentTranBinding)bind(component, view, R.layout.fragment_tran);
  }
}
