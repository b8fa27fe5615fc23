package com.dsi.ant.channel;

import android.os.Parcel;
import android.os.Parcelable;

import common.FailureReason;

/**
 * Exception thrown when a channel object cannot be created.
 */
public final class ChannelNotAvailableException extends Exception implements Parcelable {
    /** The reason this exception was thrown. */
    public final FailureReason reason;

    /**
     * Creates an exception object with the given failure reason and message.
     *
     * @param reason  the reason this exception was thrown.
     * @param message the message to report with this exception.
     */
    public ChannelNotAvailableException(FailureReason reason, String message) {
        super(message);
        this.reason = reason;
    }

    private ChannelNotAvailableException(Parcel in) {
        // Reads fields in the order writeToParcel writes them: reason as int, then message.
        this(FailureReason.fromValue(in.readInt()), in.readString());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Reason must be non-null; it travels as its int value and is rebuilt with
        // FailureReason.fromValue.
        dest.writeInt(reason.getValue());
        // The message may be null; Parcel writes and reads null strings.
        dest.writeString(getMessage());
    }

    public static final Creator<ChannelNotAvailableException> CREATOR = new Creator<ChannelNotAvailableException>() {
        @Override
        public ChannelNotAvailableException createFromParcel(Parcel in) {
            return new ChannelNotAvailableException(in);
        }

        @Override
        public ChannelNotAvailableException[] newArray(int size) {
            return new ChannelNotAvailableException[size];
        }
    };
}
