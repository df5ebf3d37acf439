/*
 * Implements the settings screen binding with ten click callbacks, ids 1 to 10. They are attached
 * once to the back image, eight setting rows and the disDevices button, and each click returns
 * through _internalCallbackOnClick to the matching SettingClick method. A two-bit dirty mask
 * drives the work: the full-rebind bit 0x2 attaches the listeners, while the setting bit 0x1 only
 * marks a rebind as pending, since the callbacks look up the handler when the click happens. The
 * constructor fills 19 view slots, clears binding tags and forces the first full pass.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class ActivitySettingBindingImpl extends ActivitySettingBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id lookups fill slots 11 to 18, the value and status views; slots 0 to 10 hold the root and
     * the ten clickable views, which are found by binding tag.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.record_quality, 11);
        sViewsWithIds.put(R.id.record_type, 12);
        sViewsWithIds.put(R.id.play_type, 13);
        sViewsWithIds.put(R.id.light_time, 14);
        sViewsWithIds.put(R.id.img_on, 15);
        sViewsWithIds.put(R.id.img_off, 16);
        sViewsWithIds.put(R.id.device_size, 17);
        sViewsWithIds.put(R.id.version_name, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Callback n is attached to one view in executeBindings and dispatches case n; for example,
     * mCallback6 sits on layoutTime and reaches syncTimeClick.
     */
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback5;
    private final android.view.View.OnClickListener mCallback6;
    private final android.view.View.OnClickListener mCallback7;
    private final android.view.View.OnClickListener mCallback8;
    private final android.view.View.OnClickListener mCallback9;
    private final android.view.View.OnClickListener mCallback10;

    public ActivitySettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the slot count, covering indexes 0 to 18 as cast below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivitySettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the superclass constructor's parameter order, not slot order; for
        // example, deviceSize comes from slot 17 and disDevices from slot 10.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[17]
            , (android.widget.Button) bindings[10]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[16]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.RelativeLayout) bindings[9]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[18]
            );
        // Clears the binding tags that were used to find the ten clickable views and the root.
        this.disDevices.setTag(null);
        this.imgBack.setTag(null);
        this.layoutAbout.setTag(null);
        this.layoutAppGuide.setTag(null);
        this.layoutAppUpdate.setTag(null);
        this.layoutLight.setTag(null);
        this.layoutLightTime.setTag(null);
        this.layoutPlayType.setTag(null);
        this.layoutRecordType.setTag(null);
        this.layoutTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        // Ids 1 to 10 must match the case labels in _internalCallbackOnClick; a callback whose id
        // matches no case does nothing.
        mCallback2 = new OnClickListener(this, 2);
        mCallback3 = new OnClickListener(this, 3);
        mCallback4 = new OnClickListener(this, 4);
        mCallback5 = new OnClickListener(this, 5);
        mCallback6 = new OnClickListener(this, 6);
        mCallback7 = new OnClickListener(this, 7);
        mCallback8 = new OnClickListener(this, 8);
        mCallback9 = new OnClickListener(this, 9);
        mCallback10 = new OnClickListener(this, 10);
        // Replaces the all-ones initial mask with 0x2 and schedules the first pass, which attaches
        // the listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x2 alone is enough, because executeBindings tests no other bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 10 is the id that setSetting passes to notifyPropertyChanged. Other ids return false,
        // and a value that is not a SettingClick makes the cast throw ClassCastException.
        if (10 == variableId) {
            setSetting((com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick Setting) {
        this.mSetting = Setting;
        synchronized(this) {
            // Bit 0x1 keeps hasPendingBindings true until the next pass, which clears it without
            // touching any view, since the listeners already forward to whatever mSetting holds.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock means a setter that races with this pass
            // leaves its bit set for the following pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;

        // Only a full pass (bit 0x2, set by invalidateAll) attaches listeners. A mask of 0x1 after
        // setSetting skips this block, because the callback objects never change.
        if ((dirtyFlags & 0x2L) != 0) {

            // Id mapping: 1 is the back image, 2 the record type row, 3 the play type row, 4 the
            // light time row, 5 the light row, 6 the time row, 7 the app guide row, 8 the app
            // update row, 9 the about row and 10 the disDevices button.
            this.imgBack.setOnClickListener(mCallback1);
            this.layoutRecordType.setOnClickListener(mCallback2);
            this.layoutPlayType.setOnClickListener(mCallback3);
            this.layoutLightTime.setOnClickListener(mCallback4);
            this.layoutLight.setOnClickListener(mCallback5);
            this.layoutTime.setOnClickListener(mCallback6);
            this.layoutAppGuide.setOnClickListener(mCallback7);
            this.layoutAppUpdate.setOnClickListener(mCallback8);
            this.layoutAbout.setOnClickListener(mCallback9);
            this.disDevices.setOnClickListener(mCallback10);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mSetting to a local, checks it for null and calls one handler method.
        // Clicks before setSetting or after setSetting(null) are dropped, and ids outside 1 to 10
        // match no case.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    setting.backActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    // Reached from layoutRecordType, the view in slot 2.
                    setting.recordModeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    setting.playModeClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    // Reached from layoutLightTime; the separate layoutLight row goes to case 5
                    // and lightSwitchClick.
                    setting.backLightClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    setting.lightSwitchClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    // Reached from layoutTime, and from no other view in this binding.
                    setting.syncTimeClick();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    setting.appGuideClick();
                }
                break;
            }
            case 8: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    setting.appUpdateClick();
                }
                break;
            }
            case 9: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    setting.aboutClick();
                }
                break;
            }
            case 10: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.SettingActivity.SettingClick setting = mSetting;
                if ((setting) != (null)) {
                    // Reached only from disDevices, the one Button among the clickable views.
                    setting.disConnClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): setting
        flag 1 (0x2L): null
    flag mapping end*/
}
