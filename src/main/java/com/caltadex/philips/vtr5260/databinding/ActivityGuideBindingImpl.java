/*
 * Concrete guide-screen binding. The constructor maps the three tagged views, creates two click
 * callbacks and schedules a first bind. That bind attaches the callbacks once, and each click then
 * reads the current GuidClick and calls back() for the image or next() for the button. Setting
 * guid only marks its dirty bit and notifies, because the handler is looked up at click time
 * rather than captured.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class ActivityGuideBindingImpl extends ActivityGuideBinding implements OnClickListener.Listener {

    /**
     * There are no included layouts and no views found by id alone, so mapBindings finds all three
     * views by their binding tags.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback2;

    public ActivityGuideBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots: the root LinearLayout at 0, the back image at 1 and the Next button at 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityGuideBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is watched, which is why onFieldChange always
        // returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.Button) bindings[2]
            );
        // Tags are cleared once the views are mapped, so only the root keeps a binding tag, set by
        // setRootTag.
        this.imgBack.setTag(null);
        this.next.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set here, the bit that attaches the listeners; bit 0x1 marks
                // guid.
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
        // 3 is BR.guid; any other id is refused with false.
        if (3 == variableId) {
            setGuid((com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setGuid(@Nullable com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick Guid) {
        this.mGuid = Guid;
        synchronized(this) {
            // Sets only the guid bit, so a later executeBindings does not reattach listeners; none
            // is needed because clicks read mGuid afresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick guid = mGuid;

        // True only after invalidateAll; for example, flags of 0x1 from setGuid alone skip this
        // block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.imgBack.setOnClickListener(mCallback1);
            this.next.setOnClickListener(mCallback2);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick guid = mGuid;
                // A click before guid is set, or after it is set to null, does nothing.
                if ((guid) != (null)) {
                    guid.back();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.GuideActivity.GuidClick guid = mGuid;
                if ((guid) != (null)) {
                    guid.next();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): guid
        flag 1 (0x2L): null
    flag mapping end*/
}
