package com.dradenia.locus.addon.contacts.lib;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.io.IOException;

/**
 * Class, which represents base information about Android Contact
 *
 */
public class AndroidContact implements Parcelable {

    /**
     * Debug TAG for this class
     */
    private static final String TAG = AndroidContact.class.getSimpleName();

    /**
     * Empty array of bytes for photo
     */
    public static final byte[] EMPTY_BYTES = new byte[0];

    /**
     * Unique identification of contact in Local DB
     */
    private long contactId;

    /**
     * Name of device based contact
     */
    private String name;
        public String getName() {
            return name;
        }

    /**
     * Nickname of device based contact
     */
    private String nickname;

        public String getNickname() {
            return nickname;
        }

    /**
     * Organization associated with this contact
     */
    private String organization;

    public String getOrganization() {
        return organization;
    }

    /**
     * Contact photo
     */
    private byte[] photo;

    public byte[] getPhoto() {
        return photo;
    }

    /**
     * Keeps the caller's array by reference; an empty array is written to a parcel as no photo.
     */
    public void setPhoto(byte[] photo) {
        this.photo = photo;
    }

    // CONSTRUCTORS
    /**
     * Basic empty constructor, called when we are working with empty contact
     */
    public AndroidContact() {
        // initialize variables
        init();
    }

    /**
     * Get name, which will be displayed in user interface
     * @return nickname if set, otherwise name
     */
    public String getDisplayName(){
        // An empty nickname falls back to name. Nickname must be non-null here; init() sets it to
        // an empty string.
        return getNickname().length() > 0 ? getNickname() : getName();
    }

    /**
     * Constructor from Parcel
     * @param source input Parcel
     */
    private AndroidContact(Parcel source) throws IOException {
        // initialization
        init();

        // read data
        readFromParcel(source);
    }

    /**
     * A creator must be used to un-marshal the data
     */
    public static final Parcelable.Creator<AndroidContact> CREATOR = new Parcelable.Creator<AndroidContact>() {

        @Override
        public AndroidContact createFromParcel(Parcel source) {
            // Returns null instead of throwing if construction fails; the error is only logged.
            try {
                return new AndroidContact(source);
            } catch (IOException e) {
                Log.e(TAG, "createFromParcel(" + source + ")", e);
            }
            return null;
        }

        @Override
        public AndroidContact[] newArray(int size) {
            return new AndroidContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write contact data into parcel
     * @param dest this creator
     * @param flags additional flags
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // unique ID of user - is part of local DB on Android device
        dest.writeLong(contactId);

        // basic identification of user
        dest.writeString(name);
        // Write order must match readFromParcel: id, name, nickname, organization, photo length,
        // then photo bytes.
        dest.writeString(nickname);

        // additional values
        dest.writeString(organization);

        // process information about contact photo
        if (photo != null && photo.length != 0){
            // write length of picture in case of we have valid picture
            dest.writeInt(photo.length);

            // write byte array of photo
            dest.writeByteArray(photo);
        } else {
            // invalid, write sign of empty photo
            dest.writeInt(0);
        }
    }

    /**
     * Initialize all variables into basic, empty values
     */
    private void init() {
        // Empty strings rather than null, so getDisplayName works on a new contact.
        contactId = 0;
        name = "";
        nickname = "";
        organization = "";
        photo = null;
    }

    /**
     * Load basic data about contact
     * @param source parcel from which this ContactItem will be constructed
     */
    private void readFromParcel(Parcel source) {
        // get unique identification of user
        contactId = source.readLong();

        // load name and nickname
        name = source.readString();
        nickname = source.readString();

        // get organization
        organization = source.readString();

        // read photo data and check, if we have some photo at all
        int photoLength = source.readInt();
        // A length of zero means no photo, and photo keeps the null set by init(), not
        // EMPTY_BYTES.
        if (photoLength > 0) {
            // we have valid photo, read data into array
            photo = new byte[photoLength];
            // writeByteArray also stores its own length, which readByteArray checks against this
            // array's size.
            source.readByteArray(photo);
        }
    }

}
