/*
 * A builder-style sheet: builder inflates the layout and creates the dialog, and the setters store
 * the title, the items, the listener and the nos flag. show then rebuilds the item rows and
 * displays the dialog. builder has to be called first, because setTitle and show use the views and
 * the dialog it creates.
 */
package com.caltadex.philips.vtr5260.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.caltadex.philips.vtr5260.R;

/**
 * A list of choices under a title, from the bottom of the screen. Items are numbered from 1 in
 * the order given; with setNos(true) the second item (noise reduction, which that recorder lacks)
 * is left out and the others keep their numbers.
 */
public class ActionSheetDialog {
    private final Context context;
    private Dialog dialog;
    private TextView title;
    private LinearLayout items;
    private String[] sheetItems = new String[0];
    private OnSheetItemClickListener listener;
    private boolean nos;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = View.inflate(context, R.layout.action_sheet, null);
        title = view.findViewById(R.id.tv_title);
        items = view.findViewById(R.id.sheet_items);
        // The cancel row only closes the sheet; the listener is not called.
        view.findViewById(R.id.tv_no).setOnClickListener(v -> dismiss());
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // The sheet is pinned to the bottom of the screen and stretched to its full width.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        return this;
    }

    public ActionSheetDialog setTitle(String text) {
        title.setText(text);
        return this;
    }

    public ActionSheetDialog setSheetItems(String[] sheetItems, OnSheetItemClickListener listener) {
        // The array is stored as given and only read when show runs.
        this.sheetItems = sheetItems;
        this.listener = listener;
        return this;
    }

    public ActionSheetDialog setNos(boolean nos) {
        this.nos = nos;
        return this;
    }

    public void show() {
        // Rows are rebuilt on each show, so showing twice does not duplicate them.
        items.removeAllViews();
        for (int i = 0; i < sheetItems.length; i++) {
            if (nos && i == 1) {
                continue;
            }
            // Numbers come from the array index, not from the row position. With nos set and items
            // A, B, C, the rows are A and C, and they report 1 and 3.
            final int which = i + 1;
            TextView item = (TextView) View.inflate(context, R.layout.action_sheet_item, null);
            item.setText(sheetItems[i]);
            item.setOnClickListener(v -> {
                // The sheet is closed before the listener runs.
                dismiss();
                if (listener != null) {
                    listener.onSheetItemClick(which);
                }
            });
            items.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        dialog.show();
    }

    public void dismiss() {
        // Does nothing when builder has not created the dialog yet or when the dialog is not
        // showing.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public interface OnSheetItemClickListener {
        void onSheetItemClick(int which);
    }
}
