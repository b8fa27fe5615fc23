package utils

import android.util.Patterns

/**
 * True when this text is a web address: a host name or IP address, optionally with scheme, port
 * and path.
 */
fun String.isUrl(): Boolean = isNotBlank() && Patterns.WEB_URL.matcher(trim()).matches()
