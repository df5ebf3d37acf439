/*
 * Shows SetBean rows in a data-bound item layout. onCreateViewHolder inflates each row through
 * DataBinding. convert gets that binding back from the row view, wires its info text and switch
 * area to OnSettingListener, and binds the bean to the layout. Taps pass the row's SetBean, never
 * a position.
 */
package com.caltadex.philips.vtr5260.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.bean.SetBean;
import com.caltadex.philips.vtr5260.databinding.ItemSettingBinding;

import java.util.List;

public class SettingAdapter extends BaseQuickAdapter<SetBean, BaseViewHolder> {

    private OnSettingListener listener;

    public void setListener(OnSettingListener listener) {
        this.listener = listener;
    }

    public SettingAdapter(List<SetBean> data) {
        super(R.layout.item_setting, data);
    }

    /**
     * Rows are inflated through DataBinding so convert can get the binding back from itemView. The
     * view is not attached here; RecyclerView adds it, with the layout params the parent gave.
     */
    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 通过databinding的inflate方法获取 View
        ItemSettingBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), mLayoutResId, parent, false);
        // 通过 BaseViewHolder 的构造方法传入 View
        return new BaseViewHolder(binding.getRoot());
    }

    @Override
    protected void convert(BaseViewHolder helper, SetBean item) {
        // getBinding returns null for a view that was not inflated through DataBinding. Such a row
        // gets no listeners and no bound bean.
        ItemSettingBinding binding = DataBindingUtil.getBinding(helper.itemView);
        if (binding != null) {
            binding.tvSetInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The listener field is read at tap time, so a listener set after binding
                    // still receives taps, and a null listener drops them.
                    if(listener != null) listener.onSettingClick(item);
                }
            });
            binding.layoutSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null) listener.onSettingSwitch(item);
                }
            });
            // The bean is bound after the listeners are set. setVariable returns false, and is
            // ignored here, if the layout declares no variable with that id.
            binding.setVariable(5, item);
        }
    }

    public interface OnSettingListener {
        void onSettingClick(SetBean bean);
        void onSettingSwitch(SetBean bean);
    }

}
