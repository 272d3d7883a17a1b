/*
 * Supplies transformers for compose() that run subscription and disposal on the io scheduler and
 * deliver items on the Android main thread. Separately, each instance collects Disposables so a
 * caller can cancel them together with clear().
 */
package com.ld.cloud.sdk.base.base

import io.reactivex.Flowable
import io.reactivex.FlowableTransformer
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class RxTransformers {

    companion object {

        @JvmStatic
        fun <T> flowableTransformer(): FlowableTransformer<T, T> {
            return FlowableTransformer { upstream -> scheduleFlowable(upstream) }
        }

        @JvmStatic
        fun <T> observableTransformer(): ObservableTransformer<T, T> {
            return ObservableTransformer { upstream -> scheduleObservable(upstream) }
        }

        private fun <T> scheduleFlowable(flowable: Flowable<T>): Flowable<T> {
            // observeOn comes last so downstream operators and subscribers run on the main thread.
            return flowable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

        private fun <T> scheduleObservable(observable: Observable<T>): Observable<T> {
            return observable.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
        }

    }


    /**
     * clear() disposes every added item but leaves the container usable, so add can still be
     * called afterwards.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    fun add(disposable: Disposable?) {
        // Null disposables are ignored.
        if (disposable != null) {
            disposables.add(disposable)
        }
    }

    fun clear() {
        disposables.clear()
    }

}
