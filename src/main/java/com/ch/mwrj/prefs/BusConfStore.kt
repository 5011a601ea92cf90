/*
 * Caches remote configuration values in an MMKVData store named "BusConfData", where each property
 * reads its stored value or a default, and updateFromConf copies a fetched VmConf over those
 * values.
 */
package com.ch.mwrj.prefs

import com.android.base.application.strategy
import com.ch.mwrj.bus.net.remote.model.VmAdId
import com.ch.mwrj.bus.net.remote.model.VmConf
import com.ch.mwrj.sys.mmkv.MMKVData

object BusConfStore : MMKVData("BusConfData") {

    /**
     * Reads -1 until a configuration has been stored.
     */
    var hotTime by longPref("hotTime", -1L)
    var notifyUserTime by longPref("notifyUserTime", 400L)
    var splashAdTimeOut by longPref("splashAdTimeOut", 0L)
    var isShow by booleanPref("isShow")
    var invitePageDescription by stringPref("invitePageDescription")
    var realNameAuthentication by stringPref("realNameAuthentication")
    var scanVideoLimit by intPref("scanVideoLimit", 15)
    var qq by stringPref("qq")
    var isShowAd by intPref("isShowAd", 1)
    var qqAndroidKey by stringPref("qqAndroidKey")
    var earnPageRule by stringPref("earnPageRule")
    /**
     * The default comes from strategy() when this object is first created, not on each read.
     */
    var company by stringPrefWithDefault("company", strategy().companyName())
    var isTick by booleanPref("isTick")
    var realNameHint by booleanPref("realNameHint")
    var limitAdExposureMsg by stringPrefWithDefault("limitAdExposureMsg", "观看广告次数达到上限～")
    /**
     * This default object is built once and stays in use until updateFromConf gets ad ids that are
     * non-null and not empty.
     */
    var androidAdIds by objectPref("androidAdIds", VmAdId().apply {
        csjAppId = "YOUR_CSJ_APP_ID"
        gdtAppId = "YOUR_GDT_APP_ID"
        ksAppId = "YOUR_KS_APP_ID"
    })
    var kfUrl by stringPref("kfUrl")

    /**
     * A null conf leaves every stored value as it is; otherwise each field is overwritten with
     * conf's value, even an empty one, except androidAdIds, which keeps its old value unless the
     * new set has entries.
     */
    fun updateFromConf(conf: VmConf?) {
        if (conf != null) {
            hotTime = conf.hotTime
            splashAdTimeOut = conf.splashAdTimeOut
            isShow = conf.isShow
            invitePageDescription = conf.invitePageDescription
            realNameAuthentication = conf.realNameAuthentication
            scanVideoLimit = conf.scanVideoLimit
            qq = conf.qq
            isShowAd = conf.isShowAd
            qqAndroidKey = conf.qqAndroidKey
            earnPageRule = conf.earnPageRule
            company = conf.company
            isTick = conf.isTick
            realNameHint = conf.realNameHint
            limitAdExposureMsg = conf.limitAdExposureMsg
            // only replace the stored ad ids with a non-empty set
            if (conf.androidAdIds != null && conf.androidAdIds?.isEmpty() != true) {
                androidAdIds = conf.androidAdIds!!
            }
            kfUrl = conf.kfUrl
            notifyUserTime = conf.notifyUserTime
        }
    }
}
