package app.attr.editor;

import static org.junit.Assert.assertEquals;

import app.data.GeometryType;
import org.junit.Test;

public class TypeSwitchMapsTest {

    /**
     * AttributeEditorViewModel picks the computed attribute types by the case pair:
     * 1-2 coordinates (points), 3-4 length (lines), 5-6 area (polygons). The single and multi
     * form of each geometry must land in the same pair.
     */
    @Test
    public void singleAndMultiGeometryShareTheirCasePair() {
        int[] map = TypeSwitchMaps.$SwitchMap$app$data$GeometryType;
        assertEquals(1, pair(map, GeometryType.POINT));
        assertEquals(1, pair(map, GeometryType.MULTIPOINT));
        assertEquals(2, pair(map, GeometryType.LINESTRING));
        assertEquals(2, pair(map, GeometryType.MULTILINESTRING));
        assertEquals(3, pair(map, GeometryType.POLYGON));
        assertEquals(3, pair(map, GeometryType.MULTIPOLYGON));
    }

    private static int pair(int[] map, GeometryType type) {
        return (map[type.ordinal()] + 1) / 2;
    }
}
