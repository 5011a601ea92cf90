/*
 * Callback surface the init strategies use to drive the splash screen, covering the dialog,
 * status, readiness and check result.
 */
package com.ch.mwrj.bus.page.initialize

import com.ch.mwrj.bus.net.remote.model.VmMj

interface SplashView {
    fun setSplashVisible(visible:Boolean)

    fun setReady(ready: Boolean)

    fun showPermissionDialog()

    fun showStatus(mj: VmMj?)

    fun dismiss()

    fun setCheckPassed(isChecked: Boolean)
}
