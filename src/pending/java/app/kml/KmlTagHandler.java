/*
 * Function3 that parses the child tags of one KML element kind, chosen by handlerType. It is
 * called with the reader, the object being filled and the tag name, and writes what it recognises
 * into that object. Types 0 and 1 fill ground and screen overlays after KmlOverlay's shared tags,
 * 2 to 4 fill item-tree nodes, and 5 to 7 fill list styles, styles and style maps. Any other type
 * fills one style-map pair. Nested elements are read through the host's reader with new handlers,
 * so style map, pair, style and list style parse recursively.
 */
package app.kml;


import kotlin.text.StringsKt;
import app.about.LambdaDispatcher;

import app.feed.MapViewport;

import kotlin.jvm.functions.Function3;

import app.gis.GisUtils;

import app.feed.OffsetUnit;
import icons.IconHotSpot;

import app.kml2.KmlElement;
import app.kml2.KmlIconStyle;
import app.kml2.KmlItemList;
import app.kml2.KmlLineStyle;
import app.kml2.KmlPolyStyle;
import app.kml2.KmlStyle;
import app.kml2.KmlStyleFlags;
import app.kml2.KmlStyleMap;
import app.kml2.KmlStyleMapEntry;
import app.kml2.KmlStyleState;
import app.kml2.ListStyle;

import app.layers2.ComposeSlotLambda;

import app.overlay.OverlayDispatchLambda;

import app.parse.ValueParser;

import app.request.VoidValue;

import app.sensor.listener.XmlStreamReader;

import app.tasks2.DispatchLambda;

import app.text.FloatParser;
import app.text.StringUtils;

import app.ui.helpers.UiHelpers;

import app.wire.ColorPickerHost;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.LoggerDefault;

import itemtree.FolderNode;
import itemtree.ItemNode;
import itemtree.LocationNode;
import itemtree.NestedGroupNode;

import locus.api.objects.extra.Location;

import java.util.ArrayList;

public final class KmlTagHandler implements Function3 {
    /**
     * Selects the branch in invoke. Values 5, 6 and 8 are created here for nested elements, and
     * any value above 7 or below 0 takes the default style-map-pair branch.
     */
    public final int handlerType;
    /**
     * Parser host shared by this handler and every nested handler it creates. Its reader is the
     * one nested elements are read through, and it is passed on to parsed objects and log
     * messages.
     */
    public final ColorPickerHost context;

    public KmlTagHandler(ColorPickerHost colorPickerHost, int i) {
        this.handlerType = i;
        this.context = colorPickerHost;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each branch first calls getClass on its three arguments, which throws
        // NullPointerException for a null reader, target or tag. Tag names are matched ignoring
        // case.
        switch (this.handlerType) {
            case 0:
                XmlStreamReader beginArray = (XmlStreamReader) obj;
                KmlGroundOverlay kmlGroundOverlay = (KmlGroundOverlay) obj2;
                String str = (String) obj3;
                beginArray.getClass();
                kmlGroundOverlay.getClass();
                str.getClass();
                // Shared overlay tags are tried first; only when parseOverlayTag returns false are
                // the ground-overlay tags below checked.
                if (!kmlGroundOverlay.parseOverlayTag(this.context, str)) {
                    if (str.equalsIgnoreCase("altitude")) {
                        ValueParser.toDoubleOrZero(beginArray.readText());
                    } else if (str.equalsIgnoreCase("altitudeMode")) {
                        beginArray.readText();
                    } else if (str.equalsIgnoreCase("LatLonBox")) {
                        MapViewport loadCursorBearing = new MapViewport();
                        // The box's fields are filled from its child tags before any corners are
                        // derived from them.
                        beginArray.forEachChildNamedWith("LatLonBox", loadCursorBearing, new DispatchLambda(26));
                        // corners of the box, rotated around its center
                        double centerLon = (loadCursorBearing.right + loadCursorBearing.bottom) / 2.0;
                        double centerLat = (loadCursorBearing.left + loadCursorBearing.top) / 2.0;
                        // Converts the center value from degrees to radians (57.29... degrees per
                        // radian) and takes its cosine. The width is multiplied by it before
                        // rotating, and the offsets added to centerLon are divided by it
                        // afterwards, so the rotation works in units that are equal along both
                        // axes.
                        double latCos = Math.cos(centerLat / 57.29577951308232);
                        double halfWidth = (loadCursorBearing.right - loadCursorBearing.bottom) * latCos / 2.0;
                        double halfHeight = (loadCursorBearing.left - loadCursorBearing.top) / 2.0;
                        // scale is used as the rotation angle in degrees. With scale 0, sin is 0
                        // and cos is 1, so no rotation applies.
                        double rotationSin = Math.sin(loadCursorBearing.scale / 57.29577951308232);
                        double rotationCos = Math.cos(loadCursorBearing.scale / 57.29577951308232);
                        double widthCos = halfWidth * rotationCos;
                        double heightSin = halfHeight * rotationSin;
                        double lonOffset1 = (widthCos + heightSin) / latCos;
                        double lonOffset2 = (widthCos - heightSin) / latCos;
                        // Worked example with scale 0: right 10, bottom 4, left 50 and top 48 give
                        // centerLon 7, centerLat 49, both lon offsets 3 and heightCos 1. So
                        // topLeft gets A(4) and z(50), topRight A(10) and z(50), bottomLeft A(4)
                        // and z(48), and bottomRight A(10) and z(48).
                        Location topLeft = new Location();
                        topLeft.A(centerLon - lonOffset1);
                        double widthSin = halfWidth * rotationSin;
                        double lowerLat = centerLat - widthSin;
                        double heightCos = halfHeight * rotationCos;
                        // lowerLat and upperLat shift the center by the rotated width, then
                        // heightCos moves it up or down. The signs are paired so that opposite
                        // corners mirror each other through the center.
                        topLeft.z(lowerLat + heightCos);
                        loadCursorBearing.topLeft = topLeft;
                        Location topRight = new Location();
                        topRight.A(centerLon + lonOffset2);
                        double upperLat = centerLat + widthSin;
                        topRight.z(upperLat + heightCos);
                        loadCursorBearing.topRight = topRight;
                        Location bottomLeft = new Location();
                        bottomLeft.A(centerLon - lonOffset2);
                        bottomLeft.z(lowerLat - heightCos);
                        loadCursorBearing.bottomLeft = bottomLeft;
                        Location bottomRight = new Location();
                        bottomRight.A(centerLon + lonOffset1);
                        bottomRight.z(upperLat - heightCos);
                        loadCursorBearing.bottomRight = bottomRight;
                        // The box with its derived corners replaces any earlier one;
                        // getFirstCorner and getSecondCorner then return its bottomRight and
                        // topLeft.
                        kmlGroundOverlay.latLonBox = loadCursorBearing;
                    } else if (str.equalsIgnoreCase("gx:LatLonQuad")) {
                        try {
                            // A failure while reading the quad is logged and swallowed, so the
                            // overlay's remaining tags are still parsed.
                            beginArray.forEachChildNamed("gx:LatLonQuad", new OverlayDispatchLambda(kmlGroundOverlay, 9));
                        } catch (Exception e) {
                            Logger.a(e, "parseGxLatLonQuad(" + beginArray + ")");
                        }
                    }
                }
                // Every branch returns VoidValue.INSTANCE whatever it parsed, so results are seen
                // only through the filled object.
                return VoidValue.INSTANCE;
            case 1:
                XmlStreamReader beginArray2 = (XmlStreamReader) obj;
                KmlScreenOverlay kmlScreenOverlay = (KmlScreenOverlay) obj2;
                String str2 = (String) obj3;
                beginArray2.getClass();
                kmlScreenOverlay.getClass();
                str2.getClass();
                // As with the ground overlay, shared overlay tags take priority over these
                // screen-overlay tags.
                if (!kmlScreenOverlay.parseOverlayTag(this.context, str2)) {
                    if (str2.equalsIgnoreCase("overlayXY")) {
                        kmlScreenOverlay.overlayXY = UiHelpers.parseOverlayXY(beginArray2);
                    } else if (str2.equalsIgnoreCase("screenXY")) {
                        kmlScreenOverlay.screenXY = UiHelpers.parseOverlayXY(beginArray2);
                    } else if (str2.equalsIgnoreCase("rotationXY")) {
                        UiHelpers.parseOverlayXY(beginArray2);
                    } else if (str2.equalsIgnoreCase("size")) {
                        UiHelpers.parseOverlayXY(beginArray2);
                    } else if (str2.equalsIgnoreCase("rotation")) {
                        String text = beginArray2.readText().toString();
                        String value = null;
                        if (text != null) {
                            if (!StringsKt.isBlank(text)) {
                                value = text;
                            }
                            if (value != null) {
                                String trimmed = StringsKt.trim(value).toString();
                                if (trimmed != null) {
                                    StringsKt.toFloatOrNull(StringsKt.replace(StringsKt.replace(trimmed, ",", ".", false), "\ufeff", "", false));
                                }
                            }
                        }
                    }
                }
                return VoidValue.INSTANCE;
            case 2:
                XmlStreamReader beginArray3 = (XmlStreamReader) obj;
                NestedGroupNode nestedGroupNode = (NestedGroupNode) obj2;
                String str3 = (String) obj3;
                beginArray3.getClass();
                nestedGroupNode.getClass();
                str3.getClass();
                if (str3.equalsIgnoreCase("altitudeMode")) {
                    beginArray3.readText();
                } else if (str3.equalsIgnoreCase("gx:interpolate")) {
                    ValueParser.toBooleanOrDefault(beginArray3.readText(), false);
                } else if (str3.equalsIgnoreCase("gx:Track")) {
                    // Each gx:Track becomes its own child, appended in document order and parsed
                    // through the host rather than the reader argument.
                    nestedGroupNode.children.add(GisUtils.parseGpxTrack(this.context));
                }
                return VoidValue.INSTANCE;
            case 3:
                XmlStreamReader beginArray4 = (XmlStreamReader) obj;
                FolderNode folderNode = (FolderNode) obj2;
                String str4 = (String) obj3;
                beginArray4.getClass();
                folderNode.getClass();
                str4.getClass();
                // Only geometry tags become children. A null from createKmlGeometry, like any
                // non-geometry tag, adds nothing.
                if (UiHelpers.isKmlGeometryTag(str4)) {
                    ItemNode createKmlGeometry = UiHelpers.createKmlGeometry(this.context, str4);
                    if (createKmlGeometry != null) {
                        folderNode.children.add(createKmlGeometry);
                    }
                }
                return VoidValue.INSTANCE;
            case 4:
                XmlStreamReader reader = (XmlStreamReader) obj;
                LocationNode locationNode = (LocationNode) obj2;
                String str5 = (String) obj3;
                reader.getClass();
                locationNode.getClass();
                str5.getClass();
                if (str5.equalsIgnoreCase("coordinates")) {
                    ArrayList parseCoordinateTuples = UiHelpers.parseCoordinateTuples(reader.readText());
                    // Exactly one tuple sets the location. An empty list, or one with two or more
                    // tuples, leaves location unchanged and only logs a warning.
                    if (parseCoordinateTuples.size() == 1) {
                        locationNode.location = (Location) parseCoordinateTuples.get(0);
                    } else {
                        LogCategory logCategory = LogCategory.DEFAULT;
                        // The warning is written only when the category's threshold allows it;
                        // with no logger set, LoggerDefault.INSTANCE is used.
                        if (logCategory.minPriority.value <= 5) {
                            ILogger logger = com.dradenia.kmp.logger.Logger.logger;
                            (logger == null ? LoggerDefault.INSTANCE : logger)
                                    .logWarning(com.dradenia.kmp.logger.Logger.buildTag(logCategory, null),
                                    "parse(" + this.context + "), problem with parsing of coordinates", null);
                        }
                    }
                }
                return VoidValue.INSTANCE;
            case 5:
                XmlStreamReader colorPickerHost = (XmlStreamReader) obj;
                KmlItemList kmlItemList = (KmlItemList) obj2;
                String str6 = (String) obj3;
                colorPickerHost.getClass();
                kmlItemList.getClass();
                str6.getClass();
                if (str6.equalsIgnoreCase("listItemType")) {
                    String readText = colorPickerHost.readText();
                    if (!readText.equalsIgnoreCase("checkOffOnly") && !readText.equalsIgnoreCase("checkHideChildren")) {
                        readText.equalsIgnoreCase("radioFolder");
                    }
                } else if (str6.equalsIgnoreCase("bgColor")) {
                    UiHelpers.parseColorHex(colorPickerHost.readText());
                } else if (str6.equalsIgnoreCase("ItemIcon")) {
                    // Each ItemIcon becomes a new ListStyle filled from its child tags and
                    // appended to items. items must already be non-null; case 6 sets it before
                    // parsing a ListStyle.
                    ArrayList arrayList = kmlItemList.items;
                    XmlStreamReader colorPickerHost2 = (XmlStreamReader) this.context.reader;
                    ListStyle listStyle = new ListStyle();
                    colorPickerHost2.forEachChildNamedWith("ItemIcon", listStyle, new LambdaDispatcher(17));
                    arrayList.add(listStyle);
                }
                return VoidValue.INSTANCE;
            case 6:
                XmlStreamReader reader2 = (XmlStreamReader) obj;
                KmlStyle kmlStyle = (KmlStyle) obj2;
                String str7 = (String) obj3;
                reader2.getClass();
                kmlStyle.getClass();
                str7.getClass();
                // Each style part gets defaults before its tags are read, so values missing from
                // the file keep them: scale 1 and a 0.5, 0.5 FRACTION hot spot for IconStyle,
                // width 1 for LabelStyle and LineStyle, and fill and outline on for PolyStyle.
                if (str7.equalsIgnoreCase("IconStyle")) {
                    XmlStreamReader colorPickerHost3 = (XmlStreamReader) this.context.reader;
                    KmlIconStyle kmlIconStyle = new KmlIconStyle(this.context);
                    kmlIconStyle.scale = 1.0f;
                    kmlIconStyle.icon = new IconHotSpot(0.5d, OffsetUnit.FRACTION, 0.5d, OffsetUnit.FRACTION);
                    // The nested handler is given kmlStyle and the host as well as the icon style.
                    colorPickerHost3.forEachChildNamedWith("IconStyle", kmlIconStyle, new ComposeSlotLambda(24, kmlStyle, this.context));
                    kmlStyle.iconStyle = kmlIconStyle;
                } else if (str7.equalsIgnoreCase("LabelStyle")) {
                    XmlStreamReader colorPickerHost4 = (XmlStreamReader) this.context.reader;
                    KmlLineStyle kmlLineStyle = new KmlLineStyle(this.context);
                    kmlLineStyle.width = 1.0f;
                    colorPickerHost4.forEachChildNamedWith("LabelStyle", kmlLineStyle, new LambdaDispatcher(15));
                    kmlStyle.lineStyle = kmlLineStyle;
                } else if (str7.equalsIgnoreCase("LineStyle")) {
                    XmlStreamReader colorPickerHost5 = (XmlStreamReader) this.context.reader;
                    KmlPolyStyle kmlPolyStyle = new KmlPolyStyle(this.context);
                    kmlPolyStyle.width = 1.0f;
                    colorPickerHost5.forEachChildNamedWith("LineStyle", kmlPolyStyle, new LambdaDispatcher(16));
                    kmlStyle.polyStyle = kmlPolyStyle;
                } else if (str7.equalsIgnoreCase("PolyStyle")) {
                    XmlStreamReader colorPickerHost6 = (XmlStreamReader) this.context.reader;
                    KmlStyleFlags kmlStyleFlags = new KmlStyleFlags(this.context);
                    kmlStyleFlags.fillEnabled = true;
                    kmlStyleFlags.outlineEnabled = true;
                    colorPickerHost6.forEachChildNamedWith("PolyStyle", kmlStyleFlags, new LambdaDispatcher(18));
                    kmlStyle.styleFlags = kmlStyleFlags;
                } else if (str7.equalsIgnoreCase("BalloonStyle")) {
                    ((XmlStreamReader) this.context.reader).forEachChildNamedWith("BalloonStyle", new KmlElement(this.context), new LambdaDispatcher(14));
                } else if (str7.equalsIgnoreCase("ListStyle")) {
                    XmlStreamReader colorPickerHost7 = (XmlStreamReader) this.context.reader;
                    KmlItemList kmlItemList2 = new KmlItemList(this.context);
                    // items is created before parsing because the ItemIcon branch of handler 5
                    // appends to it.
                    kmlItemList2.items = new ArrayList();
                    colorPickerHost7.forEachChildNamedWith("ListStyle", kmlItemList2, new KmlTagHandler(this.context, 5));
                }
                return VoidValue.INSTANCE;
            case 7:
                XmlStreamReader beginArray5 = (XmlStreamReader) obj;
                KmlStyleMap kmlStyleMap = (KmlStyleMap) obj2;
                String str8 = (String) obj3;
                beginArray5.getClass();
                kmlStyleMap.getClass();
                str8.getClass();
                // Each Pair becomes a new entry, parsed by handler 8 and appended to pairs in
                // document order, even when it has no Key or StyleUrl. pairs must be non-null.
                if (str8.equalsIgnoreCase("Pair")) {
                    ArrayList arrayList2 = kmlStyleMap.pairs;
                    XmlStreamReader colorPickerHost8 = (XmlStreamReader) this.context.reader;
                    KmlStyleMapEntry kmlStyleMapEntry = new KmlStyleMapEntry();
                    colorPickerHost8.forEachChildNamedWith("Pair", kmlStyleMapEntry, new KmlTagHandler(this.context, 8));
                    arrayList2.add(kmlStyleMapEntry);
                }
                return VoidValue.INSTANCE;
            default:
                XmlStreamReader reader3 = (XmlStreamReader) obj;
                KmlStyleMapEntry kmlStyleMapEntry2 = (KmlStyleMapEntry) obj2;
                String str9 = (String) obj3;
                reader3.getClass();
                kmlStyleMapEntry2.getClass();
                str9.getClass();
                if (str9.equalsIgnoreCase("Key")) {
                    // Only the text highlight, in any case, gives HIGHLIGHT; normal, empty or any
                    // other text gives NORMAL.
                    kmlStyleMapEntry2.state = reader3.readText().equalsIgnoreCase("highlight") ? KmlStyleState.HIGHLIGHT : KmlStyleState.NORMAL;
                } else if (str9.equalsIgnoreCase("StyleUrl")) {
                    // Drops the first character, so "#hot" becomes "hot"; empty text throws
                    // StringIndexOutOfBoundsException.
                    kmlStyleMapEntry2.styleUrl = reader3.readText().substring(1);
                } else if (str9.equalsIgnoreCase("Style")) {
                    XmlStreamReader colorPickerHost9 = (XmlStreamReader) this.context.reader;
                    KmlStyle kmlStyle2 = new KmlStyle(this.context);
                    // An inline Style inside a Pair is parsed by a nested handler 6 and stored in
                    // the entry.
                    colorPickerHost9.forEachChildNamedWith("Style", kmlStyle2, new KmlTagHandler(this.context, 6));
                    kmlStyleMapEntry2.style = kmlStyle2;
                }
                return VoidValue.INSTANCE;
        }
    }
}
