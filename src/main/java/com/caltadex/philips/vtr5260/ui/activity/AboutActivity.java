/*
 * Shows the about screen: it binds a click handler object to the layout, fills in the version
 * text, and opens the terms, privacy and licenses pages in WebActivity with a url and title extra.
 * A hidden run of quick taps on the view bound to debugClick turns on the Logger.
 */
package com.caltadex.philips.vtr5260.ui.activity;

import android.content.Intent;

import com.caltadex.philips.vtr5260.R;
import com.caltadex.philips.vtr5260.databinding.ActivityAbout2Binding;
import com.caltadex.philips.vtr5260.ui.base.BaseActivity;
import com.caltadex.philips.vtr5260.utils.Logger;
import com.caltadex.philips.vtr5260.utils.Tool;

public class AboutActivity extends BaseActivity {

    private ActivityAbout2Binding aboutBinding ;
    /**
     * Time of the last counted debug tap in milliseconds; starting at 0 puts the first tap outside
     * the one-second window.
     */
    private long startTime = 0 ;
    private int count = 0 ;

    @Override
    protected void initViewData() {
        aboutBinding = (ActivityAbout2Binding) mDataBinding;
        aboutBinding.setAbout(new AboutClick());

        aboutBinding.tvVersion.setText(Tool.getVersionCode(this));

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about2;
    }

    /**
     * Passed to the layout through setAbout, so the layout's click bindings call these public
     * methods; as an inner class it shares startTime and count with the activity.
     */
    public class AboutClick {

        public void backActivity() {
            finish();
        }

        public void debugClick(){
            // A tap within 1000 ms of the last counted tap raises count, so taps 2 to 5 of a quick
            // run take count from 0 to 4 and the sixth enables logging and resets count to 0. A
            // slower tap only restarts the timer and leaves count as it is.
            if((System.currentTimeMillis() - startTime)<1000){
                if(count>3) {
                    Logger.setEnable(true);
                    count = 0 ;
                    Logger.error("hyl", "OnClick: DEBUG");
                }else {
                    count ++ ;
                    startTime = System.currentTimeMillis() ;
                }
            }else {
                startTime = System.currentTimeMillis() ;
            }

        }


        /**
         * 用户协议
         */
        public void termsClick(){
            Intent intent = new Intent(AboutActivity.this,WebActivity.class);
            intent.putExtra("url","http://api.vendor.example:6688/panorama/Philips/Clause_record.html");
            intent.putExtra("title",getResources().getString(R.string.about_terms));
            startActivity(intent);
        }

        /**
         * 隐私声明
         */
        public void privacyClick(){
            Intent intent = new Intent(AboutActivity.this,WebActivity.class);
            intent.putExtra("url","http://api.vendor.example:6688/panorama/Philips/Privacy_record.html");
            intent.putExtra("title",getResources().getString(R.string.about_privacy));
            startActivity(intent);
        }


        /**
         * 开源协议
         */
        public void licensesClick(){
            Intent intent = new Intent(AboutActivity.this,WebActivity.class);
            intent.putExtra("url","http://api.vendor.example:6688/panorama/Philips/Source_AllRecord.html");
            intent.putExtra("title",getResources().getString(R.string.about_licenses));
            startActivity(intent);
        }
    }
}
