/*
 * Maps one JDBC result row to a Place, with mode choosing the kind: 0 builds a Region2 and any
 * other value builds a Street. The query coordinates are kept only to label log messages. Each
 * call reads the current row of the ResultSet it is given and returns null if reading fails.
 */
package app.address;

import com.dradenia.android.library.logger.Logger;

import geo.projection.GeometryUtils;
import kotlin.jvm.functions.Function1;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class RowMapper implements Function1 {
    public final int mode;
    public final double latitude;
    public final double longitude;

    public RowMapper(AddressFinder finder, double latitude, double longitude, int mode) {
        this.mode = mode;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public final Object invoke(Object obj) {
        Street street;
        int mode = this.mode;
        double longitude = this.longitude;
        double latitude = this.latitude;
        ResultSet rs = (ResultSet) obj;
        Place result = null;
        switch (mode) {
            case 0:
                try {
                    Region2 region = new Region2();
                    // fillPlace fills the shared Place fields, and column 4 holds the region's
                    // language code.
                    AddressFinder.fillPlace(region, rs);
                    region.langCode = rs.getString(4);
                    result = region;
                } catch (SQLException e) {
                    StringBuilder sb = new StringBuilder("getRegionContainsLocation(");
                    sb.append(latitude).append(", ").append(longitude).append(")");
                    // On SQLException the error is logged and result stays null, so callers must
                    // expect a null row.
                    Logger.logError(e, sb.toString());
                }
                return result;
            default:
                try {
                    street = new Street();
                    AddressFinder.fillPlace(street, rs);
                    rs.getString(3);
                    // Column 4 is the encoded houses blob, kept raw, and column 5 is WKB geometry
                    // decoded into a JTS Geometry.
                    street.housesData = rs.getBytes(4);
                    street.geometry = GeometryUtils.INSTANCE.readGeometryWKB2(rs.getBytes(5));
                    result = street;
                } catch (SQLException e) {
                    StringBuilder sb = new StringBuilder("getRegionContainsLocation(");
                    sb.append(latitude).append(", ").append(longitude).append(")");
                    Logger.logError(e, sb.toString());
                }
                return result;
        }
    }
}
