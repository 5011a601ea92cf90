package com.ch.mwrj.bus.net.remote.base

import com.android.base.common.LogUtils
import com.android.base.net.exception.ApiException
import io.reactivex.Observer
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Observer of one request: the subscription goes into [disposables] (when given) so the owner can
 * cancel it; the result goes to [onSuccess], any error to [onFailure] as an [ApiException].
 */
abstract class BaseObserver<T>(private val disposables: CompositeDisposable?) : Observer<T> {

    override fun onSubscribe(d: Disposable) {
        disposables?.add(d)
    }

    override fun onNext(t: T & Any) {
        onSuccess(t)
    }

    override fun onError(e: Throwable) {
        onFailure(e as? ApiException ?: ApiException(-1, e.message ?: e.toString()))
    }

    override fun onComplete() {
    }

    abstract fun onSuccess(response: T?)

    open fun onFailure(e: ApiException) {
        LogUtils.error("BaseObserver", "code=" + e.code + " " + e.displayMessage)
    }
}
