package attribute;

import app.attribute.GeometryQueryBuilder;
import attributes.AttributeType;

/**
 * Default SQL expressions of computed attributes.
 */
public final class ComputationExpressions {

    /**
     * The default expression of a computed attribute of the given type over the geometry column
     * columnName, in the target system srid; null when the type has none. Hands on to
     * {@link GeometryQueryBuilder#buildExpression}.
     */
    public static String defaultExpression(AttributeType type, String columnName, int srid) {
        return GeometryQueryBuilder.buildExpression(type, columnName, srid);
    }
}
