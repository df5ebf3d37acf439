/*
 * Wraps one ActionSheetDialog that is built once in the constructor and reused: each show call
 * sets its title, items and setNos flag, then shows it. SheetCallBack lets a caller implement
 * itemChoose in place of onSheetItemClick.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.content.Context;

/**
 * 二级列表Dialog调用
 */
public class SheetDialog {
    private Context mContext;
    private ActionSheetDialog mDialog;

    public SheetDialog(Context context){
        this.mContext = context;
        mDialog = new ActionSheetDialog(mContext).builder();
    }

    /**
     * Always passes false to setNos; show2 lets the caller choose.
     */
    public void show(String title, String[] sheetItems, ActionSheetDialog.OnSheetItemClickListener listener){
        mDialog.setTitle(title).setSheetItems(sheetItems, listener).setNos(false).show();
    }

    public void show2(String title , boolean isNos ,String[] sheetItems, ActionSheetDialog.OnSheetItemClickListener
            listener) {
        mDialog.setTitle(title).setSheetItems(sheetItems, listener).setNos(isNos).show();
    }

    /**
     * A sheet listener by the name of its choice.
     */
    public interface SheetCallBack extends ActionSheetDialog.OnSheetItemClickListener {
        void itemChoose(int position);

        @Override
        default void onSheetItemClick(int which) {
            itemChoose(which);
        }
    }

    public void dismiss(){
        if(mDialog == null){
            return;
        }
        mDialog.dismiss();
    }
}
