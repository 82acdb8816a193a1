// Stand-in for the WebEngage SDK's user profile (not served): keeps the attributes set on it.
package com.webengage.sdk.android;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class User {
    private final Map<String, Object> attributes = new ConcurrentHashMap<>();

    public void setAttribute(String name, Date value) { attributes.put(name, value); }

    public Object getAttribute(String name) { return attributes.get(name); }
}
