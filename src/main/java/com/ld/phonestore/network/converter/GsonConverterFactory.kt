/*
 * Retrofit converter factory that picks a response converter by return type. An ApiResponse, or a
 * type that wraps one through first type arguments, is parsed as an envelope by
 * GsonResponseBodyConverter, using an adapter for ApiResponse's own type argument. Every other
 * type is read whole by DefaultResponseBodyConverter. Request bodies go through
 * GsonRequestBodyConverter with the same Gson, which create() builds with a fixed date format and
 * HTML escaping turned off.
 */
package com.ld.phonestore.network.converter

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.ld.phonestore.network.entry.ApiResponse

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.util.Objects

import okhttp3.ResponseBody

import retrofit2.Converter
import retrofit2.Retrofit

class GsonConverterFactory(private val gson: Gson) : Converter.Factory() {

    companion object {

        /**
         * If building the configured Gson throws, this falls back to a default Gson instance.
         */
        fun create(): GsonConverterFactory = try {
            create(getGson())
        } catch (e: Exception) {
            create(Gson())
        }

        private fun getGson(): Gson {
            return GsonBuilder()
                .setDateFormat("yyyy-MM-dd HH:mm:ss")
                .disableHtmlEscaping()
                .create()

        }

        private fun create(gson: Gson): GsonConverterFactory {
            Objects.requireNonNull(gson, "gson == null")
            return GsonConverterFactory(gson)
        }
    }

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *> {
        val realType = findApiResponseType(type)
        return if (realType != null) {
            // For ApiResponse<List<String>> this gives List<String>, so the adapter reads only the
            // payload field and not the envelope.
            val innnerType = getParameterUpperBound(0, realType)
            val adapter = gson.getAdapter(TypeToken.get(innnerType))
            GsonResponseBodyConverter(gson, adapter)
        } else {
            val adapter = gson.getAdapter(TypeToken.get(type))
            DefaultResponseBodyConverter(gson, adapter)
        }
    }

    // Looks for ApiResponse<...> directly or nested in the first type argument
    private fun findApiResponseType(type: Type): ParameterizedType? {
        val isParameterizedType = type is ParameterizedType
        if (isParameterizedType && (type as ParameterizedType).rawType == ApiResponse::class.java) {
            return type
        }
        if (isParameterizedType) {
            // Only the first type argument is followed, so a type whose first argument is
            // ApiResponse<X> matches, while one with ApiResponse<X> as its second argument returns
            // null.
            val argument = (type as ParameterizedType).actualTypeArguments[0]
            return findApiResponseType(argument)
        }
        return null
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<Annotation>,
        methodAnnotations: Array<Annotation>,
        retrofit: Retrofit
    ): GsonRequestBodyConverter<out Any> {
        val adapter = gson.getAdapter(TypeToken.get(type))
        return GsonRequestBodyConverter(gson, adapter)
    }
}
