/*
 * Converts ApiErrorResponse to and from a JSON object holding one "error" string. fromJson keeps
 * the last "error" value it meets and skips unknown names with their values. It builds the result
 * with the plain constructor when the field was present, or else with a defaults constructor that
 * is looked up on first need and kept in constructorRef.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ApiErrorResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiErrorResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("error")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "error")

    @Volatile
    private var constructorRef: Constructor<ApiErrorResponse>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiErrorResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiErrorResponse {
        var error: String? = null
        // mask0 starts at -1, with all bits set; reading "error" clears bit 0, giving 0xfffffffe
        // (that is, -2), which the check after endObject tests for.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    error = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("error",
                            "error", reader)
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the value as well as the name leaves the reader at the next name;
                    // nested objects or arrays are skipped whole.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiErrorResponse(
                error!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        var localConstructor: Constructor<ApiErrorResponse>? = this.constructorRef
        if (localConstructor == null) {
            // The parameters are the String field, the Int mask and the marker type; passing mask
            // -1 makes the constructor substitute the empty-string default for error.
            localConstructor = ApiErrorResponse::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            error,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiErrorResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("error")
        stringAdapter.toJson(writer, value_.error)
        writer.endObject()
    }
}
