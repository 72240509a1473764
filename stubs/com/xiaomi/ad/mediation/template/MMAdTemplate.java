// Stand-in for Xiaomi's MiMo mediation SDK (an ad service, not served by any registry reached
// here): only what this SDK's adapters call. No ad server is asked: a blank tag id fails, any other
// fills one placeholder ad.
package com.xiaomi.ad.mediation.template;

import android.content.Context;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;

/** Loads template ads for one tag id. */
public class MMAdTemplate {

    /** Hears the result of a load. */
    public interface TemplateAdListener {
        void onTemplateAdLoaded(List<MMTemplateAd> list);

        void onTemplateAdLoadError(MMAdError error);
    }

    private final Context context;
    private final String tagId;

    public MMAdTemplate(Context context, String tagId) {
        this.context = context;
        this.tagId = tagId;
    }

    /** Nothing to set up without an ad server. */
    public void onCreate() {
    }

    public void load(MMAdConfig config, TemplateAdListener listener) {
        if (tagId == null || tagId.trim().isEmpty()) {
            listener.onTemplateAdLoadError(new MMAdError("tag id is blank"));
            return;
        }
        listener.onTemplateAdLoaded(Collections.singletonList(new MMTemplateAd(context, config, tagId)));
    }
}
