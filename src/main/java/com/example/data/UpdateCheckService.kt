/*
 * Asks a server endpoint for update details and returns an AppUpdateInfo only when it offers a
 * newer version code and a download URL. The blocking HTTP call runs on the IO dispatcher. A bad
 * status, empty body, malformed JSON or network error each yields null rather than an exception.
 */
package com.example.data

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

object UpdateCheckService {

    /**
     * One client is shared by every check, and each timeout caps its phase at ten seconds.
     */
    private val client = OkHttpClient.Builder()
        .connectTimeout(10, TimeUnit.SECONDS)
        .readTimeout(10, TimeUnit.SECONDS)
        .build()

    /**
     * A getter, so the endpoint is resolved again on each check.
     */
    private val updateInfoUrl: String
        get() = ApiConfig.endpoint("update-info.php")

    suspend fun findAvailableUpdate(currentVersionCode: Int): AppUpdateInfo? {
        return withContext(Dispatchers.IO) {
            val request = Request.Builder()
                .url(updateInfoUrl)
                .header("User-Agent", "BibliotecaExemplo/2.1.5")
                .get()
                .build()

            try {
                // use closes the response on every early return inside the block.
                client.newCall(request).execute().use { response ->
                    if (!response.isSuccessful) return@withContext null
                    val raw = response.body?.string() ?: return@withContext null
                    val json = JSONObject(raw)
                    val latestVersionCode = json.optInt("latestVersionCode", 0)
                    // An absent field reads as 0, so with current version 5 the result is null;
                    // equal versions also give null.
                    if (latestVersionCode <= currentVersionCode) return@withContext null

                    val downloadUrl = json.optString("downloadUrl").trim()
                    // Without a usable link the update is treated as not available.
                    if (downloadUrl.isBlank()) return@withContext null

                    return@withContext AppUpdateInfo(
                        latestVersionCode = latestVersionCode,
                        latestVersionName = json.optString("latestVersionName").trim(),
                        downloadUrl = downloadUrl,
                        message = json.optString("message", "Existe uma nova versão disponível.").trim(),
                        mandatory = json.optBoolean("mandatory", false),
                    )
                }
            } catch (e: Exception) {
                null
            }
        }
    }
}
