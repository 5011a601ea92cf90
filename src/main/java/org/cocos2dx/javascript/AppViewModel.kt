/*
 * Compares the stored channel with "hm2" exactly, case included, reading AppInfoStore afresh on
 * every call.
 */
package org.cocos2dx.javascript

import com.ch.mwrj.prefs.AppInfoStore

object AppViewModel {
    /** The hm2 build of channel A: a locked device there goes on without asking for permissions. */
    @JvmStatic
    fun isHm2() = AppInfoStore.channel == "hm2"
}
