/*
 * Connects the fragment_recording layout to typed fields for its views, including a Chronometer,
 * and to two bindable variables: a RecordClick handler and a RecordingViewModel. The static
 * inflate and bind methods pass R.layout.fragment_recording to ViewDataBinding, which creates the
 * concrete binding. The setters are abstract, so the subclass defines how a new value reaches the
 * views. Both getters return the value last set, which may be null.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.ui.record.RecordingFragment;
import com.caltadex.philips.vtr5260.ui.record.RecordingViewModel;

public abstract class FragmentRecordingBinding extends ViewDataBinding {
  @NonNull
  public final TextView deviceName;

  @NonNull
  public final TextView deviceStatus;

  @NonNull
  public final TextView deviceTv;

  @NonNull
  public final ImageView imgRecordStart;

  @NonNull
  public final ImageView imgRecordStop;

  @NonNull
  public final LinearLayout layoutRecording;

  @NonNull
  public final TextView recordLeft;

  @NonNull
  public final TextView recordRight;

  @NonNull
  public final ImageView recordingRing;

  @NonNull
  public final TextView settingTv;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final TextView timeTv;

  @NonNull
  public final Chronometer timer;

  @NonNull
  public final TextView tvTips5900;

  /**
   * Written only by the subclass's setRecordClick and returned by getRecordClick. mRecordModel
   * below works the same way with its setter and getter.
   */
  @Bindable
  protected RecordingFragment.RecordClick mRecordClick;

  @Bindable
  protected RecordingViewModel mRecordModel;

  /**
   * Stores each view argument unchanged. _localFieldCount tells ViewDataBinding how many
   * observable fields the subclass will register.
   */
  protected FragmentRecordingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView deviceName, TextView deviceStatus, TextView deviceTv, ImageView imgRecordStart,
      ImageView imgRecordStop, LinearLayout layoutRecording, TextView recordLeft,
      TextView recordRight, ImageView recordingRing, TextView settingTv, RelativeLayout statusLayout,
      TextView timeTv, Chronometer timer, TextView tvTips5900) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deviceName = deviceName;
    this.deviceStatus = deviceStatus;
    this.deviceTv = deviceTv;
    this.imgRecordStart = imgRecordStart;
    this.imgRecordStop = imgRecordStop;
    this.layoutRecording = layoutRecording;
    this.recordLeft = recordLeft;
    this.recordRight = recordRight;
    this.recordingRing = recordingRing;
    this.settingTv = settingTv;
    this.statusLayout = statusLayout;
    this.timeTv = timeTv;
    this.timer = timer;
    this.tvTips5900 = tvTips5900;
  }

  /**
   * Implementations are expected to store the value and schedule a rebind rather than update the
   * views right away.
   */
  public abstract void setRecordClick(@Nullable RecordingFragment.RecordClick recordClick);

  public abstract void setRecordModel(@Nullable RecordingViewModel recordModel);

  @Nullable
  public RecordingFragment.RecordClick getRecordClick() {
    return mRecordClick;
  }

  @Nullable
  public RecordingViewModel getRecordModel() {
    return mRecordModel;
  }

  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default DataBindingComponent, so callers avoid the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Same contract as LayoutInflater.inflate for root and attachToRoot; root may be null.
    return ViewDataBinding.<FragmentRecordingBinding>inflateInternal(inflater, R.layout.fragment_recording, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must place the returned root
    // view.
    return ViewDataBinding.<FragmentRecordingBinding>inflateInternal(inflater, R.layout.fragment_recording, null, false, component);
  }

  public static FragmentRecordingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentRecordingBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from fragment_recording.
    return (FragmentRecordingBinding)bind(component, view, R.layout.fragment_recording);
  }
}
