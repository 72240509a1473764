// Stand-in for Xiaomi's MiMo mediation SDK (an ad service, not served by any registry reached
// here): only what this SDK's adapters call.
package com.xiaomi.ad.mediation;

/** Why a load or a show failed. */
public class MMAdError {

    public String errorMessage;

    public MMAdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Override
    public String toString() {
        return "MMAdError{errorMessage=" + errorMessage + "}";
    }
}
