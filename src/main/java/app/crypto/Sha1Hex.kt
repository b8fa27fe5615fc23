package app.crypto

import app.util4.AppUtils

/** SHA-1 of the UTF-8 bytes of [text], as 40 lowercase hex digits. */
fun sha1Hex(text: String): String = AppUtils.sha1Hex(text)
