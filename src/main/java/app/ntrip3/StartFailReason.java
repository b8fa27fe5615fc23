package app.ntrip3;

import com.dradenia.gis.t4gis.R;

/**
 * Enumeration designed to familiarize user with reason
 * why we can't start positioning.
 * </p>
 * @property stringResId    reference to string resource with error message
 */
public enum StartFailReason {

    /**
     * Each constant carries the message resource shown to the user. AUTH_MISSING reuses the
     * generic HTTP 401 problem text.
     */
    NO_EXTERNAL_DEVICE(R.string.ntr_no_external_device),
    CASTER_MISSING(R.string.ntr_no_caster),
    HOSTNAME_MISSING(R.string.ntr_enter_hostname),
    MOUNT_POINT_MISSING(R.string.ntr_select_mount_point),
    AUTH_MISSING(R.string.problem_http_401),
    SELECT_EXTERNAL_DEVICE(R.string.ntr_select_external_device);

    public final int stringResId;

    StartFailReason(int stringResId) {
        this.stringResId = stringResId;
    }

    /** The message resource of this reason, the same as stringResId. */
    public int getMessageRes() {
        return stringResId;
    }
}
