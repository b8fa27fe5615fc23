package app.attribute;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.BasicAttribute;
import com.dradenia.locus.gis.data.BooleanAttribute;
import com.dradenia.locus.gis.data.DataScheme;
import com.dradenia.locus.gis.data.DateAttribute;
import com.dradenia.locus.gis.data.DateOnlyAttribute;
import com.dradenia.locus.gis.data.EnumerationAttribute;

import app.util8.ObjectWriter;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.reflect2.o3_2;
import kotlin.collections.CollectionsKt;

/**
 * Attribute values for locally bound attributes.
 */
public final class AttributeValues {

    /**
     * User scheme for updating.
     */
    public final DataScheme scheme;

    /**
     * ID of item, {@code -1} by default.
     */
    public long lastId;

    /**
     * Local, real values for attributes.
     */
    public final Object[] values;

    /**
     * The values array always matches the scheme count. Deleted attributes and attribute kinds not
     * handled below keep null. Checks run in order, and the first matching type wins.
     */
    public AttributeValues(@NonNull final DataScheme scheme) {
        this.scheme = scheme;
        this.lastId = -1;
        values = new Object[scheme.getCount()];
        final int attrCount = scheme.getCount();
        for (int attributeIndex = 0; attributeIndex < attrCount; attributeIndex++) {
            final Attribute attr = this.scheme.getAttribute(attributeIndex);
            if (attr.isDeleted()) {
                continue;
            }
            if (attr instanceof EnumerationAttribute) {
                setValue(attributeIndex, ((EnumerationAttribute) attr).getOptimalItemsIdsList());
            } else if (attr instanceof BooleanAttribute) {
                // Booleans are stored as the integers 1 or 0, not as Boolean objects.
                setValue(attributeIndex, ((BooleanAttribute) attr).getDefaultValue() ? 1 : 0);
            } else if (attr instanceof BasicAttribute) {
                setValue(attributeIndex, ((BasicAttribute) attr).getDefaultValue());
            } else if (attr instanceof DateAttribute) {
                // Date defaults are either the current time or the epoch (new Date(0)), never
                // null.
                setValue(attributeIndex,
                        ((DateAttribute) attr).getDefaultValue() ==
                                DateDefaultValue.CURRENT_TIME ? new Date() : new Date(0));
            } else if (attr instanceof DateOnlyAttribute) {
                setValue(attributeIndex,
                        ((DateOnlyAttribute) attr).getDefaultValue() ==
                                DateOnlyDefaultValue.CURRENT_DATE ? new Date() : new Date(0));
            }
        }
    }

    /**
     * Set new locations.
     * @param railsSegments locations to set.
     */
    public void setLocations(List railsSegments) {
        // Locations are stored as serialized bytes. An invalid locations index is only logged by
        // setValue.
        final int index = scheme.getLocationsIndex();
        final ObjectWriter ow = new ObjectWriter();
        ow.writeList(railsSegments);
        setValue(index, ow.toByteArray());
    }

    /**
     * Set new attribute value at specific index.
     * @param attributeIndex index of required attribute
     * @param value new value to set.
     */
    public void setValue(int attributeIndex, @Nullable Object value) {
        // An index outside the array is logged and ignored rather than thrown. The caller keeps
        // running and the value is lost.
        if (attributeIndex >= 0 && attributeIndex < values.length) {
            values[attributeIndex] = value;
        } else {
            LogCategory category = LogCategory.DEFAULT;
            // The message text is built only when the category threshold passes, so filtered calls
            // cost no string concatenation.
            if (category.minPriority.value <= 5) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger)
                        .logWarning(Logger.buildTag(category, null),
                        "setAttribute(" + attributeIndex + ", " + value
                                + "), unable to set new attribute, invalid index", null);
            }
        }
    }

    /**
     * Set new attribute value at specific index, as {@link #setValue(int, Object)} does.
     */
    public void set(int attributeIndex, @Nullable Object value) {
        setValue(attributeIndex, value);
    }

    /**
     * Get value for specific attribute.
     * @param attributeIndex index of attribute
     * @return value.
     */
    public @Nullable Object getValue(int attributeIndex) {
        // Out-of-range reads return null, which callers cannot tell apart from an unset value.
        if (attributeIndex < 0 || attributeIndex >= values.length) {
            return null;
        }
        return values[attributeIndex];
    }

    /**
     * Apply filtering on attributes.
     * @param filter function for filter
     * @return Return a list of filtered attributes paired with their indices
     */
    public final ArrayList<kotlin.Pair<Integer, Attribute>> filterAttributes(final kotlin.jvm.functions.Function1<? super Attribute, Boolean> filter) {
        // pair all attributes with their indices
        o50.d_2 until = o3_2.J0(0, scheme.getCount());
        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(until, 10));

        Iterator it = until.iterator();

        // Deleted attributes are paired too. Only the filter decides what is kept, and the scheme
        // index stays usable for setValue.
        while (((o50.e_2) it).c) {
            int index = ((o50.e_2) it).nextInt();

            // get attribute for specific index
            Attribute attr = this.scheme.getAttribute(index);
            list.add(new kotlin.Pair(index, attr));
        }

        // keep only attributes accepted by filter
        ArrayList destination = new ArrayList<>();

        for (Object item : list) {
            Attribute attr = (Attribute) ((kotlin.Pair) item).getSecond();
            // The filter result is unboxed, so a null result throws NullPointerException.
            if ((Boolean) filter.invoke(attr)) {
                destination.add(item);
            }
        }

        return destination;
    }


    // specific getters and setters //

    /**
     * Get stored geometry.
     * @return geometry or {@code null} if not available.
     */
    public @Nullable org.locationtech.jts.geom.Geometry getGeometry() {
        // get geometry and validate
        int gIdx = scheme.getGeometryIndex();
        // Unlike getValue, this index is used directly, so it must lie within the values array.
        Object value = values[gIdx];
        // Any value that is not a geometry, including null, reads as no geometry.
        if (!(value instanceof org.locationtech.jts.geom.Geometry)) {
            return null;
        }
        return (org.locationtech.jts.geom.Geometry) value;
    }

    /**
     * Set new geometry.
     * @param geometry geometry to set.
     */
    public void setGeometry(@Nullable org.locationtech.jts.geom.Geometry geometry) {
        setValue(scheme.getGeometryIndex(), geometry);
    }

    /**
     * Set notes, stored joined by ";".
     * @param notes notes for store.
     */
    public void setNotes(@Nullable List notes) {
        // A null list stores null. Notes that contain ";" cannot be split back unambiguously.
        setValue(scheme.getNotesIndex(), notes != null
                ? CollectionsKt.joinToString(notes, ";", "", "", -1, "...", null) : null);
    }
}
