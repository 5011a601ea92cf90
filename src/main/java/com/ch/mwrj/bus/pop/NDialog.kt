/*
 * Builds the app's business popups on the Popup/PopConfig API and wires their buttons to caller
 * callbacks. Each show function creates a popup from a layout, sets its config and gravity,
 * attaches a PopListener (and in some cases a binder or back handler), and shows it on the given
 * activity; the listener's bind then hooks clicks to dismissal and callbacks. The invite flow
 * chains calls: showInsertInviteCode reads a code, subscribeMasterInfo queries the inviter,
 * MasterInfoObserver opens the inviter popup, and its confirm button calls subscribeInviteInfo,
 * whose observer closes both popups and reports success. showDownTimeMoney shares one Ref.IntRef
 * among its listener, its overlay and its back handler so they can see which button was pressed.
 */
package com.ch.mwrj.bus.pop

import android.app.Activity
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.Log
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.android.base.application.strategy
import com.android.base.callback.Callback
import com.android.base.callback.IntCallback
import com.ch.mwrj.R
import com.ch.mwrj.prefs.LocalSpData
import com.ch.mwrj.data.remote.api.service.ApiClient
import com.ch.mwrj.bus.function.helper.ClickGuard
import com.ch.mwrj.bus.net.remote.model.VmMasterInfo
import com.ch.mwrj.views.dialogfragment.PopListener
import com.ch.mwrj.views.dialogfragment.PopViewHolder
import com.ch.mwrj.views.dialogfragment.Popup
import com.ch.mwrj.views.dialogfragment.model.PopConfig
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import kotlin.jvm.internal.Ref

/**
 * 业务弹窗集合
 */
object NDialog {

    /**
     * Tag for the Log.e calls in dismissDownTimeMoney and in both observers.
     */
    val logTag = "NDialog"


    /**
     * 邀请码绑定请求
     */
    private fun subscribeInviteInfo(popup: Popup, inviteCodePop: Popup?, inviteCode: String, onClickCall: Callback?, disposable: CompositeDisposable) {
        // InviteInfoObserver adds the subscription to the given CompositeDisposable and, on
        // success, closes popup and then inviteCodePop (when non-null) before calling onClickCall.
        ApiClient.getInstance().bindInviter(inviteCode).subscribe(InviteInfoObserver(disposable, popup, inviteCodePop, onClickCall))
    }


    /**
     * 构建《用户协议》《隐私政策》可点击的文本
     */
    fun buildAgreementText(popup: Popup, activity: Activity, content: String, agreementListener: AgreementListener): SpannableString {
        // Both markers must be present in content: indexOf returns -1 when one is missing, and
        // setSpan rejects a negative start. Only the first occurrence is made clickable. In the
        // first-open text the later mentions of 《隐私政策》 stay plain, and 《$appName》 never
        // matches either marker.
        val agreementStart: Int = content.indexOf("《用户协议》")
        // Worked example: for content "《用户协议》和《隐私政策》", each marker is 6 chars long, so the
        // agreement span covers 0..6 and the privacy span covers 7..13.
        val ss = SpannableString(content)
        ss.setSpan(UserAgreementSpan(agreementListener), agreementStart, agreementStart + "《用户协议》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        // The 《隐私政策》 span reports its click through listener.onDisagree and the 《用户协议》 span
        // through onAgree; neither span closes the popup itself.
        val privacyStart: Int = content.indexOf("《隐私政策》")
        ss.setSpan(PrivacySpan(agreementListener), privacyStart, privacyStart + "《隐私政策》".length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return ss
    }

    /**
     * Back handler for showLoadAgree: a back press closes the popup and reports true, just as
     * btn_ok does.
     */
    private fun dismissAndInvoke(btnCall: (Boolean) -> Unit, popup: Popup) {
        Popup.dismiss(popup)
        btnCall(true)
    }

    /**
     * 查询邀请人信息
     */
    private fun subscribeMasterInfo(activity: Activity, inviteCode: String, insertInviteCodePop: Popup, onClickCall: Callback?, disposable: CompositeDisposable) {
        // On success MasterInfoObserver opens the inviter popup; on error it shows a toast.
        // insertInviteCodePop is passed along so the later binding step can close it.
        ApiClient.getInstance().getMasterInfo(inviteCode).subscribe(MasterInfoObserver(disposable, activity, inviteCode, insertInviteCodePop, onClickCall))
    }

    /**
     * Shared back-press handler for showDownTimeMoney. It reads the flag written by
     * DownTimeMoneyListener and by DownTimeMoneyOverlay's check mark.
     */
    private fun dismissDownTimeMoney(valueFlag: Ref.IntRef, onClickCall: IntCallback, popup: Popup) {
        Log.e(logTag, "onClickCall.back(0)=${valueFlag.element}")
        // valueFlag is 1 while untouched, 3 after cancel and 0 after OK or while checked. The back
        // press reports back(3) only in the 0 state, which DownTimeMoneyListener sets right after
        // it has reported back(1). In the 1 and 3 states the back press just closes the popup.
        if (valueFlag.element == 0) {
            onClickCall.back(3)
        }
        Popup.dismiss(popup)
    }

    /**
     * Back handler for the first-open hint: it closes the popup and finishes the activity, as the
     * disagree button does, but shows no toast.
     */
    private fun dismissFirstOpenAndFinish(activity: Activity, popup: Popup) {
        Popup.dismiss(popup)
        activity.finish()
    }

    /**
     * Click target of the two clickable spans built in buildAgreementText: UserAgreementSpan calls
     * onAgree and PrivacySpan calls onDisagree.
     */
    interface AgreementListener {

        fun onAgree()

        fun onDisagree()
    }

    /**
     *显示BUserHint 弹框
     * @noAgree 不同意回调
     * @onClickCall 同意回调
     */
    fun showBUserHint(mActivity: Activity, listener: AgreementListener, noAgree: () -> Unit, onClickCall: () -> Unit) {
        val popup = Popup.create(R.layout.pop_userhint_b)
        // ic_delete only closes the popup; back_btn closes it, calls noAgree and finishes
        // mActivity; pay_btn closes it and calls onClickCall.
        popup.setListener(BUserHintListener(mActivity, listener, noAgree, onClickCall))
        popup.setBinder(UserHintOverlay(mActivity, listener, noAgree, onClickCall))
        popup.show(mActivity)
    }

    /**
     * 首次打开提示
     * @onClickCall 同意回调
     */
    fun showFirstOpenHint(activity: Activity, listener: AgreementListener, onClickCall: Callback) {
        // Inserted into the text as 《$appName》, which buildAgreementText does not match as a link.
        val appName: String = strategy().appChiName()
        // trimIndent drops the blank first and last lines and strips the shared indentation, so
        // the marker offsets found later are offsets into the trimmed text.
        val content: String = """
             亲爱的用户,欢迎你信任并使用《$appName》，我们依据相关法律制定了《用户协议》和《隐私政策》帮助你了解我们手机、使用、储存和共享个人信息的情况,请你在点击之前仔细阅读并充分理解相关条款,其中重点条款已为你标注,方便你了解自己的相关权利，我们将通过《隐私政策》向你说明:
            
            1、你在使用我们产品或服务时,将会提供与具体功能相关的个人信息(可能涉及地理位置、读取通讯录、运动记录等),如您不希望开启相关功能,可停止使用对应服务,我们将不会开启与用户使用的服务无关的功能。当我们要将信息用于本策略未载明的其它用途时,会事先征求您的同意。
            
            2、我们可能会申请位置权限，用于向你推荐可能感兴趣的信息，仅通过ip地址确定城市\区县等信息，不会手机精确位置信息。
            
            3、当我们要将基于特定目的收集而来的信息用于其他目的时,会事先征求您的同意。您在注册软件账户或使用服务的过程中,向我们提供的相关个人信息,例如真实姓名、手机号码、电子邮件、 IP 地址、IMEI、国际移动用户识别码（IMSI）、WIFI扫描结果和相关信息（包含SSID）、MAC地址(下称"个人信息")、软件安装列表、硬件序列号(Serial Number)、Android id、位置、存储权限等，我们将采取必要措施保护您的个人信息的安全。
            
            4、我们会每天只收集一次手机的应用安装列表，获取本公司其他产品的包名，目的是方便验证您是否完成您在本应用的每日福利任务，便于您更快捷完成自己的任务，使您有更好的体验。
            
            5、我们会收集手机的MAC地址，MAC地址是网络通信的唯一标识，为了保护您的相关权益，保障软件与服务的安全运行、运营的质量及效率，方便我们更好地为您服务。
            
            6、我们会收集手机的WIFI扫描结果和相关信息（包含SSID），为了确保您的设备网络连接正常，方便我们更好地为您服务。
            
            7、我们会收集手机的存储权限，用于存储日志文件，缓存音视频，存储本地应用数据，为了游戏软件的正常运行，提升用户的使用体验。
            
            8、在获得您的允许后，我们可能在静默状态下或后台运行时获取您的手机MAC地址，WIFI扫描结果和相关信息（包含SSID），国际移动用户识别码（IMSI），软件安装列表、硬件序列号(Serial Number)，Android id以及位置信息，用以给您推荐合适的内容；我们集成的部分广告SDK也会在获得您的同意后，在静默状态下或后台运行时获取您的手机MAC地址及位置信息，用以向您推荐合适的广告内容。
            
            9、上述权限以及存储空间、GPS等敏感权限均不会默认或强制开启收集信息。
                         """.trimIndent()
        val popup = Popup.create(R.layout.pop_first_open_hint)
        popup.setGravity(1)
        val popConfig = PopConfig.Builder()
        // The popup is cancelable only when ClickGuard.isAuditMode() returns false.
        popConfig.setCancelable(!ClickGuard.isAuditMode())
        popConfig.setTitle("温馨提示")
        popConfig.setMargin(30, 60, 30, 21)
        popup.setConfig(popConfig.build())
        // A back press closes the popup and finishes the activity, so leaving the hint this way
        // also leaves the screen.
        popup.setOnBackListener { data -> dismissFirstOpenAndFinish(activity, data) }
        // Positional arguments: content goes to the spannable body, the first message is shown in
        // pop_message, and the last message is the toast shown on disagree.
        popup.setListener(FirstOpenHintListener(content, activity, "您可阅读《用户协议》和《隐私政策》了解详细信息，如您同意，请点击“同意”允许我们调用相关权限", listener, onClickCall, "我们非常重视对您个人信息的保护，承诺严格按照隐私权政策保护及处理您的信息，如不同意该政策，很遗憾我们将无法提供服务"))
        popup.show(activity)
    }

    /**
     * 绑定邀请人弹框
     * onClickCall 绑定成功回调
     */
    fun showInsertInviteCode(activity: Activity, onClickCall: Callback?): Popup {
        // The returned Popup is also passed down the invite chain, so InviteInfoObserver can close
        // it once binding succeeds.
        val invitationCodePop: Popup = Popup.create(R.layout.pop_insert_invite_code)
        val popConfig = PopConfig.Builder()
        popConfig.setTitle("你的邀请人")
        invitationCodePop.setConfig(popConfig.build())
        invitationCodePop.setGravity(4)
        // ic_delete and cancel just close the popup; pay_btn validates the typed code and starts
        // the inviter lookup.
        invitationCodePop.setListener(InsertInviteCodeListener(activity, onClickCall))
        invitationCodePop.show(activity)
        return invitationCodePop
    }

    /**
     * 定时领钱弹框
     */
    fun showDownTimeMoney(activity: Activity, onClickCall: IntCallback) {
        // Ref.IntRef is passed by reference, so a write made by the listener or the overlay is
        // seen by the back handler.
        val valueFlag = Ref.IntRef()
        valueFlag.element = 1
        val popup = Popup.create(R.layout.fragment_timer_money)
        popup.setGravity(5)
        val popConfig = PopConfig.Builder()
        popConfig.setCancelable(true)
        popConfig.setTitle("定时领钱")
        popConfig.setMargin(30, 60, 30, 21)
        popup.setConfig(popConfig.build())
        popup.setOnBackListener { data -> dismissDownTimeMoney(valueFlag, onClickCall, data) }
        popup.setListener(DownTimeMoneyListener(onClickCall, valueFlag))
        popup.setBinder(DownTimeMoneyOverlay(onClickCall, valueFlag))
        popup.show(activity)
    }

    /**
     *  显示重新登录弹框
     */
    fun showReLogin(mActivity: Activity, call: Callback) {
        val popup = Popup.create(R.layout.pop_relogin)
        val config = PopConfig.Builder()
        config.setTitle("温馨提示")
        // With cancel disabled, only the two buttons close this popup.
        config.setCancelable(false)
        popup.setConfig(config.build())
        popup.setGravity(2)
        // only_btn closes the popup silently; cent_btn closes it and calls call.back().
        popup.setListener(ReLoginListener(call))
        popup.show(mActivity)
    }

    /**
     * 展示必须更新提示的弹框
     */
    fun showUpdateMust(activity: Activity, ok: Callback, no: Callback) {
        val popup = Popup.create(R.layout.pop_update_must)
        val config = PopConfig.Builder()
        // Not cancelable, so the popup closes only through cancel (which reports no) or ok (which
        // reports ok).
        config.setCancelable(false)
        popup.setConfig(config.build())
        popup.setGravity(3)
        popup.setListener(UpdateMustListener(ok, no))
        popup.show(activity)
    }

    /**
     * 展示版本更新提示的弹框
     */
    fun showUpdateNormal(activity: Activity, downLoadUrl: String?, ok: Callback, no: Callback) {
        val popup = Popup.create(R.layout.pop_update_normal)
        val config = PopConfig.Builder()
        config.setCancelable(false)
        popup.setConfig(config.build())
        popup.setGravity(3)
        // UpdateNormalListener takes its arguments as url, no, ok, and this call passes them in
        // that order; the delete icon and cancel both report no.
        popup.setListener(UpdateNormalListener(downLoadUrl, no, ok))
        popup.show(activity)
    }
    /**
     * 展示拜师奖励的弹框
     * @num 奖励数值
     */
    fun showTeacherReward(activity: Activity, num: Int, call: Callback) {
        val popup = Popup.create(R.layout.pop_teacher_reward)
        val config = PopConfig.Builder()
        config.setTitle("拜师奖励")
        popup.setConfig(config.build())
        popup.setGravity(4)
        popup.setListener(TeacherRewardListener(num, call))
        popup.show(activity)
        // This runs right after show, not on a button press, so the stored invite amount is
        // cleared even if the user closes the popup with ic_delete.
        LocalSpData.clearInviteAmount()
    }


    /**
     * 账号注销
     */
    fun showCloseAccount(activity: Activity, onClickCall: Callback?) {
        val popup = Popup.create(R.layout.pop_close_account)
        val config = PopConfig.Builder()
        config.setTitle("是否注销账号?")
        popup.setConfig(config.build())
        popup.setGravity(2)
        // iv_delete closes the popup without a callback; btn_ok closes it and then calls
        // onClickCall when it is non-null.
        popup.setListener(CloseAccountListener(onClickCall))
        popup.show(activity)
    }

    /**
     * 绑定邀请人信息弹框
     */
    private fun createMasterInfoPop(activity: Activity, masterInfo: VmMasterInfo?, inviteCode: String, insertInviteCodePop: Popup, onClickCall: Callback?): Popup {
        // Called from MasterInfoObserver.onNext. The insert-code popup stays open beneath this one
        // until binding succeeds.
        val invitationInfoPop: Popup = Popup.create(R.layout.pop_master_info)
        val config = PopConfig.Builder()
        config.setTitle("绑定邀请人")
        invitationInfoPop.setConfig(config.build())
        invitationInfoPop.setGravity(4)
        invitationInfoPop.setListener(MasterInfoPopListener(masterInfo, activity, insertInviteCodePop, inviteCode, onClickCall))
        invitationInfoPop.show(activity)
        return invitationInfoPop
    }

    /**
     * 用户协议确认弹窗
     */
    fun showLoadAgree(mActivity: Activity, btnCall: (Boolean) -> Unit): Popup {
        val popup: Popup = Popup.create(R.layout.pop_load_agree)
        popup.setGravity(2)
        // In this file btnCall is only ever called with true, from btn_ok and from the back
        // handler; click_view closes the popup without calling it, and btn only shows a toast.
        popup.setListener(LoadAgreePopListener(btnCall, mActivity))
        popup.setOnBackListener { dismissAndInvoke(btnCall, it) }
        popup.show(mActivity)
        return popup
    }

    /**
     * 退出登录
     */
    fun showLogout(activity: Activity) {
        val popup = Popup.create(R.layout.overlay_logout)
        val config = PopConfig.Builder()
        // The title is deliberately empty.
        config.setTitle("")
        popup.setConfig(config.build())
        popup.setGravity(2)
        // Its only wiring is click_view, which closes the popup.
        popup.setListener(LogoutListener)
        popup.setBinder(LogoutOverlay)
        popup.show(activity)
    }

    /**
     * 累计总收益说明
     */
    fun showExplainPop(activity: Activity) {
        val explainPop: Popup = Popup.create(R.layout.overaly_income_explain)
        val config = PopConfig.Builder()
        config.setTitle("累计总收益说明")
        explainPop.setConfig(config.build())
        explainPop.setGravity(2)
        // All three views only close the popup; none reports back to the caller.
        explainPop.setListener(ExplainPopListener)
        explainPop.setBinder(ExplainOverlay)
        explainPop.show(activity)
    }

    /**
     * 邀请规则弹窗
     */
    fun showInviteRules(activity: Activity) {
        val invitationRulesPop: Popup = Popup.create(R.layout.pop_invite_rules)
        invitationRulesPop.setGravity(4)
        val config = PopConfig.Builder()
        config.setTitle("邀请规则")
        invitationRulesPop.setConfig(config.build())
        // Same wiring as ExplainPopListener: each of the three views only closes the popup.
        invitationRulesPop.setListener(InviteRulesListener)
        invitationRulesPop.show(activity)
    }


    /**
     * Shows a non-cancelable network error popup. click_view closes it without a callback;
     * feedback calls onClickCall before closing it.
     */
    fun showNetError(activity: Activity, onClickCall: Callback?) {
        val netErrorPop: Popup = Popup.create(R.layout.pop_net_error)
        val config = PopConfig.Builder()
        config.setTitle("网络错误")
        config.setCancelable(false)
        netErrorPop.setConfig(config.build())
        netErrorPop.setGravity(2)
        netErrorPop.setListener(NetErrorListener(activity, onClickCall))
        netErrorPop.show(activity)
    }

    private class NetErrorListener(private val mActivity: Activity, private val mCallBack: Callback?) : PopListener {

        override fun bind(viewHolder: PopViewHolder, popup: Popup) {
            viewHolder.getView(R.id.click_view).setOnClickListener { Popup.dismiss(popup) }
            viewHolder.getView(R.id.feedback).setOnClickListener {
                mCallBack?.back()
                Popup.dismiss(popup)
            }
        }
    }

    private class BUserHintListener(private val mActivity: Activity, private val listener: AgreementListener, private val noAgree: () -> Unit, private val onClickCall: () -> Unit) : PopListener {

        override fun bind(viewHolder: PopViewHolder, popup: Popup) {
            viewHolder.getView(R.id.ic_delete).setOnClickListener { Popup.dismiss(popup) }
            viewHolder.getView(R.id.back_btn).setOnClickListener {
                Popup.dismiss(popup)
                noAgree()
                mActivity.finish()
            }
            viewHolder.getView(R.id.pay_btn).setOnClickListener {
                Popup.dismiss(popup)
                onClickCall()
            }

        }
    }

    /**
     * Fills the first-open hint: the clickable agreement text, the hint line, and the agree and
     * disagree buttons.
     */
    private class FirstOpenHintListener(private val content: String, private val activity: Activity, private val hintMessage: String, private val listener: AgreementListener, private val onClickCall: Callback, private val refuseMessage: String) : PopListener {

        override fun bind(viewHolder: PopViewHolder, popup: Popup) {
            val tvText = viewHolder.getView(R.id.pop_text) as TextView
            tvText.text = buildAgreementText(popup, activity, content, listener)
            // A TextView only sends touches to its ClickableSpans when LinkMovementMethod is set,
            // so without this line the two markers would not react to taps.
            tvText.movementMethod = LinkMovementMethod.getInstance()
            (viewHolder.getView(R.id.pop_message) as TextView).text = hintMessage
            viewHolder.getView(R.id.agree_btn).setOnClickListener {
                Popup.dismiss(popup)
                // The popup is dismissed before the callback runs, so the callback sees it already
                // closing.
                onClickCall.back()
            }

            viewHolder.getView(R.id.disagree_btn).setOnClickListener {
                // Disagree shows the refusal toast, closes the popup and finishes the activity; it
                // never calls onClickCall.
                Toast.makeText(activity, refuseMessage, Toast.LENGTH_SHORT).show()
                Popup.dismiss(popup)
                activity.finish()
            }

        }
    }


    private class LoadAgreePopListener(private val btnCall: (Boolean) -> Unit, private val mActivity: Activity) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.click_view).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.btn).setOnClickListener {
                // This button only shows a toast and leaves the popup open, so the user must go
                // through btn_ok, back or click_view.
                Toast.makeText(mActivity, "请完成同意用户协议", Toast.LENGTH_SHORT).show()
            }
            holder.getView(R.id.btn_ok).setOnClickListener {
                Popup.dismiss(popup)
                btnCall(true)
            }
        }
    }


    /**
     * A stateless singleton, so one instance serves every logout popup; bind gets the popup to
     * close as a parameter.
     */
    private object LogoutListener : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.click_view).setOnClickListener { Popup.dismiss(popup) }
        }
    }

    private object ExplainPopListener : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.ic_delete).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.back_btn).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.pay_btn).setOnClickListener { Popup.dismiss(popup) }
        }
    }

    private object InviteRulesListener : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.ic_delete).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.back_btn).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.pay_btn).setOnClickListener { Popup.dismiss(popup) }
        }
    }

    /**
     * Shows res as text in the input_invitation_code_edit_text view. cancel calls mCallBack before
     * closing; ic_delete closes without a callback.
     */
    private class TeacherRewardListener(private val res: Int, private val mCallBack: Callback) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            (holder.getView(R.id.input_invitation_code_edit_text) as TextView).text = res.toString()
            holder.getView(R.id.ic_delete).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.cancel).setOnClickListener {
                mCallBack.back()
                Popup.dismiss(popup)
            }
        }
    }

    private class CloseAccountListener(private val onClickCall: Callback?) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.iv_delete).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.btn_ok).setOnClickListener {
                Popup.dismiss(popup)
                onClickCall?.back()
            }
        }
    }

    private class UpdateMustListener(private val ok: Callback, private val no: Callback) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.cancel).setOnClickListener {
                Popup.dismiss(popup)
                no.back()
            }
            holder.getView(R.id.ok).setOnClickListener {
                Popup.dismiss(popup)   //无论取消还是点击确定都关闭掉
                ok.back()
            }
        }
    }

    private class UpdateNormalListener(private val downLoadUrl: String?, private val no: Callback, private val ok: Callback) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.iv_delete).setOnClickListener {
                Popup.dismiss(popup)   //无论取消还是点击确定都关闭掉
                no.back()
            }
            holder.getView(R.id.cancel).setOnClickListener {
                Popup.dismiss(popup)   //无论取消还是点击确定都关闭掉
                no.back()
            }
            holder.getView(R.id.ok).setOnClickListener {
                Popup.dismiss(popup)   //无论取消还是点击确定都关闭掉
                ok.back()
            }
        }
    }

    private class ReLoginListener(private val call: Callback) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.only_btn).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.cent_btn).setOnClickListener {
                Popup.dismiss(popup)
                call.back()
            }
        }
    }

    private class MasterInfoPopListener(private val masterInfo: VmMasterInfo?, private val mActivity: Activity, private val insertInviteCodePop: Popup, private val inviteCode: String, private val onClickCall: Callback?) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            (holder.getView(R.id.input_invitation_code_edit_text) as TextView).text = masterInfo?.nickName
            holder.getView(R.id.ic_delete).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.cancel).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.pay_btn).setOnClickListener {
                // Each tap sends a new bindInviter request with its own CompositeDisposable; this
                // popup stays open until a request succeeds.
                subscribeInviteInfo(popup, insertInviteCodePop, inviteCode, onClickCall, CompositeDisposable())
            }
        }
    }

    private class InsertInviteCodeListener(private val mActivity: Activity, private val onClickCall: Callback?) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            holder.getView(R.id.ic_delete).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.cancel).setOnClickListener { Popup.dismiss(popup) }
            holder.getView(R.id.pay_btn).setOnClickListener {
                // The text is read at tap time, not at bind time, so it reflects what the user has
                // typed.
                val inviteCode = (holder.getView(R.id.input_invitation_code_edit_text) as TextView).text.toString()
                // isBlank rejects both empty and whitespace-only input. A non-blank code is sent
                // untrimmed, so " 12 " goes out with its spaces.
                if (inviteCode.isBlank()) {
                    Toast.makeText(mActivity, "请输入有效代码", Toast.LENGTH_SHORT).show()
                } else {
                    subscribeMasterInfo(mActivity, inviteCode, popup, onClickCall, CompositeDisposable())
                }
            }
        }
    }

    private class DownTimeMoneyListener(private val onClickCall: IntCallback, private val valueFlag: Ref.IntRef) : PopListener {

        override fun bind(holder: PopViewHolder, popup: Popup) {
            // cancel only sets the flag to 3; it neither closes the popup nor reports to
            // onClickCall.
            holder.getView(R.id.cancel).setOnClickListener {
                valueFlag.element = 3
            }
            holder.getView(R.id.btn_ok).setOnClickListener {
                // back(1) is reported before the flag changes to 0 and before the popup is
                // dismissed.
                onClickCall.back(1)
                valueFlag.element = 0
                Popup.dismiss(popup)
            }
        }
    }

    private class UserAgreementSpan(private val listener: AgreementListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onAgree()
        }

        /**
         * Draws the marker in the paint's link color and turns off the underline that
         * ClickableSpan draws by default.
         */
        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    private class PrivacySpan(private val listener: AgreementListener) : ClickableSpan() {
        override fun onClick(widget: View) {
            listener.onDisagree()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ds.linkColor
            ds.isUnderlineText = false
        }
    }

    /**
     * 邀请码绑定结果
     */
    private class InviteInfoObserver(private val disposable: CompositeDisposable, private val popup: Popup, private val inviteCodePop: Popup?, private val onClickCall: Callback?) : Observer<Any> {

        /**
         * Keeps the subscription in the caller-supplied CompositeDisposable.
         */
        override fun onSubscribe(d: Disposable) {
            disposable.add(d)
        }

        /**
         * Any emitted response counts as success, whatever its content: the inviter popup closes,
         * then the insert-code popup, then onClickCall runs.
         */
        override fun onNext(response: Any) {
            Popup.dismiss(popup)
            inviteCodePop?.let { Popup.dismiss(it) }
            onClickCall?.back()
        }

        override fun onError(e: Throwable) {
            // On failure the error is only logged: both popups stay open and no callback runs. A
            // null message is logged as the text "null".
            Log.e(logTag, e.message.toString())
        }

        override fun onComplete() {
        }
    }


    /**
     * 邀请人信息查询结果
     */
    private class MasterInfoObserver(private val disposable: CompositeDisposable, private val activity: Activity, private val inviteCode: String, private val insertInviteCodePop: Popup, private val onClickCall: Callback?) : Observer<VmMasterInfo> {

        override fun onSubscribe(d: Disposable) {
            disposable.add(d)
        }

        override fun onNext(response: VmMasterInfo) {
            // Every emitted VmMasterInfo opens a new inviter popup on top of the insert-code
            // popup.
            createMasterInfoPop(activity, response, inviteCode, insertInviteCodePop, onClickCall)
        }

        override fun onError(e: Throwable) {
            Log.e(logTag, e.message.toString())
            // Every error, network failures included, shows the same invalid-code toast.
            Toast.makeText(activity, "请输入正确的邀请码", Toast.LENGTH_SHORT).show()
        }

        override fun onComplete() {
        }

    }

}
