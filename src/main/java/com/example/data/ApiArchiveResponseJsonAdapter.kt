/*
 * Moshi adapter for ApiArchiveResponse objects with the keys archived, id and count. Each key that
 * is found clears its own mask bit. After the object ends, the primary constructor is called if
 * all three keys were present; otherwise the cached default-arguments constructor runs so that
 * absent fields get their declared defaults. Unknown keys are skipped, and explicit nulls throw
 * unexpectedNull.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * class ApiArchiveResponseJsonAdapter(
 *   moshi: Moshi
 * ) : JsonAdapter<ApiArchiveResponse>()
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
public class ApiArchiveResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiArchiveResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("archived", "id", "count")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "archived")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "count")

  @Volatile
  private var constructorRef: Constructor<ApiArchiveResponse>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ApiArchiveResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiArchiveResponse {
    var archived: Boolean? = false
    var id: String? = null
    var count: Int? = 0
    // Bits 0, 1 and 2 map to archived, id and count; a set bit means that parameter takes its
    // declared default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // archived
          archived = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("archived",
              "archived", reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        1 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        2 -> {
          // count
          count = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("count", "count", reader)
          mask0 = mask0 and 0xFFFFFFFB.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 is -1 with the low three bits cleared, which happens only when every key
    // appeared, so none of the !! below sees null.
    if (mask0 == 0xFFFFFFF8.toInt()) {
      return ApiArchiveResponse(
        archived = archived!!,
        id = id!!,
        count = count!!
      )
    } else {
      // The constructor is cached in a volatile field, and concurrent first calls may each look it
      // up. Its parameters are the three values, the mask and a marker, which is passed as null.
      val localConstructor: Constructor<ApiArchiveResponse> = this.constructorRef ?:
          ApiArchiveResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Example: {"count":3} clears only bit 2, giving 0xFFFFFFFB, so archived and id come from
      // their declared defaults even though the local id is still null.
      return localConstructor.newInstance(
          archived,
          id,
          count,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiArchiveResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("archived")
    booleanAdapter.toJson(writer, value_.archived)
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("count")
    intAdapter.toJson(writer, value_.count)
    writer.endObject()
  }
}
