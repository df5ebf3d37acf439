/*
 * Concrete binding for activity_about. It routes clicks on the back arrow, logo, and terms,
 * privacy and licenses rows to an AboutActivity.AboutClick. The constructor maps the layout into 7
 * slots, hands six views to ActivityAboutBinding, and builds five listeners whose source ids feed
 * _internalCallbackOnClick. A dirty mask guarded by this object's lock decides what
 * executeBindings does: bit 0x2 attaches the listeners, while bit 0x1 from setAbout needs no view
 * update because each click reads mAbout when it happens.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class ActivityAboutBindingImpl extends ActivityAboutBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only about_app_name is id-only; it fills slot 6, which becomes aboutAppName.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.about_app_name, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback27;
    private final android.view.View.OnClickListener mCallback28;
    private final android.view.View.OnClickListener mCallback25;
    private final android.view.View.OnClickListener mCallback26;
    private final android.view.View.OnClickListener mCallback29;

    public ActivityAboutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots: the root at 0, the five clickable views at 1 to 5, and about_app_name at 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityAboutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the base constructor's order, not slot order; for example, terms comes
        // from slot 3 and licenses from slot 5.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            );
        // Clears the tags mapBindings used to find each view. aboutAppName is skipped because it
        // was found by id and carries no such tag.
        this.asIvBack.setTag(null);
        this.imgLogo.setTag(null);
        this.licenses.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.privacy.setTag(null);
        this.terms.setTag(null);
        setRootTag(root);
        // listeners
        mCallback27 = new OnClickListener(this, 3);
        // Source ids and their views are 1 asIvBack, 2 imgLogo, 3 terms, 4 privacy and 5 licenses,
        // as attached in executeBindings. These ids, not the field names, select the handler
        // method.
        mCallback28 = new OnClickListener(this, 4);
        mCallback25 = new OnClickListener(this, 1);
        mCallback26 = new OnClickListener(this, 2);
        mCallback29 = new OnClickListener(this, 5);
        // Placed after listener creation, so the first rebind has non-null listeners to attach.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the initial all-ones mask so that only the listener bit remains
                // pending.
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
        // Only id 7, the id setAbout reports, is accepted; other ids return false and leave the
        // binding unchanged.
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
            // Marks the handler as changed and notifies observers of id 7; executeBindings has no
            // work for this bit but still clears it.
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
        // Taking and zeroing the mask in one locked step means a setter racing with this pass
        // leaves its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;

        // For example, a mask of 0x3 (construction plus setAbout before the first pass) includes
        // 0x2, so the listeners attach; a mask of 0x1 alone skips this block.
        if ((dirtyFlags & 0x2L) != 0) {

            this.asIvBack.setOnClickListener(mCallback25);
            this.imgLogo.setOnClickListener(mCallback26);
            this.licenses.setOnClickListener(mCallback29);
            this.privacy.setOnClickListener(mCallback28);
            this.terms.setOnClickListener(mCallback27);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case reads mAbout once and calls its method only if that copy is non-null, so
        // clicks before setAbout or after setAbout(null) are ignored.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                // about != null
                boolean aboutJavaLangObjectNull = false;
                // about
                com.caltadex.philips.vtr5260.ui.activity.AboutActivity.AboutClick about = mAbout;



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
