// Stand-in for the WebEngage SDK's entry point (not served): holds the push registration id, the user's
// attributes and the registered push callbacks.
package com.webengage.sdk.android;

import com.webengage.sdk.android.callbacks.PushNotificationCallbacks;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class WebEngage {
    private static final WebEngage INSTANCE = new WebEngage();
    private static final List<PushNotificationCallbacks> pushCallbacks = new CopyOnWriteArrayList<>();

    private final User user = new User();
    private volatile String registrationId;

    public static WebEngage get() { return INSTANCE; }

    public static void registerPushNotificationCallback(PushNotificationCallbacks callbacks) {
        pushCallbacks.add(callbacks);
    }

    /** The registered push callbacks, which the SDK calls when a push is received, shown or clicked. */
    public static List<PushNotificationCallbacks> getPushNotificationCallbacks() { return pushCallbacks; }

    public void setRegistrationID(String id) { registrationId = id; }

    public String getRegistrationID() { return registrationId; }

    public User user() { return user; }
}
