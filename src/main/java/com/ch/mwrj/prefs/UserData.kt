/*
 * Holds user identity and profile fields in an MMKV-backed store named "userData", each behind a
 * private delegated property with public set/get methods. setAccessKeyAndUserId saves the access
 * key and derives the user id from it. getUserIdLong and getNickName build on that id, and
 * clearUserData blanks and removes the identity keys.
 */
package com.ch.mwrj.prefs

import com.android.base.util.TextUtil
import com.ch.mwrj.sys.mmkv.MMKVData

object UserData : MMKVData(fileName = "userData") {

    /**
     * This property must stay declared above nickNameValue, whose default calls getUserId during
     * object initialisation; its own default is "0".
     */
    private var userIdValue: String by string("userId", "0")

    init {
        // Registers "AuserId" with a default of 0 and runs before nickNameValue's initialiser.
        int("AuserId", 0)
    }

    // Defaults to the user id read at initialisation
    private var nickNameValue: String by string("nickName", getUserId())

    private var mobileValue: String by optString("mobile")

    private var photoUrlValue: String by optString("photoUrlUserData")

    private var accessKeyValue: String by optString("accessKey")

    private var wxCodeValue: String by optString("wxCode")

    // 创建时间
    private var createTimeValue : Long by optLong("createTime")

    /**
     * The value is true until setRestricted is called.
     */
    private var restrictedValue : Boolean by bool("Restricted",true)

    // 新用户
    private var newUserValue : Boolean by optBool("NewUser")



    fun setAccessKey(accessKey: String) {
        this.accessKeyValue = accessKey
    }

    fun setCreateTime(createTime : Long){
        this.createTimeValue = createTime
    }
    fun setMobile(mobile: String){
        this.mobileValue = mobile
    }
    fun setNewUser(newUser : Boolean){
        this.newUserValue = newUser
    }
    fun setNickName(nickName: String){
        this.nickNameValue = nickName
    }
    fun setPhotoUrl(photoUrl : String){
        this.photoUrlValue = photoUrl
    }

    fun setRestricted(isRestrict : Boolean){
        this.restrictedValue = isRestrict
    }
    fun setUserId(userId: String){
        this.userIdValue = userId
    }

    fun setWxCode(wxCode: String){
        this.wxCodeValue = wxCode
    }

    fun getUserIdLong(): Long {
        // For example, "12" gives 12, while "" (as left by clearUserData), "abc" or a number
        // beyond the Long range gives 0.
        return getUserId().toLongOrNull() ?: 0L
    }

    fun clearUserData(){
        // userId, accessKey and wxCode are blanked first and then removed, whereas
        // photoUrlUserData and nickName are only removed.
        setUserId("")
        setAccessKey("")
        setWxCode("")
        removeKeys("userId","accessKey","photoUrlUserData","nickName","wxCode")
    }

    // The user id is the part after the first "_" of the access key
    fun setAccessKeyAndUserId(key: String){
        setAccessKey(key)
        // An empty key is still saved as the access key but leaves the stored user id unchanged.
        if(key.isNotEmpty()){
            // For "ab_12_cd", parts[1] is "12". A non-empty key without "_" gives a one-element list,
            // so parts[1] throws IndexOutOfBoundsException after the access key is already saved.
            val parts = key.split("_")
            setUserId(parts[1])
        }
    }
    fun getAccessKey() : String{
        return accessKeyValue
    }

    fun getMobile(): String {
        return mobileValue
    }

    fun getNickName(): String {
        // An empty stored nickname falls back to the current user id, such as "12".
        if(nickNameValue.isEmpty()) return getUserId()
        return nickNameValue
    }

    fun getPhotoUrl(): String {
        return photoUrlValue
    }

    fun getUserId(): String {
        return userIdValue
    }

    fun getWxCode(): String {
        return wxCodeValue
    }

    fun hasWxCode():Boolean{
        return TextUtil.isNotEmpty(getWxCode())
    }

    fun isNewUser(): Boolean {
        return newUserValue
    }

    fun isRestricted(): Boolean {
        return restrictedValue
    }

    override fun toString(): String {
        return StringBuilder().apply {
            append("UserData:\n")
            // Only the access key is printed.
            append("accessKey:${getAccessKey()}")
        }.toString()
    }
}
