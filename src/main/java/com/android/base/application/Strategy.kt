package com.android.base.application

/** What differs between the apps built on this base. */
interface Strategy {
    fun companyName(): String
    fun buglyAppId(): String
    fun appChiName(): String
}

fun strategy(): Strategy = BaseApp.instance().strategy()
