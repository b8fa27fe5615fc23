/*
 * Represents a WFS service described by three parsed parts: service identification, operations
 * metadata and the feature type list. parseProvider2 walks the capabilities XML with an "ows" tag
 * prefix and passes child elements to a handler bound to this provider. It reports success only
 * when all three fields are set afterwards. State reading and writing do nothing, and the
 * file-based capability methods return false.
 */
package wfs;


import kotlin.text.StringsKt;
import app.binary.ByteArrayReader;
import app.binary.ByteArrayWriter;
import app.delegate.ChildElementHandler;
import app.maps.AbstractServiceProvider;
import app.sensor.listener.XmlStreamReader;

import com.dradenia.locus.maps.services.Type;
import com.dradenia.locus.maps.services.entities.OperationsMetadata;
import com.dradenia.locus.maps.services.entities.ServiceIdentification;
import com.dradenia.locus.maps.services.wfs.entities.FeatureTypeList;


import java.io.File;

/**
 * Provider for WFS services.
 */
public final class WfsProvider extends AbstractServiceProvider {

    /**
     * Service identification object.
     */
    public ServiceIdentification serviceIdentification;

    /**
     * Operation metadata object.
     */
    public OperationsMetadata operationsMetadata;

    /**
     * Base feature list object.
     */
    public FeatureTypeList featureTypes;

    @Override
    public final String getServiceName() {
        String label = this.label;
        // A blank label counts as missing. For example, "  " falls through to the service title.
        if (label == null || StringsKt.isBlank(label)) {
            label = null;
        }
        if (label != null) {
            return label;
        }
        String title = null;
        final ServiceIdentification serviceIdentification = this.serviceIdentification;
        if (serviceIdentification != null) {
            title = serviceIdentification.title;
        }
        String s;
        // Without identification or a title, the name is the empty string.
        if ((s = title) == null) {
            s = "";
        }
        return s;
    }

    /**
     * Empty, so nothing is restored from the byte stream.
     */
    @Override
    public final void readState(final ByteArrayReader io) {
    }

    @Override
    public final boolean parseProvider2(final byte[] array) {
        final XmlStreamReader xmlStreamReader = new XmlStreamReader(array);
        xmlStreamReader.addTagPrefix("ows");
        xmlStreamReader.forEachChildWith(new ChildElementHandler(this, 16));
        // The reader is closed after the traversal, before the result is checked.
        xmlStreamReader.close();

        // The fields are not cleared before parsing, so values left from an earlier call also
        // satisfy this check.
        if (this.serviceIdentification != null && this.operationsMetadata != null
                && this.featureTypes != null) {
            return true;
        }
        // The warning prints all three values. For example, a missing list shows "features: null".
        AbstractServiceProvider.warnIncorrectlyLoaded("WfsProvider", "Invalid parameters, service: " + this.serviceIdentification + ", operation: " + this.operationsMetadata + ", features: " + this.featureTypes);
        return false;

    }

    @Override
    public final boolean parseCapabilitiesFile(final File file) {
        // Always false, so parsing from a file never succeeds.
        return false;
    }

    @Override
    public final void writeState(final ByteArrayWriter ioExt) {
    }

    @Override
    public final Type getType() {
        return Type.WFS;
    }

    @Override
    public final boolean writeCapabilities(final File file) {
        // Always false, so no capabilities file is written.
        return false;
    }
}
