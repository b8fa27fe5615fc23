package app.holder;

import com.dradenia.locus.data.directions.nogo.NoGoPlace;

/**
 * Holder class used for storage of [NoGoPlace].
 * @param place Contains storedPlace
 */
public final class NoGoPlaceHolder {
    public final NoGoPlace place;

    /**
     * The place is stored as given, without a null check.
     */
    public NoGoPlaceHolder(NoGoPlace place) {
        super();
        this.place = place;
    }
}
