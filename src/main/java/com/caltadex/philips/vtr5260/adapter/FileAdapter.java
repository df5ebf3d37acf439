/*
 * Binds FileBean rows into a list in which each row shows either a directory or a file, with the
 * file's name, date, city, sync state and transcript text. convert picks the visible views from
 * the edit flag and from each item's sync, syncing, decode and pause flags. It also highlights the
 * search text set through setInputStr, and forwards taps to OnFileClickListener. In edit mode
 * (setEdit) check boxes replace the sync and action controls; the selection lives in each
 * FileBean's check flag, and whole-list selection changes go out through OnUpdateTopListener.
 * ellipsizeByKeyword and its two helpers cut long content so that the matched keyword stays inside
 * the visible lines.
 */
package com.caltadex.philips.vtr5260.adapter;

import android.graphics.Point;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.bean.FileBean;
import com.caltadex.philips.vtr5260.utils.Constant;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.PinyinUtils;
import com.caltadex.philips.vtr5260.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;

public class FileAdapter extends BaseQuickAdapter<FileBean, BaseViewHolder> {
    /**
     * Put in front of text that has been cut at its start, so the row shows that something came
     * before it.
     */
    private final String ELLIPSIS_NORMAL = "…"; //省略号
    /**
     * When this flag and isInputChange are both true, the touch listener on file rows takes every
     * touch, so rows ignore taps while the search input is changing.
     */
    private boolean isSearch;
    private int syncPosition = -1;
    private OnFileClickListener mOnFileClickListener;
    private OnUpdateTopListener mOnUpdateTopListener;
    /**
     * The search text. When it is empty, convert highlights nothing and ellipsizeByKeyword is not
     * called.
     */
    private String inputStr = "";
    private boolean isInputChange;
    private boolean isEdit; // 是否显示编辑模式
    /**
     * True only when every row is checked. setSelectAll, setSelectNoAll and edit-mode taps in
     * convert keep it current.
     */
    private boolean isAll; // 是否全选
    public void setOnFileClickListener(OnFileClickListener mOnFileClickListener) {
        this.mOnFileClickListener = mOnFileClickListener;
    }
    public void setOnUpdateTopListener(OnUpdateTopListener mOnUpdateTopListener) {
        this.mOnUpdateTopListener = mOnUpdateTopListener;
    }

    public void setSearch(boolean search) {
        isSearch = search;
    }

    public void setInputChange(boolean inputChange) {
        isInputChange = inputChange;
    }

    public void setInputStr(String inputStr) {
        this.inputStr = inputStr;
    }

    /**
     * Leaving edit mode clears every check, redraws the rows (inside setSelectNoAll) and tells the
     * top listener that nothing is selected. Entering edit mode only redraws, so the check boxes
     * appear with their current states.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        if (!isEdit) {
            setSelectNoAll();
            if(mOnUpdateTopListener != null) mOnUpdateTopListener.selectAll(false);
        } else {
            notifyDataSetChanged();
        }
    }

    public void setAll(boolean all) {
        isAll = all;
    }

    public boolean isAll() {
        return isAll;
    }

    /**
     * Marks every item before redrawing, because convert reads each check box state back from its
     * item.
     */
    public void setSelectAll() {
        for (FileBean model : getData()) {
            model.setCheck(true);
        }
        setAll(true);
        notifyDataSetChanged();
    }

    public void setSelectNoAll() {
        for (FileBean model : getData()) {
            model.setCheck(false);
        }
        setAll(false);
        notifyDataSetChanged();

    }

    /**
     * Builds a new list of the checked items in data order, or an empty list if none is checked.
     * Edit-mode taps call it to recount the selection.
     */
    public List<FileBean> getSelectList() {
        List<FileBean> list = new ArrayList<>();
        for (FileBean model : getData()) {
            if (model.isCheck()) list.add(model);
        }
        return list;
    }

    public FileAdapter(List<FileBean> data) {
        super(R.layout.file_item, data);
    }

    //记录同步位置并更新该位置的数据
    public void updateView(int position, FileBean fileBean) {

        // The given bean replaces the item at that position through BaseQuickAdapter.setData.
        syncPosition = position;
        setData(position, fileBean);
    }

    @Override
    protected void convert(BaseViewHolder helper, FileBean item) {


        // Captured at bind time. Every listener below reports this value, not the row's position
        // at the moment of the tap.
        final int position = helper.getAdapterPosition();
        RelativeLayout fileLayout = helper.getView(R.id.fileLayout);
        RelativeLayout dirLayout = helper.getView(R.id.dirLayout);
        TextView dirView = helper.getView(R.id.dir_view);
        CheckBox selected = helper.getView(R.id.selected);
        TextView fileNameView = helper.getView(R.id.file_name);
        TextView fileContent = helper.getView(R.id.file_content);
        LinearLayout edit_layout = helper.getView(R.id.edit_layout);
        ImageView file_delete = helper.getView(R.id.file_delete);
        ImageView file_share = helper.getView(R.id.file_share);
        ImageView syncImg = helper.getView(R.id.sync_img);
        ImageView syncPauseImg = helper.getView(R.id.sync_pause_img);
        ImageView img_location = helper.getView(R.id.img_location);
        TextView fileDate = helper.getView(R.id.file_date);
        TextView file_city = helper.getView(R.id.file_city);
        // Rows are recycled, so the check state must be restored from the item on every bind.
        selected.setChecked(item.isCheck());
        fileDate.setText(item.getFileLongTime());
        file_city.setText(item.getCity());
        img_location.setVisibility(TextUtils.isEmpty(item.getCity()) ? View.GONE : View.VISIBLE);
        // Defaults set by edit mode alone. Outside edit mode the block further down overrides them
        // from the item's sync state.
        selected.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        edit_layout.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        syncImg.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        syncPauseImg.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        // Exactly one of the file layout and the directory layout is shown, chosen by isDir.
        fileLayout.setVisibility(item.isDir() ? View.GONE : View.VISIBLE);
        dirLayout.setVisibility(item.isDir() ? View.VISIBLE : View.GONE);
        String title = item.getFileName();
        // For the pen device directory the title loses its last underscore and what follows it,
        // e.g. "memo_a_01" becomes "memo_a". Titles without an underscore are left whole.
        if(SharedPreferencesUtils.getAppDir().contains(Constant.mPenDevice) && title.contains("_")) {
            title = title.substring(0, title.lastIndexOf("_"));
        }
        dirView.setText(title);
        SpannableString spannableString = new SpannableString(title);
        if(!TextUtils.isEmpty(inputStr)) {
            // The title is matched literally (case-sensitive) first, then against its uppercased
            // first-letter spelling (case-insensitive). When only the spelling matches, the index
            // found in the spelling is used as the span start in the title.
            String hanZi = PinyinUtils.getFirstSpell(title).toUpperCase();
            if(title.contains(inputStr) || hanZi.contains(inputStr.toUpperCase())) {
                int indexStart = title.indexOf(inputStr);
                if(indexStart == -1) indexStart = hanZi.indexOf(inputStr.toUpperCase());
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_color)),
                        indexStart, indexStart + inputStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                fileNameView.setText(spannableString);
            } else {
                fileNameView.setText(title);
            }
        } else {
            fileNameView.setText(title);
        }

        //非编辑状态
        if(!isEdit) {
            // Outside edit mode, a synced row shows the delete and share controls and hides both
            // sync buttons. An unsynced row does the reverse.
            edit_layout.setVisibility(item.isSync() ? View.VISIBLE : View.GONE);
            syncImg.setVisibility(item.isSync() ? View.GONE : View.VISIBLE);
            syncPauseImg.setVisibility(item.isSync() ? View.GONE : View.VISIBLE);

            if(!item.isSync()) {
                fileContent.setTextColor(mContext.getResources().getColor(R.color.main_bg_color1));
                //正在同步
                if(item.isSyncing() || item.isDecode()) {
                    syncImg.setVisibility(View.GONE);
                    syncPauseImg.setVisibility(View.VISIBLE);
                    syncPauseImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.select_sync_play));
                    if(item.getDisBean() != null) {
                        String content = new Formatter().format("%.2f", item.getDisBean().getSyncPro()).toString() + "%";
                        fileContent.setText(mContext.getString(R.string.sync_file_play) + content);
                    }
                } else {
                    // A paused row shows the pause image and the same progress format under the
                    // paused label.
                    if(item.isDisPause()) {
                        syncImg.setVisibility(View.GONE);
                        syncPauseImg.setVisibility(View.VISIBLE);
                        syncPauseImg.setImageDrawable(mContext.getResources().getDrawable(R.drawable.select_sync_pause));
                        if(item.getDisBean() != null) {
                            String content = new Formatter().format("%.2f", item.getDisBean().getSyncPro()).toString() + "%";
                            fileContent.setText(mContext.getString(R.string.sync_file_pause) + content);
                        }
                    } else {
                        // An unsynced row that is neither in progress nor paused shows only the
                        // sync button and the not-synced text.
                        syncPauseImg.setVisibility(View.GONE);
                        fileContent.setText(mContext.getString(R.string.no_sync_file));
                        fileContent.setTextColor(mContext.getResources().getColor(R.color.edit_bg));
                    }
                }
            } else {
                // A synced row without content shows the no-transcript text. Otherwise only the
                // text color is set here, and the content itself is filled in below.
                if(TextUtils.isEmpty(item.getContent())) {
                    fileContent.setText(mContext.getString(R.string.no_tran_file));
                    fileContent.setTextColor(mContext.getResources().getColor(R.color.edit_bg));
                } else {
                    fileContent.setTextColor(mContext.getResources().getColor(R.color.main_text));
                }
            }
        }

        //展示
        if(item.isTransfer() && !TextUtils.isEmpty(item.getContent())) {
            fileContent.setTextColor(mContext.getResources().getColor(R.color.main_text));
            if(!TextUtils.isEmpty(inputStr) && item.getContent().contains(inputStr)) {
                ellipsizeByKeyword(fileContent, item.getContent(), inputStr, false);
            } else {
                if(item.getContent().length() > 20) {
                    fileContent.setText(item.getContent().substring(0, 20));
                } else {
                    fileContent.setText(item.getContent());
                }
            }
        } else {
            if(item.isSync()) {
                fileContent.setText(mContext.getString(R.string.no_tran_file));
                fileContent.setTextColor(mContext.getResources().getColor(R.color.edit_bg));
            }  else {
                // Syncing, decoding and paused rows keep the progress text set above.
                if(!item.isSyncing() && !item.isDecode() && !item.isDisPause()) {
                    fileContent.setText(mContext.getString(R.string.no_sync_file));
                    fileContent.setTextColor(mContext.getResources().getColor(R.color.edit_bg));
                }
            }
        }

        // Returning true consumes the touch, so the click and long-click listeners below get
        // nothing while a search input is changing.
        fileLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(isSearch && isInputChange) {
                    return true;
                }
                return false;
            }
        });

        fileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFileClickListener != null) {
                    if(!isEdit) {
                        mOnFileClickListener.itemFileClick(item, position);
                    } else {
                        // In edit mode a tap flips the check box and copies its state into the
                        // item. isAll is then recounted and is true only when the number checked
                        // equals the data size.
                        selected.setChecked(!selected.isChecked());
                        item.setCheck(selected.isChecked());
                        getData().set(position, item);
                        int selectSize = getSelectList().size();
                        Log.e(TAG, "onCheckedChanged: " + selectSize);
                        isAll = selectSize == getData().size();
                        if(mOnUpdateTopListener != null) mOnUpdateTopListener.selectAll(isAll);
                    }
                }
            }
        });
        // Directory rows ignore taps in edit mode and have no long-click handler.
        dirLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFileClickListener != null && !isEdit) {
                    mOnFileClickListener.itemFileClick(item, position);
                }
            }
        });
        fileLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // Only synced file rows outside edit mode report a long click. Returning true
                // consumes it either way, so it never falls through to a click.
                if (mOnFileClickListener != null && !isEdit && item.isSync()) {
                    mOnFileClickListener.itemFileLongClick(item, position);
                }
                return true;
            }
        });
        // Both sync images call syncFile. The listener has to tell start from pause by the item's
        // own flags.
        syncImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFileClickListener != null) {
                    mOnFileClickListener.syncFile(item, position);
                }
            }
        });
        syncPauseImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFileClickListener != null) {
                    mOnFileClickListener.syncFile(item, position);
                }
            }
        });
        // Delete and share sit inside edit_layout, which is shown only for synced rows outside
        // edit mode.
        file_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFileClickListener != null) {
                    mOnFileClickListener.deleteFile(item, position);
                }
            }
        });
        file_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnFileClickListener != null) {
                    mOnFileClickListener.shareFile(item, position);
                }
            }
        });
    }

    /**
     * 移动到指定位置
     */
    public void moveToPosition(RecyclerView mRecyclerView, int position) {
        //获取第一个可见view的位置
        RecyclerView.LayoutManager manager = mRecyclerView.getLayoutManager();
        // Only a LinearLayoutManager is handled; with any other manager the method does nothing.
        if (manager instanceof LinearLayoutManager) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) manager;
            int lastPosition = layoutManager.findLastVisibleItemPosition();
            int firstPosition = layoutManager.findFirstVisibleItemPosition();

            if (position >= firstPosition && position <= lastPosition) {
                // Child views are indexed from the first visible row, e.g. first visible 10 and
                // target 13 gives child 3. Scrolling by its top brings that row to the top with
                // animation.
                int top = mRecyclerView.getChildAt(position - firstPosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            } else {
                // A row that is not visible is jumped to without animation and placed at the top,
                // offset 0.
                layoutManager.scrollToPositionWithOffset(position, 0);
            }
        }
    }

    /**
     * Sets the text so the keyword stays inside the visible lines. The width comes from getWidth,
     * so the view must already be laid out. The only caller passes ignoreCase false, so there the
     * tmp strings equal the originals.
     */
    private void ellipsizeByKeyword(TextView textView, String content, String keyword, boolean ignoreCase) {
        TextPaint textPaint = textView.getPaint();
        String tmpContent = ignoreCase ? content.toLowerCase(Locale.ENGLISH) : content;
        String tmpKeyword = ignoreCase ? keyword.toLowerCase(Locale.ENGLISH) : keyword;
        SpannableString s = new SpannableString(content);
        int startInd = content.indexOf(keyword);
        int contentIdx = tmpContent.indexOf(tmpKeyword);
        if (contentIdx < 0) { //没有关键字，直接返回
            textView.setText(content);
            return;
        }
        int lineCount = TextViewCompat.getMaxLines(textView); //最大显示行数
        if (lineCount <= 0) { //maxLines没有设置,直接返回
            textView.setText(content);
            return;
        }

        int availableWidth = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight(); //可绘制宽度，即for one line
        List<Point> lineRanges;
        int startLine;
        // For a single line it tries in turn: cutting the end, a window around the keyword,
        // cutting the start, the keyword alone, and finally the end-cut text.
        if (lineCount < 2) { //单行显示

            CharSequence origin = TextUtils.ellipsize(tmpContent, textPaint, availableWidth, TextUtils.TruncateAt.END);
            String originStr = origin.toString();
            int originLen = originStr.length();

            if (originStr.contains(tmpKeyword)) {
                SpannableString sStr = new SpannableString(originStr);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                Logger.error(TAG,"ellipsizeByKeyword: 在结束");
                sStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_color)),
                        startInd, startInd + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                textView.setText(sStr);
            } else { //关键字在其他位
                textView.setEllipsize(TextUtils.TruncateAt.END);

                //部分显示，关键字放在中间位置
                int idxOffset = (originLen - keyword.length()) / 2;
                int remain = contentIdx - idxOffset;
                // A keyword near the start gives 0, so the whole content follows the ellipsis.
                remain = remain < 0 ? 0 : remain;
                String tmp = ELLIPSIS_NORMAL;
                tmp += content.substring(remain);
                CharSequence tmpStr = TextUtils.ellipsize(tmp, textPaint,availableWidth, TextUtils.TruncateAt.END);
                String tmpStrStr = tmpStr.toString();

                if (tmpStrStr.contains(tmpKeyword)) {
                    Logger.error(TAG,"ellipsizeByKeyword: 中间位置" + tmpStrStr);
                    SpannableString sStr = new SpannableString(tmpStrStr);
                    int idx = tmpStrStr.indexOf(keyword);
                    sStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_color)),
                            idx, idx + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    Log.e(TAG, "ellipsizeByKeyword: " + sStr.length());
                    textView.setText(sStr);
                    return;
                }
                // Third try: cut at the start so the tail of the content is kept.
                CharSequence tmpEndStr = TextUtils.ellipsize(tmpContent, textPaint, availableWidth, TextUtils.TruncateAt.START);
                String tmpEndStrStr = tmpEndStr.toString();
                // If neither cut is longer than the keyword, no window can hold it, so only the
                // ellipsis and the keyword are shown.
                int startLen = Math.max(tmpEndStrStr.length(), originLen);
                if (tmpEndStrStr.contains(tmpKeyword)) {
                    SpannableString sStr = new SpannableString(tmpEndStrStr);
                    int idx = tmpEndStrStr.indexOf(keyword);
                    textView.setEllipsize(TextUtils.TruncateAt.START);
                    Logger.error(TAG,"ellipsizeByKeyword: 在结束");
                    sStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_color)),
                            idx, idx + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(sStr);
                    return;
                } else if (startLen <= keyword.length()){
                    Logger.error(TAG,"ellipsizeByKeyword: 关键字太长");
                    textView.setEllipsize(TextUtils.TruncateAt.END);
                    SpannableString sStr = new SpannableString(ELLIPSIS_NORMAL + keyword);
                    // keyword.indexOf(keyword) is 0, so idx is always 1, just past the ellipsis
                    // char.
                    int idx = keyword.indexOf(keyword) + 1;
                    sStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.blue_color)),
                            idx, idx + keyword.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
                    textView.setText(sStr);
                } else {
                    // The keyword fits in no cut: the text cut at the end, as a row shows it.
                    textView.setText(origin);
                }
            }
        } else { //多行显示
            // Lines are measured with the view's own paint and width, so they match how the view
            // will break the text.
            lineRanges = getLineStartAndEnd(textView.getPaint(), tmpContent, availableWidth);
            int startLineInd = getKeywordLine(contentIdx, lineRanges);
            // The end is taken one past the keyword's last char.
            int endLineInd = getKeywordLine(contentIdx + tmpKeyword.length() + 1, lineRanges);

            if ((endLineInd - startLineInd) < lineCount) { //关键字可以全部显示，需要调整lineStart
                int setLine = startLineInd + lineCount/2;
                startLine = Math.min(setLine, lineRanges.size() - 1) - (lineCount - 1) + lineCount%2;
                startLine = Math.max(startLine, 0);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                if (startLine == 0) {
                    textView.setText(content);
                } else {
                    // The text is cut at the start offset of the chosen line, and the ellipsis
                    // shows that earlier lines were dropped.
                    textView.setText(ELLIPSIS_NORMAL + content.substring(lineRanges.get(startLine).x));
                }
            } else {
                textView.setEllipsize(TextUtils.TruncateAt.END);
                // If the keyword spans more lines than fit, the text starts at the keyword itself.
                textView.setText(ELLIPSIS_NORMAL + content.substring(contentIdx));
            }
        }
    }

    /**
     * 根据指定索引获取所在的行数
     *
     */
    private static int getKeywordLine(int keywordStart, List<Point> lineRangeList) {
        // Returns the first line whose end is past the index. Example: lines (0,10) and (10,20)
        // give 1 for index 12. An index at or past the last line's end gives 0.
        for (int i = 0; i < lineRangeList.size(); i++) {
            if (keywordStart < lineRangeList.get(i).y) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 获取字符串每行索引
     */
    private static List<Point> getLineStartAndEnd(TextPaint paint, CharSequence content, int availableTextWidth) {
        // Each Point holds a line's start offset in x and its end offset in y, end exclusive.
        // Spacing multiplier 1 with extra 0 keeps the default line spacing.
        StaticLayout staticLayout = new StaticLayout(content, paint, availableTextWidth, Layout.Alignment.ALIGN_NORMAL,  1, 0, true);
        int lineCount = staticLayout.getLineCount();
        List<Point> lineList = new ArrayList<>();
        for(int i = 0; i < lineCount; i++) {
            lineList.add(new Point(staticLayout.getLineStart(i), staticLayout.getLineEnd(i)));
        }
        return lineList;
    }


    /**
     * Each callback gets the item and the position captured when the row was bound.
     */
    public interface OnFileClickListener {
        void syncFile(FileBean item, int position);
        void itemFileLongClick(FileBean item, int position);
        void itemFileClick(FileBean item, int position);
        void deleteFile(FileBean item, int position);
        void shareFile(FileBean item, int position);
    }

    /**
     * Called with true when every row is checked, and with false when a check is cleared or edit
     * mode ends.
     */
    public interface OnUpdateTopListener {
        void selectAll(boolean isAll);
    }

}
