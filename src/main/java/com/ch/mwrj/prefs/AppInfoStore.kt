/*
 * Keeps device and install facts as properties saved in an MMKVData store named "AppInfoData",
 * such as coordinates, identifiers, channel, flags and city, each read and written through a
 * delegate keyed by its name.
 */
package com.ch.mwrj.prefs

import com.ch.mwrj.sys.mmkv.MMKVData

object AppInfoStore : MMKVData("AppInfoData") {

    var lat by doublePref("lat")
    var lon by doublePref("lon")
    var deviceId by stringPref("deviceId")
    var channel by stringPref("channel")
    var oldChannel by stringPref("oldChannel")
    var androidId by stringPref("androidId")
    var mac by stringPref("mac")
    var tfCheck by booleanPref("tfCheck")
    var locked by booleanPref("locked")
    var ocpc by booleanPref("ocpc")
    var oaid by stringPref("oaid")
    var cityName by stringPref("cityName")
    var ssid by stringPref("ssid")
        /**
         * Only this object can write ssid.
         */
        private set

    /**
     * Latitude comes first, for example lat 31.2 and lon 121.5 give "31.2,121.5".
     */
    fun getLocationString() = "$lat,$lon"

    fun clearCityName() {
        cityName = ""
    }

    /**
     * Prints every stored field except ssid, one per line.
     */
    override fun toString(): String {
        return "AppInfoData:\nlat:$lat\nlon:$lon\ndeviceId:$deviceId\nchannel:$channel\noldChannel:$oldChannel" +
                "\nandroidId:$androidId\nmac:$mac\ntfCheck:$tfCheck\nlocked:$locked\noaid:$oaid" +
                "\nocpc:$ocpc\ncityName:$cityName"
    }
}
