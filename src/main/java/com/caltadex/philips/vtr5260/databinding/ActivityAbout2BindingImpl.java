/*
 * Binds an about-screen layout to an AboutActivity.AboutClick handler. The constructor collects
 * the layout's views into a 7-slot array, keeps five clickable ones, and gives each its own
 * numbered OnClickListener. invalidateAll and setAbout set bits in a dirty mask and request a
 * rebind; executeBindings then clears the mask and attaches the listeners. Clicks come back
 * through _internalCallbackOnClick, which reads mAbout at click time, so a handler set after the
 * listeners are attached still receives clicks without another rebind.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class ActivityAbout2BindingImpl extends ActivityAbout2Binding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views that have an id but no binding expression, with their slot in the bindings
     * array; only tvVersion is listed here, at slot 6.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvVersion, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // listeners
    private final android.view.View.OnClickListener mCallback47;
    private final android.view.View.OnClickListener mCallback48;
    private final android.view.View.OnClickListener mCallback45;
    private final android.view.View.OnClickListener mCallback46;
    private final android.view.View.OnClickListener mCallback44;

    public ActivityAbout2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills 7 slots: views tagged in the layout go
        // to their tag index (0 to 5), and tvVersion goes to slot 6 through sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAbout2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked. Slot 1 is passed on as
        // asIvBack, and slot 6 is the id-only TextView.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // The tags only let mapBindings locate views, so they are cleared once the views are
        // mapped. tvVersion is left alone because it was found by id.
        this.asIvBack.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        mCallback47 = new OnClickListener(this, 4);
        // Each listener carries a source id, 1 to 5, that picks a case in
        // _internalCallbackOnClick. The field suffixes do not match these ids; for example,
        // mCallback48 carries 5.
        mCallback48 = new OnClickListener(this, 5);
        mCallback45 = new OnClickListener(this, 2);
        mCallback46 = new OnClickListener(this, 3);
        mCallback44 = new OnClickListener(this, 1);
        // Runs last, so that all five listeners exist before any rebind reads them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones initial mask with only the
                // listener bit. The about bit is not needed because clicks read mAbout directly.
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
        // Accepts only id 7, the id setAbout passes to notifyPropertyChanged. A value of the wrong
        // type throws ClassCastException at the cast, and any other id returns false without
        // changing state.
        if (7 == variableId) {
            setAbout((com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setAbout(@Nullable com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick About) {
        this.mAbout = About;
        synchronized(this) {
            // Bit 0x1 on its own makes executeBindings do nothing visible, since no view reads
            // about there; the pass still runs and clears the bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(7);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is read and zeroed under the setters' lock, so a bit set later in this pass
        // survives for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;

        // Only bit 0x2 attaches listeners. For example, right after construction the mask is 0x2,
        // so all five are attached; after a later setAbout alone the mask is 0x1 and this block is
        // skipped.
        if ((dirtyFlags & 0x2L) != 0) {

            this.asIvBack.setOnClickListener(mCallback44);
            this.mboundView2.setOnClickListener(mCallback45);
            this.mboundView3.setOnClickListener(mCallback46);
            this.mboundView4.setOnClickListener(mCallback47);
            this.mboundView5.setOnClickListener(mCallback48);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Source ids map to views and calls as follows: 1 is asIvBack and backActivity, 2 is
        // mboundView2 and debugClick, 3 is mboundView3 and termsClick, 4 is mboundView4 and
        // privacyClick, and 5 is mboundView5 and licensesClick.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // about != null
                boolean aboutJavaLangObjectNull = false;
                // about
                com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;



                // The null check and the call use the same local copy of mAbout, so a concurrent
                // setAbout cannot swap the handler between them. When no handler is set, the click
                // is dropped.
                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {



                    about.backActivity();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // about != null
                boolean aboutJavaLangObjectNull = false;
                // about
                com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;



                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {



                    about.debugClick();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // about != null
                boolean aboutJavaLangObjectNull = false;
                // about
                com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;



                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {



                    about.termsClick();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // about != null
                boolean aboutJavaLangObjectNull = false;
                // about
                com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;



                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {



                    about.privacyClick();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // about != null
                boolean aboutJavaLangObjectNull = false;
                // about
                com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;



                aboutJavaLangObjectNull = (about) != (null);
                if (aboutJavaLangObjectNull) {



                    about.licensesClick();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): about
        flag 1 (0x2L): null
    flag mapping end*/
}
