package app.stats

/**
 * Samples collected per thread id until they are reported: each list holds the values added since
 * the thread's last report (MapAppHelper.addSampleAndFlush adds, reports and clears them).
 */
object SampleStore {

    /** Collected sample values by thread id. */
    @JvmField
    val samples: MutableMap<Int, ArrayList<Long>> = HashMap()
}
