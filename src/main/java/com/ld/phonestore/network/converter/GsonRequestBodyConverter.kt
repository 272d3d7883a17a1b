/*
 * Turns a Retrofit request value into a JSON body: the adapter writes it through a writer from the
 * given Gson into an in-memory buffer, whose UTF-8 bytes become the body.
 */
package com.ld.phonestore.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter

/**
 * Writes a request body as JSON with the factory's Gson.
 */
class GsonRequestBodyConverter<T>(private val gson: Gson, private val adapter: TypeAdapter<T>) :
    Converter<T, RequestBody> {

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = gson.newJsonWriter(OutputStreamWriter(buffer.outputStream(), Charsets.UTF_8))
        adapter.write(writer, value)
        // Closing flushes the characters the OutputStreamWriter still holds; reading the buffer
        // before this could lose the end of the JSON.
        writer.close()
        return buffer.readByteString().toRequestBody("application/json; charset=UTF-8".toMediaType())
    }
}
