package com.ld.projectcore.utils;

import java.util.Map;

import io.reactivex.rxjava3.subjects.PublishSubject;

/**
 * One shared stream of download progress maps: DownloadManager emits, its listeners subscribe.
 */
public class MapEventBus {

    private static final MapEventBus instance = new MapEventBus();

    private final PublishSubject<Map<String, Object>> subject = PublishSubject.create();

    public static MapEventBus getInstance() {
        return instance;
    }

    public PublishSubject<Map<String, Object>> getSubject() {
        return subject;
    }

    public void emit(Map<String, Object> items) {
        subject.onNext(items);
    }
}
