/*
 * Reads a Retrofit response body into T with a Gson TypeAdapter over its character stream. Any
 * JSON left after the first value makes the call fail, and the body is closed whether parsing
 * succeeds or throws.
 */
package com.ld.phonestore.network.converter

import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter

internal class DefaultResponseBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): T {
        val jsonReader = gson.newJsonReader(value.charStream())
        try {
            val result = adapter.read(jsonReader)
            // Checks that the adapter used up the whole body, so trailing tokens after the value
            // fail the call.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            return result
        } finally {
            value.close()
        }
    }
}
