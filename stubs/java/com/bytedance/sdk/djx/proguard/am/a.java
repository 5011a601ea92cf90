// Stand-in for the short-drama SDK, which can't be had here: only the types the app's class c builds on.
package com.bytedance.sdk.djx.proguard.am;

/** A response that holds one value. */
public class a {
    private Object value;

    public Object d() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }
}
