package com.ch.mwrj.bus.ad

import com.android.base.common.LogUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import org.json.JSONObject

/** Reports ad events: to the app log and as a Sensors Analytics event. */
object AdStatsReporter {

    /**
     * @param adType the kind of ad (4 = rewarded video)
     * @param action what happened (5 = shown, 6 = watched through and closed)
     */
    @JvmStatic
    fun report(page: String, adType: Int, action: Int) {
        LogUtils.log("AdStats", "page=$page adType=$adType action=$action")
        val properties = JSONObject()
        properties.put("page", page)
        properties.put("ad_type", adType)
        properties.put("ad_action", action)
        SensorsDataAPI.sharedInstance().track("AdData", properties)
    }
}
