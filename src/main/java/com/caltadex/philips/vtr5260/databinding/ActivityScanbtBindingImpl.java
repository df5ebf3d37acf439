/*
 * Implements the scan screen binding by recording which bound variables changed in a bit mask and
 * applying only those changes when executeBindings runs. The constructor fills nine view slots,
 * clears the binding tags, creates two click callbacks and forces a full first pass through
 * invalidateAll. Each setter stores its value, sets its bit under the object lock and requests a
 * rebind. executeBindings takes and clears the mask under the same lock, attaches the click
 * listeners on a full pass, and sets the adapter whenever it changed. Clicks come back through
 * _internalCallbackOnClick, which forwards them by callback id to the current ScanClick.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.generated.callback.OnClickListener;

public class ActivityScanbtBindingImpl extends ActivityScanbtBinding implements OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views looked up by id fill slots 4 to 8; slots 0 to 3 (root, next, btListView, btnSearch)
     * are filled from binding tags, as the constructor casts show.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.refresh_layout, 4);
        sViewsWithIds.put(R.id.status_layout, 5);
        sViewsWithIds.put(R.id.device_status, 6);
        sViewsWithIds.put(R.id.btn_layout, 7);
        sViewsWithIds.put(R.id.btn_conn, 8);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // listeners
    private final android.view.View.OnClickListener mCallback1;
    /**
     * Each callback carries an id, 1 for next and 2 for btnSearch, and _internalCallbackOnClick
     * switches on that id.
     */
    private final android.view.View.OnClickListener mCallback2;

    public ActivityScanbtBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills an array with nine slots, one view per slot, before the private
        // constructor casts them into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityScanbtBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (android.widget.Button) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.Button) bindings[3]
            , (com.caltadex.philips.vtr5260.view.FadeInTextView) bindings[6]
            , (android.widget.TextView) bindings[1]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            );
        // Clears the binding tags used to locate these views.
        this.btListView.setTag(null);
        this.btnSearch.setTag(null);
        this.next.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new OnClickListener(this, 1);
        mCallback2 = new OnClickListener(this, 2);
        // Replaces the all-ones initial mask with the full-rebind bit alone, so the first pass
        // attaches both listeners and the adapter.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough for a full pass: executeBindings tests 0x8 for the
                // listeners and 0x9 for the adapter, so both branches run.
                mDirtyFlags = 0x8L;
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
        // Ids 9, 15 and 13 are the ones the matching setters pass to notifyPropertyChanged. Any
        // other id returns false, and a value of the wrong type makes the cast throw
        // ClassCastException.
        if (9 == variableId) {
            setScanAdapter((com.caltadex.philips.vtr5260.adapter.ScanBtAdapter) variable);
        }
        else if (15 == variableId) {
            setVm((com.caltadex.philips.vtr5260.ui.activity.ScanBtViewModel) variable);
        }
        else if (13 == variableId) {
            setScanClick((com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setScanAdapter(@Nullable com.caltadex.philips.vtr5260.adapter.ScanBtAdapter ScanAdapter) {
        this.mScanAdapter = ScanAdapter;
        synchronized(this) {
            // Bit 0x1 makes the next executeBindings reattach the adapter; if mScanAdapter is
            // null, RecyclerView.setAdapter(null) removes the current adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }

    @Override
    public void setVm(@Nullable com.caltadex.philips.vtr5260.ui.activity.ScanBtViewModel Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x2 keeps hasPendingBindings true until the next pass clears it; executeBindings
            // updates no view for this bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    @Override
    public void setScanClick(@Nullable com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick ScanClick) {
        this.mScanClick = ScanClick;
        synchronized(this) {
            // No listener needs reattaching, because the callbacks read mScanClick on every click.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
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
            // Copying and clearing inside the lock means that a setter called during the pass sets
            // its bit for a later pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.caltadex.philips.vtr5260.adapter.ScanBtAdapter scanAdapter = mScanAdapter;
        com.caltadex.philips.vtr5260.ui.activity.ScanBtViewModel vm = mVm;
        com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick scanClick = mScanClick;

        if ((dirtyFlags & 0x8L) != 0) {

            this.next.setOnClickListener(mCallback1);
            this.btnSearch.setOnClickListener(mCallback2);
        }
        // 0x9 means an adapter change (0x1) or a full pass (0x8). For example, a mask of 0x6 left
        // by vm and scanClick changes skips this branch.
        if ((dirtyFlags & 0x9L) != 0) {

            this.btListView.setAdapter(scanAdapter);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // A click with an id other than 1 or 2 matches no case and does nothing.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick scanClick = mScanClick;
                // The null check runs on the local copy, so a click that arrives before
                // setScanClick, or after setScanClick(null), is ignored.
                if ((scanClick) != (null)) {
                    scanClick.nextBack();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity.ScanClick scanClick = mScanClick;
                if ((scanClick) != (null)) {
                    scanClick.searchBt();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): scanAdapter
        flag 1 (0x2L): vm
        flag 2 (0x4L): scanClick
        flag 3 (0x8L): null
    flag mapping end*/
}
