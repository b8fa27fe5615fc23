package time

/** The wall clock that database rows take their time stamps from. */
object Clock {

    /** The current time in milliseconds since the epoch. */
    fun nowMillis(): Long = System.currentTimeMillis()
}
