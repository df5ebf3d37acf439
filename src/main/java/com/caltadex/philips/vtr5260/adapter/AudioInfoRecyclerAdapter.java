/*
 * Binds Lyrics rows to the audioinfo_item layout, showing an optional start time and a
 * speaker-prefixed text whose parts are clickable spans. Clicks go back through EditCallBack: in
 * edit mode the speaker part calls editSpeaker, and the text part or the pencil calls editText;
 * otherwise a click calls itemClick. edit and updatePosition change shared state and redraw every
 * row, and the row at changePosition is drawn in blue. moveToPosition and moveToEnd act on a
 * RecyclerView that uses a LinearLayoutManager.
 */
package com.caltadex.philips.vtr5260.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.bean.Lyrics;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;

import java.util.List;

public class AudioInfoRecyclerAdapter extends BaseQuickAdapter<Lyrics, BaseViewHolder> {

    private  String TAG = AudioInfoRecyclerAdapter.class.getSimpleName();

    private EditCallBack editCallBack;
    private boolean isEdit;
    /**
     * Index of the highlighted row; -1 matches no adapter position, so no row is highlighted.
     */
    private int changePosition = -1;

    private Context context;

    public AudioInfoRecyclerAdapter(Context context, List<Lyrics> list) {
        super(R.layout.audioinfo_item, list);
        this.context = context;
    }

    public void setEditCallBack(EditCallBack editCallBack) {
        this.editCallBack = editCallBack;
    }

    /**
     * Redraws all rows so the previously highlighted row loses its color as well.
     */
    public void updatePosition(int position) {
        changePosition = position;
        notifyDataSetChanged();
    }

    /**
     * Switching mode clears the highlight and redraws every row, since convert reads isEdit for
     * visibility and for click targets.
     */
    public void edit(boolean isEdit) {
        this.isEdit = isEdit;
        changePosition = -1;
        notifyDataSetChanged();
    }

    public void notify(List<Lyrics> list) {
        this.setNewData(list);
    }

    public interface EditCallBack {
        void editSpeaker(int position);

        void editText(int position);

        void itemClick(int position);
    }

    @Override
    protected void convert(BaseViewHolder helper, Lyrics item) {
        LinearLayout time_lin = helper.itemView.findViewById(R.id.time_lin);
        LinearLayout content_layout = helper.itemView.findViewById(R.id.content_layout);
        TextView time_tv = helper.itemView.findViewById(R.id.time_tv);
        ImageView editImg = helper.itemView.findViewById(R.id.editImg);
        TextView content_tv = helper.itemView.findViewById(R.id.content_tv);

        // The position is captured once per bind, so the listeners below report the position the
        // row had when it was bound.
        int position = helper.getAdapterPosition();

        editImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editCallBack != null) {
                    editCallBack.editText(position);
                }
            }
        });

        content_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editCallBack != null && !isEdit) {
                    editCallBack.itemClick(position);
                }
            }
        });

        double start = item.start;
        double end = item.end;
        // A row saved without text or speaker shows them as empty.
        String txt = item.txt == null ? "" : item.txt;
        String speaker = item.speaker == null ? "" : item.speaker;
        // A zero start or end means the row has no time, so the time row is hidden. The content
        // shows, also in a view that hid it for another row.
        if (start == 0 || end == 0) {
            time_lin.setVisibility(View.GONE);
            content_layout.setVisibility(View.VISIBLE);
        } else {
            content_layout.setVisibility(View.VISIBLE);
            time_lin.setVisibility(View.VISIBLE);
            // start is in seconds, and the cast applies before the multiplication, so fractions
            // are dropped: 12.7 becomes 12 and is passed as 12000.
            time_tv.setText(Tool.getTimeString((long) start * 1000));
            // A timed row with no text is hidden entirely, though edit mode below shows
            // content_layout again when a speaker prefix makes txt non-empty.
            if (TextUtils.isEmpty(txt)) {
                Logger.error(TAG, "getView: 内容为空，不显示");
                time_lin.setVisibility(View.GONE);
                content_layout.setVisibility(View.GONE);
            }
        }
        // The speaker and a full-width colon are prefixed, so speaker.length() marks where the
        // text part starts: speaker "A" and text "hi" give "A：hi", split at index 2.
        if (!TextUtils.isEmpty(speaker)) {
            speaker = item.speaker + "：";
            txt = speaker + txt;
        }

        SpannableString spannable = new SpannableString(txt);
        // In edit mode, visibility follows the combined text, and the speaker prefix gets its own
        // span that calls editSpeaker.
        if (isEdit) {
            if (!TextUtils.isEmpty(txt)) {
                editImg.setVisibility(View.VISIBLE);
                content_layout.setVisibility(View.VISIBLE);
            } else {
                editImg.setVisibility(View.GONE);
                content_layout.setVisibility(View.GONE);
            }
            String finalSpeaker = speaker;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    //点击事件处理
                    if (!TextUtils.isEmpty(finalSpeaker)) {
                        editCallBack.editSpeaker(position);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    //去除超链接的样式
                    ds.setColor(ds.linkColor);
                    ds.setUnderlineText(false);
                }
            };
            //必须指定范围，否则没效果
            spannable.setSpan(clickableSpan, 0, speaker.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            // LinkMovementMethod routes taps on the TextView to its ClickableSpans.
            content_tv.setMovementMethod(LinkMovementMethod.getInstance());
            content_tv.setText(spannable);
        } else {
            editImg.setVisibility(View.GONE);
        }

        // The text part after the prefix calls editText in edit mode and itemClick otherwise; for
        // the row "A：hi" it spans indices 2 to 4.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                //点击事件处理
                if (isEdit) {
                    editCallBack.editText(position);
                } else {
                    editCallBack.itemClick(position);
                }
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                //去除超链接的样式
                ds.setUnderlineText(false);
            }
        };
        //必须指定范围，否则没效果
        spannable.setSpan(clickableSpan, speaker.length(), txt.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        //增加颜色
        spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.main_bg_color2)), 0, speaker.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        content_tv.setText(spannable);

        // The highlight color applies to the text part, while the speaker prefix keeps the color
        // from its span.
        if (changePosition == position) {
            content_tv.setTextColor(context.getResources().getColor(R.color.blue_color));
        } else {
            content_tv.setTextColor(context.getResources().getColor(R.color.black));
        }
    }

    /**
     * Brings item n to the top. If n is on screen, it smooth-scrolls by that child's top offset,
     * finding the child at index n - firstItem; otherwise it jumps to n with zero offset. For
     * example, with first visible row 5 and n = 7, the top of the third child is the scroll
     * distance.
     */
    public void moveToPosition(RecyclerView recyclerView, int n) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();
            if (n >= firstItem && n <= lastItem) {
                //当要置顶的项已经在屏幕上显示时
                int top = recyclerView.getChildAt(n - firstItem).getTop();
                recyclerView.smoothScrollBy(0, top);
            } else {
                manager.scrollToPositionWithOffset(n, 0);
            }
        }
    }


    /**
     * Does not scroll; it turns stackFromEnd on when fewer rows are visible than the list holds.
     * For example, rows 0 to 9 visible out of 30 gives 9 < 29, so the list is laid out from its
     * end.
     */
    public void moveToEnd(RecyclerView recyclerView) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            LinearLayoutManager manager = (LinearLayoutManager) layoutManager;
            int firstItem = manager.findFirstVisibleItemPosition();
            int lastItem = manager.findLastVisibleItemPosition();

            // One less than the visible row count. With no rows both positions are -1, giving 0 <
            // -1, so stacking is turned off.
            int itemCount = lastItem - firstItem;
            boolean stackFromEnd = itemCount < getItemCount() - 1;
            Logger.error("PlayRecord2Activity", "moveToEnd: " + stackFromEnd);
            manager.setStackFromEnd(stackFromEnd);
        }
    }
}
