/*
 * Lets Retrofit service methods return LiveData: it hands out a LiveDataCallAdapter for LiveData
 * return types and returns null for any other type, so Retrofit tries its next factory.
 */
package com.ld.phonestore.network.retrofit;

import androidx.lifecycle.LiveData;

import com.ld.phonestore.network.entry.ApiResponse;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == null) {
            return null;
        }
        Class<?> rawType = getRawType(type);
        if (rawType == LiveData.class) {
            ParameterizedType parameterizedType = (ParameterizedType) type;
            Type data = getParameterUpperBound(0, parameterizedType);
            // For LiveData<ApiResponse<User>>, data is ApiResponse<User> and the flag is true; a
            // bare type argument such as LiveData<String> fails the check below and throws.
            boolean isReturnResponse = getRawType(data) == ApiResponse.class;
            if (!(data instanceof ParameterizedType)) {
                throw new IllegalArgumentException("resource must be parameterized");
            }
            return new LiveDataCallAdapter(data,isReturnResponse);
        }
        return null;
    }

}
