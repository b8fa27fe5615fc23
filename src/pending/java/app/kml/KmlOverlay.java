/*
 * Base for KML overlays. parseOverlayTag handles the shared element tags first, then color,
 * drawOrder and icon, and returns false for any other tag so subclass handlers can try their own.
 */
package app.kml;

import android.graphics.Color;

import app.actions4.ActionSwitch;

import app.altitude.ui.LinkChildLambda;

import app.feed.FeedRequest;
import app.feed.RefreshPolicy;

import app.sensor.listener.XmlStreamReader;

import app.ui.helpers.UiHelpers;

import app.parse.ValueParser;

import app.wire.ColorPickerHost;

import com.dradenia.android.library.logger.Logger;

import java.util.Objects;

public abstract class KmlOverlay extends KmlFeature {

    public FeedRequest icon;
    public int color;

    public KmlOverlay(ColorPickerHost colorPickerHost, KmlFeature kmlFeature) {
        super(colorPickerHost, kmlFeature);
        // Default color is opaque white, so an overlay with no color tag still has a nonzero
        // color.
        this.color = Color.parseColor("#ffffffff");
    }

    public final boolean parseOverlayTag(ColorPickerHost colorPickerHost, String str) {
        // A null tag throws NullPointerException here.
        str.getClass();
        if (this.parseElement(colorPickerHost, str)) {
            return true;
        }

        if (str.equalsIgnoreCase("color")) {
            // A bad color value is logged and the previous color is kept, yet the tag still counts
            // as handled.
            try {
                this.color = UiHelpers.parseColorHex(((XmlStreamReader) colorPickerHost.reader).readText());
            } catch (Exception e) {
                Logger.a(e, "parseOverlay(" + colorPickerHost + "), tag:" + str);
            }
            return true;
        }

        if (str.equalsIgnoreCase("drawOrder")) {
            ValueParser.toIntOrDefault(0, ((XmlStreamReader) colorPickerHost.reader).readText());
            return true;
        }

        if (str.equalsIgnoreCase("icon")) {
            XmlStreamReader reader = ((XmlStreamReader) colorPickerHost.reader);
            reader.getClass();
            reader.getAttribute("id", false);

            // The request is built from the host's value, which must not be null.
            FeedRequest request = new FeedRequest(Objects.requireNonNull((String) colorPickerHost.value));
            ((XmlStreamReader) colorPickerHost.reader).forEachChild(
                    new LinkChildLambda(5, request, colorPickerHost),
                    new ActionSwitch(17)
            );

            // An ON_STOP request with a null or empty bbox template gets a default holding west,
            // south, east and north placeholders. An existing template is left alone.
            if (request.refreshPolicy == RefreshPolicy.ON_STOP) {
                String template = request.bboxTemplate;
                if (template == null || template.length() == 0) {
                    request.bboxTemplate = "BBOX=[bboxWest],[bboxSouth],[bboxEast],[bboxNorth]";
                }
            }

            this.icon = request;
            return true;
        }
        return false;
    }
}
