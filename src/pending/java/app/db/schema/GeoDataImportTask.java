/*
 * Acts as a two-argument callback whose behaviour is fixed by the constructor used. The
 * list-taking constructor sets mode 0, which turns one feature's attribute values and geometry
 * into a Locus GeoData and hands it to a GeoDataDescriptionProvider. The other constructor sets
 * mode 1, which composes an end-aligned drawer panel and starts effects tied to an enabled flag.
 * Both constructors fill the same untyped fields, so each field's meaning depends on mode, and
 * invoke casts them back. In mode 0 the name-to-value map is emptied after each written feature.
 */
package app.db.schema;

import app.async2.j3_2;

import app.ui.r4_2;
import app.ui.s4_2;
import app.ui.t7_2;
import app.ui.v8_2;

import com.dradenia.android.library.attachments.data.BaseAttachment;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.project.layers.LayerDb;

import app.errors.ErrorReporter;

import settings.Setting;
import settings.SettingBinding;
import settings.SettingRegistry;

import app.attribute.AttributeValues;


import app.geo.GeoUtils;

import app.gis.GisUtils;

import app.util5.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;


import locus.api.objects.extra.GeoDataExtra;
import locus.api.objects.geoData.GeoData;
import locus.api.objects.geoData.Point;
import locus.api.objects.geoData.Track;
import locus.api.objects.styles.GeoDataStyle;

import app.reflect2.o3_2;

import schema.SettingsHolder;

import app.dispatch9.TaskDispatcher;

import app.util4.AppUtils;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.LayoutDirection;

public final class GeoDataImportTask implements kotlin.jvm.functions.Function2 {
    /**
     * 0 for the import callback and 1 for the drawer content; any value other than 0 runs the
     * drawer branch.
     */
    public final int mode;
    public final Object values;
    public final Object names;
    public final Object extras;
    public final Object target;
    public final Object source;
    public final Object parameters;
    public final Object style;
    /**
     * The source SRID of the feature geometry in mode 0; in mode 1, an int forwarded to the drawer
     * content.
     */
    public final int variant;
    public final Object extra;

    /**
     * Sets mode 0; nameToId serves as scratch space that invoke fills and clears for each feature.
     */
    public GeoDataImportTask(List values, int i, HashMap nameToId, HashMap attrIdColumnIdx, GeoDataDescriptionProvider geoDataDescriptionProvider, LayerDb layer, KmlExporter kmlExporter, SettingsHolder settingsHolder, GeoDataStyle geoDataStyle, TaskDispatcher taskDispatcher) {
        this.mode = 0;
        this.values = values;
        this.variant = i;
        this.names = nameToId;
        this.extras = attrIdColumnIdx;
        this.target = geoDataDescriptionProvider;
        this.source = layer;
        this.parameters = settingsHolder;
        this.style = geoDataStyle;
        this.extra = taskDispatcher;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.mode;
        kotlin.Unit voidValue = kotlin.Unit.INSTANCE;
        Object obj3 = this.extra;
        Object obj4 = this.style;
        Object obj5 = this.parameters;
        Object obj6 = this.source;
        Object obj7 = this.target;
        Object obj8 = this.extras;
        Object obj9 = this.names;
        Object obj10 = this.values;
        // the mode selects which of the two merged lambda bodies runs
        switch (i) {
            case 0:
                List<Attribute> attributes = (List) obj10;
                HashMap<String, String> nameToId = (HashMap) obj9;
                HashMap<String, Integer> attrIdColumnIdx = (HashMap) obj8;
                GeoDataDescriptionProvider geoDataDescriptionProvider = (GeoDataDescriptionProvider) obj7;
                LayerDb layer = (LayerDb) obj6;
                SettingsHolder settingsHolder = (SettingsHolder) obj5;
                GeoDataStyle geoDataStyle = (GeoDataStyle) obj4;
                TaskDispatcher taskDispatcher = (TaskDispatcher) obj3;
                ((Long) obj).longValue();
                // The second argument carries one feature row: values indexed by column, plus its
                // geometry and attachments.
                AttributeValues valuesByAttributes = (AttributeValues) obj2;
                for (Attribute attribute : attributes) {
                    // Every attribute id must have an entry in attrIdColumnIdx; a missing one
                    // unboxes null and throws.
                    Object attribute2 = valuesByAttributes.getValue(((Number) attrIdColumnIdx.get(attribute.getId())).intValue());
                    String id = attribute.getId();
                    String stringValue2 = "";
                    // Types that need formatting accept only String values; a non-string value, or
                    // a null from formatValue, is stored as the empty string.
                    if (attribute.getType().needsFormatting) {
                        String stringValue = attribute2 instanceof String ? (String) attribute2 : null;
                        if (stringValue != null) {
                            String formatValueByType = geoDataDescriptionProvider.formatValue(o3_2.k0(stringValue));
                            if (formatValueByType != null) {
                                stringValue2 = formatValueByType;
                            }
                        }
                    } else {
                        stringValue2 = app.format.AttributeFormatter.Companion.format(attribute2, attribute);
                    }
                    // Keys are attribute ids, so the later lookups by primary attribute id and by
                    // setting key find these formatted strings.
                    nameToId.put(id, stringValue2);
                }
                org.locationtech.jts.geom.Geometry geom = valuesByAttributes.getGeometry();
                // Reprojects from the source SRID held in variant to SRID 4326 (WGS 84) before
                // conversion.
                org.locationtech.jts.geom.Geometry transformed = GeoUtils.INSTANCE.transformBySrid(geom, this.variant, 4326, true);
                GeoData toGeoData = GeoUtils.toGeoData(transformed);
                if (toGeoData == null) {
                    throw new UnsupportedOperationException("Geometry type " + transformed + " not yet supported");
                }
                // The item name is the primary attribute's formatted value, or empty when that
                // attribute produced no entry.
                String mapOrEmpty = nameToId.get(layer.getPrimaryAttributeId());
                if (mapOrEmpty == null) {
                    mapOrEmpty = "";
                }
                toGeoData.b = mapOrEmpty;
                // Only settings whose key matches an attribute id with a value are bound; the
                // others are left out of the registry.
                SettingRegistry settingRegistry = new SettingRegistry(settingsHolder);
                for (Setting setting : (ArrayList<Setting>) settingsHolder.entries) {
                    String str = nameToId.get(setting.key);
                    if (str != null) {
                        settingRegistry.settings.add(new SettingBinding(setting, str));
                    }
                }
                toGeoData.f = geoDataStyle;
                // Stored under "ed" so that GeoDataDescriptionProvider.extraData can read the
                // bindings back when the item is exported.
                toGeoData.o(settingRegistry, "ed");
                List<BaseAttachment> attachments = (ArrayList<BaseAttachment>) AppHelper.extractAttachments(valuesByAttributes);
                Iterator<BaseAttachment> it = attachments.iterator();
                while (it.hasNext()) {
                    BaseAttachment attachment = it.next();
                    // Attachment URLs are resolved to file URIs before being attached; ordinals 0
                    // and 3 both become photo extras, 1 becomes video and 2 becomes audio.
                    String fileUri = taskDispatcher.getFileUri(attachment.getUrl());
                    int ordinal = attachment.getType().ordinal();
                    if (ordinal == 0) {
                        GisUtils.addPhotoExtra(toGeoData, fileUri, null);
                    } else {
                        // an extra created only for this attachment is dropped again when nothing was added
                        boolean z = false;
                        if (ordinal == 1) {
                            if (toGeoData.e == null) {
                                toGeoData.e = new GeoDataExtra();
                                z = true;
                            }
                            GeoDataExtra extra = toGeoData.e;
                            if (!extra.a(locus.api.objects.extra.a_2.VIDEO, null, fileUri) && z) {
                                toGeoData.e = null;
                            }
                        } else if (ordinal == 2) {
                            if (toGeoData.e == null) {
                                toGeoData.e = new GeoDataExtra();
                                z = true;
                            }
                            GeoDataExtra extra2 = toGeoData.e;
                            if (!extra2.a(locus.api.objects.extra.a_2.AUDIO, null, fileUri) && z) {
                                toGeoData.e = null;
                            }
                        } else if (ordinal != 3) {
                            // An unknown attachment type reports and returns null at once, so the
                            // item is not written and nameToId keeps this feature's values.
                            ErrorReporter.report();
                            return null;
                        } else {
                            GisUtils.addPhotoExtra(toGeoData, fileUri, null);
                        }
                    }
                }
                // Points set hasPoints before being written; tracks are exported under their name
                // with an empty description; any other GeoData type throws.
                if (toGeoData instanceof Point) {
                    if (!geoDataDescriptionProvider.hasPoints) {
                        geoDataDescriptionProvider.hasPoints = true;
                    }
                    geoDataDescriptionProvider.writePoint((Point) toGeoData);
                } else if (toGeoData instanceof Track) {
                    geoDataDescriptionProvider.exportTrack(toGeoData.b, "", (Track) toGeoData);
                } else {
                    throw new UnsupportedOperationException("GeoData type " + toGeoData + " not yet supported");
                }
                // Emptying the map before the next call keeps one feature's values from appearing
                // in the next feature's name or bindings.
                nameToId.clear();
                return voidValue;
            default:
                g0.r_2 this_ItemContainer = (g0.r_2) this.values;
                r4_2 webView = (r4_2) this.names;
                MutableState enabled$delegate = (MutableState) this.extras;
                LayoutDirection modifier = (LayoutDirection) this.target;
                kotlin.jvm.functions.Function3 tabContent = (kotlin.jvm.functions.Function3) this.source;
                ComposableLambda titleContent = (ComposableLambda) this.parameters;
                j3_2 onClosed = (j3_2) this.style;
                ComposableLambda detailContent = (ComposableLambda) this.extra;
                // Here the arguments are the Composer and its changed bitmask, as for any
                // composable lambda.
                Composer composer = (Composer) obj;
                int changed = (Integer) obj2;
                ComposerImpl composerImpl = (ComposerImpl) composer;
                // Following the Compose convention, when the low two bits of changed equal 2 and
                // the composer is skipping, the inputs are unchanged and the whole group is
                // skipped.
                if ((changed & 3) != 2 || !composerImpl.getSkipping()) {
                    ((Boolean) enabled$delegate.getValue()).booleanValue();
                    long drawerContainerColor = h2.s.g;
                    Alignment alignment = Alignment.Companion.getCenterEnd();
                    // The panel is aligned to the centre-end of the enclosing box and given width
                    // 384.
                    Modifier modifier2 = ModifierHelpers.width(androidx.compose.foundation.layout.BoxScopeInstance.INSTANCE.align(Modifier.Companion, alignment), 384.0f);
                    int i2 = this.variant;
                    // The content is a composable lambda holding the captured layout direction,
                    // webView, tab, title, close and detail contents, and variant.
                    t7_2.d(ComposableLambdaKt.composableLambda(composerImpl, -716918985, true, new v8_2(modifier, webView, tabContent, titleContent, onClosed, i2, detailContent)), modifier2, webView, false, drawerContainerColor, qb.e0_2.a, composerImpl, 221190);
                    // The two branches open replace groups with distinct keys, so their remembered
                    // effect objects never share a slot when enabled toggles.
                    if (((Boolean) enabled$delegate.getValue()).booleanValue()) {
                        composerImpl.startReplaceGroup(-285524707);
                        s4_2 drawerState2 = webView.c();
                        boolean f = composerImpl.changed(webView) | composerImpl.changed(null);
                        Object L = composerImpl.rememberedValue();
                        // The effect object is rebuilt on first composition or when webView
                        // changes, and is reused across other recompositions.
                        if (f || L == Composer.Companion.getEmpty()) {
                            L = new nb.j_2(6, webView, null);
                            composerImpl.updateRememberedValue(L);
                        }
                        // Keyed on webView.c(), so the effect restarts whenever that value changes
                        // while enabled stays true.
                        androidx.compose.runtime.EffectsKt.LaunchedEffect(drawerState2, (kotlin.jvm.functions.Function2) L, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(-285702182);
                        boolean f2 = composerImpl.changed(webView);
                        Object L2 = composerImpl.rememberedValue();
                        if (f2 || L2 == Composer.Companion.getEmpty()) {
                            L2 = new nb.k(webView, enabled$delegate, null, 1);
                            composerImpl.updateRememberedValue(L2);
                        }
                        // Keyed on Unit, so the effect starts once when this branch enters
                        // composition and is not restarted by recomposition.
                        androidx.compose.runtime.EffectsKt.LaunchedEffect(voidValue, (kotlin.jvm.functions.Function2) L2, composerImpl, 0);
                        composerImpl.endReplaceGroup();
                    }
                } else {
                    composerImpl.skipToGroupEnd();
                }
                return voidValue;
        }
    }

    /**
     * Sets mode 1; the drawer inputs are stored in the same fields that mode 0 uses for import
     * data.
     */
    public GeoDataImportTask(g0.r_2 this_ItemContainer, r4_2 webView, MutableState enabled$delegate, LayoutDirection modifier, kotlin.jvm.functions.Function3 tabContent, ComposableLambda titleContent, j3_2 onClosed, int variant, ComposableLambda detailContent) {
        this.mode = 1;
        this.values = this_ItemContainer;
        this.names = webView;
        this.extras = enabled$delegate;
        this.target = modifier;
        this.source = tabContent;
        this.parameters = titleContent;
        this.style = onClosed;
        this.variant = variant;
        this.extra = detailContent;
    }
}
