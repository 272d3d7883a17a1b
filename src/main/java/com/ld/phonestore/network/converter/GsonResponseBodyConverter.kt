/*
 * Parses a JSON object envelope into ApiResponse<T>. It reads a numeric code, a message from
 * "message" or "msg" and a payload from "data" or "result" using the given adapter, and skips
 * every other field. A code that is not a success code yields BizError with the message; otherwise
 * Success wraps the payload, which may be null. The body is closed when parsing ends or fails.
 */
package com.ld.phonestore.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonToken
import com.ld.phonestore.network.entry.ApiResponse

import java.io.IOException

import okhttp3.ResponseBody

import retrofit2.Converter

internal class GsonResponseBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<ResponseBody, ApiResponse<T>> {

    @Suppress("UNCHECKED_CAST")
    @Throws(IOException::class)
    override fun convert(value: ResponseBody): ApiResponse<T> {
        val jsonReader = gson.newJsonReader(value.charStream())
        value.use {
            // These defaults apply when a field is absent: code 0 counts as success, so an object
            // without "code" becomes Success.
            var code = 0
            var tData: T? = null
            var msg = ""
            var name: String?

            jsonReader.beginObject()
            while (jsonReader.hasNext()) {
                name = jsonReader.nextName()
                if (name != null) {
                    // If both message keys appear, the one later in the object wins; the same
                    // holds for "data" and "result".
                    when (name) {
                        "code" -> code = jsonReader.nextInt()
                        "message" -> if (jsonReader.peek() == JsonToken.NULL) jsonReader.nextNull() else msg = jsonReader.nextString()
                        "msg" -> if (jsonReader.peek() == JsonToken.NULL) jsonReader.nextNull() else msg = jsonReader.nextString()
                        "data" -> tData = adapter.read(jsonReader)
                        "result" -> tData = adapter.read(jsonReader)
                        else -> jsonReader.skipValue()
                    }
                } else {
                    jsonReader.skipValue()
                }
            }
            jsonReader.endObject()
            return when {
                !ApiResponse.isBizSuccess(code) -> ApiResponse.BizError(code, msg)
                // Success with a null or absent payload carries null, so getOrNull gives null.
                tData == null -> ApiResponse.Success(null, msg) as ApiResponse<T>
                else -> ApiResponse.Success(tData, msg)
            }
        }
    }
}
