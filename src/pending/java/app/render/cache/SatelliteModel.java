/*
 * Builds satellite 3D models as arrays of Renderable parts. The no-argument constructor loads
 * template parts from the bundled OBJ and MTL assets; the copying constructor makes one model per
 * satellite from a template, resetting each fresh part to defaults and then taking the mesh state
 * of the template part at the same index. Copied parts share the template's vertex data object,
 * and each is linked to its source through sharedSource when the share checks pass. applyOffset
 * colors three fixed parts, and setAllVisible switches the visible flag of each entry in
 * instances.
 */
package app.render.cache;

import app.colors.ColorUtils;
import app.gnss.GnssSatellite;
import app.intent2.Config;
import app.intent2.DisplayDefaults;
import app.intent2.Matrix2;
import app.intent2.Renderable;
import app.intent2.VertexList;

import assets.StreamCloser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

public final class SatelliteModel {
    public Renderable mainModel;
    public Renderable shadowModel;
    public final Renderable[] models;
    public GnssSatellite context;
    public long jitter;
    public ArrayList instances;

    /**
     * The template's models array fixes how many parts are built, and every template part must be
     * non-null, since the sharing step reads it even when the copy is skipped.
     */
    public SatelliteModel(GnssSatellite satellite, SatelliteModel template) {
        this.context = satellite;
        this.instances = new ArrayList();
        this.models = new Renderable[template.models.length];
        for (int i = 0; i < template.models.length; ++i) {
            Renderable sourceModel = template.models[i];
            Renderable targetModel = this.models[i] = new Renderable();
            // Start from the default state before copying the source mesh.
            targetModel.transparency = 0;
            targetModel.name = "";
            targetModel.renderMode = 0;
            targetModel.dirty = false;
            targetModel.collisionMode = 0;
            targetModel.lightingEnabled = true;
            targetModel.userObject = null;
            targetModel.culled = false;
            targetModel.billboarding = false;
            targetModel.cullingEnabled = true;
            targetModel.lastFrame = -1;
            targetModel.visibilityCheck = true;
            targetModel.collisionListener = null;
            targetModel.lazyTransforms = false;
            targetModel.sharesData = false;
            targetModel.sharedSource = null;
            targetModel.baseMatrix = new Matrix2();
            targetModel.worldMatrix = new Matrix2();
            targetModel.normalMatrix = new Matrix2();
            targetModel.texMatrix = new Matrix2();
            targetModel.cachedMatrix = new Matrix2();
            targetModel.inverseMatrix = new Matrix2();
            targetModel.tempMatrix = new Matrix2();
            targetModel.compiled = false;
            targetModel.parent = null;
            targetModel.stripped = false;
            targetModel.autoUpdate = true;
            targetModel.hidden = false;
            targetModel.defaults = new DisplayDefaults();
            targetModel.growthStep = 8;
            targetModel.shaderId = -1;
            targetModel.shader = null;
            targetModel.animation = null;
            // Reserves the source index count plus 8, or 8 alone when there is no source or index
            // array: 36 indices give 44.
            targetModel.reserve(8 + ((sourceModel == null || sourceModel.indices == null) ? 0 : sourceModel.indices.length));
            // A part whose source has no indices keeps its default state.
            if (sourceModel != null && sourceModel.indices != null && sourceModel.indices.length != 0) {
                // A source whose vertex buffer is null is only logged, and its part is left at its
                // defaults.
                if (sourceModel.vertexData.buffer == null) {
                    Config.log(0, "Can't use a mesh for a new object that has already been stripped!");
                } else {
                    int j;
                    // The vertex data object is shared, not copied, so changes to it show in the
                    // template and in every copy.
                    targetModel.vertexData = sourceModel.vertexData;
                    // A missing target scratch array is made at the target's row length and filled
                    // with 1f before the copy; the source scratch must not be longer, or arraycopy
                    // throws.
                    if (sourceModel.vertexList.scratch != null) {
                        VertexList targetVertexList = targetModel.vertexList;
                        int rowLength = targetVertexList.rowLength;
                        if (targetVertexList.scratch == null) {
                            targetVertexList.scratch = new float[rowLength];
                            for (j = 0; j < rowLength; ++j) {
                                targetVertexList.scratch[j] = 1f;
                            }
                        }
                        System.arraycopy(sourceModel.vertexList.scratch, 0, targetModel.vertexList.scratch, 0, sourceModel.vertexList.scratch.length);
                    }
                    // uBuf and vBuf are copied for the source's row length, so the target buffers
                    // must hold at least that many values.
                    int rowLength = sourceModel.vertexList.rowLength;
                    for (j = 0; j < rowLength; ++j) {
                        targetModel.vertexList.uBuf[j] = sourceModel.vertexList.uBuf[j];
                        targetModel.vertexList.vBuf[j] = sourceModel.vertexList.vBuf[j];
                    }
                    // Target rows are allocated first, and only the smaller of the two row counts
                    // is copied.
                    if (sourceModel.vertexList.uRows != null) {
                        targetModel.vertexList.allocateRows();
                        rowLength = Math.min(sourceModel.vertexList.uRows.length, targetModel.vertexList.uRows.length);
                        for (int k = 0; k < rowLength; ++k) {
                            for (j = 0; j < sourceModel.vertexList.rowLength; ++j) {
                                targetModel.vertexList.uRows[k][j] = sourceModel.vertexList.uRows[k][j];
                                targetModel.vertexList.vRows[k][j] = sourceModel.vertexList.vRows[k][j];
                            }
                        }
                    }
                    targetModel.renderMode = sourceModel.renderMode;
                    targetModel.dirty = sourceModel.dirty;
                    targetModel.vertexData.count = sourceModel.vertexData.count;
                    // The vertex list is pointed at the shared vertex data assigned above.
                    targetModel.vertexList.vertices = targetModel.vertexData;
                    targetModel.alpha = sourceModel.alpha;
                    targetModel.visible = sourceModel.visible;
                    // bounds, and later defaults, rotation and offset, are reference assignments,
                    // so those objects stay shared with the source.
                    targetModel.bounds = sourceModel.bounds;
                    targetModel.lightType = sourceModel.lightType;
                    targetModel.lightColor = sourceModel.lightColor;
                    targetModel.shadowed = sourceModel.shadowed;
                    // Without target texture indices, one row sized to the target's index array is
                    // made; matching rows are copied, and any extra target rows are set to -1.
                    if (sourceModel.texIndices != null) {
                        if (targetModel.texIndices == null) {
                            targetModel.texIndices = new int[1][targetModel.indices.length];
                            targetModel.texOffsets = new int[1][targetModel.indices.length];
                        }
                        rowLength = Math.min(sourceModel.texIndices.length, targetModel.texIndices.length);
                        for (j = 0; j < rowLength; ++j) {
                            System.arraycopy(sourceModel.texIndices[j], 0, targetModel.texIndices[j], 0, sourceModel.texIndices[j].length);
                            System.arraycopy(sourceModel.texOffsets[j], 0, targetModel.texOffsets[j], 0, sourceModel.texOffsets[j].length);
                        }
                        while (rowLength < targetModel.texIndices.length) {
                            for (j = 0; j < targetModel.texIndices[rowLength].length; ++j) {
                                targetModel.texIndices[rowLength][j] = -1;
                            }
                            ++rowLength;
                        }
                    }
                    // Indices and children are copied into the target's arrays, which must be at
                    // least as long as the source's.
                    System.arraycopy(sourceModel.indices, 0, targetModel.indices, 0, sourceModel.indices.length);
                    System.arraycopy(sourceModel.children, 0, targetModel.children, 0, sourceModel.children.length);
                    targetModel.rotation = sourceModel.rotation;
                    targetModel.offset = sourceModel.offset;
                    targetModel.posX = sourceModel.posX;
                    targetModel.posY = sourceModel.posY;
                    targetModel.posZ = sourceModel.posZ;
                    targetModel.scaleX = sourceModel.scaleX;
                    targetModel.scaleY = sourceModel.scaleY;
                    targetModel.scaleZ = sourceModel.scaleZ;
                    targetModel.defaults = sourceModel.defaults;
                    // Fresh Matrix2 objects filled by setTo keep the copy from holding the
                    // source's matrix objects.
                    Matrix2 worldMatrix = new Matrix2();
                    worldMatrix.setTo(sourceModel.worldMatrix);
                    targetModel.worldMatrix = worldMatrix;
                    Matrix2 normalMatrix = new Matrix2();
                    normalMatrix.setTo(sourceModel.normalMatrix);
                    targetModel.normalMatrix = normalMatrix;
                    Matrix2 texMatrix = new Matrix2();
                    texMatrix.setTo(sourceModel.texMatrix);
                    targetModel.texMatrix = texMatrix;
                    targetModel.flagA = sourceModel.flagA;
                    targetModel.parent = sourceModel.parent;
                    targetModel.hidden = sourceModel.hidden;
                    targetModel.flagB = sourceModel.flagB;
                }
            }
            // The link is set only if the source shares nothing itself, the part isn't sharing
            // yet, and both hold the same vertex data, which is true only when the copy above ran.
            Renderable sharingModel = this.models[i];
            if (sourceModel.sharedSource != null) {
                Config.log(0, "Can't enable share data with an object that shares data itself! Use the source object instead!");
            } else if (sharingModel.sharesData) {
                Config.log(0, "This object already shares data with '" + sourceModel.name + "'");
            } else if (sourceModel.vertexData != sharingModel.vertexData) {
                Config.log(0, "Can't share data from different meshes!");
            } else {
                sharingModel.sharedSource = sourceModel;
            }
            // Bounds are recomputed after the copy and link steps.
            this.models[i].updateBounds();
        }
        // A random value in [1000, 2000).
        this.jitter = (long) (Math.random() * 1000.0 + 1000.0);
    }

    /**
     * Passes the results of ColorUtils.red and ColorUtils.green, with 0 as third value, to parts
     * 0, 1 and 9, so the model needs at least ten parts.
     */
    public final void applyOffset(int color) {
        ColorUtils colorUtils = ColorUtils.INSTANCE;
        int red = ColorUtils.red(color);
        int green = ColorUtils.green(color);
        models[0].setColor(red, green, 0);
        models[1].setColor(red, green, 0);
        models[9].setColor(red, green, 0);
    }

    public SatelliteModel() {
        // Both assets are read fully into memory and passed to Config.loadModels with 1f.
        this.models = Config.loadModels(new ByteArrayInputStream(StreamCloser.readAsset("models/satellite.obj")), new ByteArrayInputStream(StreamCloser.readAsset("models/satellite.mtl")), 1f);
    }

    public final void setAllVisible(boolean visible) {
        // Each entry in instances must be a Renderable, or the cast throws.
        for (Object instance : instances) {
            ((Renderable) instance).visible = visible;
        }
    }
}
