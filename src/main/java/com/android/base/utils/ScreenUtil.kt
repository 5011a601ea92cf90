package com.android.base.utils

import com.android.base.application.BaseApp

object ScreenUtil {
    @JvmStatic
    fun px2dp(px: Int): Int = (px / BaseApp.instance().resources.displayMetrics.density + 0.5f).toInt()

    @JvmStatic
    fun getScreenWidth(): Int = BaseApp.instance().resources.displayMetrics.widthPixels
}
