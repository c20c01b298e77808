/*
 * Moshi adapter mapping ApiBooksResponse to a JSON object with the single key books, whose value
 * is handled by an adapter for List<Book>. A present books key clears mask bit 0 and leads to the
 * primary constructor. An absent one leads to the cached default-arguments constructor.
 */
package com.example.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * ```
 * class ApiBooksResponseJsonAdapter(
 *   moshi: Moshi
 * ) : JsonAdapter<ApiBooksResponse>()
 * ```
 */
@OptIn(ExperimentalStdlibApi::class)
public class ApiBooksResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ApiBooksResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("books")

  /**
   * Built from the parameterized type, so each element is read with Moshi's adapter for Book.
   */
  private val listOfBookAdapter: JsonAdapter<List<Book>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, Book::class.java), emptySet(),
      "books")

  @Volatile
  private var constructorRef: Constructor<ApiBooksResponse>? = null

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("ApiBooksResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ApiBooksResponse {
    var books: List<Book>? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null list throws unexpectedNull instead of falling back to the empty default.
        0 -> {
          // books
          books = listOfBookAdapter.fromJson(reader) ?: throw Util.unexpectedNull("books", "books",
              reader)
          mask0 = mask0 and 0xFFFFFFFE.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xFFFFFFFE.toInt()) {
      return ApiBooksResponse(
        books = books!!
      )
    } else {
      // The lookup uses the erased List class, the int mask and the marker type. For example, {}
      // keeps the mask at -1, so books becomes the declared empty list.
      val localConstructor: Constructor<ApiBooksResponse> = this.constructorRef ?:
          ApiBooksResponse::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          books,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ApiBooksResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("books")
    listOfBookAdapter.toJson(writer, value_.books)
    writer.endObject()
  }
}
