/*
 * Checks that the static default bodies of the lifecycle observer and location listener interfaces
 * return without calling any method on the instance they are given. Each interface is replaced by
 * a proxy that logs every call it receives, so an empty log proves no body called back.
 */
package com.torlavio.sdk;

import static org.junit.Assert.assertEquals;

import androidx.core.location.LocationListenerCompat;
import androidx.core.location.LocationListenerCompat_CC;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.DefaultLifecycleObserver_CC;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/** The static default bodies do nothing, not even call back into the observer or listener. */
public class DefaultBodiesTest {

    private final List<String> calls = new ArrayList<>();

    /**
     * The cast is unchecked, but the proxy is built to implement exactly the one interface passed
     * as type.
     */
    @SuppressWarnings("unchecked")
    private <T> T recorder(Class<T> type) {
        // Any interface method called on the proxy lands here and appends its name to calls.
        // Returning null is enough for the void methods used in this test.
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        });
    }

    @Test
    public void defaultBodiesCallNothing() {
        DefaultLifecycleObserver observer = recorder(DefaultLifecycleObserver.class);
        // A null owner also means a body that dereferenced its argument would throw and fail the
        // test.
        DefaultLifecycleObserver_CC.$default$onCreate(observer, null);
        DefaultLifecycleObserver_CC.$default$onStart(observer, null);
        DefaultLifecycleObserver_CC.$default$onResume(observer, null);
        DefaultLifecycleObserver_CC.$default$onPause(observer, null);
        DefaultLifecycleObserver_CC.$default$onStop(observer, null);
        DefaultLifecycleObserver_CC.$default$onDestroy(observer, null);

        LocationListenerCompat listener = recorder(LocationListenerCompat.class);
        LocationListenerCompat_CC.$default$onProviderEnabled(listener, "gps");
        LocationListenerCompat_CC.$default$onProviderDisabled(listener, "gps");
        // Status 0 and null extras are arbitrary, since a body that ignores its arguments should
        // not react to them.
        LocationListenerCompat_CC.$default$onStatusChanged(listener, "gps", 0, null);

        // An empty list means neither proxy received a single call across all nine default bodies.
        assertEquals(new ArrayList<String>(), calls);
    }
}
