/*
 * Represents one WMS service and keeps its capabilities in two forms: parsed from GetCapabilities
 * XML by parseProvider2, or restored by parseCapabilitiesFile from the binary cache that
 * writeCapabilities writes in the same field order. Both load paths end in selectCrs, which
 * records the service URL and picks a CRS; setCrs then builds the CrsTransform. Per-map state
 * (layer layout, opacity, chosen CRS, transparency) is saved and restored separately through
 * writeState and readState, which expect capabilities.layer to be loaded already. The version
 * string decides whether axis order may be inverted.
 */
package wms;

import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.common.ResourceStrings;
import app.coordinate.KeyConstants;
import app.coordinate.ServiceHelpers;
import app.crs2.CrsMetadata;
import app.crs2.CrsUtils;
import app.geo.BBox;
import app.gis.GisUtils;
import app.location3.FileUtils;
import app.map.layer2.TileLayer;
import app.map.view.MapContent;
import app.maps.AbstractServiceProvider;
import app.sensor.listener.XmlStreamReader;
import app.toast.NotificationLevel;
import app.toast.ToastDuration;
import app.toast.ToastPresenter;
import app.util5.AppHelper;
import app.util8.ObjectReader;
import app.util8.ObjectWriter;

import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.maps.services.Type;
import com.dradenia.locus.maps.services.wms.objects.WmsCapa;
import com.dradenia.locus.maps.services.wms.objects.WmsCapaLayer;
import com.dradenia.locus.maps.services.wms.objects.WmsCrs;
import com.dradenia.locus.maps.services.wms.objects.WmsService;
import com.dradenia.locus.maps.services.wms.objects.WmsServiceXml;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import kotlin.Unit;

import org.kxml2.io.KXmlParser;

public final class WmsProvider extends AbstractServiceProvider {

    /**
     * Raw version text from the capabilities; getVersion switches on it, so it must not be null.
     * The XML path stores an empty string when the attribute is missing.
     */
    public String version;
    public WmsService service;
    public WmsCapa capabilities;
    public WmsCrs crs;
    /**
     * Replaced on every successful setCrs; pairs the WGS84-to-target transformer with the
     * axis-swap flag.
     */
    public CrsTransform transform;
    /**
     * Filled by updateLayerNames; holds two empty strings when no capability layer exists.
     */
    public String[] layerNames;
    public boolean transparent;
    /**
     * Percentage that setOpacity keeps within 0..100; direct assignments, such as the factory's
     * 1000, bypass the clamp until setOpacity runs.
     */
    public int opacity;

    /**
     * Caps the width at 512, lowered by a positive service.maxZoom; e.g. 256 gives 256, 2048 gives
     * 512, and a null service or a value of 0 gives 512.
     */
    public final int getMaxWidth() {
        if (service != null && service.maxZoom > 0) {
            return (int) Math.min(512.0, service.maxZoom);
        }
        return 512;
    }

    /**
     * Same cap as getMaxWidth but driven by service.tileSize; e.g. 300 gives 300, 1024 gives 512.
     */
    public final int getMaxHeight() {
        if (service != null && service.tileSize > 0) {
            return (int) Math.min(512.0, service.tileSize);
        }
        return 512;
    }

    /**
     * Exact string match only, so "1.3" or " 1.3.0" map to UNKNOWN.
     */
    public final WmsVersion getVersion() {
        switch (version) {
            case "1.1.0":
                return WmsVersion.V_1_1_0;
            case "1.1.1":
                return WmsVersion.V_1_1_1;
            case "1.3.0":
                return WmsVersion.V_1_3_0;
            default:
                return WmsVersion.UNKNOWN;
        }
    }

    /**
     * An empty label falls back to the service title, so service must be loaded in that case.
     */
    @Override
    public final String getServiceName() {
        if (label.length() == 0) {
            return service.title;
        }
        return label;
    }

    @Override
    public final BBox getBboxCircled() {
        return capabilities.layer.getBoundingBox(true);
    }

    @Override
    public final Type getType() {
        return Type.WMS;
    }

    /**
     * Reads fields in exactly the order writeCapabilities writes them, and the leading format
     * number gates later additions: 2 adds encrypted credentials, 3 the label, 4 headers and query
     * parameters. A format-1 file therefore leaves username, password and label as they were. A
     * missing or empty file returns false without logging; any read error is logged and returns
     * false.
     */
    @Override
    public final boolean parseCapabilitiesFile(File file) {
        if (!file.exists() || file.length() == 0L) {
            return false;
        }
        try {
            // load bytes array
            ObjectReader dr = new ObjectReader(FileUtils.instance.readBytes(file, -1));

            // get version of format
            int ver = dr.readInt();

            // read attributes used for capabilities
            version = dr.readString();

            // read WMS service
            service = new WmsService(this);
            service.read(dr);

            // read WMS capabilities
            WmsCapa capa = new WmsCapa();
            capa.provider = this;
            capa.request = null;
            capa.layer = null;
            capabilities = capa;
            capa.read(dr);

            // read credentials
            if (ver >= 2) {
                // Credentials are decrypted with the shared key; a null result becomes an empty
                // string.
                String user = app.classmap.FileUtils.decryptBase64(dr.readString(), KeyConstants.keyBytes);
                username = user == null ? "" : user;
                String pass = app.classmap.FileUtils.decryptBase64(dr.readString(), KeyConstants.keyBytes);
                password = pass != null ? pass : "";
            }
            if (ver >= 3) {
                label = dr.readString();
            }
            if (ver >= 4) {
                // Each map is stored as a count followed by that many key and value string pairs.
                for (int i = 0, count = dr.readInt(); i < count; i++) {
                    headers.put(dr.readString(), dr.readString());
                }
                for (int i = 0, count = dr.readInt(); i < count; i++) {
                    queryParams.put(dr.readString(), dr.readString());
                }
            }
            // Success also needs a usable CRS, so a readable file with no supported CRS still
            // returns false.
            return selectCrs();
        } catch (Exception e) {
            // Logs only when the default category admits priority 6.
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "loadProviderFromBinary", e);
            }
            return false;
        }
    }

    /**
     * Restores what writeState wrote: an int format number, the layer layout, opacity, the last
     * CRS code and, from format 2 on, a transparency byte. Format 1 stored the layout inline and
     * had no transparency byte, so transparency defaults to on. capabilities must already be
     * loaded, because the layout is applied to capabilities.layer.
     */
    @Override
    public final void readState(ByteArrayReader reader) {
        // read version
        int version = reader.readInt();
        ByteArrayReader layerReader;
        if (version >= 2) {
            // Format 2 prefixes the layout with its length; reading it into its own buffer leaves
            // the outer reader at the opacity field afterwards.
            layerReader = new ByteArrayReader(reader.readBytes(reader.readInt()));
        } else {
            layerReader = reader;
        }
        GisUtils.restoreLayer2(capabilities.layer, layerReader);
        // With a null layer the value is only clamped and stored, with no overlay refresh.
        setOpacity(reader.readInt(), null);

        // try to detect last selected CRS
        WmsCrs lastCrs = capabilities.layer.findCrs(reader.readLong());
        if (lastCrs != null) {
            trySetCrs(lastCrs);
        }

        // read ON/OFF transparency
        transparent = version < 2 || reader.readByte() != 0;

        // update names of layer
        updateLayerNames();
    }

    /**
     * Visits child elements of the XML after addTagPrefix("wms"): a WMS_Capabilities or
     * WMT_MS_Capabilities element supplies the version attribute and service metadata, and a
     * Capability element supplies the layer tree. The result is accepted only when a service with
     * a valid title and valid capabilities were found and selectCrs succeeds. The first three
     * failures show a warning, invalid capabilities return false without one, and exceptions are
     * logged.
     */
    @Override
    public final boolean parseProvider2(byte[] msg) {
        try {
            XmlStreamReader reader = new XmlStreamReader(msg);
            reader.addTagPrefix("wms");
            reader.forEachChild(tag -> {
                switch (tag) {
                    case "WMS_Capabilities":
                    case "WMT_MS_Capabilities": {
                        String ver = reader.getAttribute("version", false);
                        // A missing version attribute is stored as an empty string, which
                        // getVersion maps to UNKNOWN.
                        version = ver == null ? "" : ver;
                        WmsService parsedService = new WmsService(this);
                        WmsServiceXml.readXml(parsedService, reader);
                        service = parsedService;
                        break;
                    }
                    case "Capability": {
                        WmsCapa parsedCapa = new WmsCapa();
                        parsedCapa.provider = this;
                        parsedCapa.layer = null;
                        parsedCapa.parse(reader);
                        capabilities = parsedCapa;
                        break;
                    }
                    default:
                        break;
                }
                return true;
            }, tag -> true);
            if (service == null) {
                warnIncorrectlyLoaded("WmsProvider", "Service");
                return false;
            }
            if (!AppHelper.isValidName(service.title)) {
                warnIncorrectlyLoaded("WmsService", "Service name");
                return false;
            }
            if (capabilities == null) {
                warnIncorrectlyLoaded("WmsProvider", "Capability");
                return false;
            }
            if (capabilities.isValid()) {
                return selectCrs();
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "parseProvider(" + msg + ")", e);
            }
        }
        return false;
    }

    /**
     * Writes format 4, so every field parseCapabilitiesFile can read is present; a new field needs
     * a higher number here and a matching gated read there. Credentials are encrypted with the
     * same key used to decrypt them. Any exception is logged and returns false.
     */
    @Override
    public final boolean writeCapabilities(File file) {
        try {
            ObjectWriter writer = new ObjectWriter();
            // Must equal the highest format branch in parseCapabilitiesFile.
            writer.writeInt(4);
            writer.writeString(version);
            service.write(writer);
            capabilities.write(writer);
            writer.writeString(app.classmap.FileUtils.encryptBase64(username, KeyConstants.keyBytes));
            writer.writeString(app.classmap.FileUtils.encryptBase64(password, KeyConstants.keyBytes));
            writer.writeString(label);
            writer.writeInt(headers.size());
            for (String str : (Set<String>) headers.keySet()) {
                writer.writeString(str);
                writer.writeString((String) headers.get(str));
            }
            writer.writeInt(queryParams.size());
            for (String str : (Set<String>) queryParams.keySet()) {
                writer.writeString(str);
                writer.writeString((String) queryParams.get(str));
            }
            FileUtils.instance.saveBytes(writer.toByteArray(), file, false);
            return true;
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger == null ? LoggerDefault.INSTANCE : logger).logError(Logger.buildTag(category, null), "saveProviderToBinary", e);
            }
            return false;
        }
    }

    /**
     * Always writes format 2, with the layout length-prefixed so readState can slice it out.
     */
    @Override
    public final void writeState(ByteArrayWriter writer) {
        // write version
        writer.writeInt(2);

        // save advanced multi-layer layout
        ByteArrayWriter layerWriter = new ByteArrayWriter();
        capabilities.layer.storeLayer2(layerWriter);
        byte[] layerRaw = layerWriter.toByteArray();
        writer.writeInt(layerRaw.length);
        writer.write(layerRaw);

        // save opacity of layer
        writer.writeInt(opacity);

        // save last used CRS
        if (crs == null) {
            // 0 marks that no CRS is set; setCrs itself rejects codes of 0 or below.
            writer.writeLong(0L);
        } else {
            writer.writeLong(crs.epsgCode);
        }

        // save transparency
        writer.write(transparent ? 1 : 0);

        // update names of layer
        updateLayerNames();
    }

    /**
     * Records the service URL and requires a bounding box on the root layer. It then tries EPSG
     * 3857 and 900913 with the Mercator definition, then 4326 with the WGS84 definition, and
     * finally each CRS collected from the layer tree, in list order, through trySetCrs. The first
     * CRS that setCrs accepts wins. Each candidate that setCrs rejects shows its own warning
     * toast, and any exception is logged and yields false.
     */
    public final boolean selectCrs() {
        ILogger defaultLogger = LoggerDefault.INSTANCE;
        try {
            // set service URL
            serviceId = capabilities.request.url.getUrl();

            // check bbox
            if (capabilities.layer.getBoundingBox(false) == null) {
                LogCategory category = LogCategory.DEFAULT;
                // Logs the warning only when the default category admits priority 5.
                if (category.minPriority.value <= 5) {
                    ILogger logger = Logger.logger;
                    (logger == null ? defaultLogger : logger).logWarning(Logger.buildTag(category, null), "afterLoadInitialization(), missing BBox parameter", null);
                }
                return false;
            }

            // pick main CRS: prefer EPSG:3857
            WmsCrs google2 = capabilities.layer.findCrs(3857L);
            if (google2 != null && setCrs(google2, CrsUtils.getMercatorProjString())) {
                return true;
            }

            // try to set EPSG:900913 (dynamic Google map)
            WmsCrs google = capabilities.layer.findCrs(900913L);
            if (google != null && setCrs(google, CrsUtils.getMercatorProjString())) {
                return true;
            }

            // try EPSG:4326
            WmsCrs wgs84 = capabilities.layer.findCrs(4326L);
            if (wgs84 != null && setCrs(wgs84, CrsUtils.getWgs84ProjString())) {
                return true;
            }

            // try to get any available CRS
            ArrayList<WmsCrs> list = new ArrayList<>();
            capabilities.layer.collectCrs(0, list);
            for (WmsCrs c : list) {
                if (trySetCrs(c)) {
                    // valid CRS found
                    return true;
                }
            }
        } catch (Exception e) {
            LogCategory category = LogCategory.DEFAULT;
            if (category.minPriority.value <= 6) {
                ILogger logger = Logger.logger;
                (logger != null ? logger : defaultLogger).logError(Logger.buildTag(category, null), "afterLoadInitialization()", e);
            }
        }

        // CRS was not set
        return false;
    }

    /**
     * Rejects a null CRS, an EPSG code of 0 or below, or a null proj definition, showing a warning
     * toast that names the CRS. Otherwise it stores the CRS and builds a cached WGS84-to-projRef
     * transformer. Axes are flagged as swapped only for version 1.3.0 and only when the CRS
     * metadata reports inverted axes. For example, such a CRS gets true under 1.3.0 but false
     * under 1.1.1 or an unknown version.
     */
    public final boolean setCrs(WmsCrs crs_, String projRef) {
        if (crs_ == null || crs_.epsgCode <= 0L || projRef == null) {
            // A null CRS prints as "null" in the message.
            String message = ResourceStrings.getString(R.string.no_supported_coordinate_system) + ": " + crs_;
            ToastPresenter toast = new ToastPresenter(NotificationLevel.WARNING, ToastDuration.MEDIUM, null);
            toast.setMessage(message);
            toast.show(0L);
            return false;
        }
        this.crs = crs_;
        boolean source = false;
        if (getVersion() == WmsVersion.V_1_3_0) {
            // WMS 1.3.0 follows the axis order of the CRS definition
            CrsMetadata meta = CrsUtils.getCrsMeta2(crs_.epsgCode);
            if (meta != null && meta.isAxisInverted) {
                source = true;
            }
        }
        transform = new CrsTransform(
                ServiceHelpers.getTransformCache().getCachedValue(CrsUtils.getWgs84ProjString(), projRef),
                source);
        return true;
    }

    /**
     * Builds a fresh list from the root capability layer under the current CRS.
     */
    public final ArrayList<WmsCapaLayer> getLayers() {
        ArrayList<WmsCapaLayer> list = new ArrayList<>();
        capabilities.layer.addToList(list, crs, "");
        return list;
    }

    /**
     * Looks up the proj definition for the EPSG code; if the lookup gives null, setCrs rejects it
     * with a toast.
     */
    public final boolean trySetCrs(WmsCrs c) {
        return setCrs(
                c,
                CrsUtils.getCrsDatabase().getDefinitions().getProjString(c.epsgCode));
    }

    /**
     * Clamps to 0..100 before storing, e.g. 1000 becomes 100 and -5 becomes 0. With a layer it
     * also applies the blend mode, keeping the composer's enabled state, and refreshes overlays
     * through MapContent.instance, or through the main task queue when no instance exists.
     */
    public final void setOpacity(int opacity, TileLayer layer) {
        this.opacity = opacity < 0 ? 0 : opacity > 100 ? 100 : opacity;
        if (layer != null) {
            layer.setBlendMode(this.opacity, null, layer.getLayerComposer().enabled);
            MapContent current = MapContent.instance;
            if (current == null) {
                current = ServiceHelpers.getMainTaskQueue();
            }
            current.refreshOverlays();
        }
    }

    /**
     * Recomputes the names for the current CRS, and falls back to two empty strings when
     * capabilities or its layer is missing.
     */
    public final void updateLayerNames() {
        WmsCapaLayer layer;
        if (capabilities != null && (layer = capabilities.layer) != null) {
            layerNames = layer.getLayerNames(crs, false);
        } else {
            layerNames = new String[]{"", ""};
        }
    }
}
