/*
 * Turns a JSON object into an ApiReturnResponse and back for Moshi. Parsing records which of the
 * four keys arrived in a bit mask. When all of them arrived, the data class constructor is called
 * directly. Otherwise a constructor found by reflection receives the mask, so missing fields take
 * the defaults declared in ApiReturnResponse. Writing always emits every field.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ApiReturnResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiReturnResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("returned", "id",
        "returnDate", "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "returned")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.java, emptySet(), "returnDate")

    @Volatile
    private var constructorRef: Constructor<ApiReturnResponse>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(ApiReturnResponse)")
    }

    override fun fromJson(reader: JsonReader): ApiReturnResponse {
        var returned: Boolean? = false
        var id: String? = null
        // This is a placeholder only: if returnDate is absent its bit stays set and the
        // constructor uses the class default 0L instead.
        var returnDate: Long? = 0L
        var status: String? = null
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options table are dropped along with their full value, so
                    // extra server fields do not break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    returned = booleanAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("returned", "returned", reader)

                    mask = mask and 0x1.inv()
                }
                1 -> {
                    id = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("id", "id", reader)

                    mask = mask and 0x2.inv()
                }
                2 -> {
                    // A JSON null here throws a JsonDataException naming the field; only a missing
                    // key leads to the default.
                    returnDate = longAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("returnDate", "returnDate",
                            reader)

                    mask = mask and 0x4.inv()
                }
                3 -> {
                    status = stringAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("status", "status", reader)

                    mask = mask and 0x8.inv()
                }
            }
        }
        reader.endObject()
        // Example: {} leaves the mask at -1, and {"returned":true,"id":"7"} leaves 0xfffffffc.
        // Both take the reflective branch, and the second gets returnDate 0L and the default
        // status.
        if (mask == 0xfffffff0.toInt()) {
            // Call fastest constructor
            return ApiReturnResponse(
                returned = returned!!,
                id = id!!,
                returnDate = returnDate!!,
                status = status!!,
            )
        } else {
            // Reflectively invoke constructor
            val localConstructor: Constructor<ApiReturnResponse> = this.constructorRef ?:
                    ApiReturnResponse::class.java.getDeclaredConstructor(Boolean::class.java,
                            String::class.java, Long::class.java, String::class.java,
                            Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            return localConstructor.newInstance(
                returned,
                id,
                returnDate,
                status,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ApiReturnResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields equal to their defaults are written too, so the output always has all four keys.
        writer.beginObject()
        writer.name("returned")
        booleanAdapter.toJson(writer, value_.returned)
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("returnDate")
        longAdapter.toJson(writer, value_.returnDate)
        writer.name("status")
        stringAdapter.toJson(writer, value_.status)
        writer.endObject()
    }
}
