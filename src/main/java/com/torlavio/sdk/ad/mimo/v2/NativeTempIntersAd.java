/*
 * Loads and shows one template ad from the mediation library as a box centred over the current
 * activity. doInit captures the activity and the orientation, creates a first container and builds
 * centred layout parameters with orientation-dependent margins. doLoad swaps in a fresh container,
 * requests images sized for that orientation and keeps the first ad delivered. doShow renders it
 * and attaches the container once the ad reports it is visible. Results flow upward through
 * onLoad, onShow and onClick, hide detaches the container on the main thread, and doInit must
 * precede loading and showing.
 */
package com.torlavio.sdk.ad.mimo.v2;

import static android.content.res.Configuration.ORIENTATION_PORTRAIT;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.app.Activity;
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

public class NativeTempIntersAd extends AdInst {

    private Activity activity;
    private int orientation;
    private FrameLayout.LayoutParams layoutParams;
    private MMAdTemplate mAdTemplate;
    private MMTemplateAd templateAd;
    private FrameLayout container;

    @Override
    protected void doInit() {
        super.doInit();

        // The activity stored here builds the ad template in doLoad and is the context for every
        // dp2px conversion in this method.
        activity = MARSDK.getInstance().getContext();
        orientation = MARSDK.getInstance().getContext().getResources().getConfiguration().orientation;
        // Replaced on every doLoad, so this first container is only seen if hide runs before a
        // load.
        container = new FrameLayout(activity);

        if (orientation == ORIENTATION_PORTRAIT) {
            layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            // Portrait spans the full width minus 20 dp on each side; at density 3 each margin is
            // 60.5, cast to 60 px.
            layoutParams.setMargins(dp2px(activity, 20), 0, dp2px(activity, 20), 0);
        } else {
            // Other orientations use a fixed 360 dp width with 20 dp above and below; at density 3
            // the width is 1080.5, cast to 1080 px.
            layoutParams = new FrameLayout.LayoutParams(dp2px(activity, 360), WRAP_CONTENT);
            layoutParams.setMargins(0, dp2px(activity, 20), 0, dp2px(activity, 20));
        }
        // Gravity centres the box on both axes, so the margins only inset it from the edges it
        // would otherwise touch.
        layoutParams.gravity = Gravity.CENTER;

    }

    @Override
    protected void doLoad(String key) {
        super.doLoad(key);
        // Any container still attached from an earlier load is detached before a new one is
        // created, so the old ad view is not left behind.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
            container = null;
        }
        container = new FrameLayout(MARSDK.getInstance().getContext());

        MMAdConfig adConfig = new MMAdConfig();
        // Portrait requests 1080 by 1920 images; everything else swaps the two, following the
        // orientation captured in doInit.
        if (orientation == ORIENTATION_PORTRAIT) {
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
        } else {
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
        }
        // The template renders into this container, and onAdShow later adds this same container to
        // the activity.
        adConfig.setTemplateContainer(container);

        mAdTemplate = new MMAdTemplate(activity, key);
        mAdTemplate.onCreate();
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // Only the first ad is kept; a null or empty list is reported as a failed load
                // with no fill.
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
        // Showing before a successful load fails at once with a message and never reaches the
        // library.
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
                // Render failures and errors report a failed show before calling hide to remove
                // any attached container.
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
                // Adding the view to the activity is posted to the main thread, but success is
                // reported via onShow without waiting for it.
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
                // Dismissal by the ad reuses hide, so the container is detached the same way as on
                // an explicit hide.
                hide();
            }
        });
    }

    @Override
    public void hide() {
        // The posted task detaches and nulls container so a later onAdShow adds nothing;
        // super.hide() runs right after posting and may complete before removal.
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
        // Passes the hide upward through onHide after the base step.
        onHide();
    }

    /**
     * Rounds dp times density to the nearest pixel by adding 0.5 before the cast: 20 dp at density
     * 2.625 is 52.5 + 0.5 = 53 px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
