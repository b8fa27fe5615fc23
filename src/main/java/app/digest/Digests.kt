package app.digest

import app.util4.AppUtils

/** SHA-1 of the UTF-8 bytes of this text, as 40 lowercase hex digits (see [AppUtils.sha1Hex]). */
fun String.sha1Hex(): String = AppUtils.sha1Hex(this)
