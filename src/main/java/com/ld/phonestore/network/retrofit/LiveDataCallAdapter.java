/*
 * Adapts a Retrofit Call into a LiveData that starts the request lazily. responseType tells
 * Retrofit what to convert the body to. adapt wraps the call so that the first time an observer
 * becomes active the call is enqueued. The asynchronous callback then posts exactly one value: the
 * body on success, or a failure value chosen by isReturnResponse.
 */
package com.ld.phonestore.network.retrofit;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;

import com.ld.phonestore.network.entry.ApiResponse;

import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicBoolean;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Runs the call when the LiveData first becomes active and posts its body once. A failed call
 * posts ApiResponse.UnknownError when the body type is an ApiResponse, else null.
 */
public class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<R>> {
    private final Type responseType;
    private final boolean isReturnResponse;

    public LiveDataCallAdapter(Type responseType, boolean isReturnResponse) {
        this.responseType = responseType;
        this.isReturnResponse = isReturnResponse;
    }

    @NonNull
    @Override
    public Type responseType() {
        return responseType;
    }

    @NonNull
    @Override
    public LiveData<R> adapt(@NonNull Call<R> call) {
        return new LiveData<R>() {
            private final AtomicBoolean started = new AtomicBoolean(false);

            @Override
            protected void onActive() {
                // compareAndSet lets only the first activation enqueue. Later reactivations get
                // the value already posted, not a new request, which also keeps the Call from
                // being executed twice; Retrofit allows only one execution.
                if (started.compareAndSet(false, true)) {
                    call.enqueue(new Callback<R>() {
                        @Override
                        public void onResponse(@NonNull Call<R> c, @NonNull Response<R> response) {
                            if (response.isSuccessful()) {
                                // A 2xx response with no body posts null.
                                postValue(response.body());
                            } else {
                                // A non-2xx response is sent through onFailure with an
                                // HttpException, so it posts the same failure value as a network
                                // error.
                                onFailure(c, new HttpException(response));
                            }
                        }

                        @SuppressWarnings("unchecked")
                        @Override
                        public void onFailure(@NonNull Call<R> c, @NonNull Throwable t) {
                            postValue(isReturnResponse ? (R) new ApiResponse.UnknownError(t) : null);
                        }
                    });
                }
            }
        };
    }
}
