/*
 * Fills a settings row from a SetBean: two icons, a switch container and two texts. setSett stores
 * the bean and sets bit 0x1, and invalidateAll sets 0x2. executeBindings copies and clears the
 * bits and, when either is set, reads the bean and writes every view. No observable is registered,
 * so edits to the bean's fields appear only after setSett or invalidateAll runs again.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.caltadex.philips.vtr5260.R;

public class ItemSettingBindingImpl extends ItemSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only layout_sett is located by id, at slot 6 of the 7-slot array; it is exposed as a
        // field but executeBindings never writes it.
        sViewsWithIds.put(R.id.layout_sett, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Starts with all bits set; the constructor's invalidateAll replaces this with 0x2 before any
     * bind runs.
     */
    private long mDirtyFlags = -1L;

    public ItemSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local observable slots, which is why onFieldChange has nothing to handle.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.imgOff.setTag(null);
        this.imgOn.setTag(null);
        this.layoutSwitch.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvSetInfo.setTag(null);
        this.tvSetName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only variable id 5 is accepted; every other id returns false so the caller knows it was
        // not taken.
        if (5 == variableId) {
            setSett((com.caltadex.philips.vtr5260.bean.SetBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSett(@Nullable com.caltadex.philips.vtr5260.bean.SetBean Sett) {
        this.mSett = Sett;
        synchronized(this) {
            // Bit 0x1 falls inside mask 0x3, so the next executeBindings refreshes every view from
            // the new bean.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is registered with updateRegistration, so no field change can request a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock lets a change made during this pass schedule another
        // pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.bean.SetBean sett = mSett;
        int settSwitchStatus = 0;
        java.lang.String settSetName = null;
        boolean settSwitch = false;
        java.lang.String settSetInfo = null;
        boolean settSwitchStatusInt0 = false;
        boolean settSwitchStatusInt1 = false;
        boolean settSwitchNot = false;

        if ((dirtyFlags & 0x3L) != 0) {



                // A null bean leaves the defaults: status 0, null texts and isSwitch false. As a
                // result imgOn gets true, imgOff gets false and layoutSwitch gets true.
                if (sett != null) {
                    // read sett.mSwitchStatus
                    settSwitchStatus = sett.mSwitchStatus;
                    // read sett.mSetName
                    settSetName = sett.mSetName;
                    // read sett.isSwitch()
                    settSwitch = sett.isSwitch();
                    // read sett.mSetInfo
                    settSetInfo = sett.mSetInfo;
                }


                // read sett.mSwitchStatus == 0
                settSwitchStatusInt0 = (settSwitchStatus) == (0);
                // read sett.mSwitchStatus == 1
                settSwitchStatusInt1 = (settSwitchStatus) == (1);
                // read !sett.isSwitch()
                settSwitchNot = !settSwitch;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Worked case: status 1 with isSwitch true gives imgOff true, imgOn false and
            // layoutSwitch false; a status of 2 gives false to both icons.
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.imgOff, settSwitchStatusInt1);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.imgOn, settSwitchStatusInt0);
            com.caltadex.philips.vtr5260.ui.viewadapter.ImageViewBindingAdapter.setShowHide(this.layoutSwitch, settSwitchNot);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSetInfo, settSetInfo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSetName, settSetName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): sett
        flag 1 (0x2L): null
    flag mapping end*/
}
