/*
 * Formats epoch milliseconds as dd/MM/yyyy in the default time zone.
 */
package com.example.data

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun formatTimestamp(timestamp: Long): String {
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.forLanguageTag("pt-BR"))
    return sdf.format(Date(timestamp))
}
