/*
 * Declares the views of the sync-files layout and three bindable variables: a SyncFileViewModel, a
 * FileAdapter and a SyncFileClick handler. It also gives static ways to inflate that layout or to
 * attach to a view already inflated from it. Subclasses implement the setters that store a
 * variable and schedule a rebind, while the getters here only return the stored value. The inflate
 * and bind overloads that take no component pass DataBindingUtil's default component.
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
import com.caltadex.philips.vtr5260.ui.sync.SyncFileFragment;
import com.caltadex.philips.vtr5260.ui.sync.SyncFileViewModel;
import com.caltadex.philips.vtr5260.view.ClearEditText;

public abstract class FragmentSyncFilesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout backUpper;

  @NonNull
  public final TextView cancelSearch;

  @NonNull
  public final TextView editFile;

  @NonNull
  public final RecyclerView fileList;

  @NonNull
  public final TextView noFile;

  /**
   * recordView is typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View recordView;

  @NonNull
  public final RelativeLayout refreshLayout;

  @NonNull
  public final ClearEditText searchEdit;

  @NonNull
  public final ImageView searchFile;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView syncRefresh;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCancel;

  /**
   * These fields are written by the subclass setters and stay null until set; the getters return
   * them as they are.
   */
  @Bindable
  protected SyncFileViewModel mVm;

  @Bindable
  protected FileAdapter mFileAdapter;

  @Bindable
  protected SyncFileFragment.SyncFileClick mSyncClick;

  /**
   * _localFieldCount tells the base class how many observable slots to reserve, and each view
   * argument is stored unchanged in its final field.
   */
  protected FragmentSyncFilesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout backUpper, TextView cancelSearch, TextView editFile, RecyclerView fileList,
      TextView noFile, View recordView, RelativeLayout refreshLayout, ClearEditText searchEdit,
      ImageView searchFile, LinearLayout searchLayout, TextView syncRefresh,
      RelativeLayout titleLayout, TextView tvAll, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backUpper = backUpper;
    this.cancelSearch = cancelSearch;
    this.editFile = editFile;
    this.fileList = fileList;
    this.noFile = noFile;
    this.recordView = recordView;
    this.refreshLayout = refreshLayout;
    this.searchEdit = searchEdit;
    this.searchFile = searchFile;
    this.searchLayout = searchLayout;
    this.syncRefresh = syncRefresh;
    this.titleLayout = titleLayout;
    this.tvAll = tvAll;
    this.tvCancel = tvCancel;
  }

  /**
   * Abstract so the layout-specific subclass can store the model and mark its own dirty bits.
   */
  public abstract void setVm(@Nullable SyncFileViewModel vm);

  @Nullable
  public SyncFileViewModel getVm() {
    return mVm;
  }

  public abstract void setFileAdapter(@Nullable FileAdapter fileAdapter);

  @Nullable
  public FileAdapter getFileAdapter() {
    return mFileAdapter;
  }

  public abstract void setSyncClick(@Nullable SyncFileFragment.SyncFileClick syncClick);

  @Nullable
  public SyncFileFragment.SyncFileClick getSyncClick() {
    return mSyncClick;
  }

  /**
   * The parent supplies layout params, and attachToRoot decides whether the inflated view is also
   * added to it.
   */
  @NonNull
  public static FragmentSyncFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSyncFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_sync_files and returns the binding created for
    // that layout, typed as this class.
    return ViewDataBinding.<FragmentSyncFilesBinding>inflateInternal(inflater, R.layout.fragment_sync_files, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSyncFilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentSyncFilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the view is created detached and without parent layout params.
    return ViewDataBinding.<FragmentSyncFilesBinding>inflateInternal(inflater, R.layout.fragment_sync_files, null, false, component);
  }

  public static FragmentSyncFilesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSyncFilesBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that was already inflated from R.layout.fragment_sync_files; the cast relies on
    // the view coming from that layout.
    return (FragmentSyncFilesBinding)bind(component, view, R.layout.fragment_sync_files);
  }
}
