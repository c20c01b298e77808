/*
 * Reads and writes ApiLoginRequest as a JSON object with required "email" and "password" strings,
 * both handled by one shared String adapter. fromJson collects the fields in any order and skips
 * unknown names. It then throws a missing-property error for the first absent field, checking
 * email before password. toJson writes email, then password.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ApiLoginRequestJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiLoginRequest>() {
    /**
     * selectName returns 0 for "email", 1 for "password" and -1 for any other name, matching the
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("email", "password")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "email")

    override fun toString(): String = buildString(37) {
            append("GeneratedJsonAdapter(").append("ApiLoginRequest").append(')') }

    override fun fromJson(reader: JsonReader): ApiLoginRequest {
        var email: String? = null
        var password: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> email = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("email",
                        "email", reader)
                // A null password is rejected here, before the missing-property check, so
                // {"password": null} reports an unexpected null rather than a missing field.
                1 -> password = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("password",
                        "password", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ApiLoginRequest(
            email = email ?: throw Util.missingProperty("email", "email", reader),
            password = password ?: throw Util.missingProperty("password", "password", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiLoginRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("password")
        stringAdapter.toJson(writer, value_.password)
        writer.endObject()
    }
}
