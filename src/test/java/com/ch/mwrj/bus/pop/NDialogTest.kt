package com.ch.mwrj.bus.pop

import android.app.Activity
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import com.android.base.callback.Callback
import com.ch.mwrj.R
import com.ch.mwrj.awaitMain
import com.ch.mwrj.startBackend
import com.ch.mwrj.data.remote.api.service.UserApiService
import com.ch.mwrj.prefs.AppInfoStore
import com.ch.mwrj.prefs.LocalSpData
import com.ch.mwrj.prefs.UserData
import com.ch.mwrj.views.dialogfragment.Popup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class NDialogTest {
    private lateinit var activity: Activity
    private val calls = mutableListOf<String>()
    private val agreement = object : NDialog.AgreementListener {
        override fun onAgree() { calls += "onAgree" }
        override fun onDisagree() { calls += "onDisagree" }
    }

    @Before
    fun setUp() {
        activity = newActivity()
    }

    private fun newActivity() = Robolectric.buildActivity(Activity::class.java).setup().get()
    private fun cb(name: String) = Callback { calls += name }
    private fun open(p: Popup) = p in Popup.showing
    private fun click(p: Popup, id: Int) = p.view!!.findViewById<View>(id)!!.performClick()
    private fun text(p: Popup, id: Int) = p.view!!.findViewById<TextView>(id)!!.text

    @Suppress("DEPRECATION")
    private fun back() = ShadowDialog.getLatestDialog().onBackPressed()

    /** Shows a popup through [show], taps [id] on it and returns it. */
    private fun tap(id: Int, show: () -> Unit): Popup {
        show()
        val p = Popup.showing.last()
        click(p, id)
        return p
    }

    /** Taps the agreement links of [id] in text order. */
    private fun tapLinks(p: Popup, id: Int) {
        val s = text(p, id) as Spanned
        s.getSpans(0, s.length, ClickableSpan::class.java).sortedBy { s.getSpanStart(it) }.forEach { it.onClick(p.view!!) }
    }

    @Test
    fun buttonsReportTheirCallbackAndClose() {
        val popups = listOf(
            tap(R.id.ok) { NDialog.showUpdateNormal(activity, "url", cb("ok"), cb("no")) },
            tap(R.id.iv_delete) { NDialog.showUpdateNormal(activity, "url", cb("ok"), cb("no")) },
            tap(R.id.cancel) { NDialog.showUpdateMust(activity, cb("ok"), cb("no")) },
            tap(R.id.only_btn) { NDialog.showReLogin(activity, cb("relogin")) },
            tap(R.id.cent_btn) { NDialog.showReLogin(activity, cb("relogin")) },
            tap(R.id.btn_ok) { NDialog.showCloseAccount(activity, cb("closeAccount")) },
            tap(R.id.click_view) { NDialog.showNetError(activity, cb("feedback")) },
            tap(R.id.feedback) { NDialog.showNetError(activity, cb("feedback")) },
        )
        assertEquals(listOf("ok", "no", "no", "relogin", "closeAccount", "feedback"), calls)
        assertTrue(popups.none { open(it) })
    }

    @Test
    fun infoPopupsShowTheirTextAndClose() {
        val explain = tap(R.id.tv_close) { NDialog.showExplainPop(activity) }
        assertTrue(text(explain, R.id.tv_content).startsWith("收入来源于好友活跃收益"))
        val popups = listOf(
            explain,
            tap(R.id.pay_btn) { NDialog.showExplainPop(activity) },
            tap(R.id.back_btn) { NDialog.showInviteRules(activity) },
            tap(R.id.click_view) { NDialog.showLogout(activity) },
            tap(R.id.tv_cancel) { NDialog.showLogout(activity) },
        )
        assertTrue(popups.none { open(it) })
    }

    @Test
    fun logoutConfirmClearsTheUser() {
        UserData.setAccessKeyAndUserId("k_12_x")
        val p = tap(R.id.tv_confirm) { NDialog.showLogout(activity) }
        assertEquals("", UserData.getAccessKey())
        assertFalse(open(p))
    }

    @Test
    fun loadAgreeAcceptsOnOkOrBackAndOnlyPromptsOnBtn() {
        val results = mutableListOf<Boolean>()
        val p = tap(R.id.btn) { NDialog.showLoadAgree(activity) { results += it } }
        assertEquals("请完成同意用户协议", ShadowToast.getTextOfLatestToast())
        assertTrue(open(p) && results.isEmpty())
        click(p, R.id.btn_ok)
        val q = NDialog.showLoadAgree(activity) { results += it }
        back()
        assertEquals(listOf(true, true), results)
        assertFalse(open(p) || open(q))
    }

    @Test
    fun teacherRewardShowsTheAmountAndClearsTheStoredOne() {
        LocalSpData.setInviteAmount(88)
        NDialog.showTeacherReward(activity, LocalSpData.getInviteAmount(), cb("reward"))
        val p = Popup.showing.last()
        assertEquals("88", text(p, R.id.input_invitation_code_edit_text).toString())
        assertEquals(0, LocalSpData.getInviteAmount())
        click(p, R.id.cancel)
        assertEquals(listOf("reward"), calls)
        assertFalse(open(p))
    }

    private fun enter(p: Popup, code: String) {
        p.view!!.findViewById<TextView>(R.id.input_invitation_code_edit_text)!!.text = code
        click(p, R.id.pay_btn)
    }

    @Test
    fun inviteCodeIsLookedUpAndBoundAgainstTheBackend() {
        val backend = startBackend("stubs/backend/data")
        try {
            fun register(device: String): String {
                AppInfoStore.deviceId = device
                var key = ""
                UserApiService.instance.accessKey.subscribe { key = it.getAccessKey() }
                awaitMain("the backend") { key.isNotEmpty() }
                return key
            }
            val inviter = register("inviter").split("_")[1]
            UserData.setAccessKeyAndUserId(register("me"))
            val entry = NDialog.showInsertInviteCode(activity, cb("bound"))
            val base = Popup.showing.size
            enter(entry, "999")
            awaitMain("the backend") { ShadowToast.getTextOfLatestToast() == "请输入正确的邀请码" }
            enter(entry, inviter)
            awaitMain("the backend") { Popup.showing.size == base + 1 }
            val master = Popup.showing.last()
            assertEquals("user$inviter", text(master, R.id.input_invitation_code_edit_text).toString())
            click(master, R.id.pay_btn)
            awaitMain("the backend") { calls == listOf("bound") }
            assertFalse(open(master) || open(entry))

            // a second bind is refused: both popups stay open
            val again = NDialog.showInsertInviteCode(activity, cb("rebound"))
            enter(again, inviter)
            awaitMain("the backend") { Popup.showing.size == base + 1 }
            click(Popup.showing.last(), R.id.pay_btn)
            Thread.sleep(300)
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(Popup.showing.size == base + 1 && open(again) && calls == listOf("bound"))
        } finally {
            backend.stop()
        }
    }

    @Test
    fun blankInviteCodeIsRejectedLocally() {
        val p = NDialog.showInsertInviteCode(activity, cb("bound"))
        p.view!!.findViewById<TextView>(R.id.input_invitation_code_edit_text)!!.text = "  "
        click(p, R.id.pay_btn)
        assertEquals("请输入有效代码", ShadowToast.getTextOfLatestToast())
        assertTrue(open(p) && calls.isEmpty())
        click(p, R.id.ic_delete)
        assertFalse(open(p))
    }

    @Test
    fun firstOpenAgreeCallsBackWhileDisagreeAndBackOutsideAuditFinish() {
        val p = tap(R.id.agree_btn) { NDialog.showFirstOpenHint(activity, agreement, cb("agree")) }
        assertTrue(calls == listOf("agree") && !open(p) && !activity.isFinishing)
        tap(R.id.disagree_btn) { NDialog.showFirstOpenHint(activity, agreement, cb("agree")) }
        assertTrue(activity.isFinishing)
        val other = newActivity()
        LocalSpData.setCheckState(false) // audit mode: back is ignored
        NDialog.showFirstOpenHint(other, agreement, cb("agree"))
        back()
        assertFalse(other.isFinishing)
        LocalSpData.setCheckState(true)
        NDialog.showFirstOpenHint(other, agreement, cb("agree"))
        back()
        assertTrue(other.isFinishing)
        assertEquals(listOf("agree"), calls)
    }

    @Test
    fun agreementLinksCallOnAgreeThenOnDisagree() {
        NDialog.showFirstOpenHint(activity, agreement, cb("agree"))
        tapLinks(Popup.showing.last(), R.id.pop_text)
        NDialog.showBUserHint(activity, agreement, { calls += "noAgree" }, { calls += "agreed" })
        tapLinks(Popup.showing.last(), R.id.tv_agreement)
        assertEquals(listOf("onAgree", "onDisagree", "onAgree", "onDisagree"), calls)
    }

    @Test
    fun userHintButtonsCloseThenRunTheirCallback() {
        val show = { NDialog.showBUserHint(activity, agreement, { calls += "noAgree" }, { calls += "agreed" }) }
        val popups = listOf(tap(R.id.tv_agree, show), tap(R.id.pay_btn, show), tap(R.id.tv_no_agree, show))
        assertFalse(activity.isFinishing)
        tap(R.id.back_btn, show)
        assertEquals(listOf("agreed", "agreed", "noAgree", "noAgree"), calls)
        assertTrue(activity.isFinishing && popups.none { open(it) })
    }

    @Test
    fun downTimeMoneyReportsTheChoiceAndBackReportsThreeOnlyAfterOk() {
        val got = mutableListOf<Int>()
        val show = { NDialog.showDownTimeMoney(activity) { got += it } }
        show()
        back()
        val cancelled = tap(R.id.cancel, show)
        assertTrue(open(cancelled))
        back()
        assertTrue(got.isEmpty() && !open(cancelled))
        tap(R.id.btn_ok, show)
        back()
        tap(R.id.tv_confirm, show)
        val checked = tap(R.id.layout_check, show)
        click(checked, R.id.tv_confirm)
        assertEquals(listOf(1, 3, 1, 0), got)
    }

    @Test
    fun onlyCancelablePopupsCloseOnBack() {
        NDialog.showUpdateMust(activity, cb("ok"), cb("no"))
        val fixed = Popup.showing.last()
        back()
        NDialog.showCloseAccount(activity, cb("closeAccount"))
        val cancelable = Popup.showing.last()
        back()
        assertTrue(open(fixed) && !open(cancelable) && calls.isEmpty())
    }
}
