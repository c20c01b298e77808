/*
 * Reads and writes ApiLoginResponse as a JSON object for Moshi. fromJson matches each key against
 * a fixed name table, decodes its value with a typed adapter and clears that field's bit in a
 * mask. The mask then chooses between a direct constructor call and a reflective one that fills
 * absent fields from their defaults. toJson writes all four fields in a fixed order, and the
 * cached reflective constructor is the only state kept between calls.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiLoginResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiLoginResponse>() {
    /**
     * Indices 0 to 3 follow this order and tie each key to a when branch and to mask bit 0x1, 0x2,
     * 0x4 or 0x8.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("authenticated", "email",
        "token", "expiresAt")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "authenticated")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "email")

    @Volatile
    private var constructorRef: Constructor<ApiLoginResponse>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(ApiLoginResponse)")
    }

    override fun fromJson(reader: JsonReader): ApiLoginResponse {
        var authenticated: Boolean? = false
        var email: String? = null
        var token: String? = null
        var expiresAt: String? = null
        // All bits start set, so a bit still set after the loop marks a field missing from the
        // JSON. A repeated key overwrites the earlier value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default.
                    authenticated = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("authenticated", "authenticated", reader)

                    mask = mask and 0x1.inv()
                }
                1 -> {
                    email = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("email", "email", reader)

                    mask = mask and 0x2.inv()
                }
                2 -> {
                    token = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("token", "token", reader)

                    mask = mask and 0x4.inv()
                }
                3 -> {
                    expiresAt = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("expiresAt", "expiresAt",
                            reader)

                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // This is equal only when all four low bits are cleared. Example: a body with just
        // authenticated and email leaves 0xfffffffc and goes to the reflective branch.
        if (mask == 0xfffffff0.toInt()) {
            // Call fastest constructor
            return ApiLoginResponse(
                authenticated = authenticated!!,
                email = email!!,
                token = token!!,
                expiresAt = expiresAt!!,
            )
        } else {
            // Reflectively invoke constructor
            val localConstructor: Constructor<ApiLoginResponse> = this.constructorRef ?:
                    ApiLoginResponse::class.java.getDeclaredConstructor(Boolean::class.java,
                            String::class.java, String::class.java, String::class.java,
                            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing mask and null marker fit Kotlin's defaults constructor, so the
            // placeholders passed for fields whose bit is still set are replaced by their
            // defaults.
            return localConstructor.newInstance(
                authenticated,
                email,
                token,
                expiresAt,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiLoginResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("authenticated")
        booleanAdapter.toJson(writer, value_.authenticated)
        writer.name("email")
        stringAdapter.toJson(writer, value_.email)
        writer.name("token")
        stringAdapter.toJson(writer, value_.token)
        writer.name("expiresAt")
        stringAdapter.toJson(writer, value_.expiresAt)
        writer.endObject()
    }
}
