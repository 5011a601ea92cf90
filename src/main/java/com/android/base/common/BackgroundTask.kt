package com.android.base.common

abstract class BackgroundTask {
    abstract fun execute()
}
