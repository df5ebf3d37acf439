package com.caltadex.philips.vtr5260.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.adapter.AudioInfoRecyclerAdapter;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileActivity;
import com.caltadex.philips.vtr5260.ui.activity.PlayFileViewModel;

/**
 * Abstract data-binding class for the actiivity_play_file layout. It keeps a final reference to
 * each view with an id, passed in once through the constructor, and three bindable variables: a
 * PlayFileViewModel, a click handler and an AudioInfoRecyclerAdapter. The setters for these
 * variables are abstract and are supplied by a concrete subclass, while the getters only return
 * the stored fields. The static inflate and bind methods create an instance from the layout id and
 * a binding component. Callers first get an instance this way, then set the variables before the
 * bound expressions can use them.
 */
public abstract class ActiivityPlayFileBinding extends ViewDataBinding {

    @NonNull
    public final Button editSure;

    @NonNull
    public final ImageView imgAgain;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final ImageView imgEdit;

    @NonNull
    public final ImageView imgPlay;

    @NonNull
    public final ImageView imgSave;

    @NonNull
    public final ImageView imgSetting;

    @NonNull
    public final ImageView imgShare;

    @NonNull
    public final ImageView imgTts;

    @NonNull
    public final LinearLayout listViewLayout;

    @NonNull
    public final EditText modifyEt;

    @NonNull
    public final LinearLayout modifyLinear;

    @NonNull
    public final LinearLayout playLayout;

    @NonNull
    public final EditText recText;

    @NonNull
    public final TextView recordName;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView resultLog;

    @NonNull
    public final SeekBar sbProgramPlay;

    @NonNull
    public final LinearLayout tranLayout;

    @NonNull
    public final EditText tranText;

    @NonNull
    public final TextView tvOriginal;

    @NonNull
    public final TextView tvTimePlay;

    @NonNull
    public final TextView tvTimeTotal;

    @NonNull
    public final TextView tvTranslation;

    @Bindable
    protected PlayFileViewModel mVm;

    @Bindable
    protected PlayFileActivity.PlayFileClick mPlayClick;

    @Bindable
    protected AudioInfoRecyclerAdapter mAudioAdapter;

    /**
     * Each view argument must match its field in order and type; a swapped pair of same-typed
     * views, such as two ImageViews, would compile but bind the wrong widget.
     */
    protected ActiivityPlayFileBinding(Object _bindingComponent, View _root, int _localFieldCount,
        Button editSure, ImageView imgAgain, ImageView imgBack, ImageView imgEdit, ImageView imgPlay,
        ImageView imgSave, ImageView imgSetting, ImageView imgShare, ImageView imgTts,
        LinearLayout listViewLayout, EditText modifyEt, LinearLayout modifyLinear, LinearLayout playLayout,
        EditText recText, TextView recordName, RecyclerView recyclerView, TextView resultLog,
        SeekBar sbProgramPlay, LinearLayout tranLayout, EditText tranText, TextView tvOriginal,
        TextView tvTimePlay, TextView tvTimeTotal, TextView tvTranslation) {
        // The super call registers the root view and the count of observed local fields with
        // ViewDataBinding, and Java requires it before any field is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.editSure = editSure;
        this.imgAgain = imgAgain;
        this.imgBack = imgBack;
        this.imgEdit = imgEdit;
        this.imgPlay = imgPlay;
        this.imgSave = imgSave;
        this.imgSetting = imgSetting;
        this.imgShare = imgShare;
        this.imgTts = imgTts;
        this.listViewLayout = listViewLayout;
        this.modifyEt = modifyEt;
        this.modifyLinear = modifyLinear;
        this.playLayout = playLayout;
        this.recText = recText;
        this.recordName = recordName;
        this.recyclerView = recyclerView;
        this.resultLog = resultLog;
        this.sbProgramPlay = sbProgramPlay;
        this.tranLayout = tranLayout;
        this.tranText = tranText;
        this.tvOriginal = tvOriginal;
        this.tvTimePlay = tvTimePlay;
        this.tvTimeTotal = tvTimeTotal;
        this.tvTranslation = tvTranslation;
    }

    /**
     * Abstract, so only the subclass decides how the new value is stored and which bound
     * expressions are updated.
     */
    public abstract void setVm(@Nullable PlayFileViewModel vm);

    @Nullable
    public PlayFileViewModel getVm() {
        return mVm;
    }

    public abstract void setPlayClick(@Nullable PlayFileActivity.PlayFileClick playClick);

    @Nullable
    public PlayFileActivity.PlayFileClick getPlayClick() {
        return mPlayClick;
    }

    public abstract void setAudioAdapter(@Nullable AudioInfoRecyclerAdapter audioAdapter);

    @Nullable
    public AudioInfoRecyclerAdapter getAudioAdapter() {
        return mAudioAdapter;
    }

    /**
     * Uses the default binding component set in DataBindingUtil and hands the parent and attach
     * choice on to the four-argument version.
     */
    @NonNull
    public static ActiivityPlayFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActiivityPlayFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.actiivity_play_file into root; if attachToRoot is
        // true, the new view is also added to that parent.
        return ViewDataBinding.<ActiivityPlayFileBinding>inflateInternal(inflater, R.layout.actiivity_play_file, root, attachToRoot, component);
    }
    /**
     * Has no parent argument, so the layout is inflated without a parent and is not attached
     * anywhere.
     */
    @NonNull
    public static ActiivityPlayFileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActiivityPlayFileBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes null as root and false for attach, so the caller must add the returned root view
        // to a parent itself.
        return ViewDataBinding.<ActiivityPlayFileBinding>inflateInternal(inflater, R.layout.actiivity_play_file, null, false, component);
    }
    /**
     * Binds a view that already exists, instead of inflating a new one, using the default
     * component.
     */
    public static ActiivityPlayFileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActiivityPlayFileBinding bind(@NonNull View view, @Nullable Object component) {
        // The base bind works against R.layout.actiivity_play_file and returns a general
        // ViewDataBinding, which is cast here to this type.
        return (ActiivityPlayFileBinding)bind(component, view, R.layout.actiivity_play_file);
    }
}
