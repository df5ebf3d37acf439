/*
 * Connects the fragment_file layout to typed fields for its views and to three bindable variables:
 * a list adapter, a view model and a click handler. The static inflate and bind methods pass
 * R.layout.fragment_file to ViewDataBinding, which creates the concrete binding and fills in the
 * view fields. The setters are abstract, so a subclass decides how setting a variable refreshes
 * the views. Callers get an instance from inflate or bind and then set the variables. Until a
 * variable is set, its getter returns null.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.adapter.FileAdapter;
import com.caltadex.philips.vtr5260.ui.file.FileFragment;
import com.caltadex.philips.vtr5260.ui.file.FileViewModel;
import com.caltadex.philips.vtr5260.view.ClearEditText;

public abstract class FragmentFileBinding extends ViewDataBinding {
  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final TextView editFile;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextView noFile;

  @NonNull
  public final View recordView;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final ImageView searchFile;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCancel;

  /**
   * Written only by the subclass's setFileAdapter and read back by getFileAdapter; the same
   * applies to mVm and mFileClick below.
   */
  @Bindable
  protected FileAdapter mFileAdapter;

  @Bindable
  protected FileViewModel mVm;

  @Bindable
  protected FileFragment.FileClick mFileClick;

  /**
   * Each view argument is stored as given, with no null check. _localFieldCount is the number of
   * observable fields the subclass watches, which is 3 in FragmentFileBindingImpl.
   */
  protected FragmentFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView cancelSearch, TextView editFile, RecyclerView fileList, TextView noFile,
      View recordView, ClearEditText searchEdit, ImageView searchFile, LinearLayout searchLayout,
      RelativeLayout titleLayout, TextView tvAll, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cancelSearch = cancelSearch;
    this.editFile = editFile;
    this.fileList = fileList;
    this.noFile = noFile;
    this.recordView = recordView;
    this.searchEdit = searchEdit;
    this.searchFile = searchFile;
    this.searchLayout = searchLayout;
    this.titleLayout = titleLayout;
    this.tvAll = tvAll;
    this.tvCancel = tvCancel;
  }

  /**
   * Implementations store the value and schedule a rebind, so the views update on the next binding
   * pass and not inside this call.
   */
  public abstract void setFileAdapter(@Nullable FileAdapter fileAdapter);

  public abstract void setVm(@Nullable FileViewModel vm);

  public abstract void setFileClick(@Nullable FileFragment.FileClick fileClick);

  @Nullable
  public FileFragment.FileClick getFileClick() {
    return mFileClick;
  }

  @Nullable
  public FileAdapter getFileAdapter() {
    return mFileAdapter;
  }

  @Nullable
  public FileViewModel getVm() {
    return mVm;
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default DataBindingComponent, which keeps the deprecated four-argument
    // overload out of caller code.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The root and attachToRoot arguments have the same meaning as in LayoutInflater.inflate; root
    // may be null.
    return ViewDataBinding.<FragmentFileBinding>inflateInternal(inflater, R.layout.fragment_file, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller must add the returned root
    // view to a container.
    return ViewDataBinding.<FragmentFileBinding>inflateInternal(inflater, R.layout.fragment_file, null, false, component);
  }

  public static FragmentFileBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFileBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from fragment_file; the cast relies on the view
    // having come from that layout.
    return (FragmentFileBinding)bind(component, view, R.layout.fragment_file);
  }
}
