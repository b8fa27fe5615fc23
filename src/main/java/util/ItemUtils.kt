package util

import android.content.ContentValues
import app.util4.AppUtils
import java.util.UUID

/** Helpers for the database rows of map items. */
object ItemUtils {

    /** Puts [uuid] under [key] as the 16-byte blob the item tables store (see AppUtils.uuidToBytes). */
    fun putUuid(content: ContentValues, key: String, uuid: UUID) {
        content.put(key, AppUtils.uuidToBytes(uuid))
    }
}
