package memory

import android.os.Debug

/**
 * Memory figures kept between the debug memory prints: [memoryInfo] is filled on each print, the
 * dalvik and native values are the ones saved at the end of the previous print (zero before the
 * first), and [startTime] is when this holder was first used.
 */
object MemoryStats {

    @JvmField
    val memoryInfo: Debug.MemoryInfo = Debug.MemoryInfo()

    @JvmField
    val startTime: Long = System.currentTimeMillis()

    @JvmField
    var dalvikPrivateDirty: Int = 0

    @JvmField
    var dalvikPss: Int = 0

    @JvmField
    var dalvikSharedDirty: Int = 0

    @JvmField
    var nativePrivateDirty: Int = 0

    @JvmField
    var nativePss: Int = 0

    @JvmField
    var nativeSharedDirty: Int = 0
}
