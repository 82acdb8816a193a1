// Stand-in for the WebEngage SDK's push call to action (not served): an id and the action (deep link) it opens.
package com.webengage.sdk.android.actions.render;

public final class CallToAction {
    private final String id;
    private final String action;

    public CallToAction(String id, String action) {
        this.id = id;
        this.action = action;
    }

    public String getId() { return id; }

    public String getAction() { return action; }
}
