/*
 * Shows a fixed list of prebuilt views as ViewPager pages: a page's view is added to the container
 * when the page is created and removed when it is destroyed.
 */
package com.caltadex.philips.vtr5260.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

public class ImageViewAdapter extends PagerAdapter {
    private List<View> viewList;

    public ImageViewAdapter(List<View> viewList) {
        this.viewList = viewList;
    }

    @Override
    public int getCount() {
        // A null list reports zero pages.
        if (viewList != null){
            return viewList.size();//返回ViewPager的条目总数
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key is the view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        //把View对象添加到container中
        container.addView(viewList.get(position));

        return viewList.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);//把View对象从container中移除
    }
}
