/*
 * Keeps app-wide local settings in one MMKV-backed store named "LocalSPData", with one delegated
 * property per stored key. Each property is private and reached only through a plain set/get (or
 * is) method pair, so callers never touch the keys directly. Properties declared with bool give an
 * explicit default here, while the opt* delegates are given none in this code. The clear/reset
 * methods write 0 before removing their key, and toString renders a subset of the values as
 * key:value lines.
 */
package com.ch.mwrj.prefs

import com.ch.mwrj.sys.mmkv.MMKVData

object LocalSpData:MMKVData(fileName = "LocalSPData"){
    /**
     * The key string passed to each delegate is the stored name, so renaming one reads a different
     * entry and leaves the old value behind in the file.
     */
    private var checkStateValue:Boolean by optBool(key = "checkState")

    private var showAdLogValue:Boolean by bool(key = "isShowAdLog",defaultValue = false)

    private var showAppLogValue:Boolean by bool(key="isShowAppLog",defaultValue = false)

    private var apiEnvValue:String by optString(key = "apiEnv")

    private var lbsDayOfYearValue:Int by optInt(key = "lbsDayOfYear")

    private var uploadAppsDayOfYearValue:Int by optInt(key = "uploadAppsDayOfYear")

    private var notifyAppsDayYearValue:Int by optInt(key = "notifyAppsDayYear")

    private var showSplashTimesValue:Int by optInt(key = "showSplashTimes")


    private var delayApplyPermissionValue:Boolean by optBool(key = "delayApplyPermission")

    private var checkPermissionValue:Int by optInt(key = "checkPermission")


    /**
     * The key keeps the spelling "firstapplycanlendar", which toString also prints; the value is
     * true until setFirstApplyCalendar writes otherwise.
     */
    private var firstApplyCalendarValue:Boolean by bool(key = "firstapplycanlendar",defaultValue = true)

    private var inviteAmountValue:Int by optInt(key = "inviteAmount")

    private var beforeUpdateMarketValue:String by optString(key = "beforeUpdateMarket")

    private var firstOpenValue : Boolean by bool("isFirstOpen",true)

    private var realIdCardValue : Boolean by bool("realIdCard",false)

    private var showIconValue : Boolean by bool("isShowIcon",true)

    init {
        // Registers "notifyUserTime" with a default of 5 × 60 × 1000 = 300000; the result is not
        // stored in a property. Kotlin runs this init block in declaration order, between the
        // showIconValue and showNoNotifyValue initialisers.
        long("notifyUserTime", 5 * 60 * 1000L)
    }

    private var showNoNotifyValue:Boolean by bool("isShowNoNotify",false)

    private var showNotifyValue:Boolean by bool("isShowNotify",false)

    /**
     * Writes 0 first and then deletes the key, so the entry ends up absent; later calls to
     * getInviteAmount get whatever optInt yields for a missing key.
     */
    fun clearInviteAmount(){
        setInviteAmount(0)
        removeKey("inviteAmount")
    }
    /**
     * Follows the same write-then-remove order as clearInviteAmount, for the lbsDayOfYear key.
     */
    fun resetLbsDayOfYear() {
        setLbsDayOfYear(0)
        removeKey("lbsDayOfYear")
    }
    /**
     * Follows the same write-then-remove order, for the uploadAppsDayOfYear key.
     */
    fun resetUploadAppsDayOfYear() {
        setUploadAppsDayOfYear(0)
        removeKey("uploadAppsDayOfYear")
    }

    /**
     * Setters assign straight through the delegated property with no checks, so any value is
     * accepted, including empty strings or negative counts.
     */
    fun setApiEnv(apiEnv:String){
        this.apiEnvValue = apiEnv
    }

    fun setBeforeUpdateMarket(beforeUpdateMarket: String) {
        this.beforeUpdateMarketValue = beforeUpdateMarket
    }

    fun setCheckPermission(checkPermission: Int) {
        this.checkPermissionValue = checkPermission
    }

    fun setCheckState(checkState: Boolean) {
        this.checkStateValue = checkState
    }

    fun setDelayApplyPermission(delayApplyPermission: Boolean) {
        this.delayApplyPermissionValue = delayApplyPermission
    }

    fun setFirstOpen(firstOpen:Boolean){
        this.firstOpenValue = firstOpen;
    }

    fun setFirstApplyCalendar(firstApplyCalendar: Boolean) {
        this.firstApplyCalendarValue = firstApplyCalendar
    }

    fun setInviteAmount(inviteAmount: Int) {
        this.inviteAmountValue = inviteAmount
    }

    fun setLbsDayOfYear(lbsDayOfYear: Int) {
        this.lbsDayOfYearValue = lbsDayOfYear
    }

    fun setNotifyAppsDayYear(notifyAppsDayYear: Int) {
        this.notifyAppsDayYearValue = notifyAppsDayYear
    }

    fun setShowNotify(isShow : Boolean){
        this.showNotifyValue = isShow
    }

    fun setRealIdCard(realIdCard : Boolean){
        this.realIdCardValue = realIdCard
    }

    fun setShowAdLog(showAdLog: Boolean) {
        this.showAdLogValue = showAdLog
    }

    fun setShowAppLog(showAppLog: Boolean) {
        this.showAppLogValue = showAppLog
    }

    fun setShowIcon(showIcon : Boolean){
        this.showIconValue = showIcon
    }

    fun setShowNoNotify(isShow: Boolean){
        this.showNoNotifyValue = isShow
    }

    fun setShowSplashTimes(showSplashTimes: Int) {
        this.showSplashTimesValue = showSplashTimes
    }

    fun setUploadAppsDayOfYear(uploadAppsDayOfYear: Int) {
        this.uploadAppsDayOfYearValue = uploadAppsDayOfYear
    }

    /**
     * Getters read the delegated property on every call, so they reflect the latest value written
     * by the matching setter.
     */
    fun getApiEnv() : String{
        return apiEnvValue
    }

    fun getBeforeUpdateMarket(): String {
        return beforeUpdateMarketValue
    }

    fun getCheckPermission(): Int {
        return checkPermissionValue
    }

    fun getCheckState(): Boolean {
        return checkStateValue
    }

    fun getDelayApplyPermission(): Boolean {
        return delayApplyPermissionValue
    }

    fun isFirstApplyCalendar(): Boolean {
        return firstApplyCalendarValue
    }

    fun getInviteAmount(): Int {
        return inviteAmountValue
    }

    fun getLbsDayOfYear(): Int {
        return lbsDayOfYearValue
    }

    fun getNotifyAppsDayYear(): Int {
        return notifyAppsDayYearValue
    }

    fun isFirstOpen(): Boolean {
        return firstOpenValue
    }

    fun isRealIdCard(): Boolean {
        return realIdCardValue
    }

    fun isShowAdLog(): Boolean {
        return showAdLogValue
    }

    fun isShowAppLog(): Boolean {
        return showAppLogValue
    }

    fun isShowIcon() : Boolean{
        return showIconValue
    }

    fun isShowNoNotify(): Boolean{
        return showNoNotifyValue
    }

    fun isShowNotify():Boolean{
        return showNotifyValue
    }

    fun getShowSplashTimes(): Int {
        return showSplashTimesValue
    }

    fun getUploadAppsDayOfYear(): Int {
        return uploadAppsDayOfYearValue
    }

    /**
     * Builds 13 key:value lines from the getters, labelled with the stored key names;
     * notifyAppsDayYear, realIdCard, showIcon, showNoNotify and showNotify are not included.
     */
    override fun toString(): String {
        val  sb = StringBuilder()
        sb.apply {
            append("LocalSPData:\n")
            append("checkState:${getCheckState()}\n")
            append("isShowAdLog:${isShowAdLog()}\n")
            append("isShowAppLog:${isShowAppLog()}\n")
            append("apiEnv:${getApiEnv()}\n")
            append("lbsDayOfYear:${getLbsDayOfYear()}\n")
            append("uploadAppsDayOfYear:${getUploadAppsDayOfYear()}\n")
            append("showSplashTimes:${getShowSplashTimes()}\n")
            append("delayApplyPermission:${getDelayApplyPermission()}\n")
            append("checkPermission:${getCheckPermission()}\n")
            append("firstapplycanlendar:${isFirstApplyCalendar()}\n")
            append("inviteAmount:${getInviteAmount()}\n")
            append("beforeUpdateMarket:${getBeforeUpdateMarket()}\n")
            // The last entry has no trailing newline.
            append("isFirstOpen:${isFirstOpen()}")
        }

        return sb.toString()
    }
}
