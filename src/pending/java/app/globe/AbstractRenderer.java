/*
 * Implements a GLSurfaceView renderer: subclasses supply input handling, per-frame updates and
 * setup hooks, while the final callbacks run the whole frame. onSurfaceCreated builds a fresh
 * RenderState with ambient values taken from getInitialSize, then calls initialize.
 * onSurfaceChanged records the size, tears down the previous RenderContext's GPU resources when it
 * can, and creates a new RenderContext. onDrawFrame clears the screen, collects visible objects
 * from the state's queue into a sorted visibility list, and then draws that list with the fixed
 * pipeline, binding textures and blending per object. The renderer callback order (created, then
 * changed, then drawn) matters, because onDrawFrame dereferences both world and renderState.
 */
package app.globe;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import app.image.MultiHandler;
import app.intent2.Camera2;
import app.intent2.Config;
import app.intent2.DisplayDefaults;
import app.intent2.Polygon;
import app.intent2.RenderContext;
import app.intent2.RenderQueue;
import app.intent2.RenderState;
import app.intent2.Renderable;
import app.intent2.Surface;
import app.intent2.Texture;
import app.intent2.TextureManager;
import app.intent2.VisibilityList;
import app.intent2.VisibilityRegistry;

public abstract class AbstractRenderer implements GLSurfaceView.Renderer {

    /**
     * The context argument is not stored or used.
     */
    public AbstractRenderer(Context context) {}

    public abstract boolean onTouchEvent(MotionEvent event);

    /**
     * Called first in every onDrawFrame, before the screen is cleared and before objects are
     * collected.
     */
    public abstract void update();

    /**
     * Runs at the end of onSurfaceCreated, so renderState already exists and holds the initial
     * ambient values when it is called.
     */
    public abstract void initialize();

    public abstract void release();

    /**
     * Supplies the initial ambient values. The draw pass scales each channel by 1/255, so the
     * default 100 becomes about 0.392.
     */
    public DisplayDefaults getInitialSize() {
        return new DisplayDefaults(100, 100, 100);
    }

    /**
     * Start of the current one-second window used by the frame counters at the end of onDrawFrame.
     */
    public long lastFpsTime = System.currentTimeMillis();
    public long frameCount;
    public long fpsCounter = 0;

    /**
     * Its ordinal picks whether onSurfaceChanged passes the GL object to the new RenderContext.
     * Only ordinal 0 gets gl; any other mode gets null.
     */
    public ViewMode mode = ViewMode.V11;
    public int width = 0;
    public int height = 0;
    /**
     * Stays null until the first onSurfaceChanged, and is replaced on every later size change.
     */
    public RenderContext world = null;
    public RenderState renderState = null;

    @Override
    public final void onDrawFrame(GL10 gl) {
        update();

        // Clear the frame
        DisplayDefaults background = new DisplayDefaults(10, 10, 10);
        // The clear uses the context's current surface, so world must already be set by
        // onSurfaceChanged.
        Surface clearSurface = world.surface;
        clearSurface.prepare();
        clearSurface.gl.glClearColor(background.red, background.green, background.blue, background.alpha);
        clearSurface.gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT);

        // Collect the visible objects
        RenderState state = renderState;
        RenderContext target = world;
        // Collection holds the RenderState lock so the queue and visibility list are read as one
        // consistent snapshot.
        synchronized (state) {
            Renderable current = null;
            try {
                // The first thread to render a frame is recorded once as the render thread and
                // kept for later frames.
                if (RenderState.renderThread == null) {
                    RenderState.renderThread = Thread.currentThread();
                }
                state.prepared = true;
                target.surface.prepare();
                // The camera is marked not ready while the visibility list is rebuilt, and set
                // ready again only after the sort completes.
                state.camera.setReady(false);
                if (state.registry == null) {
                    state.registry = new VisibilityRegistry();
                }
                // Reuses the previous frame's list through the registry, then resets lastIndex to
                // -1 and used to 0 so it starts empty.
                VisibilityList list = state.registry.obtain(target, state.visibleList);
                state.visibleList = list;
                list.lastIndex = -1;
                list.used = 0;
                state.camera.setViewport(target.width, target.height);
                target.surface.setupFrame(state, target);
                state.viewState.update(state.camera);
                RenderQueue queue = state.objects;
                int count = queue.size;
                Renderable[] items = queue.items;
                for (int i = 2; i < count; i++) {
                    current = items[i];
                    if (current == null) {
                        Config.log(0, "Null object in queue...?");
                    } else if (current.world == null) {
                        Config.log(1, "Object without a world reference in queue...?");
                    } else {
                        // An object with no build or no compiled parts is built here on demand, so
                        // later frames skip this step.
                        if (!current.built || current.compiledParts == null) {
                            Config.log(2, "Object " + current.name + " hasn't been build yet. Forcing build()!");
                            current.build();
                        }
                        // Only enabled objects with a non-empty mesh become visible. A non-empty,
                        // enabled source object is compiled if needed and added just before the
                        // object itself.
                        if (!current.isDisabled() && current.mesh.count > 0) {
                            Renderable source = current.source;
                            if (source != null && !source.isDisabled() && source.mesh.count > 0) {
                                if (source.compiledParts == null) {
                                    source.compile(current.shareMode, current.compileMode);
                                }
                                Config.log(2, "Compiling source object...");
                                state.addVisible(source);
                            }
                            state.addVisible(current);
                        }
                        // Animation runs for each animated, awake, non-empty object, whether or
                        // not it was added as visible.
                        if (current.animated && !current.isSleeping() && current.mesh.count > 0) {
                            current.update();
                        }
                    }
                }
                // Sorting happens before finish, so finish receives the sorted list's last index.
                state.visibleList.sort();
                VisibilityList sorted = state.visibleList;
                sorted.finish(sorted.lastIndex);
                state.camera.setReady(true);
            } catch (NullPointerException e) {
                Config.log(1, "There's a problem with the object list not being consistent during rendering. This is often caused by concurrent modification of jPCT objects on a thread different from the rendering thread!");
                if (current != null) {
                    Config.log(2, "Last processed object was: " + current.getClass().getName() + "/" + current.name + "/" + (current.id - 2));
                }
                Config.log(0, Log.getStackTraceString(e));
            }
        }

        // Draw the visible objects
        RenderState drawState = renderState;
        RenderContext drawTarget = world;
        Camera2 camera = drawState.camera;
        // The camera is marked not ready for the whole draw pass and set ready again once texture
        // bookkeeping is reset after drawing.
        camera.setReady(false);
        // prepared is true once collection reached its setup step. If it did not, the frame is set
        // up here instead. Clearing the flag makes each frame start unprepared.
        if (!drawState.prepared) {
            drawTarget.surface.setupFrame(drawState, drawTarget);
        }
        drawState.prepared = false;
        Surface surface = drawTarget.surface;
        // Index of the last visible entry. -1 means nothing to draw, and the draw loop runs from 0
        // to last inclusive.
        int last = drawState.visibleList.lastIndex;
        surface.prepare();
        int[] boundTextures = surface.boundTextures;
        int[] textureTargets = surface.textureTargets;
        HashMap<?, ?> frameCache = surface.frameCache;
        float[] color = surface.color;
        float[] ambient = surface.ambient;
        VisibilityList visible = drawState.visibleList;
        if (visible.lastIndex != -1) {
            // VBO support is switched off globally, once, when the surface reports a faulty VBO
            // implementation.
            if (Config.vboEnabled && surface.faultyVbo) {
                Config.vboEnabled = false;
                Config.log(1, "Support for VBO on PowerVR 6xxx and above is faulty...disabling VBO support!");
            }
            // Clears the cached buffer, the bound buffer id and the cached polygon state, so the
            // first object of the frame sets all of its state again.
            Polygon.cachedBuffer = null;
            surface.boundBuffer = -1;
            surface.dirty = true;
            if (surface.fixedPipeline) {
                if (surface.vboMode && !surface.vboShared) {
                    surface.vboState.boundObject = null;
                }
                surface.prepare();
                Polygon.cachedState = null;
                surface.gl.glEnable(GL10.GL_NORMALIZE);
                surface.gl.glEnable(GL10.GL_LIGHTING);
                surface.gl.glEnable(GL10.GL_CULL_FACE);
                int[] unitModes = surface.unitModes;
                int[] unitCombiners = surface.unitCombiners;
                // Resets the recorded mode and combiner of every available texture unit before any
                // object is drawn.
                for (int i = 0; i < surface.maxTextureUnits; i++) {
                    unitModes[i] = -9999;
                    unitCombiners[i] = -9999;
                }
                ambient[0] = drawState.ambientRed;
                ambient[1] = drawState.ambientGreen;
                ambient[2] = drawState.ambientBlue;
                // Scale from 0..255 to 0..1
                for (int i = 0; i < 3; i++) {
                    // Converts each ambient channel from 0..255 to 0..1 and raises negative
                    // results to 0. For example, 200 becomes about 0.784 and -5 becomes 0.
                    if ((ambient[i] *= 0.003921569F) < 0.0F) {
                        ambient[i] = 0.0F;
                    }
                }
                ambient[3] = 1.0F;
                surface.blending = false;
                for (int i = 0; i <= last; i++) {
                    Renderable[] entries = visible.objects;
                    Renderable object = entries[i];
                    int slot = visible.slots[i];
                    int textureSlot;
                    // Single-texture objects always read texture slot 0. Others use the slot
                    // stored for this visible entry.
                    if (object.singleTexture) {
                        textureSlot = 0;
                    } else {
                        textureSlot = slot;
                    }
                    boolean transparent = object.transparent;
                    Renderable next;
                    if (i < last) {
                        next = entries[i + 1];
                    } else {
                        next = null;
                    }
                    boolean endBlending;
                    // Starting a transparent run turns on blending and turns off depth writes.
                    // These stay set until an entry's endBlending turns them back.
                    if (transparent) {
                        if (!surface.blending) {
                            surface.enableBlending();
                            surface.gl.glDepthMask(false);
                        }
                        // Blending ends after this object when it is the last entry, when the next
                        // entry is not disabled, or when the next entry's transparency flag
                        // differs. Only a following disabled entry with the same flag keeps
                        // blending on.
                        if (next == null || !next.isDisabled() || next.transparent != transparent) {
                            endBlending = true;
                        } else {
                            surface.blending = true;
                            endBlending = false;
                        }
                    } else {
                        endBlending = false;
                    }
                    TextureManager textures = surface.textures;
                    int frameKey = surface.frameKey;
                    Texture texture = textures.textures[object.textures[textureSlot]];
                    // A texture with no id for this frame key, or in state 1, has its state reset.
                    // It is uploaded if it already has an id, then created. Unit 0 is then marked
                    // unbound, which forces the bind below.
                    if (texture.getId(frameKey) == 0 || texture.getState(frameKey) == 1) {
                        texture.setState(frameKey, 0);
                        if (texture.getId(frameKey) != 0) {
                            surface.uploadTexture(texture);
                        }
                        surface.createTexture(texture);
                        boundTextures[0] = -1;
                        textureTargets[0] = GL10.GL_TEXTURE_2D;
                    }
                    surface.syncState();
                    int textureId = texture.getId(surface.frameKey);
                    // Binding is skipped when unit 0 already holds this texture id, which avoids
                    // redundant GL calls between objects.
                    if (textureId != surface.boundTextures[0]) {
                        surface.bindTexture(0, textureId, texture.filtering);
                    }
                    if (object.multiTextured) {
                        int layerCount = object.layerCount;
                        // activeUnits only grows, capped at maxTextureUnits. For example, a
                        // layerCount of 6 with 4 units gives 4, and a later object with 2 layers
                        // still uses 4 units.
                        if (surface.activeUnits < layerCount) {
                            surface.activeUnits = layerCount;
                            if (layerCount > surface.maxTextureUnits) {
                                surface.activeUnits = surface.maxTextureUnits;
                            }
                        }
                        int layers = object.layerTextures.length;
                        for (int unit = 1; unit < surface.activeUnits; unit++) {
                            int layer = unit - 1;
                            int layerTexture;
                            // Units beyond the object's layer count are disabled. With 4 active
                            // units and 2 layers, units 1 and 2 use layers 0 and 1, and unit 3 is
                            // turned off.
                            if (layer >= layers) {
                                layerTexture = -1;
                            } else {
                                layerTexture = object.layerTextures[layer][textureSlot];
                            }
                            if (layerTexture != -1) {
                                Texture extra = textures.textures[layerTexture];
                                if (extra.enabled) {
                                    int textureMode = Surface.modeValues[object.layerModes[layer][textureSlot]];
                                    if (!surface.unitEnabled[unit]) {
                                        surface.setTextureMode(unit, textureMode);
                                        surface.unitEnabled[unit] = true;
                                    } else {
                                        surface.setTextureMode(unit, textureMode);
                                    }
                                    // Extra layers follow the same create-or-upload rule as the
                                    // base texture, but reset only their own unit's binding
                                    // record.
                                    if (extra.getId(frameKey) == 0 || extra.getState(frameKey) == 1) {
                                        extra.setState(frameKey, 0);
                                        if (extra.getId(frameKey) != 0) {
                                            surface.uploadTexture(extra);
                                        }
                                        surface.createTexture(extra);
                                        boundTextures[unit] = -1;
                                        textureTargets[unit] = GL10.GL_TEXTURE_2D;
                                    }
                                    int extraId = extra.getId(surface.frameKey);
                                    // A unit that already holds the right texture is just enabled
                                    // again, in case an earlier object disabled it.
                                    if (extraId != surface.boundTextures[unit]) {
                                        surface.bindTexture(unit, extraId, extra.filtering);
                                    } else {
                                        surface.enableUnit(unit);
                                    }
                                } else {
                                    surface.disableUnit(unit);
                                }
                            } else {
                                surface.disableUnit(unit);
                            }
                        }
                    } else {
                        surface.disableMultiTexture();
                    }
                    DisplayDefaults objectColor = object.color;
                    color[0] = objectColor.red;
                    color[1] = objectColor.green;
                    color[2] = objectColor.blue;
                    color[3] = 1.0F;
                    if (transparent) {
                        // Maps the transparency level to alpha and caps it at 1. For example, 5
                        // gives 0.4, and 15 gives 1.0 after clamping.
                        float alpha = object.transparency * 0.06F + 0.1F;
                        if (alpha > 1.0F) {
                            alpha = 1.0F;
                        }
                        color[3] = alpha;
                    }
                    ((Polygon) object.compiledParts.get(visible.compiledIndices[i])).render(surface.frameKey, surface, surface.ambient, surface.color, drawState.camera, object.matrix, 0);
                    // Restores opaque state after the last object of a transparent run: blending
                    // off and depth writes on again.
                    if (endBlending) {
                        surface.blending = false;
                        surface.gl.glDisable(GL10.GL_BLEND);
                        surface.gl.glDepthMask(true);
                    }
                }
                surface.syncState();
                // The per-frame cache and polygon state are dropped, and the fixed-pipeline
                // capabilities enabled above are turned back off.
                frameCache.clear();
                Polygon.cachedState = null;
                surface.gl.glDisable(GL10.GL_CULL_FACE);
                surface.gl.glDisable(GL10.GL_LIGHTING);
                surface.gl.glDisable(GL10.GL_NORMALIZE);
                Polygon.cachedBuffer = null;
            }
            surface.boundBuffer = -1;
            surface.prepare();
        } else {
            // With nothing visible, only the color array client state is switched off, and only on
            // the fixed pipeline without VBOs.
            if (surface.fixedPipeline && !surface.vboMode) {
                surface.gl.glDisableClientState(GL10.GL_COLOR_ARRAY);
            }
        }
        surface.prepare();
        // Marks the first four units as unbound 2D targets so the next frame rebinds its textures.
        // The arrays must have at least four entries.
        for (int unit = 0; unit < 4; unit++) {
            boundTextures[unit] = -1;
            textureTargets[unit] = GL10.GL_TEXTURE_2D;
        }
        camera.setReady(true);

        // Counts rendered frames on the context and marks its surface dirty for the next frame.
        ++world.frame;
        world.surface.prepare();
        world.surface.dirty = true;

        ++frameCount;
        ++fpsCounter;
        long now = System.currentTimeMillis();
        // When at least 1000 ms have passed since lastFpsTime, the per-second counter resets and
        // the window restarts at now.
        if ((now - lastFpsTime) >= 1000) {
            fpsCounter = 0;
            lastFpsTime = now;
        }
    }

    @Override
    public final void onSurfaceChanged(GL10 gl, int width, int height) {
        Objects.toString(gl);
        this.width = width;
        this.height = height;

        // The earlier context, if any, is cleaned up before a new one is made. Its lists are
        // pruned and unregistered first.
        if (world != null) {
            world.pruneLists();
            world.unregisterLists();

            int size = world.pendingLists.size();
            // When lists are still pending, no new context is made. A null first entry is removed
            // and raises NullPointerException; otherwise MultiHandler runs and the method returns,
            // keeping the old world.
            if (size > 0) {
                if (world.pendingLists.get(0) == null) {
                    world.pendingLists.remove(null);
                    world.surface.prepare();
                    throw new NullPointerException();
                }
                MultiHandler.handle();
                return;
            }

            Surface surf = world.surface;
            if (surf != null) {
                boolean reinit = false;
                // GPU teardown runs only when the surface has not yet been flagged initialized,
                // and the flag is set so it runs once.
                if (!surf.initialized) {
                    surf.initialized = true;
                    reinit = true;
                }
                if (reinit) {
                    surf.fixedPipeline = false;
                    surf.lastNear = -999f;
                    surf.lastFar = -999f;
                    surf.currentPolygon = null;
                    Texture[] tex;
                    // Textures, buffers and VBOs are touched only while the current GL context id
                    // matches the surface's own. Otherwise only a message is logged.
                    if (Surface.currentContextId() == surf.contextId) {
                        tex = TextureManager.instance().textures;
                        for (int i = 0; i < tex.length; i++) {
                            // A failing upload is swallowed so the remaining textures are still
                            // processed.
                            try {
                                surf.uploadTexture(tex[i]);
                            } catch (Exception e) {
                                // Ignore...
                            }
                        }
                        // Pending buffers are moved into the released set, released together, and
                        // then the pending set is emptied.
                        surf.releasedBuffers.addAll(surf.pendingBuffers);
                        surf.releaseBuffers();
                        surf.pendingBuffers.clear();

                        Config.log(2, "All texture data unloaded from gpu!");

                        TextureManager texmgr = surf.textures;
                        int framekey = surf.frameKey;
                        // Holds the texture manager's lock while walking its names, releasing each
                        // named texture for this surface's frame key.
                        synchronized (texmgr) {
                            for (String name : texmgr.nameIndex.keySet()) {
                                Texture t = null;
                                int idx;
                                if (name != null && (idx = texmgr.indexOf(name)) != -1) {
                                    t = texmgr.textures[idx];
                                } else {
                                    Config.log(0, "Requested texture not found!");
                                }
                                t.release(framekey);
                            }
                        }
                        if ((surf.vbo != null) && Config.vboEnabled) {
                            Config.log(2, "Disposing VBOs!");

                            // The VBO ids are copied first, deleted under the surface lock, and
                            // then the original id collection is cleared.
                            ArrayList<Integer> lis = new ArrayList<Integer>(surf.vboIds);
                            synchronized (surf) {
                                for (Integer id : lis) {
                                    surf.deleteVbo(id);
                                }
                            }
                            surf.vboIds.clear();
                        }
                    } else {
                        Config.log(1, "Unable to dispose gl related resources because the current context has changed!");
                    }

                    Config.log(2, "Renderer disposed!");
                }

                // The old surface is detached from the old context even when no teardown ran.
                world.surface = null;
            }
        }

        if (mode.ordinal() != 0) {
            world = new RenderContext(null, this.width, this.height);
        } else {
            world = new RenderContext(gl, this.width, this.height);
        }
    }

    @Override
    public final void onSurfaceCreated(GL10 gl, EGLConfig config) {
        // A new RenderState is made on every surface creation, and its ambient values come from
        // getInitialSize before initialize runs.
        Config.ready = true;
        renderState = new RenderState();
        DisplayDefaults dd = getInitialSize();
        renderState.ambientRed = dd.redValue;
        renderState.ambientGreen = dd.greenValue;
        renderState.ambientBlue = dd.blueValue;
        this.initialize();
    }
}
