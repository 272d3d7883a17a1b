package com.ld.projectcore.callback;

/**
 * A paged list's requests: onFinish reloads from the first page, onProgress loads the given page.
 */
public interface ProgressCallback {

    void onFinish();

    void onProgress(int page, int pageSize);
}
