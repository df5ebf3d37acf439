/*
 * Lists Bluetooth devices found by a scan, showing each device's name, and passes taps to a
 * BtClickListener together with the device and its position.
 */
package com.caltadex.philips.vtr5260.adapter;

import android.bluetooth.BluetoothDevice;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltadex.philips.vtr5260.R;

import java.util.List;

public class ScanBtAdapter extends BaseQuickAdapter<BluetoothDevice, BaseViewHolder> {

    private BtClickListener mBtClickListener;


    public ScanBtAdapter(List<BluetoothDevice> data) {
        super(R.layout.ble_device_item, data);
    }

    public void setBtClickListener(BtClickListener btClickListener) {
        this.mBtClickListener = btClickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, BluetoothDevice item) {
        // getName returns null while the remote name is unknown, and the row text is then empty.
        helper.setText(R.id.deviceName, item.getName());
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mBtClickListener != null) {
                    // The position is read at tap time, so it follows moves since binding. It can
                    // be NO_POSITION if the row was removed.
                    mBtClickListener.onBtClick(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public interface BtClickListener {
        void onBtClick(BluetoothDevice item, int position);
    }


}
