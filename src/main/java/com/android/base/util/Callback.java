package com.android.base.util;

/** Hands one value back to the caller. */
public interface Callback<T> {
    void back(T t);
}
