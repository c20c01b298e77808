/*
 * Plain value holder for the newest release and whether updating is mandatory.
 */
package com.example.data

data class AppUpdateInfo(
    val latestVersionCode: Int,
    val latestVersionName: String,
    val downloadUrl: String,
    val message: String,
    val mandatory: Boolean
)
