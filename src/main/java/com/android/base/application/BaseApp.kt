package com.android.base.application

import android.app.Application

/** The application base: the process-wide instance and the app's strategy. */
abstract class BaseApp : Application() {

    abstract fun strategy(): Strategy

    override fun onCreate() {
        super.onCreate()
        app = this
    }

    companion object {
        private lateinit var app: BaseApp

        @JvmStatic
        fun instance(): BaseApp = app
    }
}
