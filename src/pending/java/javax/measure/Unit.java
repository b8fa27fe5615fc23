/*
 * Declares a measurement unit for quantity type Q: deriving units by scaling, shifting, prefixing,
 * powers and products, reading name, symbol, dimension and base units, and getting converters.
 */
package javax.measure;

import java.util.Map;

public interface Unit<Q> {
    Unit<Q> alternate(String symbol);

    <T> Unit<T> asType(Class<T> cls);

    Unit<Q> divide(double d);

    Unit<Q> divide(Number number);

    /**
     * Dividing by another unit returns Unit<?>, since the quantity type of the result is not
     * known.
     */
    Unit<?> divide(Unit<?> unit);

    Map<? extends Unit<?>, Integer> getBaseUnits();

    UnitConverter getConverterTo(Unit<Q> unit);

    /**
     * Unlike getConverterTo, this accepts a unit of any quantity type and declares
     * IncommensurableException.
     */
    UnitConverter getConverterToAny(Unit<?> unit) throws IncommensurableException;

    Dimension getDimension();

    String getName();

    String getSymbol();

    Unit<Q> getSystemUnit();

    Unit<?> inverse();

    boolean isCompatible(Unit<?> unit);

    boolean isEquivalentTo(Unit<Q> unit);

    Unit<Q> multiply(double d);

    Unit<Q> multiply(Number number);

    Unit<?> multiply(Unit<?> unit);

    Unit<?> pow(int i);

    Unit<Q> prefix(Prefix prefix);

    Unit<?> root(int i);

    Unit<Q> shift(double d);

    Unit<Q> shift(Number number);

    @Override
    String toString();

    Unit<Q> transform(UnitConverter unitConverter);
}
