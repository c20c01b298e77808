/*
 * Looks up book details for a scanned barcode by calling a server endpoint built through ApiConfig
 * and parsing its JSON reply into an IsbnBookInfo. One shared OkHttp client with 20-second connect
 * and read timeouts serves every call. The blocking request runs on the IO dispatcher. Every
 * failure path returns null rather than throwing.
 */
package com.example.data

import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.HttpUrl.Companion.toHttpUrl

import org.json.JSONObject

object IsbnLookupService {
    private val client = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .readTimeout(20, TimeUnit.SECONDS)
        .build()

    private val lookupUrl: String
        get() = ApiConfig.endpoint("isbn-lookup.php")

    suspend fun findByBarcode(rawValue: String): IsbnBookInfo? = withContext(Dispatchers.IO) {
        // Uppercases the value and keeps only digits and X, so "978-0-13-468599-1" becomes
        // 9780134685991, which is 13 characters and passes the length check.
        val isbn = rawValue
            .uppercase(Locale.ROOT)
            .filter { it.isDigit() || it == 'X' }

        if (isbn.length != 10 && isbn.length != 13) return@withContext null

        val url = lookupUrl.toHttpUrl()
            .newBuilder()
            .addQueryParameter("isbn", isbn)
            .build()

        val request = Request.Builder()
            .url(url)
            .header("User-Agent", "AcervoApp/2.0")
            .get()
            .build()

        try {
            client.newCall(request).execute().use { response ->
                if (!response.isSuccessful) return@withContext null
                val body = response.body?.string() ?: return@withContext null
                val json = JSONObject(body)
                // The reply must carry found=true and a non-blank title, otherwise the lookup
                // counts as a miss.
                if (!json.optBoolean("found", false)) return@withContext null

                val title = json.optString("title").trim()
                if (title.isBlank()) return@withContext null

                IsbnBookInfo(
                    isbn = json.optString("isbn", isbn).trim(),
                    title = title,
                    author = json.optString("author", "AUTOR NÃO INFORMADO").trim().ifBlank { "AUTOR NÃO INFORMADO" },
                    publisher = json.optString("publisher").trim(),
                    publishYear = json.optString("publishYear").trim(),
                    suggestedCategory = json.optString("suggestedCategory", "Outros").trim().ifBlank { "Outros" }
                )
            }
        } catch (e: Exception) {
            // Network, parsing and any other exceptions all become null.
            null
        }
    }
}
