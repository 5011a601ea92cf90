/*
 * Keeps the values in an in-memory JSONObject that is backed by one file. Every property delegate
 * goes through read and write, which lock on the instance, and every write or removal rewrites the
 * whole file. The file path is worked out again on each access from the application's files
 * directory, and the cache reloads only when that path changes. Typed delegates turn stored JSON
 * values back into their Kotlin type when they are read.
 */
package com.ch.mwrj.sys.mmkv

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.android.base.application.BaseApp
import java.io.File
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A key-value store named [fileName] whose properties are delegates. MMKV's own library has no
 * native build for this host, so the values are kept as one JSON file under the app's files
 * directory (files/mmkv/<fileName>.json), written on every change and read back after a restart.
 * Each delegate gives its default until its key is written.
 */
open class MMKVData(private val fileName: String) {
    /**
     * The file that the cached values came from. It is null until the first access, and save has
     * nothing to write to until values() has run, which read, write and the removals always call
     * first.
     */
    private var file: File? = null
    private var values = JSONObject()

    /** The values of the current app's file; a new files directory (another app run) loads anew. */
    private fun values(): JSONObject {
        val current = File(BaseApp.instance().filesDir, "mmkv/$fileName.json")
        if (current != file) {
            file = current
            // A missing file, or a parse that gives null, starts an empty map, and the earlier
            // cache is dropped rather than merged.
            values = if (current.exists()) JSON.parseObject(current.readText()) ?: JSONObject() else JSONObject()
        }
        return values
    }

    private fun save() {
        val target = file ?: return
        target.parentFile?.mkdirs()
        // The JSON goes to a sibling .tmp file first and is then renamed over the target, so a
        // crash while writing leaves the old target file untouched.
        val tmp = File(target.path + ".tmp")
        tmp.writeText(values.toJSONString())
        tmp.renameTo(target)
    }

    /**
     * Locked like write, so a read never sees the cache while values() is swapping it for another
     * file's contents.
     */
    @Synchronized
    private fun read(key: String): Any? = values()[key]

    @Synchronized
    private fun write(key: String, value: Any?) {
        values()[key] = value
        save()
    }

    @Synchronized
    fun removeKey(key: String) {
        values().remove(key)
        save()
    }

    @Synchronized
    fun removeKeys(vararg keys: String) {
        // Every key is removed before one save, so the file is rewritten once however many keys
        // are given, and keys that are not present are ignored.
        keys.forEach { values().remove(it) }
        save()
    }

    /**
     * Shared by the typed delegates. A stored value goes through convert, while an absent key or a
     * stored null gives defaultValue. Because convert casts, a value stored under another type
     * throws, for example a string read through bool() gives a ClassCastException.
     */
    private fun <T> pref(key: String, defaultValue: T, convert: (Any) -> T): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            override fun getValue(thisRef: Any?, property: KProperty<*>): T = read(key)?.let(convert) ?: defaultValue

            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(key, value)
        }

    /**
     * Any stored value is read back through toString, so a stored number 5 reads as "5".
     */
    fun string(key: String, defaultValue: String) = pref(key, defaultValue) { it.toString() }
    fun optString(key: String) = string(key, "")
    fun stringPref(key: String) = string(key, "")
    fun stringPrefWithDefault(key: String, defaultValue: String) = string(key, defaultValue)

    fun bool(key: String, defaultValue: Boolean) = pref(key, defaultValue) { it as Boolean }
    fun optBool(key: String) = bool(key, false)
    fun booleanPref(key: String) = bool(key, false)

    /**
     * Reads through Number because JSON parsing may give back a different numeric class than the
     * one written, such as a Long. A stored 3000000000 read through int() wraps to -1294967296.
     */
    fun int(key: String, defaultValue: Int) = pref(key, defaultValue) { (it as Number).toInt() }
    fun optInt(key: String) = int(key, 0)
    fun intPref(key: String, defaultValue: Int = 0) = int(key, defaultValue)

    fun long(key: String, defaultValue: Long) = pref(key, defaultValue) { (it as Number).toLong() }
    fun optLong(key: String) = long(key, 0L)
    fun longPref(key: String, defaultValue: Long = 0L) = long(key, defaultValue)

    fun doublePref(key: String, defaultValue: Double = 0.0) = pref(key, defaultValue) { (it as Number).toDouble() }

    /** Keeps an object as JSON and reads it back as the default's class. */
    fun <T : Any> objectPref(key: String, defaultValue: T): ReadWriteProperty<Any?, T> =
        object : ReadWriteProperty<Any?, T> {
            // After a restart the stored value is a plain JSON tree, so it is serialised again and
            // parsed into the runtime class of defaultValue. That runtime class, not T, decides
            // the type that is read.
            override fun getValue(thisRef: Any?, property: KProperty<*>): T =
                read(key)?.let { JSON.parseObject(JSON.toJSONString(it), defaultValue.javaClass) } ?: defaultValue

            // The object is converted to a JSON tree, so the map holds only JSON values, which
            // getValue maps back to the class.
            override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) = write(key, JSON.toJSON(value))
        }
}
