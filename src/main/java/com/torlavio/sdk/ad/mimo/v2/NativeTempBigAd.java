/*
 * Loads and shows one template ad from the mediation library in a container pinned to the bottom
 * centre of the activity. doInit captures the activity and the orientation, creates a first
 * container and builds the layout parameters. doLoad replaces the container, requests an image
 * size for the stored orientation and keeps the first ad returned. doShow renders that ad and
 * attaches the container when the ad reports it is visible, and hide later detaches it on the main
 * thread. Load, show and click results go upward through onLoad, onShow and onClick, so doInit
 * must run before the other steps.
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

public class NativeTempBigAd extends AdInst {

    private Activity activity;
    private int orientation;
    private FrameLayout.LayoutParams layoutParams;
    private MMAdTemplate mAdTemplate;
    private MMTemplateAd templateAd;
    private FrameLayout container;

    @Override
    protected void doInit() {
        super.doInit();
        // The activity is kept from this point and reused in doLoad to build the ad template, so a
        // context change after init is not picked up there.
        activity = MARSDK.getInstance().getContext();
        orientation = MARSDK.getInstance().getContext().getResources().getConfiguration().orientation;
        // This first container is replaced in every doLoad, so it only matters if hide runs before
        // any load.
        container = new FrameLayout(activity);

        if (orientation == ORIENTATION_PORTRAIT) {
            layoutParams = new FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        } else {
            // Outside portrait the width is a fixed 320 dp; at density 2 that is 640.5, cast to
            // 640 px.
            layoutParams = new FrameLayout.LayoutParams(dp2px(MARSDK.getInstance().getContext(), 320), WRAP_CONTENT);
        }
        layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    }

    @Override
    protected void doLoad(String key) {
        super.doLoad(key);
        // A container left attached by an earlier load is removed from its parent before a new one
        // is made, so two ad views are not stacked.
        if (container != null && container.getParent() != null) {
            ((ViewGroup) container.getParent()).removeView(container);
            container = null;
        }
        container = new FrameLayout(MARSDK.getInstance().getContext());

        MMAdConfig adConfig = new MMAdConfig();
        // Portrait asks for 1080 by 1920 images; any other orientation value, including the
        // landscape one, swaps width and height.
        if (orientation == ORIENTATION_PORTRAIT) {
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
        } else {
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
        }
        // The new container is where the template renders, and it is the same view that onAdShow
        // later adds to the activity.
        adConfig.setTemplateContainer(container);

        mAdTemplate = new MMAdTemplate(activity, key);
        mAdTemplate.onCreate();
        mAdTemplate.load(adConfig, new MMAdTemplate.TemplateAdListener() {
            @Override
            public void onTemplateAdLoaded(List<MMTemplateAd> list) {
                // A null or empty list is a failed load with no fill; otherwise only the first ad
                // is kept and the rest are dropped.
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
        // Without a loaded ad, a failed show is reported immediately and the library is not
        // called.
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
                // On render failure or error, a failed show is reported first and hide then
                // removes any attached container.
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
                Log.d("MARSDK-AD", "onAdShow: " + container);
                // Adding the view is posted to the main thread, but onShow(true) is reported
                // straight after posting, before the view is necessarily on screen.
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
                // A dismissal reported by the ad goes through the same hide path as a
                // caller-driven hide.
                hide();
            }
        });

    }

    @Override
    public void hide() {
        // Removal and the nulling of container happen in the posted task, while super.hide() runs
        // immediately after posting and can finish first.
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
        // Sends the hide result upward through onHide after the base class step.
        onHide();
    }

    /**
     * Multiplies dp by the display density and adds 0.5 before truncating, so 10 dp at density
     * 1.75 is 17.5 + 0.5 = 18 px.
     */
    public int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
