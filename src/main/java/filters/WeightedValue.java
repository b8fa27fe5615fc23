/*
 * Mutable value paired with the weight it contributes to a weighted mean.
 */
package filters;

public final class WeightedValue {
    public double value;
    public double weight;
}
