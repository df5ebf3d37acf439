/*
 * Checks the first launch: after Phone.boot the launched screen is GuideActivity, and its "next"
 * button brings ScanBtActivity to the top.
 */
package com.caltadex.philips.vtr5260;

import static org.junit.Assert.assertTrue;

import com.caltadex.philips.vtr5260.host.Phone;
import com.caltadex.philips.vtr5260.host.Screen;
import com.caltadex.philips.vtr5260.ui.activity.GuideActivity;
import com.caltadex.philips.vtr5260.ui.activity.ScanBtActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherOpensGuideAndNextOpensScan() {
        Phone.boot();
        assertTrue(Phone.launch() instanceof GuideActivity);
        Screen.tap(Screen.require("next"));
        // top is read here rather than launch, because the tap opens the next screen over the
        // guide.
        assertTrue(Phone.top() instanceof ScanBtActivity);
    }
}
