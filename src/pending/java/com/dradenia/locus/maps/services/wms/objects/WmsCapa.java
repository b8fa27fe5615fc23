/*
 * Holds the Capability section of a WMS capabilities document: the operation descriptions and the
 * root layer. parse fills request from the Request block, handing each GetCapabilities, GetMap and
 * GetFeatureInfo child to its own parser, and fills layer from a Layer tag. isValid then checks
 * the result. writeObject and readObject store both parts as flag-prefixed blocks, which must be
 * read in the same order they are written: request first, then layer.
 */
package com.dradenia.locus.maps.services.wms.objects;

import com.dradenia.locus.maps.services.AServiceObject;

import org.xmlpull.v1.XmlPullParser;

import app.parse.ValueParser;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import app.maps.AbstractServiceProvider;

import wms.WmsProvider;

import app.sensor.listener.XmlStreamReader;

public class WmsCapa extends AServiceObject<WmsProvider> {

    /**
     * Main request object.
     */
    public WmsCapaRequest request;

    /**
     * Main layer object.
     */
    public WmsCapaLayer layer;

    /**
     * Returns true only when request exists, has both capabilities and map parts, the map part is
     * valid, and layer exists. Example: if request is present but mapRequest is null, it warns
     * about GetMap, falls through to warn about Request as well, and returns false.
     */
    public final boolean isValid() {
        if (request != null) {
            boolean requestValid;
            if (request.capabilitiesRequest != null && request.mapRequest != null
                    && request.mapRequest.isValid()) {
                requestValid = true;
            } else {
                AbstractServiceProvider.warnIncorrectlyLoaded("WmsCapaRequest", "GetMap");
                requestValid = false;
            }
            if (requestValid) {
                if (layer == null) {
                    AbstractServiceProvider.warnIncorrectlyLoaded("WmsCapa", "Layer");
                    return false;
                }
                return true;
            }
        }
        AbstractServiceProvider.warnIncorrectlyLoaded("WmsCapa", "Request");
        return false;
    }

    /**
     * Reads from the current position up to the end of the Capability element. The inner loop
     * consumes the whole Request block, so that block's child tags never reach the outer loop's
     * checks.
     */
    public final void parse(XmlStreamReader parser) {
        while (true) {
            int e = parser.nextToken();
            if (e == XmlPullParser.START_TAG) {
                final String tag = parser.getLocalName();
                if (tag.equalsIgnoreCase("Request")) {
                    // A later Request element replaces any earlier one, dropping its parsed parts.
                    request = new WmsCapaRequest(provider);

                    // parse content of the "Request" tag
                    while (true) {
                        int requestEvent = parser.nextToken();
                        if (requestEvent == XmlPullParser.START_TAG) {
                            String requestTag = parser.getLocalName();
                            if (requestTag.equalsIgnoreCase("GetCapabilities")) {
                                request.capabilitiesRequest = new WmsCapaRequest.WmsCapaRequestGetCapa(provider);
                                request.capabilitiesRequest.parse(parser);
                            } else if (requestTag.equalsIgnoreCase("GetMap")) {
                                request.mapRequest = new WmsCapaRequest.WmsCapaRequestGetMap(provider);
                                request.mapRequest.parse(parser);
                            } else if (requestTag.equalsIgnoreCase("GetFeatureInfo")) {
                                request.featureInfoRequest = new WmsCapaRequest.WmsCapaRequestGetFeatureInfo(provider);
                                request.featureInfoRequest.parse(parser);
                            } else if (requestTag.equalsIgnoreCase("esri_wms:GetStyles")) {
                                // ignore for now
                            }
                        } else if (requestEvent == XmlPullParser.END_TAG
                                && parser.getLocalName().equalsIgnoreCase("Request")) {
                            break;
                        }
                    }
                } else if (tag.equalsIgnoreCase("Exception")) {
                    // ignore for now
                } else if (tag.equalsIgnoreCase("inspire_vs:ExtendedCapabilities")) {
                    // ignore for now
                } else if (tag.equalsIgnoreCase("Layer")) {
                    // Each attribute is parsed with 0 passed as the fallback value.
                    int queryable = ValueParser.toIntOrDefault(0, parser.getAttribute("queryable", false));
                    int opaque = ValueParser.toIntOrDefault(0, parser.getAttribute("opaque", false));
                    int noSubsets = ValueParser.toIntOrDefault(0, parser.getAttribute("noSubsets", false));
                    layer = new WmsCapaLayer(provider, null, queryable, opaque, noSubsets, 0);
                    // The parser is handed to the new layer right after its start tag.
                    layer.writeOwsInfo(parser);
                }
            } else if (e == XmlPullParser.END_TAG) {
                // Only the closing Capability tag stops the loop; every other end tag, including
                // Layer's, is skipped.
                if (parser.getLocalName().equalsIgnoreCase("Capability")) {
                    break;
                }
            }
        }
    }

    @Override
    public final void readObject(int version, ObjectReader in) {
        // Each part is read only when its flag is true, mirroring the 0 or 1 that writeObject puts
        // before that part.
        if (in.readBoolean()) {
            request = new WmsCapaRequest(provider);
            request.read(in);
        }
        if (in.readBoolean()) {
            layer = new WmsCapaLayer(provider, null);
            layer.read(in);
        }
    }

    @Override
    public final void writeObject(ObjectWriter out) {
        // Flag 0 means no body follows, flag 1 means one does. The reader checks it with
        // readBoolean.
        if (request == null) {
            out.write(0);
        } else {
            out.write(1);
            request.write(out);
        }

        if (layer == null) {
            out.write(0);
        } else {
            out.write(1);
            layer.write(out);
        }
    }

    @Override
    public final int getVersion() {
        // readObject does not branch on this version.
        return 0;
    }
}
