package com.ch.mwrj.bus.function.helper

import com.ch.mwrj.bus.net.remote.model.VmMj

/** Permission state shared by the start-up and the pages after it. */
class MPermission private constructor() {
    /** Whether the calendar (delayed) permission request is on. */
    var isCalendarEnabled = false

    companion object {
        @JvmStatic
        val instance = MPermission()

        /** The audit config whose permission request was put off until later. */
        @JvmStatic
        var cachedMj: VmMj? = null
    }
}
