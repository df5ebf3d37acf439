/*
 * Binds a translation screen layout to a click handler object and a view-model object. It pushes
 * three observable values into views and routes five view clicks back to the handler.
 * setTranClick, setVm and onFieldChange only store values and set bits in mDirtyFlags.
 * executeBindings later takes and clears those bits under the lock and refreshes only the views
 * whose mask matches, so every state change reaches the views through mDirtyFlags. Clicks go from
 * five OnClickListener objects, each carrying an id, to _internalCallbackOnClick, which looks up
 * the handler at click time.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class FragmentTranBindingImpl extends FragmentTranBinding implements com.caltadex.philips.vtr5260.generated.callback.OnClickListener.Listener {

    /**
     * sIncludes is null because nothing is included into this layout; sViewsWithIds places views
     * that are only exposed as fields (never cleared of their tag or written in executeBindings)
     * at slots 9 to 13 of the 14-slot bindings array, while the bound views use slots 0 to 8.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_tips, 9);
        sViewsWithIds.put(R.id.tv_from, 10);
        sViewsWithIds.put(R.id.tv_log, 11);
        sViewsWithIds.put(R.id.listview, 12);
        sViewsWithIds.put(R.id.tv_to, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private OnClickListener mCallback33;
    /**
     * Each listener is an OnClickListener tied to this object with an id from 1 to 5; the id, not
     * the number in the field name, picks the branch in _internalCallbackOnClick (mCallback30
     * carries 1, mCallback34 carries 5).
     */
    private OnClickListener mCallback30;
    private OnClickListener mCallback34;
    private OnClickListener mCallback32;
    private OnClickListener mCallback31;

    /**
     * mapBindings walks root and fills a 14-element array in which index i holds the view for slot
     * i; the private constructor then casts those entries into the typed fields.
     */
    public FragmentTranBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentTranBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the count of local observable slots, matching localFieldIds 0, 1 and 2 handled
        // in onFieldChange; the order of the casts must match the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 3
            , (android.widget.EditText) bindings[2]
            , (android.widget.ListView) bindings[12]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Resets the tags of the bound views and of the root LinearLayout to null; setRootTag then
        // tags the root with this binding.
        this.edResult.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tranImg.setTag(null);
        this.tranLayout.setTag(null);
        this.tranResult.setTag(null);
        this.tranSetting.setTag(null);
        this.tvEdit.setTag(null);
        this.tvSave.setTag(null);
        this.tvShare.setTag(null);
        setRootTag(root);
        // listeners
        mCallback33 = new OnClickListener(this, 4);
        // These ids must match the case labels in _internalCallbackOnClick, where 1 calls
        // tranSwitch, 2 tranSetting, 3 editClick, 4 saveClick and 5 shareClick.
        mCallback30 = new OnClickListener(this, 1);
        mCallback34 = new OnClickListener(this, 5);
        mCallback32 = new OnClickListener(this, 3);
        mCallback31 = new OnClickListener(this, 2);
        // The first executeBindings then sets all texts, the visibility and the click listeners.
        // This call replaces the all-ones starting value of mDirtyFlags, which Java assigns after
        // super() returns but before this body runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Every mask in executeBindings (0x31, 0x32, 0x34 and 0x20) includes 0x20, so this
                // single bit forces every update.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any bit is set, including the 0x8 bit from
            // setTranClick, which no mask in executeBindings consumes.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 1 and 15 select the handler and view-model setters; any other id returns false so
        // the caller knows this binding did not take the variable, and an object of the wrong type
        // fails the cast with ClassCastException.
        if (1 == variableId) {
            setTranClick((com.caltadex.philips.vtr5260.ui.tran.RealTranFragment.TranClick) variable);
        }
        else if (15 == variableId) {
            setVm((com.caltadex.philips.vtr5260.ui.tran.RealTranViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTranClick(@Nullable com.caltadex.philips.vtr5260.ui.tran.RealTranFragment.TranClick TranClick) {
        this.mTranClick = TranClick;
        synchronized(this) {
            // No view depends on bit 0x8: clicks read mTranClick when they happen, so a new
            // handler takes effect without any view being rewritten.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }
    public void setVm(@Nullable com.caltadex.philips.vtr5260.ui.tran.RealTranViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x10 is part of masks 0x31, 0x32 and 0x34, so a new view-model makes the next
            // pass re-read all three observables and re-register listeners on them.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings (0 for mTran, 1
        // for recResult, 2 for tranResult); returning true tells the base class a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMTran((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmRecResult((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeVmTranResult((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMTran(androidx.databinding.ObservableBoolean VmMTran, int fieldId) {
        // Only fieldId 0, the whole-object change id, sets the bit; any other id returns false and
        // schedules nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmRecResult(androidx.databinding.ObservableField<java.lang.String> VmRecResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmTranResult(androidx.databinding.ObservableField<java.lang.String> VmTranResult, int fieldId) {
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
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String vmRecResultJavaLangObjectNullStringEmpty = null;
        boolean vmMTran = false;
        int vmRecResultJavaLangObjectNullInt0 = 0;
        java.lang.String vmTranResultJavaLangObjectNullStringEmpty = null;
        com.caltadex.philips.vtr5260.ui.tran.RealTranFragment.TranClick tranClick = mTranClick;
        androidx.databinding.ObservableField<java.lang.String> vmRecResult = null;
        androidx.databinding.ObservableField<java.lang.String> vmTranResult = null;
        int vmTranResultJavaLangObjectNullInt0 = 0;
        androidx.databinding.ObservableBoolean vmMTran1 = null;
        boolean vmMTranJavaLangBooleanFalseVmMTran = false;
        com.caltadex.philips.vtr5260.ui.tran.RealTranViewModel vm = mVm;

        // 0x37 is the union of the three value masks; each mask pairs one observable's bit with
        // 0x10 (new view-model) and 0x20 (invalidateAll). For example, if only recResult changed,
        // flags are 0x2 and only the 0x32 block reads anything.
        if ((dirtyFlags & 0x37L) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {
                    if (vm != null) {
                        // read vm.mTran
                        vmMTran1 = vm.mTran;
                    }
                    // Registering slot 0 on the current observable, or on null when vm is null,
                    // makes its later changes reach onFieldChange; rerunning this on each 0x10
                    // change moves the listener to the new view-model's object.
                    updateRegistration(0, vmMTran1);


                    if (vmMTran1 != null) {
                        // read vm.mTran.get()
                        vmMTran = vmMTran1.get();
                    }


                    // read !vm.mTran.get()
                    vmMTranJavaLangBooleanFalseVmMTran = !vmMTran;
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (vm != null) {
                        // read vm.recResult
                        vmRecResult = vm.recResult;
                    }
                    updateRegistration(1, vmRecResult);


                    if (vmRecResult != null) {
                        // read vm.recResult.get()
                        vmRecResultJavaLangObjectNullStringEmpty = vmRecResult.get();
                    }


                    // Length of the text for the selection call, 0 for a null string; for example
                    // "hello" gives 5.
                    vmRecResultJavaLangObjectNullInt0 = vmRecResultJavaLangObjectNullStringEmpty != null ? vmRecResultJavaLangObjectNullStringEmpty.length() : 0;
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (vm != null) {
                        // read vm.tranResult
                        vmTranResult = vm.tranResult;
                    }
                    updateRegistration(2, vmTranResult);


                    if (vmTranResult != null) {
                        // read vm.tranResult.get()
                        vmTranResultJavaLangObjectNullStringEmpty = vmTranResult.get();
                    }


                    vmTranResultJavaLangObjectNullInt0 = vmTranResultJavaLangObjectNullStringEmpty != null ? vmTranResultJavaLangObjectNullStringEmpty.length() : 0;
            }
        }
        // Writes recResult into edResult, then passes its length to setEdSelection; the text is
        // written first so the selection call sees the new content.
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.edResult, vmRecResultJavaLangObjectNullStringEmpty);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setEdSelection(this.edResult, vmRecResultJavaLangObjectNullInt0);
        }
        // Listeners are attached only on a 0x20 pass, because the listener objects never change
        // after the constructor.
        if ((dirtyFlags & 0x20L) != 0) {

            this.tranImg.setOnClickListener(mCallback30);
            this.tranSetting.setOnClickListener(mCallback31);
            this.tvEdit.setOnClickListener(mCallback32);
            this.tvSave.setOnClickListener(mCallback33);
            this.tvShare.setOnClickListener(mCallback34);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.tranLayout, vmMTranJavaLangBooleanFalseVmMTran);
        }
        // Same update as for edResult, applied to tranResult with the value read through slot 2.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tranResult, vmTranResultJavaLangObjectNullStringEmpty);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setEdSelection(this.tranResult, vmTranResultJavaLangObjectNullInt0);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // tranClick
        com.caltadex.philips.vtr5260.ui.tran.RealTranFragment.TranClick tranClick = mTranClick;
        // tranClick != null
        boolean tranClickJavaLangObjectNull = false;



        // sourceId is the id given to each OnClickListener in the constructor. mTranClick is read
        // at click time, and a null handler makes the click do nothing.
        switch(sourceId) {
            case 1: {
                // tranClick
                tranClick = mTranClick;
                // tranClick != null
                tranClickJavaLangObjectNull = (tranClick) != (null);
                if (tranClickJavaLangObjectNull) {



                    tranClick.tranSwitch();
                }
                break;
            }
            case 2: {
                // tranClick
                tranClick = mTranClick;
                // tranClick != null
                tranClickJavaLangObjectNull = (tranClick) != (null);
                if (tranClickJavaLangObjectNull) {



                    tranClick.tranSetting();
                }
                break;
            }
            case 3: {
                // tranClick
                tranClick = mTranClick;
                // tranClick != null
                tranClickJavaLangObjectNull = (tranClick) != (null);
                if (tranClickJavaLangObjectNull) {



                    tranClick.editClick();
                }
                break;
            }
            case 4: {
                // tranClick
                tranClick = mTranClick;
                // tranClick != null
                tranClickJavaLangObjectNull = (tranClick) != (null);
                if (tranClickJavaLangObjectNull) {



                    tranClick.saveClick();
                }
                break;
            }
            case 5: {
                // tranClick
                tranClick = mTranClick;
                // tranClick != null
                tranClickJavaLangObjectNull = (tranClick) != (null);
                if (tranClickJavaLangObjectNull) {



                    tranClick.shareClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): vm.mTran
        flag 1 (0x2L): vm.recResult
        flag 2 (0x4L): vm.tranResult
        flag 3 (0x8L): tranClick
        flag 4 (0x10L): vm
        flag 5 (0x20L): null
    flag mapping end*/
}
