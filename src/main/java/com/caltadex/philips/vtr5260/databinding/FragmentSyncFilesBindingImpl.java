/*
 * Binds the sync-files fragment layout to a file adapter, a SyncFileViewModel and a SyncFileClick
 * handler. Setters and observable changes set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the lock, reads the three
 * ObservableBoolean fields of the view model, and then shows or hides views, sets focusability and
 * attaches the adapter. Seven click listeners, numbered 1 to 7, all route back into
 * _internalCallbackOnClick, which forwards each click to whatever SyncFileClick is set when the
 * click happens. Bits 0x1 to 0x40 mark changed inputs; bits 0x80 to 0x400 are added only inside
 * executeBindings, to record which side of a conditional needs a second observable read.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltadex.philips.vtr5260.R;

public class FragmentSyncFilesBindingImpl extends FragmentSyncFilesBinding implements com.caltadex.philips.vtr5260.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The refresh layout and the no-file text have ids but no expressions, so they are looked
        // up by id into slots 13 and 14 of the bindings array and get no setTag(null) below.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 13);
        sViewsWithIds.put(R.id.noFile, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Each callback carries a source id that _internalCallbackOnClick switches on; executeBindings
     * pairs ids with views, for example id 7 goes on backUpper and ends in backUp().
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    // dirty flag
    private long mDirtyFlags = -1L;

    public FragmentSyncFilesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout yields 15 views, slots 0 to 14, which mapBindings collects either by their
        // binding tags or by the ids listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentSyncFilesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observable slots tracked here, matching local field ids 0 to 2 in
        // onFieldChange; the views are passed by slot, so slot 10 becomes the first view argument
        // and slot 0, the root LinearLayout, is kept separately below.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (android.widget.TextView) bindings[14]
            , (android.view.View) bindings[12]
            , (android.widget.RelativeLayout) bindings[13]
            , (com.caltadex.philips.vtr5260.view.ClearEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags the layout processing placed on bound views, so these views start with
        // null tags.
        this.backUpper.setTag(null);
        this.cancelSearch.setTag(null);
        this.editFile.setTag(null);
        this.fileList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordView.setTag(null);
        this.searchEdit.setTag(null);
        this.searchFile.setTag(null);
        this.searchLayout.setTag(null);
        this.syncRefresh.setTag(null);
        this.titleLayout.setTag(null);
        this.tvAll.setTag(null);
        this.tvCancel.setTag(null);
        // Stores this binding on the root view so a later bind on the same view returns this
        // instance.
        setRootTag(root);
        // listeners
        mCallback6 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 6);
        mCallback4 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 4);
        mCallback2 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 2);
        mCallback7 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 7);
        mCallback5 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 5);
        mCallback3 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 3);
        mCallback1 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 1);
        // The initial -1 is overwritten here, so the first executeBindings sees only 0x40; because
        // every mask it tests includes 0x40, every view is set once, including the click listeners
        // that only that bit installs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment instead of OR loses nothing: 0x40 alone already selects every
                // block in executeBindings.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work means any set bit; executeBindings resets the field to 0 at the start
            // of each pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 8, 15 and 2 are the generated ids for fileAdapter, vm and syncClick; any other
        // id changes nothing and returns false, telling the caller the variable does not belong to
        // this layout.
        if (8 == variableId) {
            setFileAdapter((com.caltadex.philips.vtr5260.adapter.FileAdapter) variable);
        }
        else if (15 == variableId) {
            setVm((com.caltadex.philips.vtr5260.ui.sync.SyncFileViewModel) variable);
        }
        else if (2 == variableId) {
            setSyncClick((com.caltadex.philips.vtr5260.ui.sync.SyncFileFragment.SyncFileClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFileAdapter(@Nullable com.caltadex.philips.vtr5260.adapter.FileAdapter FileAdapter) {
        this.mFileAdapter = FileAdapter;
        synchronized(this) {
            // 0x8 appears only in mask 0x48, so a new adapter alone just resets fileList's adapter
            // on the next pass.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setVm(@Nullable com.caltadex.philips.vtr5260.ui.sync.SyncFileViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 is in every view-model mask (0x57, 0x53, 0x56, 0x51, 0x52), so a new view model
            // rereads all three observables and re-registers them against the new instance.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setSyncClick(@Nullable com.caltadex.philips.vtr5260.ui.sync.SyncFileFragment.SyncFileClick SyncClick) {
        this.mSyncClick = SyncClick;
        synchronized(this) {
            // No block in executeBindings tests 0x20: the click listeners read mSyncClick at click
            // time, so a new handler needs no view update.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for mEdit, 1 for mSearch, 2 for
        // mEdTextChange; returning true tells the framework to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMEdit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmMSearch((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmMEdTextChange((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMEdit(androidx.databinding.ObservableBoolean VmMEdit, int fieldId) {
        // ObservableBoolean reports a value change with field id 0; any other id is ignored and
        // returns false, so no rebind follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMSearch(androidx.databinding.ObservableBoolean VmMSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMEdTextChange(androidx.databinding.ObservableBoolean VmMEdTextChange, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing inside the lock means a change that arrives during this pass
            // sets fresh bits and triggers another pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.adapter.FileAdapter fileAdapter = mFileAdapter;
        com.caltadex.philips.vtr5260.ui.sync.SyncFileViewModel vm = mVm;
        androidx.databinding.ObservableBoolean vmMEdit = null;
        androidx.databinding.ObservableBoolean vmMSearch = null;
        androidx.databinding.ObservableBoolean vmMEdTextChange = null;
        boolean vmMEditGet = false;
        boolean vmMEditBoolean = false;
        boolean vmMSearchGet = false;
        boolean vmMSearchBoolean = false;
        boolean vmMEdTextChangeBoolean = false;
        boolean recordViewShow = false;
        boolean tvAllShow = false;

        // 0x57 covers vm, all three observables and invalidateAll; 0x53 gathers what depends on
        // mEdit, which tvAll combines with mSearch, and 0x56 what depends on mSearch and
        // mEdTextChange.
        if ((dirtyFlags & 0x57L) != 0) {
            if ((dirtyFlags & 0x53L) != 0) {
                if (vm != null) {
                    // read vm.mEdit
                    vmMEdit = vm.mEdit;
                }
                // Ties whatever was read, possibly null, to slot 0 so later sets of mEdit come
                // back through onFieldChange; a null vm or field reads as false, which makes
                // vmMEditBoolean true.
                updateRegistration(0, vmMEdit);
                if (vmMEdit != null) {
                    vmMEditGet = vmMEdit.get();
                }
                // read !vm.mEdit.get()
                vmMEditBoolean = !vmMEditGet;
                // Records which side of tvAllShow is live: 0x400 when mEdit is false, so tvAll
                // shows regardless, and 0x200 when it is true, which makes the block below also
                // read mSearch.
                if (vmMEditBoolean) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x56L) != 0) {
                if (vm != null) {
                    // read vm.mSearch
                    vmMSearch = vm.mSearch;
                }
                updateRegistration(1, vmMSearch);
                if (vmMSearch != null) {
                    vmMSearchGet = vmMSearch.get();
                }
                // read !vm.mSearch.get()
                vmMSearchBoolean = !vmMSearchGet;
                // 0x100 when mSearch is false, so recordView shows regardless, and 0x80 when it is
                // true, which makes the block below read mEdTextChange.
                if (vmMSearchBoolean) {
                    dirtyFlags |= 0x100L;
                } else {
                    dirtyFlags |= 0x80L;
                }
            }
        }

        // Needed when only mEdit changed: 0x56 is then clear, so mSearch was not read above.
        // Example: flags 0x1 with mEdit true and mSearch false adds 0x200, vmMSearchGet stays
        // false, and tvAllShow comes out false.
        if ((dirtyFlags & 0x200L) != 0) {
            if (vm != null) {
                // read vm.mSearch
                vmMSearch = vm.mSearch;
            }
            updateRegistration(1, vmMSearch);
            if (vmMSearch != null) {
                vmMSearchGet = vmMSearch.get();
            }
        }

        // Read only when mSearch is true, since recordViewShow ignores mEdTextChange otherwise; a
        // null field counts as false, giving vmMEdTextChangeBoolean true.
        if ((dirtyFlags & 0x80L) != 0) {
            if (vm != null) {
                // read vm.mEdTextChange
                vmMEdTextChange = vm.mEdTextChange;
            }
            updateRegistration(2, vmMEdTextChange);
            // read !vm.mEdTextChange.get()
            vmMEdTextChangeBoolean = !(vmMEdTextChange != null && vmMEdTextChange.get());
        }

        // Example: mSearch true and mEdTextChange true give recordViewShow false; with mSearch
        // false it is true whatever mEdTextChange holds.
        if ((dirtyFlags & 0x56L) != 0) {
            // read !vm.mSearch.get() ? true : !vm.mEdTextChange.get()
            recordViewShow = vmMSearchBoolean ? true : vmMEdTextChangeBoolean;
        }
        // tvAll is shown when not editing, or when editing while mSearch is also true.
        if ((dirtyFlags & 0x53L) != 0) {
            // read !vm.mEdit.get() ? true : vm.mSearch.get()
            tvAllShow = vmMEditBoolean ? true : vmMSearchGet;
        }

        // The listeners are fixed objects built in the constructor, so only a full invalidate
        // needs to attach them.
        if ((dirtyFlags & 0x40L) != 0) {
            this.backUpper.setOnClickListener(mCallback7);
            this.cancelSearch.setOnClickListener(mCallback5);
            this.editFile.setOnClickListener(mCallback2);
            this.searchFile.setOnClickListener(mCallback1);
            this.syncRefresh.setOnClickListener(mCallback6);
            this.tvAll.setOnClickListener(mCallback4);
            this.tvCancel.setOnClickListener(mCallback3);
        }
        // setShowHide gets mEdit for editFile and searchFile and its inverse for tvCancel, so one
        // group receives true and the other false.
        if ((dirtyFlags & 0x51L) != 0) {
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.editFile, vmMEditGet);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.searchFile, vmMEditGet);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.tvCancel, vmMEditBoolean);
        }
        if ((dirtyFlags & 0x48L) != 0) {
            this.fileList.setAdapter(fileAdapter);
        }
        if ((dirtyFlags & 0x56L) != 0) {
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.recordView, recordViewShow);
        }
        // searchEdit can take focus only while mSearch is true; titleLayout receives mSearch and
        // searchLayout its inverse.
        if ((dirtyFlags & 0x52L) != 0) {
            this.searchEdit.setFocusable(vmMSearchGet);
            this.searchEdit.setFocusableInTouchMode(vmMSearchGet);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.searchLayout, vmMSearchBoolean);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.titleLayout, vmMSearchGet);
        }
        if ((dirtyFlags & 0x53L) != 0) {
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.tvAll, tvAllShow);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // syncClick != null
        boolean syncClickJavaLangObjectNull = false;
        // syncClick
        com.caltadex.philips.vtr5260.ui.sync.SyncFileFragment.SyncFileClick syncClick = mSyncClick;

        // sourceId is the number each listener was built with: 1 searchFile, 2 editFile, 3
        // tvCancel, 4 tvAll, 5 cancelSearch, 6 syncRefresh, 7 backUpper; with no handler set, a
        // click does nothing.
        switch(sourceId) {
            case 1: {
                // syncClick.searchFileClick()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.searchFileClick();
                }
                break;
            }
            case 2: {
                // syncClick.editFileClick()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.editFileClick();
                }
                break;
            }
            case 3: {
                // syncClick.cancelEditClick()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.cancelEditClick();
                }
                break;
            }
            case 4: {
                // syncClick.editAllClick()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.editAllClick();
                }
                break;
            }
            case 5: {
                // syncClick.cancelSearchClick()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.cancelSearchClick();
                }
                break;
            }
            case 6: {
                // syncClick.syncDeviceClick()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.syncDeviceClick();
                }
                break;
            }
            // The handler was copied into a local before the switch, so the null check and the
            // call see the same object even if setSyncClick runs meanwhile.
            case 7: {
                // syncClick.backUp()
                syncClickJavaLangObjectNull = (syncClick) != (null);
                if (syncClickJavaLangObjectNull) {
                    syncClick.backUp();
                }
                break;
            }
        }
    }
}
