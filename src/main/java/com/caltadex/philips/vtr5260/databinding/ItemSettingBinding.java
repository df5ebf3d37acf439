/*
 * Declares the typed holder for a settings row: six view fields filled by a subclass constructor,
 * a bindable SetBean slot, and static factories that inflate or bind the item_setting layout. Each
 * factory without a component argument delegates to the overload that passes
 * DataBindingUtil.getDefaultComponent(). Callers get the concrete binding by casting the library's
 * result to this type.
 */
package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.bean.SetBean;

public abstract class ItemSettingBinding extends ViewDataBinding {

    public final ImageView imgOff;
    public final ImageView imgOn;
    public final RelativeLayout layoutSett;
    public final LinearLayout layoutSwitch;
    public final TextView tvSetInfo;
    public final TextView tvSetName;
    /**
     * Holds the row's data; it is written only through setSett, which subclasses implement so that
     * they can also schedule a rebind.
     */
    @Bindable
    protected SetBean mSett;

    /**
     * _localFieldCount tells the base class how many observable slots to track; the view arguments
     * arrive in the order the subclass pulls them from its bindings array.
     */
    protected ItemSettingBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgOff, ImageView imgOn, RelativeLayout layoutSett, LinearLayout layoutSwitch, TextView tvSetInfo, TextView tvSetName) {
        super(_bindingComponent, _root, _localFieldCount);
        this.imgOff = imgOff;
        this.imgOn = imgOn;
        this.layoutSett = layoutSett;
        this.layoutSwitch = layoutSwitch;
        this.tvSetInfo = tvSetInfo;
        this.tvSetName = tvSetName;
    }

    public abstract void setSett(@Nullable SetBean Sett);

    @Nullable
    public SetBean getSett() {
        return mSett;
    }

    /**
     * Inflates with the default component; attachToRoot true adds the row to root, while false
     * only uses root for layout parameters.
     */
    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                             boolean attachToRoot, @Nullable Object bindingComponent) {
        return (ItemSettingBinding) ViewDataBinding.<ItemSettingBinding>inflateInternal(inflater, R.layout.item_setting, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSettingBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable Object bindingComponent) {
        // Passes a null root and false, so the inflated row has no parent and takes no layout
        // parameters from one.
        return (ItemSettingBinding) ViewDataBinding.<ItemSettingBinding>inflateInternal(inflater, R.layout.item_setting, null, false, bindingComponent);
    }

    @NonNull
    public static ItemSettingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemSettingBinding bind(@NonNull View view,
                                          @Nullable Object bindingComponent) {
        // Binds a view already inflated from item_setting; the cast gives callers this binding
        // type instead of the base class.
        return (ItemSettingBinding) bind(bindingComponent, view, R.layout.item_setting);
    }
}
