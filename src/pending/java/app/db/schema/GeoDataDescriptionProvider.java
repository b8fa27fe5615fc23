/*
 * Extends the KML exporter so that names given to formatPointName and formatName are followed by
 * an HTML description built from the attribute values. It also lets extraData emit a SchemaData
 * block for a GeoData. GeoDataImportTask stores the setting bindings that extraData reads under
 * key "ed", then writes points and tracks through this class.
 */
package app.db.schema;

import app.ui.j3_2;

import settings.SettingRegistry;

import app.model.FileEntry;

import java.util.HashMap;
import java.util.List;


import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;

import writers.XmlContentWriter;

import app.serial.ModelHelper;
import kotlin.text.StringsKt;

public final class GeoDataDescriptionProvider extends app.export.KmlExporter {
    public final KmlExporter formatter;
    public final List attributes;
    /**
     * Read afresh on every format call, so the description reflects whatever the map holds at that
     * moment.
     */
    public final HashMap values;
    // --- storex: set by GeoDataImportTask once a point has been written ---
    public boolean hasPoints;

    public GeoDataDescriptionProvider(boolean z, boolean z2, KmlExporter kmlExporter, List list, HashMap hashMap, FileEntry fileEntry, String str) {
        this.formatter = kmlExporter;
        this.attributes = list;
        this.values = hashMap;
        super(fileEntry, str, z, true, z2, false);
    }

    @Override
    public final String formatPointName(Point point, String name) {
        String buildDescription = KmlExporter.buildDescription(this.formatter, this.attributes, this.values);
        // A blank description leaves the name unchanged; otherwise two HTML breaks separate them,
        // so "Well" and "depth 4" give "Well<br /><br />depth 4".
        return StringsKt.isBlank(buildDescription) ? name : name + "<br /><br />" + buildDescription;
    }

    @Override
    public final String formatName(String currentName) {
        String buildDescription = KmlExporter.buildDescription(this.formatter, this.attributes, this.values);
        return StringsKt.isBlank(buildDescription) ? currentName : currentName + "<br /><br />" + buildDescription;
    }

    @Override
    public final String extraData(GeoData geoData) {
        Object c = geoData.c("ed");
        // Anything other than a SettingRegistry under "ed", including nothing at all, gives an
        // empty string, so items without bindings add no XML.
        SettingRegistry settingRegistry = c instanceof SettingRegistry ? (SettingRegistry) c : null;
        if (settingRegistry == null) {
            return "";
        }
        ModelHelper builder = new ModelHelper("empty");
        kotlin.Pair[] attributes = {new kotlin.Pair("schemaUrl", "#schemeId")};
        ModelHelper.writeElement(builder, "SchemaData", attributes, new XmlContentWriter(10, settingRegistry, builder), 4);
        return builder.toXml().concat("\n");
    }
}
