/*
 * Builds the user-hint consent popup: an HTML notice naming the app, an agreement line with
 * tappable links, and agree and disagree buttons. The notice is assembled in a StringBuilder and
 * rendered with Html.fromHtml, so its b tags show as bold. The agreement text comes from
 * NDialog.buildAgreementText, given the popup, activity, hint and listener.
 */
package com.ch.mwrj.bus.pop

import android.app.Activity
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.View
import com.android.base.application.strategy
import com.ch.mwrj.base.ext.ViewClickHelper.click
import com.ch.mwrj.databinding.PopUserhintBBinding
import com.ch.mwrj.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

class UserHintOverlay(
    private val activity: Activity,
    private val listener: NDialog.AgreementListener,
    private val noAgree: () -> Unit,
    private val onClickCall: () -> Unit,
) : ((Popup, View, CompositeDisposable) -> Unit) {
    operator override fun invoke(popup: Popup, view: View, compositeDisposable: CompositeDisposable) {
        val binding = PopUserhintBBinding.bind(view)
        // The app's Chinese name from the strategy is placed inside the book-title marks of the
        // notice.
        val appName = strategy().appChiName()
        val s = StringBuilder()
        s.append("亲爱的用户,欢迎你信任并使用《")
        s.append(appName)
        s.append("》，您在使用我们产品时，我们会在您的同意之后会获取基本设备信息（<b>DeviceId、IMEI、IMSI、AndroidId、SSID</b>）和读取<b>MAC地址</b>，在您同意之后还需要<b>读取已安装应用列表</b>。这些设备信息将用于<b>进入应用前</b>的<b>防作弊识别与标识唯一设备</b>，更方面我们提供<b>精细化服务</b>，此外我们还会请求<b>用户地理位置信息用于广告个性化推荐与用户统计</b>，如您不希望开启相关功能,可停止使用对应服务,我们将不会开启与用户使用的服务无关的功能。")
        s.append(" 当我们要将基于特定目的收集而来的信息用于其他目的时,会事先征求您的同意，")
        s.append("<b>我们将采取必要措施保护您的个人信息的安全</b>。")
        binding.tvContent.text = Html.fromHtml(s.toString())
        binding.tvAgreement.isClickable = true
        // Without LinkMovementMethod, the clickable spans from buildAgreementText would never
        // receive taps.
        binding.tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        val hint = "您可阅读《用户协议》和《隐私政策》了解详细信息，如您同意，请点击“同意”允许我们获取相关信息"
        binding.tvAgreement.text = NDialog.buildAgreementText(popup, activity, hint, listener)
        // Both buttons close the popup first; they differ only in which callback runs afterwards,
        // noAgree or onClickCall.
        binding.tvNoAgree.click(UserHintNoAgreeClick(popup, noAgree))
        binding.tvAgree.click(UserHintAgreeClick(popup, onClickCall))
    }
}
