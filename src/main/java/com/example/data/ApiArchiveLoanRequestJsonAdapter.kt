/*
 * Moshi adapter that reads and writes ApiArchiveLoanRequest as a JSON object with the keys action
 * and id. fromJson records in a bit mask which defaultable fields appeared. If all of them did, it
 * builds the object directly; otherwise it uses the reflective default-arguments constructor,
 * which is looked up once and cached.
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
 * class ApiArchiveLoanRequestJsonAdapter(
 *   moshi: Moshi
 * ) : JsonAdapter<ApiArchiveLoanRequest>()
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
public class ApiArchiveLoanRequestJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiArchiveLoanRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("action", "id")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "action")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "id")

  @Volatile
  private var constructorRef: Constructor<ApiArchiveLoanRequest>? = null

  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ApiArchiveLoanRequest").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiArchiveLoanRequest {
    var action: String? = null
    var id: String? = null
    // Bit 1 stands for id. Starting at -1 sets every bit, which means every defaultable parameter
    // takes its declared default until its key is seen. action has no default, so its bit is never
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for action throws unexpectedNull, while an absent action throws
        // missingProperty after the loop.
        0 -> {
          // action
          action = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action",
              reader)
        }
        1 -> {
          // id
          id = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xFFFFFFFD.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"action":"a","id":null} clears bit 1, so the mask is 0xFFFFFFFD and the primary
    // constructor gets id null. {"action":"a"} leaves the mask at -1 and takes the reflective
    // path, where id gets its declared default.
    if (mask0 == 0xFFFFFFFD.toInt()) {
      return ApiArchiveLoanRequest(
        action = action ?: throw Util.missingProperty("action", "action", reader),
        id = id
      )
    } else {
      val localConstructor: Constructor<ApiArchiveLoanRequest> = this.constructorRef ?:
          ApiArchiveLoanRequest::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          action ?: throw Util.missingProperty("action", "action", reader),
          id,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiArchiveLoanRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("action")
    stringAdapter.toJson(writer, value_.action)
    writer.name("id")
    nullableStringAdapter.toJson(writer, value_.id)
    writer.endObject()
  }
}
