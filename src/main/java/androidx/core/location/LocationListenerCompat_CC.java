/*
 * Static, empty bodies for the provider-disabled, provider-enabled and status-changed callbacks;
 * each takes the listener as its first argument and ignores every argument.
 */
package androidx.core.location;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class LocationListenerCompat_CC {

    public static void $default$onProviderDisabled(@NonNull LocationListenerCompat locationListenerCompat, String provider) {
    }

    public static void $default$onProviderEnabled(@NonNull LocationListenerCompat locationListenerCompat, String provider) {
    }

    public static void $default$onStatusChanged(@NonNull LocationListenerCompat locationListenerCompat, String provider, int status, @Nullable Bundle extras) {
    }
}
