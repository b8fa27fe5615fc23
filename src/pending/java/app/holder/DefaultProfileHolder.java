package app.holder;

import app.log.ResultInfo;
import audio.AudioFocusController;

/**
 * Holder class used for storage of [AudioFocusController] together with an empty [ResultInfo]
 * created on construction.
 *
 * @param input This contains audioFocusController
 */
public final class DefaultProfileHolder {
    public final AudioFocusController input;
    public final ResultInfo defaultProfile;

    /**
     * Only the controller comes from the caller.
     */
    public DefaultProfileHolder(AudioFocusController audioFocus) {
        super();
        this.input = audioFocus;
        // The result info is obtained here at construction, never passed in.
        this.defaultProfile = ResultInfo.emptyLock.createEmpty();
    }
}
