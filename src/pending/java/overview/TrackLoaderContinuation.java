/*
 * Continuation that lets ItemPreviewRenderer.renderTrackPreview resume after suspending, keeping
 * the resumed result, flag bits, a track and a Callback2 between resumptions.
 */
package overview;

import app.tasks.Callback2;

import locus.api.objects.geoData.Track;

public final class TrackLoaderContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {

    public final ItemPreviewRenderer owner;
    public int stateFlags;
    public Object result;
    public Track track;
    public Callback2 loader;

    public TrackLoaderContinuation(
            ItemPreviewRenderer  owner,
            kotlin.coroutines.jvm.internal.ContinuationImpl completion ) {
        super(completion);

        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit is set before renderTrackPreview is re-entered with null and zero arguments
        // and this object as its continuation.
        this.stateFlags |= 0x80000000;

        return this.owner.renderTrackPreview(null, 0, null, this);
    }
}
