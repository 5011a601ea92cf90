package com.android.base.callback;

public interface Callback {
    void back();
}
