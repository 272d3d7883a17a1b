/*
 * Transformers for compose(): upstream work is subscribed on the io scheduler and results are
 * delivered on the Android main thread; the Observable variant also disposes on io.
 */
package com.smile.net.util;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

public class RxSchedulers {
    private static ObservableSource applyObservable(Observable upstream){
        return upstream.subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> observableSchedulers(){
        return (Observable) -> applyObservable(Observable);
    }


    private static Publisher applyFlowable(Flowable upstream){

        // Without unsubscribeOn, cancellation runs on whichever thread cancels.
        return upstream.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> FlowableTransformer<T, T> flowableSchedulers(){
        return Flowable -> applyFlowable(Flowable);
    }
}
