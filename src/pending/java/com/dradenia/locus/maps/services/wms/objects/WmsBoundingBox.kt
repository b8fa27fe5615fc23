package com.dradenia.locus.maps.services.wms.objects

import com.dradenia.locus.maps.services.AServiceObject
import app.coordinate.ServiceHelpers
import app.crs2.CrsUtils
import app.util8.ObjectReader
import app.util8.ObjectWriter
import app.map.proj.ProjTransformer
import wms.WmsProvider

class WmsBoundingBox(provider: WmsProvider) : AServiceObject<WmsProvider>() {
    var crs: WmsCrs = WmsCrs(provider)
    var minX = 0.0
    var minY = 0.0
    var maxX = 0.0
    var maxY = 0.0

    override fun getVersion(): Int =
        1

    init {
        this.provider = provider
    }

    /**
     * True only when the CRS is valid, the box has non-zero width and height, and both corners
     * survive a round trip through WGS84 within tolerance.
     */
    fun isValid(): Boolean {
        // check CRS
        if (!crs.isValid() ||
                // min and max X or Y must not be equal
                minX == maxX || minY == maxY
        ) {
            // Equal min and max would also make the tolerance below zero.
            return false
        }

        /*
            Basic check of the bounding box: the min and max corners are transformed
            and the results must stay near the declared values.
         */

        // get data for reprojection
        val reprojData = CrsUtils.getCrsDatabase().getDao().getProjString(crs.epsgCode)
                ?: return false

        // transform between WGS84 and the CRS of the bounding box
        val forwardTransform = ProjTransformer(
                CrsUtils.getWgs84ProjString(),
                reprojData)

        // check if corners are valid
        var coord = ProjTransformer.transformPoint(forwardTransform, forwardTransform.transformInversePoint(minX, minY))
        // Each corner goes from the box CRS to WGS84 and back; index 0 is x, index 1 is y.
        val rMinX: Double = coord[0]
        val rMinY: Double = coord[1]
        coord = ProjTransformer.transformPoint(forwardTransform, forwardTransform.transformInversePoint(maxX, maxY))
        val rMaxX: Double = coord[0]
        val rMaxY: Double = coord[1]

        // allowed difference between computed and original value is 1%
        val errorX = Math.abs(maxX - minX) * 0.01
        val errorY = Math.abs(maxY - minY) * 0.01
        if (Math.abs(rMinX - minX) > errorX ||
                Math.abs(rMaxX - maxX) > errorX ||
                Math.abs(rMinY - minY) > errorY ||
                Math.abs(rMaxY - maxY) > errorY
        ) {
            return false
        }
        return true
    }

    override fun readObject(version: Int, reader: ObjectReader) {
        // A new WmsCrs is read before the four doubles, the same order writeObject uses; the
        // version argument is not used.
        crs = WmsCrs(provider).also {
            it.read(reader)
        }
        minX = reader.readDouble()
        minY = reader.readDouble()
        maxX = reader.readDouble()
        maxY = reader.readDouble()
    }

    override fun toString(): String {
        return "WmsBoundingBox(crs=$crs, minX=$minX, minY=$minY, maxX=$maxX, maxY=$maxY)"
    }

    override fun writeObject(writer: ObjectWriter) {
        crs.write(writer)
        writer.writeDouble(minX)
        writer.writeDouble(minY)
        writer.writeDouble(maxX)
        writer.writeDouble(maxY)
    }
}
