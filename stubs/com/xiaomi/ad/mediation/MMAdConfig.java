// Stand-in for Xiaomi's MiMo mediation SDK (an ad service, not served by any registry reached
// here): only what this SDK's adapters call.
package com.xiaomi.ad.mediation;

import android.view.ViewGroup;

/** What an ad is requested with: the image size and the container that the template is drawn into. */
public class MMAdConfig {

    public int imageWidth;
    public int imageHeight;

    private ViewGroup templateContainer;

    public void setTemplateContainer(ViewGroup templateContainer) {
        this.templateContainer = templateContainer;
    }

    public ViewGroup getTemplateContainer() {
        return templateContainer;
    }
}
