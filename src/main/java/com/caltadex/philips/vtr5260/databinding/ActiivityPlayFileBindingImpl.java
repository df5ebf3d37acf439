/*
 * Binds the play-file screen's views to a PlayFileViewModel, an AudioInfoRecyclerAdapter and a
 * PlayFileClick handler. The setters and the observable-change hooks record work as bits in
 * mDirtyFlags and ask for a rebind. executeBindings then takes and clears those bits and updates
 * only the views tied to the set bits. The nine click listeners made in the constructor call back
 * into _internalCallbackOnClick with their own source id. That method forwards each click to the
 * matching PlayFileClick method, read at click time. Observables are re-registered during
 * executeBindings, so a replaced view model's fields stop driving the views.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltadex.philips.vtr5260.R;

public class ActiivityPlayFileBindingImpl extends ActiivityPlayFileBinding implements com.caltadex.philips.vtr5260.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no bound expressions take array slots 20 to 24, after the bound views
        // at 0 to 19; that is why mapBindings is sized 25.
        sViewsWithIds.put(R.id.resultLog, 20);
        sViewsWithIds.put(R.id.tv_original, 21);
        sViewsWithIds.put(R.id.listViewLayout, 22);
        sViewsWithIds.put(R.id.tv_translation, 23);
        sViewsWithIds.put(R.id.recordName, 24);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // click callbacks
    @Nullable
    private final android.view.View.OnClickListener mCallback39;
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    @Nullable
    private final android.view.View.OnClickListener mCallback43;
    @Nullable
    private final android.view.View.OnClickListener mCallback42;
    @Nullable
    private final android.view.View.OnClickListener mCallback36;
    @Nullable
    private final android.view.View.OnClickListener mCallback37;
    @Nullable
    private final android.view.View.OnClickListener mCallback40;
    @Nullable
    private final android.view.View.OnClickListener mCallback38;
    @Nullable
    private final android.view.View.OnClickListener mCallback41;

    public ActiivityPlayFileBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated view tree and fills a 25-slot array that the private
        // constructor indexes by position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActiivityPlayFileBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 9 is the number of observable local fields, matching the onFieldChange cases 0
        // through 8.
        super(bindingComponent, root, 9
            , (android.widget.Button) bindings[3]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[18]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[19]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.EditText) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.EditText) bindings[4]
            , (android.widget.TextView) bindings[24]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[20]
            , (android.widget.SeekBar) bindings[12]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.EditText) bindings[9]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            );
        // Clearing each bound view's tag removes the binding marker from the layout, now that the
        // view has been located.
        this.editSure.setTag(null);
        this.imgAgain.setTag(null);
        this.imgBack.setTag(null);
        this.imgEdit.setTag(null);
        this.imgPlay.setTag(null);
        this.imgSave.setTag(null);
        this.imgSetting.setTag(null);
        this.imgShare.setTag(null);
        this.imgTts.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.modifyEt.setTag(null);
        this.modifyLinear.setTag(null);
        this.playLayout.setTag(null);
        this.recText.setTag(null);
        this.recyclerView.setTag(null);
        this.sbProgramPlay.setTag(null);
        this.tranLayout.setTag(null);
        this.tranText.setTag(null);
        this.tvTimePlay.setTag(null);
        this.tvTimeTotal.setTag(null);
        setRootTag(root);
        // listeners
        mCallback39 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 5);
        mCallback35 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 1);
        mCallback43 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 9);
        mCallback42 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 8);
        mCallback36 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 2);
        mCallback37 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 3);
        mCallback40 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 6);
        mCallback38 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 4);
        mCallback41 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 7);
        // Sets only the 0x1000 bit, which replaces the all-ones initial value, so the first
        // executeBindings recomputes every view and attaches the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1000 is the full-rebind bit; every mask tested in executeBindings includes it.
                mDirtyFlags = 0x1000L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means some setter, observable change or invalidateAll has queued work that
            // executeBindings has not yet consumed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The ids 6, 15 and 17 are the same ids each setter passes to notifyPropertyChanged. An
        // unknown id returns false and leaves the state unchanged.
        boolean variableSet = true;
        if (6 == variableId) {
            setAudioAdapter((com.caltadex.philips.vtr5260.adapter.AudioInfoRecyclerAdapter) variable);
        }
        else if (15 == variableId) {
            setVm((com.caltadex.philips.vtr5260.ui.activity.PlayFileViewModel) variable);
        }
        else if (17 == variableId) {
            setPlayClick((com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity.PlayFileClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setAudioAdapter(@Nullable com.caltadex.philips.vtr5260.adapter.AudioInfoRecyclerAdapter AudioAdapter) {
        this.mAudioAdapter = AudioAdapter;
        synchronized(this) {
            // Bit 0x200 is tested only by the 0x1200 mask, so a new adapter just resets the
            // RecyclerView adapter.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }
    public void setVm(@Nullable com.caltadex.philips.vtr5260.ui.activity.PlayFileViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x400 appears in every view-model mask, so replacing the view model re-reads and
            // re-registers all nine observables.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }
    public void setPlayClick(@Nullable com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity.PlayFileClick PlayClick) {
        this.mPlayClick = PlayClick;
        synchronized(this) {
            // Bit 0x800 is tested by no mask in executeBindings, because click handlers read
            // mPlayClick only when a click arrives.
            mDirtyFlags |= 0x800L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, which maps slots 0 to 8 to dirty
        // bits 0x1 to 0x100 in order.
        switch (localFieldId) {
            case 0 :
                return onChangeVmMEdit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeVmMPlay((androidx.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeVmToEdit((androidx.databinding.ObservableBoolean) object, fieldId);
            case 3 :
                return onChangeVmMRecResult((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeVmMEditContent((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeVmMaxPro((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeVmPro((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeVmMTran((androidx.databinding.ObservableBoolean) object, fieldId);
            case 8 :
                return onChangeVmMTranResult((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeVmMEdit(androidx.databinding.ObservableBoolean VmMEdit, int fieldId) {
        // fieldId 0 is the whole-value change that ObservableBoolean and ObservableField report.
        // Returning true marks the binding for a rebind, while any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMPlay(androidx.databinding.ObservableBoolean VmMPlay, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmToEdit(androidx.databinding.ObservableBoolean VmToEdit, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMRecResult(androidx.databinding.ObservableField<java.lang.String> VmMRecResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMEditContent(androidx.databinding.ObservableField<java.lang.String> VmMEditContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMaxPro(androidx.databinding.ObservableField<java.lang.Integer> VmMaxPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmPro(androidx.databinding.ObservableField<java.lang.Integer> VmPro, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMTran(androidx.databinding.ObservableBoolean VmMTran, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVmMTranResult(androidx.databinding.ObservableField<java.lang.String> VmMTranResult, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Swapping the flags out under the lock lets changes that arrive during binding set new
        // bits for the next pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.adapter.AudioInfoRecyclerAdapter AudioAdapter = mAudioAdapter;
        com.caltadex.philips.vtr5260.ui.activity.PlayFileViewModel Vm = mVm;
        boolean vmMEditBoolean = false;
        boolean vmMEditBooleanNot = false;
        android.graphics.drawable.Drawable vmMPlayDrawable = null;
        boolean vmToEditBoolean = false;
        boolean vmToEditBooleanNot = false;
        java.lang.String editSureText = null;
        java.lang.String vmMRecResultGet = null;
        java.lang.String vmMEditContentGet = null;
        int vmMEditContentLength = 0;
        int vmMaxProInt = 0;
        java.lang.String vmMaxProTime = null;
        int vmProInt = 0;
        java.lang.String vmProTime = null;
        boolean vmMTranBooleanNot = false;
        java.lang.String vmMTranResultGet = null;

        // 0x15ff covers invalidation, a new view model and all nine observable bits. Adapter-only
        // or click-handler-only changes skip the view-model reads.
        if ((dirtyFlags & 0x15ffL) != 0) {


            // 0x1401 means a full rebind, a new view model, or a change in mEdit.
            if ((dirtyFlags & 0x1401L) != 0) {
                    androidx.databinding.ObservableBoolean vmMEdit = null;

                    if (Vm != null) {
                        vmMEdit = Vm.mEdit;
                    }
                    // Registering slot 0 with the current field moves the listener onto it. A null
                    // view model passes null, which drops the old registration.
                    updateRegistration(0, vmMEdit);


                    if (vmMEdit != null) {
                        vmMEditBoolean = vmMEdit.get();
                    }


                    // A missing view model or field leaves vmMEditBoolean false, so the negated
                    // value is true.
                    vmMEditBooleanNot = !vmMEditBoolean;
            }
            if ((dirtyFlags & 0x1402L) != 0) {
                    androidx.databinding.ObservableBoolean vmMPlay = null;
                    boolean vmMPlayBoolean = false;

                    if (Vm != null) {
                        vmMPlay = Vm.mPlay;
                    }
                    updateRegistration(1, vmMPlay);


                    if (vmMPlay != null) {
                        vmMPlayBoolean = vmMPlay.get();
                    }
                // The 0x10000 and 0x8000 bits record which icon branch was taken, but they are set
                // only on the local copy and are not stored back to mDirtyFlags.
                if((dirtyFlags & 0x1402L) != 0) {
                    if(vmMPlayBoolean) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }


                    // pause icon while playing, play icon otherwise
                    vmMPlayDrawable = ((vmMPlayBoolean) ? (getDrawableFromResource(imgPlay, R.drawable.ic_monitor_pause)) : (getDrawableFromResource(imgPlay, R.drawable.ic_monitor_play)));
            }
            if ((dirtyFlags & 0x1404L) != 0) {
                    androidx.databinding.ObservableBoolean vmToEdit = null;

                    if (Vm != null) {
                        vmToEdit = Vm.toEdit;
                    }
                    updateRegistration(2, vmToEdit);


                    if (vmToEdit != null) {
                        vmToEditBoolean = vmToEdit.get();
                    }


                    // toEdit false gives true here. That selects the tv_complete label, passes
                    // true for modifyLinear and false for recyclerView, and sets the 0x4000 bit.
                    vmToEditBooleanNot = !vmToEditBoolean;
                if((dirtyFlags & 0x1404L) != 0) {
                    if(vmToEditBooleanNot) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                    // When toEdit is true the label is tv_save. The text comes from editSure's
                    // resources, so it follows the view's configuration.
                    editSureText = editSure.getResources().getString(((vmToEditBooleanNot) ? (R.string.tv_complete) : (R.string.tv_save)));
            }
            if ((dirtyFlags & 0x1408L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> vmMRecResult = null;

                    if (Vm != null) {
                        vmMRecResult = Vm.mRecResult;
                    }
                    updateRegistration(3, vmMRecResult);


                    if (vmMRecResult != null) {
                        vmMRecResultGet = vmMRecResult.get();
                    }
            }
            if ((dirtyFlags & 0x1410L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> vmMEditContent = null;

                    if (Vm != null) {
                        vmMEditContent = Vm.mEditContent;
                    }
                    updateRegistration(4, vmMEditContent);


                    if (vmMEditContent != null) {
                        vmMEditContentGet = vmMEditContent.get();
                    }


                    // A null content string leaves the length at 0, and that 0 is passed on to
                    // setEdSelection.
                    if (vmMEditContentGet != null) {
                        vmMEditContentLength = vmMEditContentGet.length();
                    }
            }
            if ((dirtyFlags & 0x1420L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Integer> vmMaxPro = null;

                    if (Vm != null) {
                        vmMaxPro = Vm.maxPro;
                    }
                    updateRegistration(5, vmMaxPro);


                    // safeUnbox turns a null Integer into 0. A missing or empty maxPro therefore
                    // gives a seek-bar max of 0 and a total time of Tool.toTime(0).
                    vmMaxProInt = androidx.databinding.ViewDataBinding.safeUnbox(vmMaxPro != null ? vmMaxPro.get() : null);
                    vmMaxProTime = com.caltadex.philips.vtr5260.utils.Tool.toTime(vmMaxProInt);
            }
            if ((dirtyFlags & 0x1440L) != 0) {
                    androidx.databinding.ObservableField<java.lang.Integer> vmPro = null;

                    if (Vm != null) {
                        vmPro = Vm.pro;
                    }
                    updateRegistration(6, vmPro);


                    // Same unboxing as maxPro: a null pro sets progress 0 and formats 0 for the
                    // elapsed time.
                    vmProInt = androidx.databinding.ViewDataBinding.safeUnbox(vmPro != null ? vmPro.get() : null);
                    vmProTime = com.caltadex.philips.vtr5260.utils.Tool.toTime(vmProInt);
            }
            if ((dirtyFlags & 0x1480L) != 0) {
                    androidx.databinding.ObservableBoolean vmMTran = null;

                    if (Vm != null) {
                        vmMTran = Vm.mTran;
                    }
                    updateRegistration(7, vmMTran);


                    // A missing mTran counts as false, so tranLayout receives true.
                    vmMTranBooleanNot = !(vmMTran != null ? vmMTran.get() : false);
            }
            if ((dirtyFlags & 0x1500L) != 0) {
                    androidx.databinding.ObservableField<java.lang.String> vmMTranResult = null;

                    if (Vm != null) {
                        vmMTranResult = Vm.mTranResult;
                    }
                    updateRegistration(8, vmMTranResult);


                    if (vmMTranResult != null) {
                        vmMTranResultGet = vmMTranResult.get();
                    }
            }
        }
        // Listeners are attached only on a full rebind. Because each callback object is final, one
        // attachment lasts for the life of the binding.
        if ((dirtyFlags & 0x1000L) != 0) {

            this.editSure.setOnClickListener(mCallback37);
            this.imgAgain.setOnClickListener(mCallback40);
            this.imgBack.setOnClickListener(mCallback35);
            this.imgEdit.setOnClickListener(mCallback39);
            this.imgPlay.setOnClickListener(mCallback38);
            this.imgSave.setOnClickListener(mCallback42);
            this.imgSetting.setOnClickListener(mCallback36);
            this.imgShare.setOnClickListener(mCallback43);
            this.imgTts.setOnClickListener(mCallback41);
        }
        if ((dirtyFlags & 0x1404L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editSure, editSureText);
            // modifyLinear and recyclerView always receive opposite values derived from toEdit.
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.modifyLinear, vmToEditBooleanNot);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.recyclerView, vmToEditBoolean);
        }
        if ((dirtyFlags & 0x1401L) != 0) {

            // editSure receives the opposite of mEdit, while imgSetting and playLayout receive
            // mEdit itself. When mEdit is true, recText and tranText also become focusable.
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.editSure, vmMEditBooleanNot);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.imgSetting, vmMEditBoolean);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.playLayout, vmMEditBoolean);
            this.recText.setFocusable(vmMEditBoolean);
            this.recText.setFocusableInTouchMode(vmMEditBoolean);
            this.tranText.setFocusable(vmMEditBoolean);
            this.tranText.setFocusableInTouchMode(vmMEditBoolean);
        }
        if ((dirtyFlags & 0x1402L) != 0) {

            // vmMPlayDrawable is the pause icon while mPlay is true and the play icon otherwise.
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setImgRes(this.imgPlay, vmMPlayDrawable);
        }
        if ((dirtyFlags & 0x1410L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.modifyEt, vmMEditContentGet);
            // The cursor position is set after the text, using the length just computed.
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setEdSelection(this.modifyEt, vmMEditContentLength);
        }
        if ((dirtyFlags & 0x1408L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recText, vmMRecResultGet);
        }
        // 0x1200 is a full rebind or a new adapter. A null adapter is passed straight to the
        // RecyclerView.
        if ((dirtyFlags & 0x1200L) != 0) {

            this.recyclerView.setAdapter(AudioAdapter);
        }
        if ((dirtyFlags & 0x1420L) != 0) {

            // setMax runs only when maxPro changes, and setProgress only when pro changes, so each
            // can update without touching the other.
            this.sbProgramPlay.setMax(vmMaxProInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeTotal, vmMaxProTime);
        }
        if ((dirtyFlags & 0x1440L) != 0) {

            androidx.databinding.adapters.SeekBarBindingAdapter.setProgress(this.sbProgramPlay, vmProInt);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimePlay, vmProTime);
        }
        if ((dirtyFlags & 0x1480L) != 0) {

            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.tranLayout, vmMTranBooleanNot);
        }
        if ((dirtyFlags & 0x1500L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tranText, vmMTranResultGet);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // PlayClick
        com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity.PlayFileClick playClick = mPlayClick;
        // PlayClick != null
        boolean playClickJavaLangObjectNull = false;




        // Each case checks that playClick is non-null before calling it. A click that arrives
        // before setPlayClick, or after it is set to null, does nothing.
        switch(sourceId) {
            case 5: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.toEditClick();
                }
                break;
            }
            case 1: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.backActivity();
                }
                break;
            }
            case 9: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.toShareClick();
                }
                break;
            }
            case 8: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.toSaveClick();
                }
                break;
            }
            case 2: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.playSettingClick();
                }
                break;
            }
            case 3: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.editSureClick();
                }
                break;
            }
            case 6: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.toAgainRecClick();
                }
                break;
            }
            case 4: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.playAudioClick();
                }
                break;
            }
            case 7: {
                playClickJavaLangObjectNull = (playClick) != (null);
                if (playClickJavaLangObjectNull) {


                    playClick.toTtsClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
