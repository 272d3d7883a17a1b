/*
 * Base model that builds the project API service for a base URL through ApiClientManager;
 * onDestroy does nothing.
 */
package com.ld.projectcore.presenter;

import com.ld.projectcore.net.ApiClientManager;
import com.ld.projectcore.net.ProjectApiService;

public class ModelImpl implements Model {
    public ProjectApiService createRequest(String baseUrl) {
        return ApiClientManager.getInstance().createService(baseUrl);
    }

    @Override
    public void onDestroy() {
    }
}
