/*
 * Binds the income-explanation popup: the close text shuts it through ExplainCloseClick, and the
 * content is HTML rendered with Html.fromHtml.
 */
package com.ch.mwrj.bus.pop

import android.text.Html
import android.view.View
import com.ch.mwrj.base.ext.ViewClickHelper.click
import com.ch.mwrj.databinding.OveralyIncomeExplainBinding
import com.ch.mwrj.views.dialogfragment.Popup
import io.reactivex.disposables.CompositeDisposable

object ExplainOverlay : ((Popup, View, CompositeDisposable?) -> Unit) {
    operator override fun invoke(popup: Popup, view: View, disposable: CompositeDisposable?) {
        val binding = OveralyIncomeExplainBinding.bind(view)
        binding.tvClose.click(ExplainCloseClick(popup))
        // The strong tags become bold spans, so the listed factors stand out.
        binding.tvContent.text =
            Html.fromHtml("收入来源于好友活跃收益。好友活跃收益根据直邀好友、扩散好友的<strong>活跃时长、看视频贡献比例、邀请好友数</strong>等因素综合计算，直邀好友、扩散好友越多，每天坐享活跃收益越多")
    }
}
