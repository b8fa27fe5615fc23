/*
 * Empty abstract base type; ImageLayer extends it as a render stage.
 */
package app.render2;

public abstract class RenderStage {}
