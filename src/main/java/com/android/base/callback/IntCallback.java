package com.android.base.callback;

public interface IntCallback {
    void back(int value);
}
