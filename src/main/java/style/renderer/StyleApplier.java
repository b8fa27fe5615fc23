/*
 * Contract for a style object that refreshes its cached drawing state for a scale value.
 */
package style.renderer;

public interface StyleApplier {
    void apply(float f);
}
