// Stand-in for Xiaomi's MiMo mediation SDK (an ad service, not served by any registry reached
// here): only what this SDK's adapters call. The ad it shows is a plain placeholder.
package com.xiaomi.ad.mediation.template;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

/** One loaded template ad, drawn into the config's template container when shown. */
public class MMTemplateAd {

    /** Hears what happens to a shown ad. */
    public interface TemplateAdInteractionListener {
        void onAdLoaded();

        void onAdRenderFailed();

        void onError(MMAdError error);

        void onAdShow();

        void onAdClicked();

        void onAdDismissed();
    }

    private final Context context;
    private final MMAdConfig config;
    private final String tagId;

    MMTemplateAd(Context context, MMAdConfig config, String tagId) {
        this.context = context;
        this.config = config;
        this.tagId = tagId;
    }

    public void showAd(final TemplateAdInteractionListener listener) {
        ViewGroup container = config.getTemplateContainer();
        if (container == null) {
            listener.onAdRenderFailed();
            return;
        }
        TextView ad = new TextView(context);
        ad.setText("Ad " + tagId + " (" + config.imageWidth + "x" + config.imageHeight + ")");
        ad.setTextColor(Color.WHITE);
        ad.setBackgroundColor(Color.rgb(0x15, 0x65, 0xC0));
        ad.setGravity(Gravity.CENTER);
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        ad.setPadding(padding, padding, padding, padding);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        container.addView(ad, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdDismissed();
            }
        });
        container.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        listener.onAdLoaded();
        listener.onAdShow();
    }
}
