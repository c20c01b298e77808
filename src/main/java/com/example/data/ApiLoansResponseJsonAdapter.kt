/*
 * Maps ApiLoansResponse to and from JSON of the form {"loans": [...]}, using a Moshi List<Loan>
 * adapter for the array contents. fromJson tolerates extra fields and a missing "loans" key; a
 * missing key yields the empty-list default through the reflective defaults constructor, while
 * "loans": null is rejected. toJson emits the list unconditionally.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class ApiLoansResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiLoansResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("loans")

    private val listOfLoanAdapter: JsonAdapter<List<Loan>> = moshi.adapter(Types.newParameterizedType(List::class.java, Loan::class.java),
            emptySet(), "loans")

    /**
     * Volatile so a constructor cached by one thread is visible to others; concurrent first calls
     * may each perform the same lookup and store an equivalent reference.
     */
    @Volatile
    private var constructorRef: Constructor<ApiLoansResponse>? = null

    override fun toString(): String = buildString(38) {
            append("GeneratedJsonAdapter(").append("ApiLoansResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiLoansResponse {
        var loans: List<Loan>? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    loans = listOfLoanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("loans", "loans", reader)
                    mask0 = 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // For example, input {"loans": []} clears bit 0 (mask -2) and takes this branch, while
        // input {} keeps mask -1 and falls through.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiLoansResponse(
                loans!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        var localConstructor: Constructor<ApiLoansResponse>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = ApiLoansResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        // The trailing null fills the marker parameter, which only distinguishes this
        // constructor's signature from the primary one.
        return localConstructor.newInstance(
            loans,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiLoansResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loans")
        listOfLoanAdapter.toJson(writer, value_.loans)
        writer.endObject()
    }
}
