/*
 * Renders a 3D scene of map tiles and a sphere whose camera follows the map. initialize turns the
 * overlay layer's queued tile requests into renderables, builds the sphere mesh and aims the
 * camera. Each update places the camera from CameraState, seeding it from the map location when
 * startPoint has zero length. It then re-applies heading and tilt, passes the point under the
 * camera to the map navigator and casts a ray through the screen centre. The nearest hit, or else
 * the z = 0 plane, becomes the sphere's centre. onTouchEvent pans the same startPoint, using the
 * pixels-per-unit factor that update stores in targetTilt.
 */
package app.globe;

import android.view.MotionEvent;

import app.bridge.MultiAdapter;
import app.intent2.Camera2;
import app.intent2.Config;
import app.intent2.DisplayDefaults;
import app.intent2.GlobeHost;
import app.intent2.Matrix2;
import app.intent2.RenderContext;
import app.intent2.Renderable;
import app.intent2.RenderableList;
import app.intent2.ScreenMapper;
import app.intent2.SphereConstants;
import app.intent2.Vec3;
import app.intent2.VertexData;
import app.map.layer2.TileLayer;
import app.map.proj.ProjTransformer;
import app.map.view.MapContent;
import app.map4.ScaleCalculator;
import app.render.cache.LruCache;
import app.store3.RingGraph;
import app.util5.AppUtils;
import com.dradenia.locus.maps.core.MapConfig;
import com.dradenia.locus.openGl.OpenGlTestActivity;
import com.google.android.gms.common.api.internal.c0_2;
import gesture.CameraState;
import locus.api.objects.extra.Location;
import format.HtmlFormatter;
import tiles.TileRequest;

import java.util.ArrayList;

/**
 * Scene configuration with camera controls.
 */
public final class GlobeScene extends AbstractRenderer {

    /**
     * A copy of the overlay layer's queued items, taken once at construction; initialize casts
     * each entry to TileRequest.
     */
    public final ArrayList geoItems;
    public final MapContent mapController;
    public final TileLayer mapState;
    /**
     * Camera position, heading and tilt, read and written by both update and onTouchEvent.
     */
    public final CameraState camera;
    /**
     * The sphere mesh built in initialize; update reads and moves its centre, so initialize must
     * have run first.
     */
    public Renderable scene;

    /**
     * Only captures the overlay layer and snapshots its items; no renderables exist until
     * initialize.
     */
    public GlobeScene(OpenGlTestActivity activity, MapContent mapController) {
        super(activity);
        this.mapController = mapController;
        this.mapState = mapController.getOverlayLayer();
        this.geoItems = new ArrayList((ArrayList) mapState.tileQueue.items);
        this.camera = new CameraState();
    }

    /**
     * Moves the camera, syncs the map to it, then moves the sphere centre to where a ray through
     * the screen centre first meets geometry.
     */
    @Override
    public final void update() {
		CameraState camState = camera;
		Vec3 startPoint = camState.startPoint;
		MapContent map = mapController;

		// Place the camera above the current map position on first use
		init:
		{
			// startPoint counts as set only when its length is non-zero; any non-zero length skips
			// the seeding block.
			if (startPoint != null) {
				float sx = startPoint.x;
				float sy = startPoint.y;
				float sz = startPoint.z;
				if ((float) Math.sqrt(sz * sz + (sy * sy + sx * sx)) != 0.0f) {
					break init;
				}
			}
			// Transform geographic coordinates to projection coordinates
			Location location = map.locationProvider.getLocation();
			RingGraph cooTransform = map.getCooTransform();
			// The projected result's first two entries become the camera's x and y; z starts at 0
			// and is replaced by the altitude below.
			double[] projCoordinate = ((ProjTransformer) cooTransform.transform).transformForwardPoint(location.F, location.E);
			Vec3 cameraPos = new Vec3(projCoordinate[0], projCoordinate[1], 0.0);

			// Current map scale, used to choose an altitude at which the scene matches the map's
			// on-screen size.
			float scale = ((ScaleCalculator) map.mapNavigator.scaleCalculator).ensureScaleY();

			startPoint.set(cameraPos);

			// Reset all rotations
			camState.tilt = 0.0f;
			// The applied values are zeroed as well, so the undo step further down rotates by
			// nothing on this call.
			camState.appliedPitch = 0.0f;
			camState.heading = 0.0f;
			camState.appliedHeading = 0.0f;

			// Camera altitude at which the map keeps its current scale
			Camera2 cam = renderState.camera;
			// tan(atan(viewWidth / 2) * 2 / 2) is viewWidth / 2, so altitude = width / scale / 2 /
			// (viewWidth / 2); e.g. width 1000, scale 2, viewWidth 1 gives 1000 / 2 / 2 / 0.5 =
			// 500.
			startPoint.z = (float) (width / scale / 2.0f / Math.tan((float) (Math.atan(cam.viewWidth / 2.0) * 2.0) / 2.0));
		}

		// Apply camera transformation
		Vec3 center = scene.getCenter();
		Camera2 cameraObj = renderState.camera;
		int x7 = width;
		Matrix2 modelMatrix = cameraObj.rotation;
		// The camera keeps startPoint's x, y and z in offsetZ, offsetX and offsetY; every later
		// read rebuilds the vector in that same order.
		cameraObj.offsetZ = startPoint.x;
		cameraObj.offsetX = startPoint.y;
		cameraObj.offsetY = startPoint.z;

		Vec3 endPoint = camState.endPoint;
		endPoint.set(center);
		// Dot product of the camera position with the sphere centre, passed to both applyRotation
		// calls.
		float nearPlane = new Vec3(cameraObj.offsetZ, cameraObj.offsetX, cameraObj.offsetY).dot(endPoint);

		// applyRotation runs with 1 before and with 2 after the matrix changes, and the offsets
		// are read back only after the second call.
		cameraObj.applyRotation(1, nearPlane);

		// Undo the previously applied rotations, then apply the current ones
		modelMatrix.rotateX(-camState.appliedPitch);
		modelMatrix.rotateZ(-camState.appliedHeading);
		modelMatrix.rotateZ(camState.heading);
		// Recording what was applied lets the next call undo exactly this rotation first, so
		// heading and tilt act as absolute angles instead of piling up each frame.
		camState.appliedHeading = camState.heading;
		modelMatrix.rotateX(camState.tilt);
		camState.appliedPitch = camState.tilt;

		cameraObj.applyRotation(2, nearPlane);

		// The offsets may have moved during applyRotation, so startPoint is refreshed from them.
		// The pixels-per-unit factor derived next uses this z; e.g. width 1000, viewWidth 1 and z
		// 500 give 1000 / (0.5 * 2 * 500) = 2, matching the scale used to seed the altitude.
		startPoint.set(new Vec3(cameraObj.offsetZ, cameraObj.offsetX, cameraObj.offsetY));

		// Screen pixels per map unit at the current altitude
		camState.targetTilt = (float) x7 / (float) (Math.tan((float) (Math.atan(cameraObj.viewWidth / 2.0) * 2.0) / 2.0) * 2.0 * startPoint.z);

		// Move the map to the point below the camera
		Camera2 cameraBridge = renderState.camera;
		// Eye position in projection units; it is reused as the ray origin for every hit test
		// below.
		Vec3 eye = new Vec3(cameraBridge.offsetZ, cameraBridge.offsetX, cameraBridge.offsetY);
		RingGraph cooTransform3 = map.getCooTransform();
		// The inverse projection's two entries are handed to Location in reverse index order.
		double[] projInv = ((ProjTransformer) cooTransform3.transform).transformInversePoint(eye.x, eye.y);
		c0_2 mapFacade = map.mapNavigator;
		Location location3 = new Location(projInv[1], projInv[0]);
		c0_2.k(mapFacade, location3);

		// Calculate screen center coordinates
		Camera2 cameraBridge2 = renderState.camera;
		RenderContext renderContext = world;
		// The ray passes through the screen centre, so the sphere follows whatever lies in the
		// middle of the view.
		int x = width / 2;
		int y = height / 2;

		// Inverse project screen point to 3D ray
		Matrix2 matrix = ScreenMapper.sharedMatrix;
		Vec3 localPoint = new Vec3(0.0f, 0.0f, 0.0f);

		cameraBridge2.computeScale(renderContext.width, renderContext.height);
		float halfWidth = renderContext.halfWidth;
		float halfHeight = renderContext.halfHeight;
		// The 0 and 1 factors cancel, leaving (x - halfWidth) / scaleX, which is zero whenever x
		// equals halfWidth.
		float ndcX = (x - (halfWidth * 2.0f * 0.0f + (0.0f * halfWidth + halfWidth))) * 1.0f / cameraBridge2.scaleX / 1.0f;
		float ndcY = (y - (halfHeight * 2.0f * 0.0f + (0.0f * halfHeight + halfHeight))) * 1.0f / cameraBridge2.scaleY / 1.0f;

		// Construct direction vector
		localPoint.x = ndcX;
		localPoint.y = ndcY;
		// z = 1 makes this a forward-pointing direction in camera space before it is rotated.
		localPoint.z = 1.0f;

		Matrix2 inverseMatrix = ScreenMapper.sharedMatrix;
		// Reset before the camera rotation is combined in, so earlier contents of this static
		// shared matrix do not leak into the result.
		inverseMatrix.setIdentity();
		cameraBridge2.rotation.multiply(inverseMatrix);

		// Transform the direction into world space
		float[][] invM = inverseMatrix.values;
		float inx = localPoint.x;
		float iny = localPoint.y;
		float inz = localPoint.z;
		// Row-vector form: result component j sums in[i] * m[i][j] over the first three rows and
		// then adds row 3.
		float outx = invM[2][0] * inz + (invM[1][0] * iny + invM[0][0] * inx) + invM[3][0];
		float outy = invM[2][1] * inz + (invM[1][1] * iny + invM[0][1] * inx) + invM[3][1];
		float outz = invM[2][2] * inz + (invM[1][2] * iny + invM[0][2] * inx) + invM[3][2];

		localPoint.x = outx;
		localPoint.y = outy;
		localPoint.z = outz;

		Vec3 projectPoint = localPoint;

		// Hit-testing: Find closest intersecting renderable
		RenderableList renderager = renderState.renderables;
		int count = renderager.count;
		Renderable[] renderables = renderager.items;
		Renderable bestHit = null;
		float bestDist = Float.MAX_VALUE;

		// Iterate through renderables (skip first 2 axes)
		for (int i = 2; i < count; i++) {
			Renderable obj = renderables[i];
			Matrix2 worldMatrix = obj.worldMatrix;

			// Only objects that are both visible and enabled are tested.
			if (!obj.visible || !obj.enabled) continue;

			// Early AABB culling check
			boolean clipped = obj.clipped;
			// For clipped objects a cheap box test runs first, and the object is skipped unless
			// the ray enters its box closer than 100000.
			if (clipped) {
				float ox = eye.x;
				float oy = eye.y;
				float oz = eye.z;

				float dx = projectPoint.x;
				float dy = projectPoint.y;
				float dz = projectPoint.z;

				float tNear;
				if (clipped) {
					// Avoid rays parallel to two axes
					if (dx == 0.0f && dy == 0.0f && dz != 0.0f || dx == 0.0f && dz == 0.0f && dy != 0.0f) {
						// A ray with exactly two zero components gets 1e-6 on one of them, so at
						// most one component stays exactly zero.
						dx = 0.000001f;
					} else if (dy == 0.0f && dz == 0.0f && dx != 0.0f) {
						dy = 0.000001f;
					}

					// Transform ray to object space
					float[][] m = obj.getMatrix(worldMatrix).values;

					// The direction uses only the 3x3 part of the matrix; the origin below also
					// takes row 3, so only the point is translated.
					float rayDx = dz * m[2][0] + (dy * m[1][0] + dx * m[0][0]);
					float rayDy = dz * m[2][1] + (dy * m[1][1] + dx * m[0][1]);
					float rayDz = dz * m[2][2] + (dy * m[1][2] + dx * m[0][2]);

					float rayOx = HtmlFormatter.mulAdd(oz, m[2][0], m[1][0] * oy + ox * m[0][0], m[3][0]);
					float rayOy = HtmlFormatter.mulAdd(oz, m[2][1], m[1][1] * oy + ox * m[0][1], m[3][1]);
					float rayOz = HtmlFormatter.mulAdd(oz, m[2][2], oy * m[1][2] + ox * m[0][2], m[3][2]);

					VertexData vd = obj.vertexData;

					int start = vd.start;
					float[] xs = vd.xs;
					float[] ys = vd.ys;
					float[] zs = vd.zs;

					// Compute bounding box from the 8 box vertices
					float minX = xs[start];
					float maxY = ys[start];
					float minZ = zs[start];
					float maxZ = minZ;
					float maxX = minX;
					float minY = maxY;

					for (int v = 1; v < 8; v++) {
						int idx = v + start;
						float vx = xs[idx];
						float vz = zs[idx];
						float vy = ys[idx];

						// else-if is enough here, because a value below the current minimum can
						// never also exceed the maximum.
						if (vx < minX) minX = vx;
						else if (vx > maxX) maxX = vx;

						if (vy < minY) minY = vy;
						else if (vy > maxY) maxY = vy;

						if (vz < minZ) minZ = vz;
						else if (vz > maxZ) maxZ = vz;
					}

					// Slab-based AABB intersection
					tNear = -100000000000.0f;

					// X axis intersection
					float tMinX;
					float tMaxX;
					// Slab test: the t values where the ray crosses the two planes of each axis,
					// smaller first. A near-zero component means the ray never crosses that slab,
					// so it gets an effectively unlimited range. E.g. origin x 0, direction x 2
					// and box x 1..3 give 0.5..1.5.
					if (Math.abs(rayDx) > 1e-10) {
						tMinX = (minX - rayOx) / rayDx;
						tMaxX = (maxX - rayOx) / rayDx;
						if (tMinX > tMaxX) {
							float temp = tMaxX;
							tMaxX = tMinX;
							tMinX = temp;
						}
					} else {
						tMinX = -100000000000.0f;
						tMaxX = 100000000000.0f;
					}

					// Y axis intersection
					float tMinY;
					float tMaxY;
					if (Math.abs(rayDy) > 1e-10) {
						tMinY = (minY - rayOy) / rayDy;
						tMaxY = (maxY - rayOy) / rayDy;
						if (tMinY > tMaxY) {
							float temp = tMaxY;
							tMaxY = tMinY;
							tMinY = temp;
						}
					} else {
						tMinY = -100000000000.0f;
						tMaxY = 100000000000.0f;
					}

					// Z axis intersection
					float tFar;
					// On z the smaller crossing goes to tNear and the larger to tFar; a near-zero
					// rayDz leaves tNear at its -1e11 start.
					if (Math.abs(rayDz) > 1e-10) {
						tFar = (minZ - rayOz) / rayDz;
						float tZ1 = (maxZ - rayOz) / rayDz;
						if (tFar > tZ1) {
							tNear = tZ1;
						} else {
							tNear = tFar;
							tFar = tZ1;
						}
					} else {
						tFar = 100000000000.0f;
					}

					// Combine intersections
					if (tMinX < tMinY) tMinX = tMinY;
					// Entry is the largest of the three lower bounds and exit the smallest of the
					// three upper bounds; e.g. x 0.5..1.5, y 1..2 and z 0..3 give 1..1.5, which is
					// a hit.
					if (!(tMinX < tNear)) tNear = tMinX;
					if (tMaxX > tMaxY) tMaxX = tMaxY;
					if (!(tMaxX > tFar)) tFar = tMaxX;

					// Check if valid intersection in front of camera
					if (!(tNear <= tFar) || !(tFar > 0.0f)) {
						tNear = 1000000000000.0f; // Mark as no intersection
					}
				} else {
					tNear = 1000000000000.0f;
				}

				// Both the 1e12 no-intersection marker and any entry at or beyond 100000 skip the
				// object.
				if (!(tNear < 100000.0f)) {
					continue;
				}
			}

			// Save current far plane limit
			float savedFarLimit = Config.farLimit;
			// The static shared limit is raised to 100000 for this object's test and put back
			// after the face loop; maxDist below reads it.
			Config.farLimit = 100000.0f;

			obj.prepare();
			// Static scratch arrays are filled with the world-space eye and direction before the
			// ray is moved into object space.
			float[] origin = Renderable.ORIGIN_BUF;
			origin[0] = eye.x;
			origin[1] = eye.y;
			origin[2] = eye.z;

			float[] direction = Renderable.DIRECTION_BUF;
			direction[0] = projectPoint.x;
			direction[1] = projectPoint.y;
			direction[2] = projectPoint.z;
			obj.prepare();

			float maxDist = Config.farLimit;

			// Transform ray to object space
			float[][] m = obj.getMatrix(worldMatrix).values;

			float rayDx = direction[2] * m[2][0] + (direction[1] * m[1][0] + direction[0] * m[0][0]);
			float rayDy = direction[2] * m[2][1] + (direction[1] * m[1][1] + direction[0] * m[0][1]);
			float rayDz = direction[2] * m[2][2] + (direction[1] * m[1][2] + direction[0] * m[0][2]);
			float rayOx = HtmlFormatter.mulAdd(origin[2], m[2][0], m[1][0] * origin[1] + m[0][0] * origin[0], m[3][0]);
			float rayOy = HtmlFormatter.mulAdd(origin[2], m[2][1], m[1][1] * origin[1] + m[0][1] * origin[0], m[3][1]);
			float rayOz = HtmlFormatter.mulAdd(origin[2], m[2][2], origin[1] * m[1][2] + origin[0] * m[0][2], m[3][2]);

			// Ray-triangle intersection against the mesh
			VertexData vd = obj.vertexData;
			int faceCount = vd.faceCount;
			int[] indices = vd.indices;
			float[] xs = vd.xs;
			float[] ys = vd.ys;
			float[] zs = vd.zs;
			int[][] faces = vd.faces;

			// Max distance squared for culling
			float maxDistSq = maxDist * maxDist;
			boolean hitFound = false;
			float closestDist = 1000000000000.0f;

			for (int f = 0; f < faceCount; f++) {
				int[] face = faces[f];
				int v0Idx = indices[face[0]];
				double v0x = xs[v0Idx];
				double v0y = ys[v0Idx];
				double v0z = zs[v0Idx];

				double ox = rayOx;
				double distX = v0x - ox;
				double oy = rayOy;
				double distY = v0y - oy;
				double oz = rayOz;
				double distZ = v0z - oz;
				double limit = maxDistSq;

				// Skip triangles too far from the ray origin
				if (distX * distX <= limit && distY * distY <= limit && distZ * distZ <= limit) {
					int v2Idx = indices[face[2]];
					int v1Idx = indices[face[1]];

					double e1x = xs[v1Idx] - v0x;
					double e1y = ys[v1Idx] - v0y;
					double e1z = zs[v1Idx] - v0z;

					double e2x = xs[v2Idx] - v0x;
					double e2y = ys[v2Idx] - v0y;
					double e2z = zs[v2Idx] - v0z;

					double dirY = rayDy;
					double dirZ = rayDz;
					// Möller–Trumbore test: the direction crossed with edge 2, whose dot product
					// with edge 1 is the determinant.
					double crossX = dirY * e2z - dirZ * e2y;
					double dirX = rayDx;
					double crossY = dirZ * e2x - dirX * e2z;
					double crossZ = dirX * e2y - dirY * e2x;

					double det = e1z * crossZ + (e1y * crossY + e1x * crossX);

					// Cull back-facing triangles
					if (det >= 1e-10) {
						// Only a determinant of at least 1e-10 passes, so faces seen from their
						// other side, or edge-on, never register a hit and the mesh's winding
						// order matters.
						double invDet = 1.0 / det;

						double tx = ox - v0x;
						double ty = oy - v0y;
						double tz = oz - v0z;

						// Barycentric u coordinate
						double u = (crossZ * tz + (crossY * ty + crossX * tx)) * invDet;
						// u outside 0..1 means the ray passes beside the triangle.
						if (u >= 0.0 && u <= 1.0) {
							double qx = ty * e1z - tz * e1y;
							double qy = tz * e1x - e1z * tx;
							double qz = tx * e1y - ty * e1x;

							// Barycentric v coordinate
							double v = (dirZ * qz + (dirY * qy + dirX * qx)) * invDet;
							// The point is inside only when v is non-negative and u + v is at most
							// 1; e.g. u 0.3 with v 0.5 is inside, u 0.6 with v 0.5 is not.
							if (v >= 0.0 && u + v <= 1.0) {
								double t = (e2z * qz + (e2y * qy + e2x * qx)) * invDet;
								if (t < 0.0 && t >= 0.0) {
									closestDist = (float) t;
									hitFound = true;
								} else {
									// Keeps the smallest non-negative t over this object's faces,
									// so hits behind the eye are ignored.
									if (t < closestDist && t >= 0.0) {
										closestDist = (float) t;
									}
									hitFound = false;
								}
							}
						}
					}
				}
				if (hitFound) {
					break;
				}
			}

			// Restore previous far plane limit
			Config.farLimit = savedFarLimit;

			// Check if this is the best hit so far
			if (closestDist < bestDist && closestDist != 1000000000000.0f) {
				// Across objects the nearest hit wins; 1e12 is the no-hit marker and never counts.
				bestDist = closestDist;
				bestHit = obj;
			}
		}

		Object[] hitData;
		// hitData pairs the distance with its object, or holds the 1e12 marker and null when
		// nothing was hit.
		if (bestDist != Float.MAX_VALUE && bestDist != 1000000000000.0f) {
			hitData = new Object[]{bestDist, bestHit};
		} else {
			// No valid hit
			hitData = new Object[2];
			hitData[0] = 1000000000000.0f;
		}

		float currentHitDistance = (Float) hitData[0];
		if (currentHitDistance != 1000000000000.0f) {
			// Apply hit point
			Vec3 result = new Vec3(0);
			result.x = projectPoint.x;
			result.y = projectPoint.y;
			result.z = projectPoint.z;

			// The hit point is eye + direction * distance; e.g. eye (0, 0, 500), direction (0, 0,
			// -1) and distance 300 give (0, 0, 200).
			result.scale(currentHitDistance);
			result.add(eye);

			scene.modelMatrix.setIdentity();
			scene.setCenter(result);
			// Returning here skips the plane fallback below.
			return;
		}

		// No hit: intersect the ray with the z = 0 plane
		float scale = eye.z * -1.0f / projectPoint.z;
		float rx = projectPoint.x * scale + eye.x;
		float ry = projectPoint.y * scale + eye.y;
		float rz = projectPoint.z * scale + eye.z;
		Vec3 result = new Vec3(rx, ry, rz);

		scene.modelMatrix.setIdentity();
		scene.setCenter(result);
	}

    @Override
    public final DisplayDefaults getInitialSize() {
        return new DisplayDefaults(255, 255, 255);
    }

    /**
     * Builds the renderables: one per queued tile request, then the sphere, then initializes each
     * entry from index 2 on. A null or empty item list returns at once, leaving the camera unset
     * and scene null.
     */
    @Override
    public final void initialize() {
        if (geoItems == null || geoItems.size() == 0) {
            return;
        }

        // Create drawables for each GeoObject
        geoItems.size();

        MapConfig mapConfig;
        // One cache is shared by every adapter; its zoom argument falls back to -1 when mapConfig
        // is null.
        LruCache lru = new LruCache(
            (mapConfig = mapState.mapConfig) != null ? mapConfig.zoomLevel : -1,
            (int) mapConfig.xResolution,
            (int) mapConfig.yResolution
        );

        for (Object obj : geoItems) {
            TileRequest geoObj = (TileRequest) obj;
            MultiAdapter adapter = new MultiAdapter(geoObj, lru, this);
            // Tile renderables enter renderState in list order, ahead of the sphere added later.
            renderState.add((Renderable) adapter.renderable);
        }

        // Configure camera
        Camera2 cam = renderState.camera;
        Vec3 noPan = new Vec3(0.0f, 0.0f, -1.0f);   // Forward direction (into screen)
        Vec3 up = new Vec3(0.0f, 1.0f, 0.0f);   // Up direction
        // up is flipped around the lookAt call, so lookAt receives (0, -1, 0) while up ends back
        // at (0, 1, 0).
        up.scale(-1.0f);
        cam.rotation.lookAt(noPan, up, false);
        up.scale(-1.0f);
		// Both values are maxima of constants, so near is 1 and far is 1e7.
		cam.rangeNear = Math.max(1f, 0.1f);
		cam.rangeFar = Math.max(1e7f, 1f);

        // Create base sphere: a half-circle profile of 20 points rotated in 20 segments
		int base = SphereConstants.BASE;
		Vec3[] ring = new Vec3[20];
		for (int i = 0; i < 20; i++) {
			// Profile angles run from pi / 21 to 20 pi / 21, leaving out 0 and pi, where the
			// separate poles sit; e.g. i = 0 gives about 0.1496 rad.
			double ringAngle = (i + 1.0f) / 21.0f * 3.1415927f;
			float sinVal = (float) Math.sin(ringAngle) * 0.5f;
			// With radius 0.5, x is the distance from the axis and y the height, so point 0 lies
			// near the top pole.
			float cosVal = (float) Math.cos(ringAngle) * 0.5f * 1.0f;
			ring[i] = new Vec3(sinVal, cosVal, 0.0f);
		}

		Renderable obj = new Renderable(801);

		// Pole vertices first, then 20 segments of 20 profile points
		Vec3[] vertices = new Vec3[402];
		vertices[0] = new Vec3(0.0f, 0.5f, 0.0f);   // top pole (unit)
		vertices[1] = new Vec3(0.0f, -0.5f, 0.0f);  // bottom pole (unit)

		int idx = 2;
		for (int segment = 0; segment < 20; segment++) {
			for (int col = 0; col < 20; col++) {
				Vec3 point = ring[col];
				// Segment k turns by k * 2 pi / 20 about y, i.e. 18 degrees per step; the vertex
				// index is 2 + segment * 20 + col.
				Vec3 angles = new Vec3(0.0f, segment / 20.0f * 2.0f * 3.1415927f, 0.0f);
				float px = point.x;
				float py = point.y;
				float pz = point.z;
				// Only the y angle is non-zero, so the x and z rotations reduce to identity and
				// the result is (px cosY - pz sinY, py, pz cosY + px sinY).
				float sinX = (float) Math.sin(0.0);
				float cosX = (float) Math.cos(angles.x);
				float sinY = (float) Math.sin(angles.y);
				float cosY = (float) Math.cos(angles.y);
				float sinZ = (float) Math.sin(angles.z);
				float cosZ = (float) Math.cos(angles.z);
				float rotX = px * cosZ - py * sinZ;
				float rotY = py * cosZ + px * sinZ;
				float rotZ = pz * cosY + rotX * sinY;
				vertices[idx] = new Vec3(rotX * cosY - pz * sinY, rotY * cosX - rotZ * sinX, rotZ * cosX + rotY * sinX);
				idx++;
			}
		}

		// Pole caps: connect each segment's first point to the top pole and its last point to the bottom pole
		int segment = 0;
		while (segment < 20) {
			// Base offsets of two neighbouring segments; next wraps to 0 after segment 19, so the
			// last wedge closes the ring.
			int current = segment % 20 * 20;
			segment++;
			int next = segment % 20 * 20;

			Vec3 top = vertices[0];
			// Offset + 2 is a segment's first profile point, next to the top pole, and offset + 21
			// its last, next to the bottom pole.
			Vec3 nextFirst = vertices[next + 2];
			Vec3 currentFirst = vertices[current + 2];
			// Every vertex is scaled by 200, so the sphere has radius 100 in mesh units.
			obj.addTriangle(top.x * 200.0f, top.y * 200.0f, top.z * 200.0f,
				nextFirst.x * 200.0f, nextFirst.y * 200.0f, nextFirst.z * 200.0f,
				currentFirst.x * 200.0f, currentFirst.y * 200.0f, currentFirst.z * 200.0f);

			Vec3 bottom = vertices[1];
			Vec3 currentLast = vertices[current + 21];
			Vec3 nextLast = vertices[next + 21];
			// The bottom fan lists its two ring points in the opposite order to the top fan.
			obj.addTriangle(bottom.x * 200.0f, bottom.y * 200.0f, bottom.z * 200.0f,
				currentLast.x * 200.0f, currentLast.y * 200.0f, currentLast.z * 200.0f,
				nextLast.x * 200.0f, nextLast.y * 200.0f, nextLast.z * 200.0f);
		}

		// Two triangles per quad between neighbouring segments
		for (int row = 0; row < 19; row++) {
			int col = 0;
			while (col < 20) {
				// Quad corners are rows row and row + 1 of this segment and of the next, with the
				// same wrap-around; row stops at 18 because the profile has 20 points.
				int currentIdx = col % 20 * 20 + row;
				int cur1 = currentIdx + 2;
				int cur2 = currentIdx + 3;
				col++;
				int nextIdx = col % 20 * 20 + row;
				int next1 = nextIdx + 2;
				int next2 = nextIdx + 3;

				Vec3 a = vertices[cur1];
				Vec3 b = vertices[next2];
				Vec3 c = vertices[cur2];
				obj.addTriangle(a.x * 200.0f, a.y * 200.0f, a.z * 200.0f,
					b.x * 200.0f, b.y * 200.0f, b.z * 200.0f,
					c.x * 200.0f, c.y * 200.0f, c.z * 200.0f);

				Vec3 d = vertices[cur1];
				Vec3 e = vertices[next1];
				Vec3 g = vertices[next2];
				obj.addTriangle(d.x * 200.0f, d.y * 200.0f, d.z * 200.0f,
					e.x * 200.0f, e.y * 200.0f, e.z * 200.0f,
					g.x * 200.0f, g.y * 200.0f, g.z * 200.0f);
			}
		}

		// Finalize mesh and set state
		scene = obj;
		obj.setDisplay(DisplayDefaults.DEFAULT);

		// The sphere is appended last, after every tile renderable.
		renderState.add(scene);

		// Initialize all sub-Renderables
		RenderableList rud = renderState.renderables;
		int rlen = rud.count;
		// Starting at 2 matches the hit test, and the range includes the sphere just added.
		for (int mi = 2; mi < rlen; mi++) {
			rud.items[mi].initialize();
		}
    }

    @Override
    public final void release() {
        // Shuts down the GlobeHost singleton; nothing else in this object is cleared.
        GlobeHost sm = GlobeHost.getInstance();
        sm.shutdown();
    }

    /**
     * Drags with one finger to pan: down stores the pointer, move shifts startPoint by the
     * converted delta and up clears the pointer. The gesture handler gets the first claim on every
     * event.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        CameraState bridge = camera;

        int action = event.getAction();
        // Masking with 255 drops the pointer index and leaves the action code: 0 down, 1 up, 2
        // move, 5 and 6 secondary pointer down and up.
        int actualAction = action & 255;

        AppUtils.describeMotionEvent(event);

        if (actualAction == 5 || actualAction == 6) {
            // A second pointer going down or up unlocks panning, so drags stop until the next
            // first-finger down.
            bridge.locked = false;
        }

        // A non-null result means the handler consumed the event, and the drag code is skipped.
        if (bridge.gestureHandler.handleEvent2(event, 0.0f) != null) {
            return true;
        }

        if (actualAction == 0) {
            bridge.locked = true;
            bridge.pointerX = event.getX();
            bridge.pointerY = event.getY();
        } else if (actualAction == 1) {
            bridge.locked = false;
            // -1 marks that no pointer is active.
            bridge.pointerX = -1.0f;
            bridge.pointerY = -1.0f;
        } else if (!bridge.locked || actualAction != 2) {
            // A move while unlocked, and any other action, is reported as not handled.
            return false;
        } else {
            // Pixels are divided by targetTilt, the pixels-per-unit factor from update; e.g. 40 px
            // at 2 px per unit moves 20 units.
            float newMapX = (event.getX() - bridge.pointerX) / bridge.targetTilt;
            float newMapY = (event.getY() - bridge.pointerY) / bridge.targetTilt;
            Vec3 worldVector = bridge.startPoint;
            // The screen delta is rotated by heading, with x subtracted and y added; at heading 0
            // a drag of (+20, +10) units changes startPoint by (-20, +10).
            worldVector.x = (float) (
                worldVector.x
                - (Math.cos(bridge.heading) * newMapX - Math.sin(bridge.heading) * newMapY)
            );
            worldVector.y = (float) (
                Math.cos(bridge.heading) * newMapY
                + Math.sin(bridge.heading) * newMapX
                + worldVector.y
            );
            // Storing the new pointer means each move applies only the change since the previous
            // event.
            bridge.pointerX = event.getX();
            bridge.pointerY = event.getY();
        }

        return true;
    }
}
