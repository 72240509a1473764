/*
 * Six static, empty callbacks, one for each lifecycle event from create through destroy. Each
 * takes the observer and the lifecycle owner, so any observer that falls back on them ignores that
 * event.
 */
package androidx.lifecycle;

import androidx.annotation.NonNull;

public final class DefaultLifecycleObserver_CC {
    /**
     * Neither argument is read here or in the other five methods, so a null owner passes through
     * with no effect despite the annotation.
     */
    public static void $default$onCreate(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void $default$onDestroy(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void $default$onPause(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void $default$onResume(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void $default$onStart(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner lifecycleOwner) {
    }

    public static void $default$onStop(@NonNull DefaultLifecycleObserver defaultLifecycleObserver, LifecycleOwner lifecycleOwner) {
    }
}
