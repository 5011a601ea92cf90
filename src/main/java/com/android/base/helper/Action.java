package com.android.base.helper;

public interface Action {
    void call();
}
