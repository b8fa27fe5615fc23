/*
 * Holds the three operation descriptions found in a WMS Request block: GetCapabilities, GetMap and
 * GetFeatureInfo. The nested abstract base shares URL and format parsing plus persistence. Each
 * subclass supplies the tag name that ends its block and its own choice of preferred format. Parts
 * are persisted in the order map, feature info, capabilities, which differs from the field order,
 * so readObject and writeObject must keep the same sequence.
 */
package com.dradenia.locus.maps.services.wms.objects;

import android.text.TextUtils;

import com.dradenia.android.library.logger.Logger;
import com.dradenia.locus.maps.services.AServiceObject;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import wms.WmsProvider;

import app.sensor.listener.XmlStreamReader;

public class WmsCapaRequest extends AServiceObject<WmsProvider> {

    /**
     * Each part stays null until parsed or read, and each is written with a 0 or 1 flag.
     */
    public WmsCapaRequestGetCapa capabilitiesRequest = null;
    public WmsCapaRequestGetMap mapRequest = null;
    public WmsCapaRequestGetFeatureInfo featureInfoRequest = null;

    public WmsCapaRequest(WmsProvider provider) {
        super(provider);
    }

    @Override
    public final int getVersion() {
        return 1;
    }

    @Override
    public final void readObject(int version, ObjectReader in) {
        // The order is map, feature info, then capabilities, and must match writeObject exactly,
        // or the flags and bodies would be read into the wrong parts.
        if (in.readBoolean()) {
            mapRequest = new WmsCapaRequestGetMap(provider);
            mapRequest.read(in);
        }
        if (in.readBoolean()) {
            featureInfoRequest = new WmsCapaRequestGetFeatureInfo(provider);
            featureInfoRequest.read(in);
        }
        if (in.readBoolean()) {
            capabilitiesRequest = new WmsCapaRequestGetCapa(provider);
            capabilitiesRequest.read(in);
        }
    }

    @Override
    public final void writeObject(ObjectWriter out) {
        if (mapRequest == null) {
            out.write(0);
        } else {
            out.write(1);
            mapRequest.write(out);
        }
        if (featureInfoRequest == null) {
            out.write(0);
        } else {
            out.write(1);
            featureInfoRequest.write(out);
        }
        if (capabilitiesRequest == null) {
            out.write(0);
        } else {
            out.write(1);
            capabilitiesRequest.write(out);
        }
    }

    public abstract static class WmsGetSomething extends AServiceObject<WmsProvider> {

        public String url;
        public String postUrl;
        public ArrayList<String> formats;
        public String format;

        /**
         * format starts as an empty string, so getFormat's isEmpty check does not fail and
         * resolution runs on the first call.
         */
        public WmsGetSomething(WmsProvider provider) {
            super(provider);
            url = "";
            postUrl = "";
            formats = new ArrayList<>();
            format = "";
        }

        /**
         * The first call with an empty format stores resolveFormat's result, and later calls
         * return the cached value. If resolveFormat returns null, this call returns null.
         */
        public String getFormat() {
            if (format.isEmpty()) {
                format = resolveFormat();
            }
            return format;
        }

        public abstract String resolveFormat();

        /**
         * Checks only the Get URL and the resolved format; postUrl is not required.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(url)) {
                Logger.logW("isValid(), invalid GetUrl");
                return false;
            } else if (TextUtils.isEmpty(getFormat())) {
                Logger.logW("isValid(), invalid data format");
                return false;
            }

            return true;
        }

        /**
         * offset records whether the parser is inside Get (1) or Post (2), so an OnlineResource
         * href goes to url or postUrl; outside both it is ignored. Every Format text is appended
         * to formats. Example: GetMap containing Format image/png and Get with OnlineResource href
         * "a" yields formats [image/png] and url "a". Parsing returns at the end tag that matches
         * getRequestName, compared without case.
         */
        public void parse(XmlStreamReader parser) {
            // 1 inside "Get", 2 inside "Post"
            int offset = 0;

            // begin
            while (true) {
                int e = parser.nextToken();
                if (e == XmlPullParser.START_TAG) {
                    String tag = parser.getLocalName();
                    if (tag.equalsIgnoreCase("Get")) {
                        offset = 1;
                    } else if (tag.equalsIgnoreCase("Post")) {
                        offset = 2;
                    } else if (tag.equalsIgnoreCase("OnlineResource")) {
                        if (offset == 1) {
                            url = parser.getAttribute("href", true);

                        } else if (offset == 2) {
                            postUrl = parser.getAttribute("href", true);
                        }
                    } else if (tag.equalsIgnoreCase("Format")) {
                        formats.add(parser.readText());
                    }

                } else if (e == XmlPullParser.END_TAG) {
                    String tag = parser.getLocalName();
                    if (tag.equalsIgnoreCase("Get") ||
                            tag.equalsIgnoreCase("Post")) {
                        // The reset makes any later OnlineResource outside Get or Post ignored.
                        offset = 0;
                    } else if (tag.equalsIgnoreCase(getRequestName())) {
                        return;
                    }
                }
            }
        }

        public abstract String getRequestName();

        /**
         * Only url, postUrl and formats are stored. format is not, so on an object built by the
         * constructor it is empty and getFormat resolves it again from formats.
         */
        @Override
        public final void readObject(int version, ObjectReader in) {
            url = in.readString();
            postUrl = in.readString();
            formats = in.readStringList();
        }

        @Override
        public final void writeObject(ObjectWriter out) {
            out.writeString(url);
            out.writeString(postUrl);
            out.writeStringList(formats);
        }

        @Override
        public final int getVersion() {
            return 0;
        }
    }

    /**
     * WMS GetCapabilities request.
     */
    public static class WmsCapaRequestGetCapa extends WmsGetSomething {

        public WmsCapaRequestGetCapa(WmsProvider provider) {
            super(provider);
        }

        /**
         * GetCapabilities always resolves to the fixed "xml" format.
         */
        @Override
        public final String resolveFormat() {
            // return default XML format
            return "xml";
        }

        @Override
        public final String getRequestName() {
            return "GetCapabilities";
        }

        public final String getUrl() {
            return url;
        }
    }

    /**
     * WMS GetMap request.
     */
    public static class WmsCapaRequestGetMap extends WmsGetSomething {

        public WmsCapaRequestGetMap(WmsProvider provider) {
            super(provider);
        }

        /**
         * Scans formats in order. The first entry starting with image/png8 or image/png ends the
         * scan. jpeg and bmp entries overwrite result but do not stop it. The png8 test must come
         * first, because "image/png8" also starts with "image/png". Examples: [image/jpeg,
         * image/png8] gives image/png8; [image/bmp, image/jpeg] gives image/jpeg; an empty list
         * gives image/png.
         */
        @Override
        public final String resolveFormat() {
            // result default value
            String result = "image/png";

            // cycle with all format
            int size = formats.size();
            String format;
            for (int i = 0; i < size; i++) {

                // check for format values
                format = formats.get(i);
                if (format.startsWith("image/png8")) {
                    // PNG8 found, use it
                    result = "image/png8";
                    break;
                } else if (format.startsWith("image/png")) {
                    // PNG found, use it
                    result = "image/png";
                    break;
                } else if (format.startsWith("image/jpeg") || format.startsWith("image/bmp")) {
                    // used only if no PNG is present in formats
                    result = format;
                }
            }

            return result;
        }

        @Override
        public final String getRequestName() {
            return "GetMap";
        }

        public final String getUrl() {
            return url;
        }
    }

    /**
     * Feature info request.
     */
    public static class WmsCapaRequestGetFeatureInfo extends WmsGetSomething {

        public WmsCapaRequestGetFeatureInfo(WmsProvider provider) {
            super(provider);
        }

        /**
         * Uses contains and returns the matching entry itself. The first HTML entry wins at once.
         * Otherwise the last plain, XML or GML entry is kept, and the result is null if none
         * match, which makes isValid log an invalid data format. Examples: [text/plain, text/html]
         * gives text/html; [text/xml, application/vnd.ogc.gml] gives the GML entry.
         */
        @Override
        public final String resolveFormat() {
            // result, higher priority value
            String result = null;

            // cycle with all format
            int size = this.formats.size();
            String format;
            for (int i = 0; i < size; i++) {

                // check for format values
                format = this.formats.get(i);
                if (format.contains("text/html")) {
                    // format HTML is generally accepted best
                    result = format;
                    break;
                } else if (format.contains("text/plain") || format.contains("text/xml")
                        || format.contains("application/vnd.ogc.gml")) {
                    // can't find HTML, contains XML, format accepted
                    result = format;
                }
            }

            return result;
        }

        @Override
        public final String getRequestName() {
            return "GetFeatureInfo";
        }

        public final String getUrl() {
            return url;
        }
    }

}
