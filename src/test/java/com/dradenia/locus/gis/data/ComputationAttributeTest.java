package com.dradenia.locus.gis.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import app.util8.ObjectReader;
import app.util8.ObjectWriter;
import attributes.AttributeType;
import org.junit.Test;

public class ComputationAttributeTest {

    /**
     * After a layer's XML is loaded, a coordinate attribute takes its CRS from the second-to-last
     * whole number of its expression (the SRID before the rounding digits); with fewer than two
     * numbers the CRS stays; a blank Z expression gets the default Z rounding.
     */
    @Test
    public void xmlLoadTakesCrsFromExpressionAndFillsBlankZ() {
        ComputationAttribute x = (ComputationAttribute) AttributeType.COORDINATE_X.factory.invoke();
        x.setExpression("round(X(ST_Transform(CastToXY(\"GEOMETRY\"), 5514)), 2)");
        x.afterXmlDeserialization();
        assertEquals(5514, x.getCrsCode());

        ComputationAttribute y = (ComputationAttribute) AttributeType.COORDINATE_Y.factory.invoke();
        y.setExpression("Y(\"GEOMETRY\") * 1.5");
        y.afterXmlDeserialization();
        assertEquals(4326, y.getCrsCode());

        ComputationAttribute z = (ComputationAttribute) AttributeType.COORDINATE_Z.factory.invoke();
        z.setExpression(" ");
        z.afterXmlDeserialization();
        assertEquals("round(Z(\"GEOMETRY\"), 2)", z.getExpression());
    }

    /**
     * Through the layer stream, the CRS code travels only with a coordinate attribute that
     * supports CRS; others come back with the default 4326.
     */
    @Test
    public void streamKeepsCrsCodeOnlyWhenCrsIsSupported() {
        ComputationAttribute x = (ComputationAttribute) AttributeType.COORDINATE_X.factory.invoke();
        x.setId("x");
        x.setExpression("round(X(ST_Transform(CastToXY(\"GEOMETRY\"), 32633)), 2)");
        x.setCrsCode(32633);
        ComputationAttribute readX = roundTrip(x);
        assertTrue(readX.getCrsSupported());
        assertEquals(32633, readX.getCrsCode());
        assertEquals(x.getExpression(), readX.getExpression());
        assertEquals(AttributeType.COORDINATE_X, readX.getType());

        ComputationAttribute z = (ComputationAttribute) AttributeType.COORDINATE_Z.factory.invoke();
        z.setId("z");
        z.setCrsCode(3857);
        ComputationAttribute readZ = roundTrip(z);
        assertFalse(readZ.getCrsSupported());
        assertEquals(4326, readZ.getCrsCode());
    }

    private static ComputationAttribute roundTrip(ComputationAttribute attr) {
        ObjectWriter writer = new ObjectWriter();
        Attribute.writeAttribute(writer, attr);
        return (ComputationAttribute) Attribute.readAttribute(new ObjectReader(writer.toByteArray()));
    }
}
