/*
 * Runs each template ad through init, load, show, click and close against a fresh Robolectric
 * activity. Before each test, that activity is registered with the MARSDK singleton so the ads
 * attach their containers to its content frame. Each listener callback is logged in order as a
 * string, and the test compares the whole sequence at the end. The newest container is found as
 * the last child of the content frame.
 */
package com.torlavio.sdk;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.torlavio.sdk.ad.mimo.v2.NativeTempBannerAd;
import com.torlavio.sdk.ad.mimo.v2.NativeTempBigAd;
import com.torlavio.sdk.ad.mimo.v2.NativeTempIntersAd;
import com.torlavio.sdk.gg.AdInst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Drives each ad as a game's activity does, against the stand-in of the MiMo SDK. */
@RunWith(RobolectricTestRunner.class)
public class MimoAdsTest {

    /**
     * Gravity flags combine bitwise, so this matches only a container whose gravity has both the
     * bottom and the horizontal-centre bits set.
     */
    private static final int BOTTOM_CENTRE = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    /**
     * A null message becomes the text null through string concatenation, which gives entries such
     * as load true null.
     */
    private final List<String> reports = new ArrayList<>();
    private ViewGroup content;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so its content frame exists
        // before any ad is shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // MARSDK is a process-wide singleton, so it must be pointed at this test's activity again,
        // or ads would attach to an activity left from an earlier test.
        MARSDK.getInstance().init(activity);
        content = activity.findViewById(android.R.id.content);
    }

    private AdInst started(AdInst ad) {
        ad.setListener(new AdInst.Listener() {
            @Override
            public void onLoad(boolean success, String msg) {
                reports.add("load " + success + " " + msg);
            }

            @Override
            public void onShow(boolean success, String msg) {
                reports.add("show " + success + " " + msg);
            }

            @Override
            public void onClick() {
                reports.add("click");
            }

            @Override
            public void onHide() {
                reports.add("hide");
            }
        });
        ad.init();
        return ad;
    }

    private ViewGroup shown(AdInst ad) {
        started(ad).load("tag-1");
        ad.show();
        // Relies on show adding exactly one container at the end of the content frame.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    /**
     * Expects left and right margins to equal left, and top and bottom margins to equal top. For
     * example, the portrait interstitial with 20 and 0 must carry margins 20, 0, 20, 0.
     */
    private void assertLayout(ViewGroup container, int width, int gravity, int left, int top) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
        assertEquals(width, params.width);
        assertEquals(gravity, params.gravity);
        assertEquals(Arrays.asList(left, top, left, top),
                Arrays.asList(params.leftMargin, params.topMargin, params.rightMargin, params.bottomMargin));
    }

    private void assertShowClickAndClose(AdInst ad, int gravity, int sideMargin) {
        ViewGroup container = shown(ad);
        assertEquals(1, content.getChildCount());
        assertLayout(container, MATCH_PARENT, gravity, sideMargin, 0);
        // Child 0 is the ad text and child 1 the close button, in the order showAd adds them. In
        // portrait the requested image is 1080x1920.
        assertTrue(((TextView) container.getChildAt(0)).getText().toString().contains("tag-1 (1080x1920)"));

        container.getChildAt(0).performClick();
        container.getChildAt(1).performClick();

        // Closing must remove the whole container from the content frame, not just report hide.
        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("load true null", "show true null", "click", "hide"), reports);
    }

    @Test
    public void bannerShowsAtTheBottomAndCloses() {
        assertShowClickAndClose(new NativeTempBannerAd(), BOTTOM_CENTRE, 0);
    }

    @Test
    public void bigAdShowsAtTheBottomAndCloses() {
        assertShowClickAndClose(new NativeTempBigAd(), BOTTOM_CENTRE, 0);
    }

    @Test
    public void interstitialShowsCentredAndCloses() {
        assertShowClickAndClose(new NativeTempIntersAd(), Gravity.CENTER, 20);
    }

    /**
     * Landscape at xhdpi. Here the banner and big ad expect a fixed width of 640 and the
     * interstitial 720, instead of MATCH_PARENT. The interstitial also swaps its side margins of
     * 20 for top and bottom margins of 40. The image size flips to 1920x1080.
     */
    @Test
    @Config(qualifiers = "land-xhdpi")
    public void landscapeAdsHaveFixedWidths() {
        ViewGroup banner = shown(new NativeTempBannerAd());
        assertLayout(banner, 640, BOTTOM_CENTRE, 0, 0);
        assertTrue(((TextView) banner.getChildAt(0)).getText().toString().contains("(1920x1080)"));
        // The earlier ads stay attached, but shown() always takes the newest child, so each
        // assertion checks only the ad just shown.
        assertLayout(shown(new NativeTempBigAd()), 640, BOTTOM_CENTRE, 0, 0);
        assertLayout(shown(new NativeTempIntersAd()), 720, Gravity.CENTER, 0, 40);
    }

    @Test
    public void failuresAreReportedAndShowNothing() {
        // A blank key fails the load, so only a failed load is reported and nothing is attached.
        started(new NativeTempBannerAd()).load(" ");
        // Show with no prior load reports failure with the message templateAd is null.
        started(new NativeTempBigAd()).show();

        AdInst dismissed = new NativeTempIntersAd();
        shown(dismissed).getChildAt(1).performClick();
        // A second show after dismissal is expected to report success yet add no view, which is
        // why the frame is still empty below.
        dismissed.show();

        assertEquals(0, content.getChildCount());
        assertEquals(Arrays.asList("load false null", "show false templateAd is null",
                "load true null", "show true null", "hide", "show true null"), reports);
    }
}
