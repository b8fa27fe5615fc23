/*
 * Injects shadow-mapping code into a shader's vertex and fragment sources and caches the result
 * per shader id. The snippet texts are read from resources once, in the static block. injectShadow
 * splices them into the sources around "void main" and its opening brace. It then builds,
 * configures and compiles a new Shader2. Results, including unmodified originals, go into a map in
 * shaderCache[0], with a single-entry fast path in cachedMode and cachedShader.
 */
package app.intent2;

import java.util.HashMap;
import java.util.Map;

public abstract class ShadowInjector {

	/**
	 * Only slot 0 is used in this class, and it is created lazily on the first injectShadow call.
	 */
	public static final Map[] shaderCache = new HashMap[4];
	public static Shader2 cachedShader = null;
	/**
	 * Id of the last shader passed in; together with cachedShader it skips the map lookup when the
	 * same id comes in again.
	 */
	public static int cachedMode = -999;
	
	public static final String shadowVertexPre;
	public static final String shadowVertexPost;
	public static final String shadowFragmentPre;
	public static final String shadowFragmentPost;
	public static final String shadowFragmentPostTex0;

	static {
		Shader2.getDefault();
		shadowVertexPre = IntentHelper.readResourceOrNull("/shadowVertexPre.src");
		Shader2.getDefault();
		shadowVertexPost = IntentHelper.readResourceOrNull("/shadowVertexPost.src");
		Shader2.getDefault();
		shadowFragmentPre = IntentHelper.readResourceOrNull("/shadowFragmentPre.src");
		Shader2.getDefault();
		shadowFragmentPost = IntentHelper.readResourceOrNull("/shadowFragmentPost.src");
		Shader2.getDefault();
		shadowFragmentPostTex0 = IntentHelper.readResourceOrNull("/shadowFragmentPostTex0.src");

		// The EF and PCF variants are loaded but not kept
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPreEF.src");
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPostEF.src");
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPostTex0EF.src");
		
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPrePCF.src");
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPostPCF.src");
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPostTex0PCF.src");
		
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPrePCFEF.src");
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPostPCFEF.src");
		Shader2.getDefault();
		IntentHelper.readResourceOrNull("/shadowFragmentPostTex0PCFEF.src");
	}
	
	/**
	 * Returns a copy of the given shader with the shadow code injected, creating
	 * and caching it on first use. Shaders that can't or mustn't be modified are
	 * cached and returned as they are.
	 */
	public static Shader2 injectShadow(Shader2 fx) {

		Map myCache;
		{
			Map[] tmpCache = shaderCache;
			if ((myCache = tmpCache[0]) == null) {
				tmpCache[0] = myCache = new HashMap();
			}
		}

		// Depth shaders are flagged and returned before any caching, so they never enter the map
		// or the fast path.
		if (fx.depthShader) {
			fx.shadowModified = true;
			return fx;
		}

		if (fx.id == cachedMode && cachedShader != null) {
			return cachedShader;
		}
		
		// Boxing through SmallIntCache avoids a fresh Integer for ids between -2000 and 1999.
		final Integer key = SmallIntCache.box(fx.id);
		Shader2 fxStore = (Shader2) myCache.get(key);
		
		if (fxStore == null) {
			Config.log(2, "No modified shader found, trying to create one...");
			String fragment, vertex;

			// Each failure path sets fxStore to fx and breaks out, so the original shader gets
			// cached and the injection is not retried for that id.
			create: {
				if (fx.shadowModified) {
					Config.log(2, "This shader has already been modified by the GLSLShadowInjector!");
					fxStore = fx;
					break create;
				} else if (fx.depthShader) {
					fx.shadowModified = true;
					Config.log(2, "This shader is marked as a depth shader. It won't be modified!");
					fxStore = fx;
					break create;
				} else {
					vertex = fx.vertexSource;
					fragment = fx.fragmentSource;
				
					// The upgrade only happens when the source never mentions
					// GL_FRAGMENT_PRECISION_HIGH. For example, "precision mediump float;" becomes
					// "precision highp float;".
					if (fragment.indexOf("GL_FRAGMENT_PRECISION_HIGH") == -1) {
						fragment = fragment.replace("precision mediump",
								"precision highp");
					}
					if (vertex.indexOf("GL_FRAGMENT_PRECISION_HIGH") == -1) {
						vertex = vertex.replace("precision mediump",
								"precision highp");
					}
						
					// A source that already contains shadowModelViewMatrix is treated as already
					// carrying the shadow code.
					if (vertex.startsWith("//hint:ignore")
							|| vertex.startsWith("//hint: ignore")
							|| vertex.contains("shadowModelViewMatrix")) {
					
						Config.log(2, "Shader is flagged as not to modify, returning unmodifed instance!");
						fxStore = fx;
						break create;
					}
					
					// The pre snippet goes directly before "void main", at global scope.
					int idx = vertex.indexOf("void main");
					if (idx == -1) {
						Config.log(1, "Unable to inject shadow code into vertex shader, 'void main' not found!");
						fxStore = fx;
						break create;
					} else {
						vertex = new StringBuilder(vertex.substring(0, idx)).append(
								shadowVertexPre).append(vertex.substring(idx))
								.toString();
					}
					
					// "void main" is searched again because the insertion shifted its index; the
					// post snippet then becomes the first code inside main's body.
					idx = vertex.indexOf('{', vertex.indexOf("void main"));
					if (idx == -1) {
						Config.log(1, "Unable to inject shadow code into vertex shader, start of main body not found!");
						fxStore = fx;
						break create;
					} else {
						vertex = new StringBuilder(vertex.substring(0, (idx + 1)))
								.append(shadowVertexPost).append(
										vertex.substring((idx + 1))).toString();
						vertex = stripRemovedSection(vertex);
					}
					
					idx = fragment.indexOf("void main");
					if (idx == -1) {
						Config.log(1, "Unable to inject shadow code into fragment shader, 'void main' not found!");
						fxStore = fx;
						break create;
					} else {
						// Only text from "void main" onward is renamed, so declarations above main
						// keep their names. The pre snippet is inserted after the renaming, so it
						// is left untouched.
						fragment = new StringBuilder(fragment.substring(0, idx))
								.append(
										fragment.substring(idx).replace("textureCount",
												"_textureCountShadow").replace(
												"vertexColor",
												"_vertexColorShadow")).toString();
						fragment = new StringBuilder(fragment.substring(0, idx))
								.append(shadowFragmentPre).append(
										fragment.substring(idx)).toString();
					}
						
					idx = fragment.indexOf('{', fragment.indexOf("void main"));
					if (idx == -1) {
						Config.log(1, "Unable to inject shadow code into fragment shader, start of main body not found!");
						fxStore = fx;
						break create;
					} else {
						// The search covers the whole fragment, including the inserted pre
						// snippet. The Tex0 variant is used only when no "_textureCountShadow"
						// appears anywhere.
						String postFrag = (fragment.indexOf("_textureCountShadow") == -1 ? shadowFragmentPostTex0 : shadowFragmentPost);
						fragment = new StringBuilder(fragment.substring(0, (idx + 1)))
								.append(postFrag).append(fragment.substring(
										(idx + 1))).toString();
						fragment = stripRemovedSection(fragment);
					}
				}

				final Shader2 fx7 = new Shader2("//hint:ignore\n" + vertex, fragment);

				fx7.addUniform("shadowNearPlane");
				fx7.addUniform("shadowFarPlane");
				
				fx7.setUniform("shadowModelViewMatrix", new Matrix2());
				fx7.setUniform("shadowProjectionMatrix", new Matrix2());
			
				final float[] ambient2 = new float[] { 0.0f, 0.0f, 0.0f, 0.0f };
				Uniform pr;
				pr = fx7.uniforms.get("shadowAmbientColor");
				
				// Each uniform is taken from the map, or else this shared scratch object is
				// pointed at the live location. Failing both, a new entry is registered and
				// uniformsDirty is set. The scratch object is reused for both uniforms, so each is
				// applied right away.
				final Uniform scratchUnif = fx7.scratchUniform;
				if (pr == null && fx7.programReady) {
					int lid = fx7.getUniformLocation("shadowAmbientColor");
					if (lid != -1) {
						pr = scratchUnif;
						scratchUnif.type = 2;
						scratchUnif.location = lid;
					}
				}
				
				if (pr == null) {
					fx7.uniforms.put("shadowAmbientColor", pr = new Uniform(2, "shadowAmbientColor"));
					fx7.uniformsDirty = true;
				}
				pr.floatValues = ambient2;
				if (fx7.programReady) {
					fx7.applyUniform(pr);
				}
				pr = fx7.uniforms.get("shadowDisableLights");
				
				if (pr == null && fx7.programReady) {
					int lid = fx7.getUniformLocation("shadowDisableLights");
					if (lid != -1) {
						pr = scratchUnif;
						pr.type = 0;
						pr.location = lid;
					}
				}
				
				if (pr == null) {
					fx7.uniforms.put("shadowDisableLights", pr = new Uniform(0, "shadowDisableLights"));
					fx7.uniformsDirty = true;
				}
				pr.intValue = 1;
				if (fx7.programReady) {
					fx7.applyUniform(pr);
				}
				fx7.shadowModified = true;
				fxStore = fx7;
			}
			
			// Only a newly built shader is compiled and linked here; originals returned on failure
			// are cached as they are.
			if (fxStore != fx) {
				if (!fxStore.compiled) {
					if (RenderContext.contextState == 1) {
						Config.log(0, "Shaders are not supported when using OpenGL ES 1.x!");
					}
	
					String vx = fxStore.vertexSource;
					String fg = fxStore.fragmentSource;
					fxStore.compile(vx, fg);
					fxStore.link();
					fxStore.compiled = true;
				}
				Config.log(2, "Modified shader created for mode 0, id is: " + fxStore.id + "/" + fx.id);
			}
			// A null from the map always leads here, so each id is resolved at most once per
			// cache.
			myCache.put(key, fxStore);
		}
		
		cachedMode = fx.id;
		return cachedShader = fxStore;
	}
	
	/**
	 * Cuts out everything from the "//hint:remove-start" marker up to (not
	 * including) the "//hint:remove-end" marker, if both are present in that order.
	 */
	public static String stripRemovedSection(String in) {
		
		// Only the first occurrence of each marker is used. For
		// "a//hint:remove-startb//hint:remove-endc" the result is "a//hint:remove-endc", and any
		// later marker pair stays in the text.
		int start = in.indexOf("//hint:remove-start");
		int end = in.indexOf("//hint:remove-end");

		if (start == -1 || end == -1 || start >= end) {
			return in;
		} else {
			return new StringBuilder(in.substring(0, start)).append(in.substring(end)).toString();
		}
	}
}
