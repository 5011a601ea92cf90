package com.android.base.c

import com.android.base.common.LogUtils

/** Short log calls of the start-up classes, written through LogUtils. */
object n {
    @JvmStatic
    fun a(msg: String) = LogUtils.print(msg)

    @JvmStatic
    fun a(tag: String, msg: String) = LogUtils.log(tag, msg)

    @JvmStatic
    fun b(msg: String) = LogUtils.print(msg)

    @JvmStatic
    fun d(tag: String, msg: String) = LogUtils.debug(tag, msg)
}
