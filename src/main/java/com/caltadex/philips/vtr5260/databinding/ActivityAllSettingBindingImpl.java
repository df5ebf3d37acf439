/*
 * Concrete binding for activity_all_setting. It wires six clickable views to an
 * AllSettingActivity.SettingClick and puts a SettingAdapter on the RecyclerView. The constructor
 * maps the layout into 11 slots, passes ten views to ActivityAllSettingBinding, and creates six
 * listeners whose source ids select cases in _internalCallbackOnClick. Setters and invalidateAll
 * set bits in a shared dirty mask under this object's lock. executeBindings then clears the mask,
 * attaching listeners on bit 0x4 and setting the adapter on bit 0x2 or 0x4.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class ActivityAllSettingBindingImpl extends ActivityAllSettingBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Three views have an id but no binding expression and are found by id: timeView at slot 8,
     * device_size at 9 and version_name at 10.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.timeView, 8);
        sViewsWithIds.put(R.id.device_size, 9);
        sViewsWithIds.put(R.id.version_name, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback58;
    private final android.view.View.OnClickListener mCallback59;
    private final android.view.View.OnClickListener mCallback56;
    private final android.view.View.OnClickListener mCallback57;
    private final android.view.View.OnClickListener mCallback54;
    private final android.view.View.OnClickListener mCallback55;

    public ActivityAllSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: the root at 0, the seven views with bindings at 1 to 7, and the three
        // id-only views at 8 to 10.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ActivityAllSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots reach the base constructor in its parameter order; for example, deviceSize comes
        // from slot 9, disDevices from 7 and recyclerView from 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[9]
            , (android.widget.Button) bindings[7]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.RelativeLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.view.View) bindings[8]
            , (android.widget.TextView) bindings[10]
            );
        // Clears the tags mapBindings matched for slots 0 to 7. deviceSize, timeView and
        // versionName were found by id and are left untouched.
        this.disDevices.setTag(null);
        this.imgBack.setTag(null);
        this.layoutAbout.setTag(null);
        this.layoutAppGuide.setTag(null);
        this.layoutAppUpdate.setTag(null);
        this.layoutTime.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.recyclerView.setTag(null);
        setRootTag(root);
        // listeners
        mCallback58 = new OnClickListener(this, 5);
        mCallback59 = new OnClickListener(this, 6);
        mCallback56 = new OnClickListener(this, 3);
        mCallback57 = new OnClickListener(this, 4);
        mCallback54 = new OnClickListener(this, 1);
        mCallback55 = new OnClickListener(this, 2);
        // Runs after all six listeners exist, so the first executeBindings attaches non-null
        // listeners.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x4, which drives both blocks in executeBindings, so a full
                // invalidation reattaches the listeners and reapplies the current adapter.
                mDirtyFlags = 0x4L;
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
        // Ids 10 and 4 are the ones setSetting and setSetAdapter pass to notifyPropertyChanged. A
        // value of the wrong type throws ClassCastException, and an unknown id returns false.
        if (10 == variableId) {
            setSetting((com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick) variable);
        }
        else if (4 == variableId) {
            setSetAdapter((com.caltadex.philips.vtr5260.adapter.SettingAdapter) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSetting(@Nullable com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick Setting) {
        this.mSetting = Setting;
        synchronized(this) {
            // Neither mask in executeBindings covers bit 0x1, so a new handler updates no view;
            // clicks pick it up directly from mSetting.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }
    @Override
    public void setSetAdapter(@Nullable com.caltadex.philips.vtr5260.adapter.SettingAdapter SetAdapter) {
        this.mSetAdapter = SetAdapter;
        synchronized(this) {
            // Bit 0x2 falls inside the 0x6 mask, so the next pass puts this adapter, even if null,
            // on recyclerView.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so no field change ever
        // requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and cleared under the setters' lock, so a bit set after this point
        // stays for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;
        com.caltadex.philips.vtr5260.adapter.SettingAdapter setAdapter = mSetAdapter;

        // For example, after construction the mask is 0x4, so this block attaches the listeners
        // and the adapter block runs too. After only setSetAdapter the mask is 0x2, so this block
        // is skipped while the next one runs.
        if ((dirtyFlags & 0x4L) != 0) {

            // Source ids by view are 1 imgBack, 2 layoutTime, 3 layoutAppGuide, 4 layoutAppUpdate,
            // 5 layoutAbout and 6 disDevices. The ids, not the field suffixes, choose the handler
            // call.
            this.disDevices.setOnClickListener(mCallback59);
            this.imgBack.setOnClickListener(mCallback54);
            this.layoutAbout.setOnClickListener(mCallback58);
            this.layoutAppGuide.setOnClickListener(mCallback56);
            this.layoutAppUpdate.setOnClickListener(mCallback57);
            this.layoutTime.setOnClickListener(mCallback55);
        }
        // 0x6 combines the adapter bit 0x2 with the full-invalidation bit 0x4, so the adapter is
        // reapplied when either is set.
        if ((dirtyFlags & 0x6L) != 0) {

            this.recyclerView.setAdapter(setAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies mSetting once, so the null check and the call use the same handler
        // reference; with no handler set, the click does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // setting != null
                boolean setting1JavaLangObjectNull = false;
                // setting
                com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;



                setting1JavaLangObjectNull = (setting) != (null);
                if (setting1JavaLangObjectNull) {



                    setting.backActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // setting != null
                boolean setting1JavaLangObjectNull = false;
                // setting
                com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;



                setting1JavaLangObjectNull = (setting) != (null);
                if (setting1JavaLangObjectNull) {



                    setting.syncTimeClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // setting != null
                boolean setting1JavaLangObjectNull = false;
                // setting
                com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;



                setting1JavaLangObjectNull = (setting) != (null);
                if (setting1JavaLangObjectNull) {



                    setting.appGuideClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // setting != null
                boolean setting1JavaLangObjectNull = false;
                // setting
                com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;



                setting1JavaLangObjectNull = (setting) != (null);
                if (setting1JavaLangObjectNull) {



                    setting.appUpdateClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // setting != null
                boolean setting1JavaLangObjectNull = false;
                // setting
                com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;



                setting1JavaLangObjectNull = (setting) != (null);
                if (setting1JavaLangObjectNull) {



                    setting.aboutClick();
                }
                break;
            }
            case 6: {
                // localize variables for thread safety
                // setting != null
                boolean setting1JavaLangObjectNull = false;
                // setting
                com.caltadex.philips.vtr5260.ui.activity.setting.AllSettingActivity.SettingClick setting = mSetting;



                setting1JavaLangObjectNull = (setting) != (null);
                if (setting1JavaLangObjectNull) {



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
        flag 1 (0x2L): setAdapter
        flag 2 (0x4L): null
    flag mapping end*/
}
