/*
 * Loads and shows a single template ad from the mediation library as a strip pinned to the bottom
 * of the current activity. doInit reads the screen orientation once and builds the layout
 * parameters. doLoad makes a fresh container, requests ads sized for that orientation and keeps
 * the first result. doShow renders that ad and attaches the container to the activity's content
 * view once the ad reports it is visible. Outcomes go upward through onLoad, onShow and onClick,
 * and hide detaches the container on the main thread, so doInit must run before doLoad and doShow.
 */
package com.torlavio.sdk.ad.mimo.v2;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.torlavio.sdk.MARSDK;
import com.torlavio.sdk.gg.AdInst;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.template.MMAdTemplate;
import com.xiaomi.ad.mediation.template.MMTemplateAd;

import java.util.List;

public class NativeTempBannerAd extends AdInst {

    private int orientation;
    private FrameLayout.LayoutParams layoutParams;
    private MMAdTemplate mAdTemplate;
    private MMTemplateAd templateAd;
    private FrameLayout container;

    @Override
    protected void doInit() {
        super.doInit();
        // Orientation is read only here, so a later rotation changes neither the layout parameters
        // nor the image size doLoad requests.
        orientation = MARSDK.getInstance().getContext().getResources().getConfiguration().orientation;
        if (orientation == ORIENTATION_PORTRAIT) {
            layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        } else {
            // Outside portrait the strip is a fixed 320 dp wide instead of full width; at density
            // 3 that is 320 * 3 + 0.5 = 960.5, stored as 960 px.
            layoutParams = new FrameLayout.LayoutParams(dp2px(MARSDK.getInstance().getContext(), 320), WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;

    }

    @Override
    protected void doLoad(String key) {
        super.doLoad(key);
        // A container still attached from an earlier load is detached first, so the previous ad's
        // view does not stay on screen under the new one.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
            container = null;
        }
        // A new container is built for every load and handed to the ad config below as the view
        // the template renders into.
        container = new FrameLayout(MARSDK.getInstance().getContext());

        MMAdConfig adConfig = new MMAdConfig();
        // The image size follows the orientation stored by doInit: 1080 wide by 1920 high in
        // portrait, the two swapped otherwise.
        if (orientation == ORIENTATION_PORTRAIT) {
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
        } else {
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
        }
        adConfig.setTemplateContainer(container);

        mAdTemplate = new MMAdTemplate(MARSDK.getInstance().getContext(), key);
        mAdTemplate.onCreate();
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Only the first ad in the list is kept for doShow; a null or empty list is
                // reported as a failed load with no fill.
                if (list != null && list.size() > 0) {
                    templateAd = list.get(0);
                    onLoad(true, null);
                    Log.d("MARSDK-AD", "获取广告队列" + list.get(0));
                } else {
                    onLoad(false, null);
                    Log.e("MARSDK-AD", "加载广告失败，无广告填充");
                }
            }

            @Override
            public void onTemplateAdLoadError(MMAdError mmAdError) {
                onLoad(false, null);
                Log.e("MARSDK-AD", "加载广告失败, " + mmAdError.toString());
            }
        });
    }

    @Override
    protected void doShow() {
        super.doShow();
        // Calling show before any successful load reports a failed show at once instead of calling
        // into the library.
        if (templateAd == null) {
            onShow(false, "templateAd is null");
            return;
        }
        templateAd.showAd(new MMTemplateAd.TemplateAdInteractionListener() {
            @Override
            public void onAdLoaded() {
                Log.d("MARSDK-AD", "onAdLoaded: ");
            }

            @Override
            public void onAdRenderFailed() {
                Log.d("MARSDK-AD", "onAdRenderFailed: ");
                // Render failures and errors both report a failed show and then go through hide to
                // detach the container.
                onShow(false, null);
                hide();
            }

            @Override
            public void onError(MMAdError mmAdError) {
                Log.d("MARSDK-AD", "onError: " + mmAdError.errorMessage);
                onShow(false, mmAdError.errorMessage.toString());
                hide();
            }

            @Override
            public void onAdShow() {
                Log.d("MARSDK-AD", "onAdShow: ");
                // Attaching is posted to the main thread with the parameters built in doInit,
                // while onShow(true) is reported right away without waiting for that post to run.
                MARSDK.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (container != null) {
                            MARSDK.getInstance().getContext().addContentView(container, layoutParams);
                        }
                    }
                });
                onShow(true, null);
            }

            @Override
            public void onAdClicked() {
                Log.d("MARSDK-AD", "onAdClicked: ");
                onClick();
            }

            @Override
            public void onAdDismissed() {
                Log.d("MARSDK-AD", "onAdDismissed: ");
                // Dismissal from the ad side takes the same path as an explicit hide.
                hide();
            }
        });
    }

    @Override
    public void hide() {
        // Detaching runs on the main thread and nulls container, which makes a later onAdShow skip
        // attaching; super.hide() is called right after posting, so it may run before the view is
        // gone.
        MARSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (container != null && container.getParent() != null) {
                    ((ViewGroup) container.getParent()).removeView(container);
                    container = null;
                }
            }
        });
        super.hide();
    }

    @Override
    protected void doHide() {
        super.doHide();
        Log.d("MARSDK-AD", "doHide: ");
        // Reports the hide upward through onHide once the base step has run.
        onHide();
    }

    /**
     * Converts dp to pixels, rounding to the nearest integer by adding 0.5 before the int cast: 15
     * dp at density 1.5 is 22.5, plus 0.5 gives 23.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
