package com.android.base.utils

import android.widget.Toast
import com.android.base.application.BaseApp

object ToastUtil {
    @JvmStatic
    fun show(msg: String?) {
        Toast.makeText(BaseApp.instance(), msg, Toast.LENGTH_SHORT).show()
    }
}
