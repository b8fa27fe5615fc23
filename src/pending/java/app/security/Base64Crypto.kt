package app.security

import app.classmap.FileUtils

/** Decrypts this Base64 text with [key] (see [FileUtils.decryptBase64]); null when that fails. */
fun String.decryptBase64(key: ByteArray?): String? = FileUtils.decryptBase64(this, key)

/** Encrypts this text with [key] and encodes it as Base64 (see [FileUtils.encryptBase64]). */
fun String?.encryptBase64(key: ByteArray?): String? = FileUtils.encryptBase64(this, key)
