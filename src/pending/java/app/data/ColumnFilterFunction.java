/*
 * A single Function1 whose work is chosen by kind. Kind 0 reads an integer from a JDBC ResultSet
 * and stores it as the DataScheme's geometry CRS. Any other kind turns a FeatureOrderByParam into
 * an SQL ordering fragment for one of the scheme's columns. The column id is looked up in the same
 * scheme to decide the form of the fragment: a CASE expression for boolean attributes, or
 * case-insensitive collation for everything else.
 */
package app.data;

import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.data.BooleanAttribute;
import com.dradenia.locus.gis.data.DataScheme;

import app.image.MultiHandler;

import java.sql.ResultSet;
import java.sql.SQLException;

public final class ColumnFilterFunction implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final DataScheme scheme;

    /**
     * kind selects the branch in invoke: 0 reads the CRS, and any other value builds an ordering
     * fragment.
     */
    public ColumnFilterFunction(final DataScheme scheme, final int kind) {
        this.kind = kind;
        this.scheme = scheme;
    }

    @Override
    public Object invoke(final Object p0) {
        switch (this.kind) {
            case 0: {
                final ResultSet set = (ResultSet)p0;
                try {
                    // getInt(1) reads the first column, so the ResultSet must already be
                    // positioned on a row.
                    this.scheme.setGeomCRS(set.getInt(1));
                }
                catch (SQLException ex) {
                    MultiHandler.p(ex);
                }
                return null;
            }
            default: {
                final FeatureOrderByParam featureOrderByParam = (FeatureOrderByParam)p0;
                // getClass() throws NullPointerException on a null parameter before any of its
                // fields are read.
                featureOrderByParam.getClass();
                final SortOrder direction = featureOrderByParam.order;
                final String colId = featureOrderByParam.column;
                final Attribute attribute = this.scheme.getAttributeById(colId);
                BooleanAttribute booleanAttribute2 = null;
                // A null lookup result or any non-boolean attribute fails instanceof, so an
                // unknown column id takes the NOCASE form below.
                if (attribute instanceof BooleanAttribute) {
                    booleanAttribute2 = (BooleanAttribute)attribute;
                }
                else {
                    booleanAttribute2 = null;
                }
                if (booleanAttribute2 != null) {
                    // boolean columns sort as 0/1; NULL counts as false when the default is false
                    String m;
                    // With a true default only the '0' comparison chooses branch 0, and since a
                    // NULL never equals '0' in SQL, NULL rows fall to ELSE 1.
                    if (booleanAttribute2.getDefaultValue()) {
                        m = "";
                    }
                    else {
                        m = d7.a_2.m("OR `", colId, "` IS NULL");
                    }
                    final String string2 = direction.name();
                    final StringBuilder sb2 = e70.j_2.o("CASE WHEN `", colId, "` = '0' ", m, " THEN 0 ELSE 1  END ");
                    // The sort direction's enum name is appended after END, so the CASE value is
                    // sorted in that direction.
                    sb2.append(string2);
                    return sb2.toString();
                }
                // COLLATE NOCASE makes 'abc' and 'ABC' compare equal, so text sorts regardless of
                // letter case.
                return e70.j_2.z("`", colId, "` COLLATE NOCASE ", direction.name());
            }
        }
    }
}
