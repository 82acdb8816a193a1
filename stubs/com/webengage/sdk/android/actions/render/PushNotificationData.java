// Stand-in for the WebEngage SDK's push payload (not served): the prime call to action (body click) and the
// action buttons' calls to action.
package com.webengage.sdk.android.actions.render;

import java.util.List;

public final class PushNotificationData {
    private final CallToAction primeCallToAction;
    private final List<CallToAction> callToActions;

    public PushNotificationData(CallToAction primeCallToAction, List<CallToAction> callToActions) {
        this.primeCallToAction = primeCallToAction;
        this.callToActions = callToActions;
    }

    public CallToAction getPrimeCallToAction() { return primeCallToAction; }

    public CallToAction getCallToActionById(String id) {
        for (CallToAction cta : callToActions) {
            if (cta.getId().equals(id)) return cta;
        }
        return null;
    }
}
