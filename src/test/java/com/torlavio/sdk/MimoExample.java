/*
 * Runs the three template ads once each on a single Robolectric activity, using the key from the
 * key system property. It prints every listener callback and then lists the content frame's
 * children with their layout size and gravity. Ads are never hidden, so each listing still
 * includes the containers of the ads shown before it.
 */
package com.torlavio.sdk;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlavio.sdk.ad.mimo.v2.NativeTempBannerAd;
import com.torlavio.sdk.ad.mimo.v2.NativeTempBigAd;
import com.torlavio.sdk.ad.mimo.v2.NativeTempIntersAd;
import com.torlavio.sdk.gg.AdInst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The example start: does a game's part under Robolectric, running each ad with the key given as
 * -Dkey=... on the command line (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class MimoExample {

    @Test
    public void run() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MARSDK.getInstance().init(activity);
        // Without -Dkey the key is empty, which counts as blank, so each load is expected to fail.
        String key = System.getProperty("key", "");
        ViewGroup content = activity.findViewById(android.R.id.content);

        // All three ads share one activity and one MARSDK registration.
        for (final AdInst ad : new AdInst[] {new NativeTempBannerAd(), new NativeTempBigAd(), new NativeTempIntersAd()}) {
            // The simple class name prefixes each printed line so that the output of the three ads
            // can be told apart.
            final String name = ad.getClass().getSimpleName();
            ad.setListener(new AdInst.Listener() {
                @Override
                public void onLoad(boolean success, String msg) {
                    System.out.println(name + " onLoad " + success + " " + msg);
                }

                @Override
                public void onShow(boolean success, String msg) {
                    System.out.println(name + " onShow " + success + " " + msg);
                }

                @Override
                public void onClick() {
                    System.out.println(name + " onClick");
                }

                @Override
                public void onHide() {
                    System.out.println(name + " onHide");
                }
            });
            ad.init();
            ad.load(key);
            ad.show();
            System.out.println("content frame:");
            for (int i = 0; i < content.getChildCount(); i++) {
                View view = content.getChildAt(i);
                // The content frame is a FrameLayout, so its children carry FrameLayout params.
                // Width and height print as -1 for MATCH_PARENT, -2 for WRAP_CONTENT, or a pixel
                // count.
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
                // Gravity prints in hex. Bottom with centre-horizontal prints as 51 (0x50 | 0x01),
                // and CENTER prints as 11.
                System.out.println("  " + view.getClass().getSimpleName() + " width=" + params.width
                        + " height=" + params.height + " gravity=0x" + Integer.toHexString(params.gravity));
            }
        }
    }
}
