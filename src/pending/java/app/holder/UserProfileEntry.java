package app.holder;

import app.account3.LocusWorldUser;

import com.dradenia.android.library.store.domain.model.profile.UserProfileStore;

/**
 * Holder class used for storage of [LocusWorldUser] and [UserProfileStore].
 * This class bind User with UserProfileStore.
 * @param user This contains storedWorldUser
 * @param profile This contains storedUserProfile
 */
public final class UserProfileEntry {
    public final LocusWorldUser user;
    public final UserProfileStore profile;

    /**
     * The profile argument is kept in the profile field; neither user nor profile is checked for
     * null.
     */
    public UserProfileEntry(LocusWorldUser user, UserProfileStore userProfileStore) {
        super();
        this.user = user;
        this.profile = userProfileStore;
    }
}
