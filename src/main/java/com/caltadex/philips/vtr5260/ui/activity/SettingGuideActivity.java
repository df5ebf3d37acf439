/*
 * Shows seven guide images in a ViewPager with a row of dots that marks the current page.
 * initViewData builds the pages first and the dots second, since initPoint sizes its dot array
 * from viewList. When a page is selected, the dot with the same index is filled and all other dots
 * are emptied.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.adapter.ImageViewAdapter;
import com.caltadex.philips.vtr5260.databinding.ActivitySettingGuideBinding;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc APP设置 引导图
 */

public class SettingGuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ActivitySettingGuideBinding settingGuideBinding;
    /**
     * Index of the last selected page; it starts at 0, matching the first dot, which starts
     * filled.
     */
    int pItem = 0;
    private ImageView[] ivPointArray;
    private ImageView iv_point;
    private List<View> viewList;
    private int[] imageIdArray;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_guide;
    }

    @Override
    protected void initViewData() {
        settingGuideBinding = (ActivitySettingGuideBinding) mDataBinding;
        initViewPager();
        initPoint();
    }

    private void initViewPager() {
        // Pages follow the order of this array; each entry adds both a page and a dot.
        imageIdArray = new int[]{R.mipmap.ic_first, R.mipmap.ic_second_p, R.mipmap.ic_three, R.mipmap.ic_fourth,
                R.mipmap.ic_fifth,R.mipmap.ic_sixth,R.mipmap.ic_seventh};
        viewList = new ArrayList<>();
        LinearLayout.LayoutParams mParamsFF = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        for (int img : imageIdArray) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParamsFF);
            // CENTER_CROP fills the page and crops the image edges where the aspect ratios differ.
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iv.setImageResource(img);
            iv.setAdjustViewBounds(true);
            viewList.add(iv);
        }
        settingGuideBinding.viewPager.setAdapter(new ImageViewAdapter(viewList));
        settingGuideBinding.viewPager.setOnPageChangeListener(this);
    }

    private void initPoint() {
        ivPointArray = new ImageView[viewList.size()];
        for (int i = 0, size = viewList.size(); i < size; i++) {
            iv_point = new ImageView(this);
            iv_point.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            iv_point.setPadding(20, 0, 20, 0);
            ivPointArray[i] = iv_point;
            // Only the first dot starts filled, matching page 0 shown on open.
            if (i == 0) {
                ivPointArray[i].setImageResource(R.mipmap.full_holo);
            } else {
                ivPointArray[i].setImageResource(R.mipmap.empty_holo);
            }
            settingGuideBinding.guideLlPoint.addView(ivPointArray[i]);
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    @Override
    public void onPageSelected(int i) {
        pItem = i;
        // After the loop only dot i is full: selecting page 2 fills dot 2 and empties dots 0, 1,
        // 3, 4, 5 and 6.
        for (int j = 0, length = imageIdArray.length; j < length; j++) {
            ivPointArray[pItem].setImageResource(R.mipmap.full_holo);
            if (pItem != j) {
                ivPointArray[j].setImageResource(R.mipmap.empty_holo);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Takes a View so it can serve as a click handler; it closes the guide.
     */
    public void back(View view) {
        finish();
    }
}
