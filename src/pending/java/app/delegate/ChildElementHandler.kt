package app.delegate

import app.lambda.MultiLambda
import app.sensor.listener.SensorListener
import app.sensor.listener.XmlStreamReader
import com.dradenia.locus.maps.services.entities.OperationsMetadata
import com.dradenia.locus.maps.services.entities.ServiceIdentification
import com.dradenia.locus.maps.services.wfs.entities.FeatureTypeList
import wfs.WfsProvider

/**
 * Reads the top-level elements of a WFS capabilities document into [target], a [WfsProvider]
 * (kind 16, the only kind its callers pass): ServiceIdentification and OperationsMetadata parse
 * themselves, and the FeatureType children of FeatureTypeList go to the list through
 * [MultiLambda] opcode 3, which keeps only the feature types with a name, a title and a valid
 * bounding box. Tag names come without the "ows" prefix that WfsProvider registers on the reader;
 * other elements are skipped, and reading goes on to the end of the document.
 */
class ChildElementHandler(
    @JvmField val target: Any?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : SensorListener {

    override fun matches(xmlStreamReader: XmlStreamReader, value: String): Boolean {
        val provider = target as WfsProvider
        when {
            "ServiceIdentification".equals(value, ignoreCase = true) -> {
                val identification = ServiceIdentification(provider)
                identification.parse(xmlStreamReader)
                provider.serviceIdentification = identification
            }
            "OperationsMetadata".equals(value, ignoreCase = true) -> {
                val metadata = OperationsMetadata(provider)
                metadata.parse(xmlStreamReader)
                provider.operationsMetadata = metadata
            }
            "FeatureTypeList".equals(value, ignoreCase = true) -> {
                val featureTypes = FeatureTypeList(provider)
                xmlStreamReader.readElement("FeatureTypeList", MultiLambda(featureTypes, 3))
                provider.featureTypes = featureTypes
            }
        }
        return true
    }

    override fun onItemChecked(xmlStreamReader: XmlStreamReader, value: String): Boolean = true

    override fun onReset() {}
}
