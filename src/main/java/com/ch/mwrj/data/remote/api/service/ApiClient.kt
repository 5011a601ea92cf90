package com.ch.mwrj.data.remote.api.service

import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.base.net.NetConfig
import com.android.base.net.exception.ApiException
import com.ch.mwrj.bus.net.remote.model.VmMasterInfo
import com.ch.mwrj.prefs.UserData
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * Calls the backend at [NetConfig.baseUrl]. Each call is a form POST carrying the stored access key
 * in the "accessKey" header; the answer is the envelope {"code":0,"message":"","result":{...}}.
 * Requests run on the io scheduler and deliver on the main looper.
 */
class ApiClient private constructor() {

    /** Binds the current user to the inviter whose invite code this is. */
    fun bindInviter(code: String): Observable<Any> = post("user/bind", mapOf("code" to code), Any::class.java)

    /** The inviter whose invite code this is. */
    fun getMasterInfo(code: String): Observable<VmMasterInfo> = post("user/master", mapOf("code" to code), VmMasterInfo::class.java)

    internal fun <T> post(path: String, params: Map<String, String?>, type: Class<T>): Observable<T> {
        return Observable.fromCallable { call(path, params, type) }
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.from { Handler(Looper.getMainLooper()).post(it) })
    }

    private fun <T> call(path: String, params: Map<String, String?>, type: Class<T>): T {
        val body = params.entries.joinToString("&") { it.key + "=" + URLEncoder.encode(it.value ?: "", "UTF-8") }
        val text = try {
            val conn = URL(NetConfig.baseUrl() + path).openConnection() as HttpURLConnection
            conn.connectTimeout = 15000
            conn.readTimeout = 15000
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.setRequestProperty("accessKey", UserData.getAccessKey())
            conn.outputStream.use { it.write(body.toByteArray()) }
            conn.inputStream.use { String(it.readBytes(), Charsets.UTF_8) }
        } catch (e: IOException) {
            throw ApiException(-1, e.message ?: e.toString())
        }
        val envelope = JSON.parseObject(text)
        val code = envelope.getIntValue("code")
        if (code != 0) throw ApiException(code, envelope.getString("message") ?: "")
        // A missing result is read as an empty object: RxJava can't pass null on.
        return (envelope.getJSONObject("result") ?: JSONObject()).toJavaObject(type)
    }

    companion object {
        private val instance = ApiClient()

        fun getInstance(): ApiClient = instance
    }
}
