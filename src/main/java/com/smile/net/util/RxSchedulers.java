package com.smile.net.util;

import io.reactivex.ae;
import io.reactivex.af;
import io.reactivex.j;
import io.reactivex.p;
import io.reactivex.z;

import org.c.c;

public class RxSchedulers {
    /**
     * Subscription and disposal run on one scheduler, and downstream events are delivered on
     * another.
     */
    private static ae applyObservable(z upstream){
        return upstream.subscribeOn(io.reactivex.f.b_2.b())
                .unsubscribeOn(io.reactivex.f.b_2.b())
                .observeOn(io.reactivex.a.b.a_2.a());
    }

    /**
     * Composes an Observable onto the schedulers above; the item type is unchanged.
     */
    public static <T> af<T, T> observableSchedulers(){
        return (Observable) -> applyObservable(Observable);
    }


    private static c applyFlowable(j upstream){

        // Flowable version; unlike the Observable path it sets no separate unsubscribe scheduler.
        return upstream.c(io.reactivex.f.b_2.b())
                .a(io.reactivex.a.b.a_2.a());
    }

    public static <T> p<T, T> flowableSchedulers(){
        return Flowable -> applyFlowable(Flowable);
    }
}
