/*
 * Connects the recording screen's layout to a RecordingViewModel and a RecordClick handler. Each
 * setter and each observable-field callback ORs a bit into mDirtyFlags, and the setters then
 * request a rebind. executeBindings later takes and clears those bits and refreshes only the views
 * whose inputs changed: the start and stop images and the left label follow the model's record
 * status, and the time text follows its record time. Four click listeners are installed once and
 * route taps by source id through _internalCallbackOnClick to the current RecordClick. That
 * handler is read at tap time, so one set later still takes effect.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.utils.Tool;

public class FragmentRecordingBindingImpl extends FragmentRecordingBinding implements com.caltadex.philips.vtr5260.generated.callback.OnClickListener.Listener {

    /**
     * There are no included layouts, so mapBindings gets null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id take slots 7 to 14 of the 15-slot array that mapBindings fills; slots
     * 0 to 6 hold the views that carry binding tags.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.layout_recording, 7);
        sViewsWithIds.put(R.id.device_name, 8);
        sViewsWithIds.put(R.id.device_status, 9);
        sViewsWithIds.put(R.id.device_tv, 10);
        sViewsWithIds.put(R.id.tv_tips_5900, 11);
        sViewsWithIds.put(R.id.recording_ring, 12);
        sViewsWithIds.put(R.id.timer, 13);
        sViewsWithIds.put(R.id.record_right, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback13;
    /**
     * Each listener carries the source id that _internalCallbackOnClick switches on: mCallback11
     * is 1, mCallback12 is 2, mCallback13 is 3 and mCallback14 is 4.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback14;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    // dirty flag
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the view tree from root and fills a 15-slot array with the tagged views
     * and the views listed by id; the private constructor then casts each slot to its view type.
     */
    public FragmentRecordingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private FragmentRecordingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable fields this binding watches: local id 0 for the record
        // status and 1 for the record time, matching onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.Chronometer) bindings[13]
            , (android.widget.TextView) bindings[11]
            );
        // mapBindings has already found these views through their tags, so the tags are cleared
        // and the root instead gets a tag that points at this binding.
        this.imgRecordStart.setTag(null);
        this.imgRecordStop.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recordLeft.setTag(null);
        this.settingTv.setTag(null);
        this.statusLayout.setTag(null);
        this.timeTv.setTag(null);
        setRootTag(root);
        // listeners
        mCallback13 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 3);
        mCallback11 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 1);
        mCallback14 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 4);
        mCallback12 = new com.caltadex.philips.vtr5260.generated.callback.OnClickListener(this, 2);
        // Marks everything dirty so the first executeBindings installs the listeners and reads the
        // model, even before any variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x10 rather than ORing it; every mask tested in executeBindings includes
                // 0x10, so this one bit forces every view update and the listener setup.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set, until executeBindings takes the flags and resets them to
            // 0.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 11: recordClick, 18: recordModel
        if (11 == variableId) {
            setRecordClick((com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick) variable);
        }
        else if (18 == variableId) {
            setRecordModel((com.caltadex.philips.vtr5260.ui.record.RecordingViewModel) variable);
        }
        else {
            // An unknown variable id is reported with false, so the caller can tell the variable
            // does not belong to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    public void setRecordClick(@Nullable com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick RecordClick) {
        this.mRecordClick = RecordClick;
        synchronized(this) {
            // Bit 0x4 is in no mask that executeBindings reads, so setting the click handler
            // updates no view; the listeners read mRecordClick when tapped.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public void setRecordModel(@Nullable com.caltadex.philips.vtr5260.ui.record.RecordingViewModel RecordModel) {
        this.mRecordModel = RecordModel;
        synchronized(this) {
            // Bit 0x8 is in both 0x19 and 0x1a, so a new model refreshes the status views and the
            // time text and re-registers observation on its two fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for mRecordStatus and 1 for
        // mRecordTime; any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeRecordModelMRecordStatus((androidx.databinding.ObservableInt) object, fieldId);
            case 1 :
                return onChangeRecordModelMRecordTime((androidx.databinding.ObservableLong) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRecordModelMRecordStatus(androidx.databinding.ObservableInt RecordModelMRecordStatus, int fieldId) {
        // Only fieldId 0 sets the status bit 0x1; the boolean result tells the caller whether a
        // rebind is needed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRecordModelMRecordTime(androidx.databinding.ObservableLong RecordModelMRecordTime, int fieldId) {
        // Follows the same rule as the status handler but sets 0x2, which only the time-text
        // branch reads.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits: 0x1 status value changed, 0x2 time value changed, 0x4 click handler set, 0x8 model
        // set, 0x10 full invalidation. Mask 0x19 means status, model or all; 0x1a means time,
        // model or all; 0x1b is their union.
        long dirtyFlags = 0;
        // The flags are copied and zeroed under the lock, so a change that lands while the views
        // are being updated sets a fresh bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick recordClick = mRecordClick;
        com.caltadex.philips.vtr5260.ui.record.RecordingViewModel recordModel = mRecordModel;
        // With no model these defaults stand, so the status adapters get 0 and the time text
        // becomes Tool.toTime(0).
        int recordModelMRecordStatusGet = 0;
        androidx.databinding.ObservableInt recordModelMRecordStatus = null;
        java.lang.String recordModelMRecordTimeText = null;
        long recordModelMRecordTimeGet = 0;
        androidx.databinding.ObservableLong recordModelMRecordTime = null;

        if ((dirtyFlags & 0x1bL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (recordModel != null) {
                        // read recordModel.mRecordStatus
                        recordModelMRecordStatus = recordModel.mRecordStatus;
                    }
                    // Runs even when the model or its field is null, so slot 0 always watches the
                    // current model's field and a replaced model's field no longer reaches it.
                    updateRegistration(0, recordModelMRecordStatus);


                    if (recordModelMRecordStatus != null) {
                        // read recordModel.mRecordStatus.get()
                        recordModelMRecordStatusGet = recordModelMRecordStatus.get();
                    }
            }
            // Example: with mRecordTime holding 75, Tool.toTime receives 75000.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (recordModel != null) {
                        // read recordModel.mRecordTime
                        recordModelMRecordTime = recordModel.mRecordTime;
                    }
                    updateRegistration(1, recordModelMRecordTime);


                    if (recordModelMRecordTime != null) {
                        // read recordModel.mRecordTime.get()
                        recordModelMRecordTimeGet = recordModelMRecordTime.get();
                    }

                    // seconds to milliseconds
                    recordModelMRecordTimeText = Tool.toTime(recordModelMRecordTimeGet * 1000L);
            }
        }
        // batch finished
        if ((dirtyFlags & 0x10L) != 0) {

            // Listeners are set only on a full invalidation, because the callback objects are
            // final and look up mRecordClick themselves on each tap.
            this.imgRecordStart.setOnClickListener(mCallback13);
            this.imgRecordStop.setOnClickListener(mCallback14);
            this.settingTv.setOnClickListener(mCallback11);
            this.statusLayout.setOnClickListener(mCallback12);
        }
        // One status value drives three adapters: the start image, the stop image and the left
        // label.
        if ((dirtyFlags & 0x19L) != 0) {

            com.caltadex.philips.vtr5260.ui.record.RecordBindingAdapter.setImgRecStatus(this.imgRecordStart, recordModelMRecordStatusGet);
            com.caltadex.philips.vtr5260.ui.record.RecordBindingAdapter.setImgStopRecStatus(this.imgRecordStop, recordModelMRecordStatusGet);
            com.caltadex.philips.vtr5260.ui.record.RecordBindingAdapter.setTextRecStatus(this.recordLeft, recordModelMRecordStatusGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.timeTv, recordModelMRecordTimeText);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the id given to each OnClickListener in the constructor: 1 settingTv, 2
        // statusLayout, 3 imgRecordStart, 4 imgRecordStop.
        switch(sourceId) {
            case 3: {
                // localize variables for thread safety
                // recordModel.mRecordStatus != null
                boolean recordModelMRecordStatusJavaLangObjectNull = false;
                // recordModel.mRecordStatus.get()
                int recordModelMRecordStatusGet = 0;
                // recordModel
                com.caltadex.philips.vtr5260.ui.record.RecordingViewModel recordModel1 = mRecordModel;
                // recordModel.mRecordStatus
                androidx.databinding.ObservableInt recordModelMRecordStatus = null;
                // recordClick
                com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick recordClick2 = mRecordClick;
                // recordClick != null
                boolean recordClickJavaLangObjectNull1 = false;
                // recordModel != null
                boolean recordModelJavaLangObjectNull1 = false;



                // A start tap needs the handler, the model and its status field all non-null. If
                // any one is missing the tap does nothing; otherwise the current status value goes
                // to startRecordClick.
                recordClickJavaLangObjectNull1 = (recordClick2) != (null);
                if (recordClickJavaLangObjectNull1) {


                    recordModelJavaLangObjectNull1 = (recordModel1) != (null);
                    if (recordModelJavaLangObjectNull1) {


                        recordModelMRecordStatus = recordModel1.mRecordStatus;

                        recordModelMRecordStatusJavaLangObjectNull = (recordModelMRecordStatus) != (null);
                        if (recordModelMRecordStatusJavaLangObjectNull) {


                            recordModelMRecordStatusGet = recordModelMRecordStatus.get();

                            recordClick2.startRecordClick(recordModelMRecordStatusGet);
                        }
                    }
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // recordClick
                com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick recordClick3 = mRecordClick;
                // recordClick != null
                boolean recordClickJavaLangObjectNull2 = false;



                // Stop, setting and status-layout taps need only a non-null handler and pass no
                // model data.
                recordClickJavaLangObjectNull2 = (recordClick3) != (null);
                if (recordClickJavaLangObjectNull2) {


                    recordClick3.stopRecordClick();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // recordClick
                com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick recordClick2 = mRecordClick;
                // recordClick != null
                boolean recordClickJavaLangObjectNull1 = false;



                recordClickJavaLangObjectNull1 = (recordClick2) != (null);
                if (recordClickJavaLangObjectNull1) {


                    recordClick2.settingClick();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // recordClick
                com.caltadex.philips.vtr5260.ui.record.RecordingFragment.RecordClick recordClick1 = mRecordClick;
                // recordClick != null
                boolean recordClickJavaLangObjectNull = false;



                recordClickJavaLangObjectNull = (recordClick1) != (null);
                if (recordClickJavaLangObjectNull) {


                    recordClick1.toSearchBt();
                }
                break;
            }
        }
    }
}
