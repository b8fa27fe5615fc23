/*
 * Turns an integer id into a newly built object: ids 0 to 25 give GIS attributes, 26 to 28 give a
 * settings panel and preferences, and any other id falls to the online-maps folder preference. The
 * class implements Function0, so it can be handed to code that wants a no-argument supplier. The
 * id is fixed at construction, and each invoke call builds a fresh instance, so callers never
 * share one object. Attributes are made by choosing a concrete class and, for most ids, tagging it
 * with an AttributeType.
 */
package app.attribute;

import attributes.AttributeType;
import com.dradenia.android.library.androidCore.settings.values.PrefBoolean;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.AutoNumberingAttribute;
import com.dradenia.locus.gis.data.BasicAttribute;
import com.dradenia.locus.gis.data.BooleanAttribute;
import com.dradenia.locus.gis.data.ComputationAttribute;
import com.dradenia.locus.gis.data.DateAttribute;
import com.dradenia.locus.gis.data.DateOnlyAttribute;
import com.dradenia.locus.gis.data.EnumerationAttribute;
import com.dradenia.locus.gis.data.StaticAttribute;
import com.dradenia.locus.settings.dialogs.PrefFunctionsPanel;
import com.dradenia.locus.settings.values.PrefSetDirectory;

/**
 * Creates new attributes and preference values, selected by id.
 */
public final class AttributeFactory implements kotlin.jvm.functions.Function0 {

    /**
     * Id of the value to create.
     */
    public final int id;

    public AttributeFactory(int id) {
        // The id is not validated here; a negative or too large value is not rejected but reaches
        // the default branch of invoke.
        this.id = id;
    }

    /**
     * Create the value for the id.
     * @return created attribute or preference.
     */
    @Override
    public final Object invoke() {
        // Each case builds and returns in one step, so no case falls through; the braces keep each
        // local attribute variable scoped to its own case.
        switch (id) {
            case 0:
                {
                    // COORDINATE_Z is the only type paired with ComputationAttribute; it is the
                    // same type that GeometryQueryBuilder.buildExpression turns into a rounded Z()
                    // SQL expression.
                    Attribute attribute = new ComputationAttribute();
                    attribute.setType(AttributeType.COORDINATE_Z);
                    return attribute;
                }
            case 1:
                {
                    // BasicAttribute is used for ids 1, 4 to 8, 10 to 12 and 18: integer, photo,
                    // video, audio, sketch, double and binary values.
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.INTEGER);
                    return attribute;
                }
            case 2:
                {
                    // StaticAttribute is used for ids 2, 3, 9 and 19 to 25: project and layer
                    // names and the GNSS and accuracy values.
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.PROJECT_NAME);
                    return attribute;
                }
            case 3:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.LAYER_NAME);
                    return attribute;
                }
            case 4:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.PHOTO_BY_CAMERA);
                    return attribute;
                }
            case 5:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.PHOTO_FROM_GALLERY);
                    return attribute;
                }
            case 6:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.VIDEO_BY_CAMERA);
                    return attribute;
                }
            case 7:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.VIDEO_FROM_GALLERY);
                    return attribute;
                }
            case 8:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.AUDIO_RECORDING);
                    return attribute;
                }
            case 9:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_WORST_QUALITY);
                    return attribute;
                }
            case 10:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.AUDIO_FROM_STORAGE);
                    return attribute;
                }
            case 11:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.SKETCH);
                    return attribute;
                }
            case 12:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.DOUBLE);
                    return attribute;
                }
            case 13:
                // Ids 13 to 17 return their own class directly with no setType call, so the object
                // keeps whatever type that class gives it.
                return new BooleanAttribute();
            case 14:
                return new DateAttribute();
            case 15:
                return new DateOnlyAttribute();
            case 16:
                return new EnumerationAttribute();
            case 17:
                return new AutoNumberingAttribute();
            case 18:
                {
                    Attribute attribute = new BasicAttribute();
                    attribute.setType(AttributeType.BINARY);
                    return attribute;
                }
            case 19:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_BEST_QUALITY);
                    return attribute;
                }
            case 20:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_NUM_OF_SATS);
                    return attribute;
                }
            case 21:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_HDOP);
                    return attribute;
                }
            case 22:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_PDOP);
                    return attribute;
                }
            case 23:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_MAXIMAL_PDOP);
                    return attribute;
                }
            case 24:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.GNSS_VDOP);
                    return attribute;
                }
            case 25:
                {
                    Attribute attribute = new StaticAttribute();
                    attribute.setType(AttributeType.ACCURACY_HOR_MIN);
                    return attribute;
                }
            case 26:
                // From id 26 on the results are not Attribute instances, which is why invoke
                // returns Object; a caller that casts to Attribute must use only ids 0 to 25.
                return new PrefFunctionsPanel();
            case 27:
                // Id 27 and the default branch both build a PrefSetDirectory and differ only in
                // the key string and the second argument.
                return new PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAP_ITEMS_2", 12154, null, 28);
            case 28:
                // Id 28 is a boolean preference stored under KEY_B_MAP_CENTERING, false by default
                // and labelled with the center_map string.
                return new PrefBoolean(R.string.center_map, R.string._empty, "KEY_B_MAP_CENTERING", false);
            default:
                // Every id other than 0 to 28, negative ones included, ends here, so invoke never
                // returns null.
                return new PrefSetDirectory("KEY_S_DEFAULT_FOLDER_MAPS_ONLINE_2", 12155, null, 28);
        }
    }
}
