/*
 * Implements the fragment_file binding using a bitmask of dirty flags. Setters and observable
 * callbacks set bits and request a rebind, and executeBindings reads and clears the mask, then
 * updates only the views whose inputs changed. The view model's three ObservableBooleans, mEdit,
 * mSearch and mEdTextChange, are watched through registration slots 0, 1 and 2. These decide what
 * goes to setShowHide for the title, search and list controls and whether the search box can take
 * focus. The five clickable views share one callback, _internalCallbackOnClick, which sends each
 * click by source id to the current FileClick.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;

public class FragmentFileBindingImpl extends FragmentFileBinding implements com.caltadex.philips.vtr5260.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only noFile is looked up by resource id, into slot 11 of the bindings array; mapBindings
        // places the other views by their layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.noFile, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listener
    private final android.view.View.OnClickListener mCallback49;
    private final android.view.View.OnClickListener mCallback52;
    private final android.view.View.OnClickListener mCallback50;
    private final android.view.View.OnClickListener mCallback53;
    private final android.view.View.OnClickListener mCallback51;

    public FragmentFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Sizes the bindings array at 12, indexes 0 to 11. Index 0 is the root LinearLayout and
        // index 11 is noFile.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 passed here is the number of watched observables, which matches the three cases in
        // onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[10]
            , (com.caltadex.philips.vtr5260.view.ClearEditText) bindings[7]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tag each view carried so mapBindings could find it, which leaves the tags
        // free for other code to use.
        this.cancelSearch.setTag(null);
        this.editFile.setTag(null);
        this.fileList.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordView.setTag(null);
        this.searchEdit.setTag(null);
        this.searchFile.setTag(null);
        this.searchLayout.setTag(null);
        this.titleLayout.setTag(null);
        this.tvAll.setTag(null);
        this.tvCancel.setTag(null);
        setRootTag(root);
        // listeners
        mCallback49 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 1);
        mCallback52 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 4);
        mCallback50 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 2);
        mCallback53 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 5);
        mCallback51 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 3);
        // Makes the first binding pass run every block, which also attaches the click listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the mask with only the invalidate-all bit. Every condition in
                // executeBindings includes 0x40, so all views are refreshed.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is set, whether from a setter, an observable change or invalidateAll.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // The ids 8, 15 and 12 match those that setFileAdapter, setVm and setFileClick pass to
        // notifyPropertyChanged. Any other id returns false and leaves the binding unchanged.
        if (8 == variableId) {
            setFileAdapter((com.caltadex.philips.vtr5260.adapter.FileAdapter) variable);
        }
        else if (15 == variableId) {
            setVm((com.caltadex.philips.vtr5260.ui.file.FileViewModel) variable);
        }
        else if (12 == variableId) {
            setFileClick((com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setFileAdapter(@Nullable com.caltadex.philips.vtr5260.adapter.FileAdapter FileAdapter) {
        this.mFileAdapter = FileAdapter;
        synchronized(this) {
            // 0x8 is tested only by the adapter mask 0x48.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(8);
        super.requestRebind();
    }
    public void setVm(@Nullable com.caltadex.philips.vtr5260.ui.file.FileViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // 0x10 appears in every view-model mask, so a new view model re-reads all three
            // booleans and moves the registrations to its fields.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setFileClick(@Nullable com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick FileClick) {
        this.mFileClick = FileClick;
        synchronized(this) {
            // No block in executeBindings tests 0x20. Clicks read mFileClick when they happen, so
            // a new handler takes effect without touching any view.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is mEdit, 1 is mSearch and 2 is
        // mEdTextChange.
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
        // Field id 0 means the whole observable changed. Any other id is ignored and returns
        // false, so no rebind follows.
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
            // Takes a snapshot of the mask and clears it under the lock. A change that arrives
            // during the pass sets new bits for the next pass and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean vmMEdTextChangeGet = false;
        com.caltadex.philips.vtr5260.adapter.FileAdapter fileAdapter = mFileAdapter;
        boolean vmMEditGet = false;
        com.caltadex.philips.vtr5260.ui.file.FileViewModel vm = mVm;
        com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick fileClick = mFileClick;
        boolean vmMSearchGet = false;
        boolean vmGetEditGetVmMEditGetInverse = false;
        boolean vmGetSearchGetVmMSearchGetInverse = false;
        androidx.databinding.ObservableBoolean vmMEdit = null;
        androidx.databinding.ObservableBoolean vmMSearch = null;
        boolean vmGetEditGet = false;
        boolean vmMEdTextChangeGetInverse = false;
        androidx.databinding.ObservableBoolean vmMEdTextChange = null;
        boolean vmGetSearchGet = false;
        boolean vmGetSearchGetVmMSearchGetInverseBooleanTrueVmMEdTextChangeGetInverse = false;
        boolean vmGetEditGetVmMEditGetInverseBooleanTrueVmGetSearchGet = false;

        // 0x57 is mEdit, mSearch, mEdTextChange, the view model or invalidate-all. Only these
        // inputs can change the booleans computed below.
        if ((dirtyFlags & 0x57L) != 0) {


                if ((dirtyFlags & 0x53L) != 0) {
                        if (vm != null) {
                            // read vm.mEdit
                            vmMEdit = vm.mEdit;
                        }
                        // Re-registers slot 0 on each pass so the binding follows the mEdit field
                        // of the current view model. A null value drops the old registration.
                        updateRegistration(0, vmMEdit);


                        if (vmMEdit != null) {
                            // read vm.mEdit.get()
                            vmMEditGet = vmMEdit.get();
                        }
                    // read vm.mEdit.get()
                    vmGetEditGet = vmMEditGet;
                    // read !vm.mEdit.get()
                    vmGetEditGetVmMEditGetInverse = !vmGetEditGet;
                        // Records which branch of the tvAll expression is needed. 0x400 means
                        // mEdit is false and the result is simply true. 0x200 means mEdit is true,
                        // so mSearch must also be read.
                        if ((dirtyFlags & 0x53L) != 0) {
                            if (vmGetEditGetVmMEditGetInverse) {
                                    dirtyFlags |= 0x400L;
                            }
                            else {
                                    dirtyFlags |= 0x200L;
                            }
                        }
                }
                // 0x56 is mSearch, mEdTextChange, the view model or invalidate-all, which are the
                // inputs of the search and recordView values.
                if ((dirtyFlags & 0x56L) != 0) {
                        if (vm != null) {
                            // read vm.mSearch
                            vmMSearch = vm.mSearch;
                        }
                        updateRegistration(1, vmMSearch);


                        if (vmMSearch != null) {
                            // read vm.mSearch.get()
                            vmMSearchGet = vmMSearch.get();
                        }
                    // read vm.mSearch.get()
                    vmGetSearchGet = vmMSearchGet;
                    // read !vm.mSearch.get()
                    vmGetSearchGetVmMSearchGetInverse = !vmGetSearchGet;
                        // 0x100 means mSearch is false, so recordView gets true. 0x80 means
                        // mSearch is true, so mEdTextChange must also be read.
                        if ((dirtyFlags & 0x56L) != 0) {
                            if (vmGetSearchGetVmMSearchGetInverse) {
                                    dirtyFlags |= 0x100L;
                            }
                            else {
                                    dirtyFlags |= 0x80L;
                            }
                        }
                }
        }
                // Needed when only mEdit changed. Mask 0x1 passes 0x53 but not 0x56, so without
                // this read tvAll would receive a stale false for mSearch. For example, with mEdit
                // true and mSearch true, this read lets tvAll get true.
                if ((dirtyFlags & 0x200L) != 0) {


                        if (vm != null) {
                            // read vm.mSearch
                            vmMSearch = vm.mSearch;
                        }
                        updateRegistration(1, vmMSearch);


                        if (vmMSearch != null) {
                            // read vm.mSearch.get()
                            vmMSearchGet = vmMSearch.get();
                        }
                    // read vm.mSearch.get()
                    vmGetSearchGet = vmMSearchGet;
                }
                // mEdTextChange is read only when mSearch is true. When mSearch is false, slot 2
                // is neither read nor re-registered on this pass.
                if ((dirtyFlags & 0x80L) != 0) {


                        if (vm != null) {
                            // read vm.mEdTextChange
                            vmMEdTextChange = vm.mEdTextChange;
                        }
                        updateRegistration(2, vmMEdTextChange);


                        if (vmMEdTextChange != null) {
                            // read vm.mEdTextChange.get()
                            vmMEdTextChangeGet = vmMEdTextChange.get();
                        }
                    // read !vm.mEdTextChange.get()
                    vmMEdTextChangeGetInverse = !vmMEdTextChangeGet;
                }
            if ((dirtyFlags & 0x56L) != 0) {
                // read !vm.mSearch.get() ? true : !vm.mEdTextChange.get()
                vmGetSearchGetVmMSearchGetInverseBooleanTrueVmMEdTextChangeGetInverse = ((vmGetSearchGetVmMSearchGetInverse) ? (true) : (vmMEdTextChangeGetInverse));
            }
            if ((dirtyFlags & 0x53L) != 0) {
                // read !vm.mEdit.get() ? true : vm.mSearch.get()
                vmGetEditGetVmMEditGetInverseBooleanTrueVmGetSearchGet = ((vmGetEditGetVmMEditGetInverse) ? (true) : (vmGetSearchGet));
            }

        // Listeners are attached only on a full invalidate. They never need replacing because each
        // one dispatches through mFileClick at click time.
        if ((dirtyFlags & 0x40L) != 0) {


            this.cancelSearch.setOnClickListener(mCallback53);
            this.editFile.setOnClickListener(mCallback50);
            this.searchFile.setOnClickListener(mCallback49);
            this.tvAll.setOnClickListener(mCallback52);
            this.tvCancel.setOnClickListener(mCallback51);
        }
        // editFile and searchFile receive mEdit itself and tvCancel receives its inverse, so these
        // values always differ while a view model is set.
        if ((dirtyFlags & 0x51L) != 0) {

            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.editFile, vmGetEditGet);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.searchFile, vmGetEditGet);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.tvCancel, vmGetEditGetVmMEditGetInverse);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            // A null adapter is passed on to RecyclerView.setAdapter unchanged.
            this.fileList.setAdapter(fileAdapter);
        }
        if ((dirtyFlags & 0x56L) != 0) {

            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.recordView, vmGetSearchGetVmMSearchGetInverseBooleanTrueVmMEdTextChangeGetInverse);
        }
        if ((dirtyFlags & 0x52L) != 0) {

                // searchEdit can take focus only while mSearch is true. searchLayout gets the
                // inverse of mSearch and titleLayout gets mSearch itself.
                this.searchEdit.setFocusable(vmGetSearchGet);
                this.searchEdit.setFocusableInTouchMode(vmGetSearchGet);
                com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.searchLayout, vmGetSearchGetVmMSearchGetInverse);
                com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.titleLayout, vmGetSearchGet);
        }
        if ((dirtyFlags & 0x53L) != 0) {

            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.tvAll, vmGetEditGetVmMEditGetInverseBooleanTrueVmGetSearchGet);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mFileClick into a local before the null check, so a handler cleared on
        // another thread cannot be dereferenced after the check. With no handler the click is
        // ignored.
        switch(sourceId) {
        // Source 1 is searchFile, 2 is editFile, 3 is tvCancel, 4 is tvAll and 5 is cancelSearch,
        // as wired in executeBindings.
        case 1: {
        // localize variables for thread safety
        // fileClick != null
        boolean fileClickJavaLangObjectNull = false;
        // fileClick
        com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick fileClick = mFileClick;


        fileClickJavaLangObjectNull = (fileClick) != (null);
        if (fileClickJavaLangObjectNull) {




            fileClick.searchFileClick();
        }
        break;
        }
        case 2: {
        // localize variables for thread safety
        // fileClick != null
        boolean fileClickJavaLangObjectNull = false;
        // fileClick
        com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick fileClick = mFileClick;


        fileClickJavaLangObjectNull = (fileClick) != (null);
        if (fileClickJavaLangObjectNull) {




            fileClick.editFileClick();
        }
        break;
        }
        case 3: {
        // localize variables for thread safety
        // fileClick != null
        boolean fileClickJavaLangObjectNull = false;
        // fileClick
        com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick fileClick = mFileClick;


        fileClickJavaLangObjectNull = (fileClick) != (null);
        if (fileClickJavaLangObjectNull) {




            fileClick.cancelEditClick();
        }
        break;
        }
        case 4: {
        // localize variables for thread safety
        // fileClick != null
        boolean fileClickJavaLangObjectNull = false;
        // fileClick
        com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick fileClick = mFileClick;


        fileClickJavaLangObjectNull = (fileClick) != (null);
        if (fileClickJavaLangObjectNull) {




            fileClick.editAllClick();
        }
        break;
        }
        case 5: {
        // localize variables for thread safety
        // fileClick != null
        boolean fileClickJavaLangObjectNull = false;
        // fileClick
        com.caltadex.philips.vtr5260.ui.file.FileFragment.FileClick fileClick = mFileClick;


        fileClickJavaLangObjectNull = (fileClick) != (null);
        if (fileClickJavaLangObjectNull) {




            fileClick.cancelSearchClick();
        }
        break;
        }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mEdit
        flag 1 (0x2L): vm.mSearch
        flag 2 (0x3L): vm.mEdTextChange
        flag 3 (0x8L): fileAdapter
        flag 4 (0x10L): vm
        flag 5 (0x20L): fileClick
        flag 6 (0x40L): invalidate all
        flag 7 (0x80L): vm.mSearch.get() is true
        flag 8 (0x100L): vm.mSearch.get() is false
        flag 9 (0x200L): vm.mEdit.get() is true
        flag 10 (0x400L): vm.mEdit.get() is false
    flag mapping end*/
}
