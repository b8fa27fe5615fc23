/*
 * Immutable parsed header that records the labels area with its offset multiplier, the text coding
 * and codepage, and the POI area with its multiplier and global mask. It also holds four table
 * sections for country, region, city and zip. Equality covers all fourteen fields, and the hash
 * folds them in declaration order with the factor 31. toString prints them in the same order, so
 * headers can be compared, logged and used as keys.
 */
package app.disk;

import badge.util.CommonUtils;

import app.fragment.FragmentUtils;

import strings.StringFormatter;

public final class LblHeader {
    public final int headerLength;
    public final long labelsOffset;
    public final long labelsLength;
    public final int dataOffsetMultiplier;
    public final LabelCoding coding;
    public final int codepage;
    public final long poiOffset;
    public final long poiLength;
    public final int poiMultiplier;
    public final int poiGlobalMask;
    /**
     * The four sections must not be null, because equals and hashCode call their methods directly.
     * LblTableSection.EMPTY gives an all-zero value that meets this.
     */
    public final LblTableSection country;
    public final LblTableSection region;
    public final LblTableSection city;
    public final LblTableSection zip;

    public LblHeader(int headerLength, long labelsOffset, long labelsLength, int dataOffsetMultiplier, LabelCoding coding,
                     int codepage, long poiOffset, long poiLength, int poiMultiplier, int poiGlobalMask,
                     LblTableSection country, LblTableSection region, LblTableSection city, LblTableSection zip) {
        this.headerLength = headerLength;
        this.labelsOffset = labelsOffset;
        this.labelsLength = labelsLength;
        this.dataOffsetMultiplier = dataOffsetMultiplier;
        this.coding = coding;
        this.codepage = codepage;
        this.poiOffset = poiOffset;
        this.poiLength = poiLength;
        this.poiMultiplier = poiMultiplier;
        this.poiGlobalMask = poiGlobalMask;
        this.country = country;
        this.region = region;
        this.city = city;
        this.zip = zip;
    }

    @Override
    public final boolean equals(Object other) {
        // An identical reference returns true at once. Otherwise a non-LblHeader, or any single
        // differing field, gives false.
        if (this != other) {
            if (other instanceof LblHeader) {
                LblHeader that = (LblHeader) other;
                if (this.headerLength == that.headerLength &&
                        this.labelsOffset == that.labelsOffset &&
                        this.labelsLength == that.labelsLength &&
                        this.dataOffsetMultiplier == that.dataOffsetMultiplier &&
                        this.coding == that.coding && this.codepage == that.codepage &&
                        this.poiOffset == that.poiOffset && this.poiLength == that.poiLength &&
                        this.poiMultiplier == that.poiMultiplier &&
                        this.poiGlobalMask == that.poiGlobalMask && this.country.equals(that.country) &&
                        this.region.equals(that.region) && this.city.equals(that.city) &&
                        this.zip.equals(that.zip)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Keep this chain in step with equals. Each field is folded in declaration order, so
        // adding a field means adding it to both methods.
        int hash = Integer.hashCode(this.headerLength) * 31;
        hash = CommonUtils.combineLongHash(this.labelsOffset, hash, 31);
        hash = CommonUtils.combineLongHash(this.labelsLength, hash, 31);
        hash = CommonUtils.combineIntHash(this.dataOffsetMultiplier, hash, 31);
        // Object fields are folded inline as (field hash + running hash) times 31. The final zip
        // hash is added without the multiplier.
        hash = (this.coding.hashCode() + hash) * 31;
        hash = CommonUtils.combineIntHash(this.codepage, hash, 31);
        hash = CommonUtils.combineLongHash(this.poiOffset, hash, 31);
        hash = CommonUtils.combineLongHash(this.poiLength, hash, 31);
        hash = CommonUtils.combineIntHash(this.poiMultiplier, hash, 31);
        hash = CommonUtils.combineIntHash(this.poiGlobalMask, hash, 31);
        hash = (this.country.hashCode() + hash) * 31;
        hash = (this.region.hashCode() + hash) * 31;
        hash = (this.city.hashCode() + hash) * 31;
        return this.zip.hashCode() + hash;
    }

    @Override
    public final String toString() {
        // labelsLength and poiLength, together with the labels next to them, go through
        // StringFormatter.appendLong; every other part is appended directly.
        StringBuilder builder = new StringBuilder("LblHeader(headerLength=");
        builder.append(headerLength);
        builder.append(", labelsOffset=");
        builder.append(labelsOffset);
        StringFormatter.appendLong(builder, ", labelsLength=", labelsLength, ", dataOffsetMultiplier=");
        builder.append(dataOffsetMultiplier);
        builder.append(", coding=");
        builder.append(coding);
        builder.append(", codepage=");
        builder.append(codepage);
        builder.append(", poiOffset=");
        builder.append(poiOffset);
        StringFormatter.appendLong(builder, ", poiLength=", poiLength, ", poiMultiplier=");
        builder.append(poiMultiplier).append(", poiGlobalMask=").append(poiGlobalMask).append(", country=");
        return builder.append(country).append(", region=").append(region).append(", city=").append(city)
                .append(", zip=").append(zip).append(")").toString();
    }
}
