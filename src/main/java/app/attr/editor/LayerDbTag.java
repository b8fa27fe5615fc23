/*
 * Empty marker interface: it declares no methods, constants or supertypes.
 */
package app.attr.editor;

public interface LayerDbTag {
}
