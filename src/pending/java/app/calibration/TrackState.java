package app.calibration;

import kotlin.jvm.functions.Function1;

import app.stream.StreamUtils;

/**
 * The initializer runs last, after owner and both scales are set, so it can read them.
 */
public final class TrackState
{
    public final StreamUtils owner;

    public float scaleX;
    public float scaleY;

    /**
     * Sets both values to -1 and passes the new instance to the initializer.
     */
    public TrackState(StreamUtils owner, Function1 init)
    {
        this.owner = owner;
        scaleX = -1f;
        scaleY = -1f;
        init.invoke(this);
    }
}
