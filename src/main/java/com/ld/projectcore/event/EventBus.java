/*
 * Provides a process-wide publish/subscribe channel of integer-coded events built on an RxJava
 * PublishProcessor. post and send wrap a code and a payload in a BusEvent and push it into the
 * singleton's processor. EventSubscriptionBuilder gathers a code, an onNext consumer and an
 * optional error consumer. It then subscribes to a filtered view of that processor that delivers
 * only the payloads whose code matches. Many builder methods are aliases forwarding to setOnNext,
 * setOnError or subscribe.
 */
package com.ld.projectcore.event;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

public class EventBus {
    private static EventBus instance;
    /**
     * Keeps no history, so a subscriber receives only events posted after it subscribed.
     */
    private final FlowableProcessor<BusEvent<?>> subject = PublishProcessor.create();

    private EventBus() {
    }

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }

        return instance;
    }

    private void dispatch(BusEvent<?> event) {
        this.subject.onNext(event);
    }

    private Flowable<BusEvent<?>> getObservable() {
        return this.subject;
    }

    /**
     * A null payload is accepted here but never delivered, because buildFlowable drops events
     * whose data is null.
     */
    public void post(int code, Object payload) {
        this.dispatch(new BusEvent(code, payload));
    }

    /** The name the RxBus callers use for post. */
    public void send(int code, Object payload) {
        post(code, payload);
    }

    public static EventBus.EventSubscriptionBuilder newBuilder() {
        return new EventBus.EventSubscriptionBuilder();
    }

    /**
     * Presets the filter code. The no-argument newBuilder leaves code at 0, so such a builder
     * receives only events posted with code 0 unless setCode is called.
     */
    public static EventBus.EventSubscriptionBuilder newBuilder(int code) {
        return (new EventBus.EventSubscriptionBuilder()).setCode(code);
    }

    public static class EventSubscriptionBuilder {
        private int code;
        private Consumer<Object> onNext;
        private Consumer<Throwable> onError;

        public EventBus.EventSubscriptionBuilder setCode(int code) {
            this.code = code;
            return this;
        }

        public EventBus.EventSubscriptionBuilder setOnNext(Consumer<Object> onNext) {
            this.onNext = onNext;
            return this;
        }

        /** Other names the callers use for setOnNext. */
        public EventBus.EventSubscriptionBuilder onEvent(Consumer<Object> onNext) {
            return setOnNext(onNext);
        }

        public EventBus.EventSubscriptionBuilder onNext(Consumer<Object> onNext) {
            return setOnNext(onNext);
        }

        public EventBus.EventSubscriptionBuilder setConsumer(Consumer<Object> onNext) {
            return setOnNext(onNext);
        }

        public EventBus.EventSubscriptionBuilder dispatch(Consumer<Object> onNext) {
            return setOnNext(onNext);
        }

        public EventBus.EventSubscriptionBuilder observe(Consumer<Object> onNext) {
            return setOnNext(onNext);
        }

        /** Other names the callers use for subscribe. */
        public Disposable build() {
            return subscribe();
        }

        public Disposable create() {
            return subscribe();
        }

        public Disposable getInstance() {
            return subscribe();
        }

        public EventBus.EventSubscriptionBuilder setOnError(Consumer<Throwable> onError) {
            this.onError = onError;
            return this;
        }

        /** The name the RxBus callers use for setOnError. */
        public EventBus.EventSubscriptionBuilder onError(Consumer<Throwable> onError) {
            return setOnError(onError);
        }

        /**
         * Each call creates a new, independent subscription. onNext must be set first, since
         * RxJava rejects a null consumer. Without an error consumer, errors are printed. Events
         * arrive on the thread that posts them.
         */
        public Disposable subscribe() {
            Flowable<?> flowable = this.buildFlowable();
            Consumer<Throwable> onError = this.onError != null ? this.onError : Throwable::printStackTrace;
            return flowable.subscribe(this.onNext, onError);
        }

        /**
         * Same as subscribe, except that observeOn delivers the payloads asynchronously on the
         * Android main thread.
         */
        public Disposable subscribeOnMainThread() {
            Flowable<?> flowable = this.buildFlowable().observeOn(AndroidSchedulers.mainThread());
            Consumer<Throwable> onError = this.onError != null ? this.onError : Throwable::printStackTrace;
            return flowable.subscribe(this.onNext, onError);
        }

        // 只保留与 code 匹配的事件，并取出其携带的数据
        private Flowable<?> buildFlowable() {
            // onBackpressureBuffer queues events without bound, so a slow consumer does not make
            // the PublishProcessor signal MissingBackpressureException. The filter reads the
            // builder's code field as each event arrives, so calling setCode after subscribing
            // changes what an existing subscription accepts. For example, post(5, "x") reaches a
            // code-5 subscriber as "x".
            return EventBus.getInstance().getObservable().onBackpressureBuffer().filter(event -> {
                return event.code == code && event.data != null;
            }).map(event -> {
                return event.data;
            });
        }

    }
}
