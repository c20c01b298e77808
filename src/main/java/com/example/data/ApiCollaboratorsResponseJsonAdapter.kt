/*
 * Reads and writes ApiCollaboratorsResponse as a JSON object with a single "collaborators" array,
 * using a Moshi list adapter fetched once at construction. fromJson walks the object's names and
 * records in a bit mask whether the field was seen. It then calls the primary constructor if the
 * field was seen, or else the Kotlin defaults constructor, which is found by reflection and cached
 * in constructorRef. toJson always writes the field, even for an empty list.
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

class ApiCollaboratorsResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<ApiCollaboratorsResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("collaborators")

    /**
     * List<Collaborator> adapter resolved once here, so element parsing follows whatever adapter
     * Moshi has for Collaborator.
     */
    private val listOfCollaboratorAdapter: JsonAdapter<List<Collaborator>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Collaborator::class.java),
            emptySet(), "collaborators")

    @Volatile
    private var constructorRef: Constructor<ApiCollaboratorsResponse>? = null

    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("ApiCollaboratorsResponse").append(')') }

    override fun fromJson(reader: JsonReader): ApiCollaboratorsResponse {
        var collaborators: List<Collaborator>? = null
        // Bit 0 set means "use the default for collaborators"; -1 sets every bit, so an object
        // without the field leaves it at -1 and takes the reflective path.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here rather than falling back to the default.
                    collaborators = listOfCollaboratorAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("collaborators", "collaborators", reader)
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
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ApiCollaboratorsResponse(
                collaborators!!
            )
        }
        // Reflectively invoke the synthetic defaults constructor
        var localConstructor: Constructor<ApiCollaboratorsResponse>? = this.constructorRef
        if (localConstructor == null) {
            localConstructor = ApiCollaboratorsResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            this.constructorRef = localConstructor
        }
        return localConstructor.newInstance(
            collaborators,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: ApiCollaboratorsResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("collaborators")
        listOfCollaboratorAdapter.toJson(writer, value_.collaborators)
        writer.endObject()
    }
}
