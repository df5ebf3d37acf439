/*
 * Shows the guide screen, asks for permissions through the base class during view setup, and lets
 * the user leave or go on to Bluetooth scanning.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.content.Intent;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.databinding.ActivityGuideBinding;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    ActivityGuideBinding guideBinding ;
    String TAG = GuideActivity.class.getSimpleName();

    @Override
    protected void initViewData() {

        guideBinding = (ActivityGuideBinding) mDataBinding;
        guideBinding.setGuid(new GuidClick());
        initPermission();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guide;
    }


    public class GuidClick{

        public void back(){
            finish();
        }

        /**
         * Finishing after starting ScanBtActivity keeps the guide off the back stack.
         */
        public void next(){
            startActivity(new Intent(GuideActivity.this,ScanBtActivity.class));
            finish();
        }

    }
}
