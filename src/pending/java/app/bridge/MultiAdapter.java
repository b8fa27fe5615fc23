/*
 * Holds a single class that serves many unrelated callback and listener roles. The int kind, fixed
 * by the constructor, picks the role, and payload holds the one object that role works on, such as
 * a textured quad, storage metadata, a Parcel, a splash holder, a map layer or a view. Most
 * methods cast payload to the single type they expect, so calling them on an instance built for
 * another role throws ClassCastException. onTap, draw and onItemSelect branch on kind. The other
 * methods trust the caller to pick the right instance. Instances share no state beyond kind,
 * payload and the static instance field.
 */
package app.bridge;

import app.account3.LocusWorldUser;
import app.account4.Account2;
import app.account4.AccountType;
import app.account4.UserManager2;
import app.account5.AccountStore;
import androidx.compose.foundation.gestures.Orientation;
import app.bridge2.ArrowStyle;
import app.bridge2.ColorPalette;
import app.bridge2.PaintWrapper;
import app.browser.FileBrowserFragment;
import app.callback.ServiceInfoAction;
import app.callback.WslSearchDialog;
import app.common.Registry;
import app.common.ResourceStrings;
import app.compass.CompassOverlayLayer;
import app.compass.SatellitesFragment;
import app.compose.lazy.LazyItem;
import app.compose.lazy.LazyLayoutInfo;
import app.coordinate.AppSettings;
import app.coordinate.ServiceHelpers;
import app.core.ServerRequest;
import app.crash.CrashReporter;
import app.crash.ReportTask;
import app.crash.TaskAwaiter;
import app.dialog.SidePanelActivity;
import app.dispatch.SwitchLambda;
import app.dispatch11.TypedDispatcher;
import app.download.DownloadStateUtils;
import app.draw.ArrowItem;
import app.draw.PathTextItem;
import app.drive.DriveFileProvider;
import app.editor.CollectionScrollPadding;
import app.editor.ScrollAreaOffsets;
import app.editor.ScrollOffsetCalculator;
import app.event.TaskResult;
import app.geo.GeoPoint;
import app.geo.filter.Bounds;
import app.geom.PathStyle;
import org.mapsforge.core.model.Point;
import app.geom.PointPath;
import org.mapsforge.core.model.LineSegment;
import app.geom.TileIndex;
import app.geom.ZoomLevel;
import app.holder.ActivityHolder;
import app.holder.SessionSource;
import androidx.fragment.app.FragmentActivity;
import app.install.ResultCollector;
import app.install.TunnelException;
import app.intent2.IntentHelper;
import app.intent2.IntentRegistry;
import app.intent2.MeasurementFlags;
import app.intent2.Renderable;
import app.json.Callback2;
import app.listitem.ItemListAdapter;
import app.listitem.ItemMenuCallback;
import app.listitem.ListItemParams;
import app.listitem.OnItemSelectListener;
import app.locus.handlers.MultiTypeHandler;
import app.locus.tiles.OnlineMapProvider;
import app.map.MapDrawItem;
import app.map.MapHelper;
import map.MapLayer;
import app.map.MapTransform;
import app.map.PathResampler;
import app.map.RenderRequest;
import map.TileInfo;
import map.db.MapKey;
import app.map.view.MapContent;
import app.mapmanager.NavigationPair;
import app.math.Coordinate;
import app.media.AppUtils;
import app.media.SessionException;
import app.media.SessionState;
import app.menu.MenuCallback;
import app.menu.MenuHost;
import app.model.BrowserPanelHandler;
import app.navigation.SelectionListener;
import app.oauth.GoogleOAuthProvider;
import app.pager.TabFragmentAdapter;
import app.parcel.ParcelCodec;
import app.pick.PickAppFragment;
import app.remote.ServiceClient;
import app.remote.ServiceStub;
import app.errors.ErrorReporter;
import app.request.SynchronizedLazy;
import app.globe.GlobeScene;
import app.shape.handler.ShapeCallback;
import app.shape.handler.ShapeHandler;
import app.shape.handler.ShapeLoader;
import app.sheet.AttachmentsPanelBuilder;
import app.support4.DelegatingHandler;
import projection.TileMath;
import app.ui.ActionRunner;
import app.ui.delegate.Color2;
import app.ui.delegate.MultiRoleDelegate;
import app.ui.holder.CrashInfo;
import app.ui.holder.MultiTypeHolder;
import app.ui3.ScreenHolder;
import app.util5.AppHelper;
import app.util7.InsetsImpl;
import app.viewinsets.InsetsHandler;
import app.view.LayoutDirection;
import search2.ServiceEntity2;
import search2.ServiceType;
import tiles.TileBounds;
import tiles.TileCorner;
import tiles.TileRequest;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.android.library.androidCore.ui.pages.ViewPagerEx;
import com.dradenia.android.library.androidCore.ui.views.PanelButtons;
import com.dradenia.android.library.logger.Logger;
import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.api.v1.server.DataContainer;
import com.dradenia.locus.api.v1.server.ServerResponseStatus;
import com.dradenia.locus.features.fileBrowser.FileBrowserActivity;
import com.dradenia.locus.features.skyplotScreen.CompassView;
import com.dradenia.locus.features.skyplotScreen.Satellite2DView;
import com.dradenia.locus.maps.sources.manager.MapSourceInfo;
import com.google.android.gms.common.api.internal.m_2;
import com.google.android.gms.common.internal.TelemetryData;
import com.google.android.gms.internal.firebase_auth_api.y8_2;
import com.google.android.gms.internal.play_billing.i1_2;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.google.firebase.storage.d_2;
import com.google.firebase.storage.e_2;

import androidx.activity.result.ActivityResult;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.viewpager.widget.ViewPager;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Canvas;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Parcel;
import android.os.ResultReceiver;
import android.util.Base64;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.autofill.AutofillManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeoutException;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.collections.CollectionsKt;
import app.list2.QuickMapSwitchFragment;

/**
 * Constructor kinds seen here are 29 (quad), 13 (storage metadata), 24 (decoded parcel) and 25
 * (splash holder). Any other kind comes from the int or (Object, int) constructors, and the caller
 * must pair it with a payload of the matching type.
 */
public final class MultiAdapter implements OnItemSelectListener, MenuCallback, CompassOverlayLayer, ShapeCallback, ShapeHandler, ItemMenuCallback, InsetsHandler, BrowserPanelHandler, m_2, g.a_2, Callback2 {
    // selects which of the merged roles this instance serves
    public final int kind;
    /**
     * Assigned once by each constructor and read through a cast in almost every method. The int
     * constructor leaves it null for kind 17.
     */
    public Object payload;
    /**
     * Declared volatile, so a write from one thread is seen by readers on other threads without
     * locking.
     */
    public static volatile MultiAdapter instance;

    /**
     * Builds a 2x2 vertex grid (one quad) that covers the request's tile bounds, maps texture
     * coordinates 0..1 across it, and moves it to the top-left corner so vertex positions stay
     * relative to that corner.
     */
    public MultiAdapter(TileRequest request, gt.b_2 cache, GlobeScene globe) {
        this.kind = 29;
        // Registers disabled measurement flags with range -1..1 under the request's unique name,
        // the same name later given to the quad.
        MeasurementFlags flags = new MeasurementFlags(request.content.context);
        flags.enabled = false;
        flags.setRange(-1, 1);
        IntentRegistry.get().register(request.uniqueName, flags);
        // only synchronizes with the cache's lock
        synchronized (cache.g) {
        }
        TileBounds region = request.geometry;
        // Width is TR.x minus TL.x and height is BL.y minus TL.y. For example, TL (100,200), TR
        // (356,200) and BL (100,456) give 256 by 256. Dividing by 1 leaves one cell in each
        // direction.
        double startX = region.cornerPoint(TileCorner.TR).x - region.cornerPoint(TileCorner.TL).x;
        double tileWidth = startX / 1;
        double totalHeight = region.cornerPoint(TileCorner.BL).y - region.cornerPoint(TileCorner.TL).y;
        double tileHeight = totalHeight / 1;
        // There are 4 vertices with 3 position floats (x, y, z) each, and 4 vertices with 2
        // texture floats (u, v) each.
        float[] positions = new float[12];
        float[] uvCoords = new float[8];
        float currentMinV = 0.0f;
        double currentMinY = 0.0;
        // Fills vertices in row-major order: 0 is (0,0), 1 is (w,0), 2 is (0,h) and 3 is (w,h).
        // Their UVs are (0,0), (1,0), (0,1) and (1,1).
        for (int row = 0; row < 2; row++) {
            float currentMinU = 0.0f;
            double currentMinX = 0.0;
            for (int col = 0; col < 2; col++) {
                // Each row takes 6 floats and each column 3, so row 1, column 1 starts at index 9,
                // the fourth vertex.
                int posIndex = (row * 6) + (col * 3);
                positions[posIndex + 0] = (float) currentMinX;
                positions[posIndex + 1] = (float) currentMinY;
                positions[posIndex + 2] = 0.0f;
                
                int uvIndex = (row * 4) + (col * 2);
                uvCoords[uvIndex + 0] = currentMinU;
                uvCoords[uvIndex + 1] = currentMinV;

                currentMinX += tileWidth;
                currentMinU += 1.0f;
                // Caps U at 1, so no vertex is given a coordinate past the texture's right edge.
                if (currentMinU > 1.0f) currentMinU = 1.0f;
            }
            currentMinY += tileHeight;
            currentMinV += 1.0f;
            // Same cap for V after each row. With two rows, the second row gets V = 1.
            if (currentMinV > 1.0f) currentMinV = 1.0f;
        }
        // Two triangles, (0,2,1) and (1,2,3), share the diagonal from vertex 1 to vertex 2 and
        // together fill the quad.
        int[] indices = new int[]{0, 2, 1, 1, 2, 3};
        Renderable quad = new Renderable(positions, uvCoords, indices);
        GeoPoint originPoint = request.geometry.cornerPoint(TileCorner.TL);
        float transX = (float) originPoint.x;
        float transY = (float) originPoint.y;
        
        // Positions were built from (0,0), so this translation places the quad at the TL corner in
        // world coordinates.
        quad.transform.translate(transX, transY, 0.0f);
        
        this.payload = quad;
        quad.setName(request.uniqueName);
        quad.visible = true;
    }

    /**
     * Returns null both when the key is missing and when it maps to JSON null, so callers can skip
     * the field instead of storing a placeholder.
     */
    public static String optStringOrNull(JSONObject json, String name) throws JSONException {
        if (!json.has(name) || json.isNull(name)) {
            return null;
        }
        return json.getString(name);
    }

    /**
     * Builds storage object metadata from its JSON form. The custom metadata map is copied entry
     * by entry, and each content header field is stored only when the JSON holds a non-null value
     * for it.
     */
    public MultiAdapter(JSONObject json, e_2 storageRef) throws JSONException {
        this.kind = 13;
        ActivityHolder metaData = new ActivityHolder(9, false);
        this.payload = metaData;
        json.optString("generation");
        json.optString("name");
        json.optString("bucket");
        json.optString("metageneration");
        json.optString("timeCreated");
        json.optString("updated");
        json.optLong("size");
        json.optString("md5Hash");
        if (json.has("metadata") && !json.isNull("metadata")) {
            JSONObject metaMap = json.getJSONObject("metadata");
            // Every value is read with getString, so a metadata value that cannot be read as a
            // string throws JSONException out of the constructor.
            Iterator<String> iterator = metaMap.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = metaMap.getString(key);
                // Before each put, a customMetadata wrapper whose c flag is false is swapped for
                // one built over a new HashMap. The entry then goes into that wrapper's map.
                if (!((d_2) metaData.customMetadata).c) {
                    metaData.customMetadata = d_2.b(new HashMap<>());
                }
                ((Map) ((d_2) metaData.customMetadata).b).put(key, value);
            }
        }
        // The content-type field is written through the payload reference, which is the same
        // object as metaData.
        String contentType = optStringOrNull(json, "contentType");
        if (contentType != null) {
            ((ActivityHolder) this.payload).contentType = d_2.b(contentType);
        }
        String cacheControl = optStringOrNull(json, "cacheControl");
        if (cacheControl != null) {
            metaData.cacheControl = d_2.b(cacheControl);
        }
        String contentDisposition = optStringOrNull(json, "contentDisposition");
        if (contentDisposition != null) {
            metaData.contentDisposition = d_2.b(contentDisposition);
        }
        String contentEncoding = optStringOrNull(json, "contentEncoding");
        if (contentEncoding != null) {
            metaData.contentEncoding = d_2.b(contentEncoding);
        }
        String contentLanguage = optStringOrNull(json, "contentLanguage");
        if (contentLanguage != null) {
            metaData.contentLanguage = d_2.b(contentLanguage);
        }
        ((ActivityHolder) this.payload).getClass();
    }

    /**
     * Decodes a Base64 string (flags 0) into a new Parcel. Malformed input makes Base64.decode
     * throw IllegalArgumentException.
     */
    public MultiAdapter(String encodedParcel) {
        this.kind = 24;
        Parcel parcel = Parcel.obtain();
        this.payload = parcel;
        byte[] data = Base64.decode(encodedParcel, 0);
        parcel.unmarshall(data, 0, data.length);
        // Rewinds to the start so that readCoordinate and readPackedLong read the first marshalled
        // value rather than the end of the buffer.
        parcel.setDataPosition(0);
    }

    /**
     * On API 31 and above the ScreenHolder variant is used, otherwise the base MultiTypeHolder.
     * Either way the splash view is added before the holder is stored.
     */
    public MultiAdapter(StartScreen startScreen) {
        this.kind = 25;
        MultiTypeHolder holder;
        if (Build.VERSION.SDK_INT >= 31) {
            holder = new ScreenHolder(startScreen);
        } else {
            holder = new MultiTypeHolder(startScreen);
        }
        holder.addSplashView();
        this.payload = holder;
    }

    /**
     * Kind 13 gets an empty metadata holder, the same start as the JSON constructor. Kind 17
     * leaves payload null. Every other kind gets an empty HashSet.
     */
    public MultiAdapter(int type) {
        this.kind = type;
        switch (type) {
            case 13:
                this.payload = new ActivityHolder(9, false);
                break;
            case 17:
                break;
            default:
                this.payload = new HashSet<>();
                break;
        }
    }
    
    /**
     * Wraps an existing object. The caller must make kindType match the methods that will cast
     * this payload.
     */
    public MultiAdapter(Object delegate, int kindType) {
        this.kind = kindType;
        this.payload = delegate;
    }

    /**
     * Finds the tile's pixel position relative to the zoom origin and adds two draw items at that
     * point on one layer. The stroke item is added before the fill item, so the fill comes after
     * the stroke in insertion order.
     */
    public static void drawOffsetPath(ActivityHolder layers, float strokeWidth, PaintWrapper fillPaint,
                                     PaintWrapper strokePaint, int layerId, MapKey tileKey) {
        TileIndex coord = tileKey.coordinate;
        ZoomLevel zoom = ((TileInfo) layers.contentType).zoom;
        int tileSize = TileMath.tileSize;
        long zoomValue = zoom.value;
        Point zoomPos = zoom.origin();
        double originX = zoomPos.x;
        double originY = zoomPos.y;
        double posX = TileMath.toPixelX(zoomValue, coord.y) - originX;
        double posY = TileMath.toPixelY(zoomValue, coord.x) - originY;
        Point planePoint = new Point(posX, posY);
        layers.addLayer(layerId, new MapDrawItem(new MapTransform(planePoint, strokeWidth), strokePaint));
        layers.addLayer(layerId, new MapDrawItem(new MapTransform(planePoint, strokeWidth), fillPaint));
    }

    /**
     * Reports enabled for every kind.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    /**
     * Places repeated copies of a label along the first path. The label takes a window of
     * textWidth along the path, and the first window starts at verticalOffset. After each
     * placement the window moves on by horizontalOffset plus textWidth. The names do not match
     * this use: verticalOffset is the start distance and horizontalOffset is the gap. For example,
     * with a path of 500, a text width of 100, a start of 20 and a gap of 150, the windows are
     * [20,120] and [270,370]. The next one would end at 620, so it stops.
     */
    public void drawTextAlongPath(ActivityHolder params, int pathIdentifier, int optionsMask, String text,
                                   float startOffset, PaintWrapper textPaint, PaintWrapper labelPaint,
                                   float horizontalOffset, float verticalOffset, int textFlags,
                                   RenderRequest renderRequest) {
        MapLayer layer = (MapLayer) this.payload;
        if (!layer.enabled) {
            return;
        }
        ColorPalette tileProjection = layer.projection;
        Point[][] paths = renderRequest.getPaths();
        if (paths.length == 0) {
            return;
        }
        Point[] pathNodes;
        // An offset of 0 uses the raw points. Any other value runs them through PathResampler
        // first.
        if (startOffset == 0.0f) {
            pathNodes = paths[0];
        } else {
            pathNodes = PathResampler.resample(paths[0], startOffset);
        }
        // At least two nodes are needed to form one segment, so shorter paths draw nothing.
        if (pathNodes.length < 2) {
            return;
        }
        ArrayList<LineSegment> segmentList = new ArrayList<>();
        for (int nodeIdx = 1; nodeIdx < pathNodes.length; nodeIdx++) {
            segmentList.add(new LineSegment(pathNodes[nodeIdx - 1], pathNodes[nodeIdx]));
        }
        // Size is measured with labelPaint when it exists, otherwise with textPaint. Both
        // dimensions come from the same paint.
        int textWidth = labelPaint == null ? textPaint.textWidth(text) : labelPaint.textWidth(text);
        int textHeight = labelPaint == null ? textPaint.textHeight(text) : labelPaint.textHeight(text);
        double totalDistance = 0.0;
        Iterator<LineSegment> segmentIter = segmentList.iterator();
        while (segmentIter.hasNext()) {
            LineSegment segment = segmentIter.next();
            totalDistance = Math.hypot(segment.start.x - segment.end.x, segment.start.y - segment.end.y) + totalDistance;
        }
        while (true) {
            float leadingGap = textWidth;
            double endDist = verticalOffset + leadingGap;
            // Stops once a window would end at or beyond the total path length, so no label runs
            // off the path's end.
            if (!(endDist < totalDistance)) {
                return;
            }
            double startDist = verticalOffset;
            PointPath textPath = new PointPath();
            int segProgress = 0;
            ArrayList trimmedSegments;
            // cut the part of the path between startDist and endDist
            while (true) {
                // trimmedSegments is the same list as textPath.points, so every segment added here
                // ends up inside the PathTextItem built below.
                trimmedSegments = textPath.points;
                if (segProgress >= segmentList.size()) {
                    break;
                }
                LineSegment currentSegment = segmentList.get(segProgress);
                double segLength = Math.hypot(currentSegment.start.x - currentSegment.end.x, currentSegment.start.y - currentSegment.end.y);
                // Segments shorter than the remaining start distance are skipped. After each
                // segment, both distances drop by its length so they stay relative to the next
                // segment. For a window [40,100] over segment lengths 60 and 80: the first segment
                // adds [40 to its end], and the distances become -20 and 40. The second segment
                // adds [its start to 40] and the loop stops.
                if (!(segLength < startDist)) {
                    Point samplePoint1 = startDist >= 0.0 ? currentSegment.pointAlongLineSegment(startDist) : null;
                    Point samplePoint2 = endDist < segLength ? currentSegment.pointAlongLineSegment(endDist) : null;
                    // A null sample point means the distance lies outside this segment: a negative
                    // start, or an end past its length. The four combinations keep the part that
                    // lies inside the window.
                    if (samplePoint1 != null && samplePoint2 == null) {
                        trimmedSegments.add(new LineSegment(samplePoint1, currentSegment.end));
                    } else if (samplePoint1 == null && samplePoint2 == null) {
                        trimmedSegments.add(currentSegment);
                    } else if (samplePoint1 == null && samplePoint2 != null) {
                        trimmedSegments.add(new LineSegment(currentSegment.start, samplePoint2));
                    } else if (samplePoint1 != null && samplePoint2 != null) {
                        trimmedSegments.add(new LineSegment(samplePoint1, samplePoint2));
                    }
                    // Once the end point falls inside a segment, the window is complete and no
                    // later segment is looked at.
                    if (samplePoint2 != null) {
                        break;
                    }
                }
                LineSegment prevSegment = segmentList.get(segProgress);
                startDist -= Math.hypot(prevSegment.start.x - prevSegment.end.x, prevSegment.start.y - prevSegment.end.y);
                LineSegment passedSegment = segmentList.get(segProgress);
                endDist -= Math.hypot(passedSegment.start.x - passedSegment.end.x, passedSegment.start.y - passedSegment.end.y);
                segProgress++;
            }
            // the label is skipped where the path turns by more than 45 degrees
            int charIdx = 1;
            while (true) {
                if (charIdx >= trimmedSegments.size()) {
                    PathTextItem renderablePath = new PathTextItem(
                            tileProjection,
                            textPath,
                            pathIdentifier,
                            optionsMask,
                            text,
                            textPaint,
                            labelPaint,
                            textHeight,
                            textFlags);
                    params.addItem(renderablePath);
                    break;
                }
                LineSegment prevSegment2 = (LineSegment) trimmedSegments.get(charIdx - 1);
                LineSegment nextSegment2 = (LineSegment) trimmedSegments.get(charIdx);
                // Each angle is the direction of a segment from end to start, and the difference
                // between neighbours is taken in degrees.
                double prevAlignment = Math.atan2(prevSegment2.start.y - prevSegment2.end.y, prevSegment2.start.x - prevSegment2.end.x);
                double deltaAngle = Math.toDegrees(prevAlignment - Math.atan2(nextSegment2.start.y - nextSegment2.end.y, nextSegment2.start.x - nextSegment2.end.x));
                // Brings the difference into the range -180..180. For example, 170 minus -170 is
                // 340, which becomes -20. A nearly straight path that crosses the atan2 wrap is
                // therefore not taken for a sharp turn.
                if (deltaAngle <= -180.0) {
                    deltaAngle += 360.0;
                }
                if (deltaAngle >= 180.0) {
                    deltaAngle -= 360.0;
                }
                // One sharp turn drops only this window's label. The offset still advances and the
                // next window is tried.
                if (Math.abs(deltaAngle) > 45.0) {
                    break;
                }
                charIdx++;
            }
            // Next start equals the gap plus the label width plus the current start.
            verticalOffset = horizontalOffset + leadingGap + verticalOffset;
        }
    }

    /**
     * Places arrow bitmaps along the first path (resampled unless arrowSpacing is 0). It walks the
     * path segment by segment, and startOffset, cut to an int, is the distance into the first
     * segment. Each arrow is rotated according to the direction case, and leftover distance is
     * carried from one segment to the next.
     */
    public void drawArrowsAlongPath(ActivityHolder params, int pathIndex, int optionsMask, ArrowStyle arrowStyle,
                                     float arrowSpacing, PathStyle segmentStyle, boolean iterateOnly,
                                     float depthLevel, float startOffset, int directionMode,
                                     RenderRequest renderRequest) {
        boolean visible = ((MapLayer) this.payload).enabled;
        if (!visible) {
            return;
        }
        Point[][] paths = renderRequest.getPaths();
        int offsetInt = (int) startOffset;
        Point[] resampledPath = arrowSpacing == 0.0f ? paths[0] : PathResampler.resample(paths[0], arrowSpacing);
        Point prev = resampledPath[0];
        double prevX = prev.x;
        double prevY = prev.y;
        int i = 1;
        while (i < resampledPath.length) {
            Point target = resampledPath[i];
            double targetX = target.x;
            double targetY = target.y;
            float currentAngle;
            // Case 0 always gives an angle pointing toward +x, and case 1 toward -x, flipping with
            // the segment's direction. Case 2 points against the direction of travel and case 3
            // along it. Case 4 is fixed at 0 and case 5 at pi. Any other value gives 0.
            switch (DownloadStateUtils.getDirection(directionMode)) {
                case 0:
                    if (targetX <= prevX) {
                        currentAngle = (float) Math.atan2(prevY - targetY, prevX - targetX);
                    } else {
                        currentAngle = (float) Math.atan2(targetY - prevY, targetX - prevX);
                    }
                    break;
                case 1:
                    if (targetX <= prevX) {
                        currentAngle = (float) Math.atan2(targetY - prevY, targetX - prevX);
                    } else {
                        currentAngle = (float) Math.atan2(prevY - targetY, prevX - targetX);
                    }
                    break;
                case 2:
                    currentAngle = (float) Math.atan2(prevY - targetY, prevX - targetX);
                    break;
                case 3:
                    currentAngle = (float) Math.atan2(targetY - prevY, targetX - prevX);
                    break;
                case 4:
                    currentAngle = 0.0f;
                    break;
                case 5:
                    currentAngle = 3.1415927f;
                    break;
                default:
                    currentAngle = 0.0f;
                    break;
            }
            double dx = targetX - prevX;
            double dy = targetY - prevY;
            // For a zero-length segment the unit steps are NaN. With an offset of 0 or more the
            // fit test below then fails at once, so no arrow uses them.
            double segmentLength = Math.sqrt((dy * dy) + (dx * dx));
            double stepX = dx / segmentLength;
            double stepY = dy / segmentLength;
            while (true) {
                double coveredDist = offsetInt;
                // An arrow is placed only when three quarters of the bitmap width fits between the
                // current offset and the segment end. Example: width 20, offset 10, segment 40.
                // The test is 15+10 < 40, so an arrow goes at 10 and the offset becomes 20+gap+10.
                if (!(arrowStyle.bitmap.getWidth() * 0.75 + coveredDist < segmentLength)) {
                    // carry the remaining distance over to the next segment
                    offsetInt = (int) (coveredDist - segmentLength);
                    // An offset that did not pass the segment end (here a negative carry) restarts
                    // at 0 on the next segment. For example, offset 100 on a segment of 40 carries
                    // 60, while offset 35 on 40 carries 0.
                    if (offsetInt < 0) {
                        offsetInt = 0;
                    }
                    i++;
                    prevX = targetX;
                    prevY = targetY;
                    break;
                }
                Point arrowPos = new Point(coveredDist * stepX + prevX, coveredDist * stepY + prevY);
                params.addItem(new ArrowItem(arrowPos, pathIndex, optionsMask, segmentStyle, arrowStyle, currentAngle, false));
                // Advances by the full bitmap width plus depthLevel, which acts as the gap between
                // arrows. The result is cut back to an int.
                offsetInt = (int) (arrowStyle.bitmap.getWidth() + depthLevel + offsetInt);
                // The name does not match its use: false returns after the first arrow, and true
                // keeps placing arrows along the whole path.
                if (!iterateOnly) {
                    return;
                }
            }
        }
    }

    @Override
    public void onTap(float touchX, float touchY) {
        // Kind 22 opens the compass context menu at the touch point. Every other kind is treated
        // as a satellite view and toggles GPS when its manager is set.
        switch (this.kind) {
            case 22:
                CompassView compassView = (CompassView) this.payload;
                CompassView.showContextMenu(compassView, compassView.northDial, touchX, touchY);
                break;
            default:
                SatellitesFragment satelliteManager = ((Satellite2DView) this.payload).satelliteManager;
                if (satelliteManager != null) {
                    satelliteManager.toggleGps();
                }
                break;
        }
    }

    @Override
    public void draw(Canvas canvas) {
        // Only kind 22 draws anything. Every other kind ignores the canvas.
        switch (this.kind) {
            case 22:
                CompassView compassView = (CompassView) this.payload;
                CompassView.drawDial(compassView, compassView.northDial, canvas, compassView.bearing);
                break;
            default:
                break;
        }
    }

    private final void drawOverlay(Canvas canvas) {
    }

    /**
     * Adds one button with id -1, labelled with the login string. Its action runs through
     * ActionRunner with code 22, this adapter and the activity.
     */
    @Override
    public void attachButtons(FileBrowserActivity activity, PanelButtons buttons) {
        buttons.getClass();
        String string = ResourceStrings.getString(R.string.login);
        string.getClass();
        buttons.setButton(-1, string, new ActionRunner(22, this, activity));
    }

    @Override
    public boolean isActive3() {
        // Active whenever a stored account can be loaded.
        return DriveFileProvider.loadStoredAccount() != null;
    }

    @Override
    public void reset() {
        // When an account is stored and a store exists for its type, the store is cleared and the
        // saved account is read and then written as null. The call on y8_2 below runs on every
        // path, even when no account was found.
        Account2 account = DriveFileProvider.loadStoredAccount();
        if (account != null) {
            AccountStore storage = ResultCollector.getInstance().findExternal(account.type);
            if (storage != null) {
                storage.store.clear();
                AccountStore.readAccount();
                AccountStore.writeAccount(null);
            }
        }
        y8_2.prim.Y0("", "KEY_S_LAST_GOOGLE_DRIVE_ACCOUNT_PROVIDER");
    }

    @Override
    public String getTitle() {
        // Null when no account is stored.
        Account2 account = DriveFileProvider.loadStoredAccount();
        if (account != null) {
            return account.name;
        }
        return null;
    }

    @Override
    public void accept(Object target, Object marker) {
        try {
            TaskCompletionSource sourceMarker = (TaskCompletionSource) marker;
            ServiceStub service = (ServiceStub) ((ServiceClient) target).getService();
            TelemetryData telemetryData = (TelemetryData) this.payload;
            Parcel parcel = Parcel.obtain();
            parcel.writeInterfaceToken(service.c);
            ParcelCodec.writeToParcel(parcel, telemetryData);
            try {
                // transaction 1, one-way call
                service.b.transact(1, parcel, null, 1);
            } finally {
                // The parcel is recycled even if transact throws. In that case setResult is
                // skipped and the throwable goes up unchecked through rethrow.
                parcel.recycle();
            }
            sourceMarker.setResult(null);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    @Override
    public void setSelection(MultiRoleDelegate selection) {
        boolean active = isActive3();
        FileBrowserFragment delegate = (FileBrowserFragment) selection.target;
        if (active) {
            delegate.refreshEntries(true, delegate.getLastEntry());
        } else {
            delegate.refreshEntries(false, null);
        }
    }

    @Override
    public void loadSplitInstallErrors() throws IOException, XmlPullParserException {
        ShapeLoader loader = (ShapeLoader) this.payload;
        // The handler wraps the same loader that is doing the loading.
        loader.load("split-install-errors", new DelegatingHandler(loader));
    }

    /**
     * Moves the view pager to the page whose adapter index matches the menu item's id. An item
     * with no index, or a view with no listener, changes nothing. The result is false on every
     * path, including after the page changes.
     */
    @Override
    public boolean onNavigationItemSelected(MenuHost menu, MenuItem item) {
        int i = NavigationBarView.f;
        NavigationBarView view = (NavigationBarView) this.payload;
        SelectionListener listener = view.e;
        if (listener == null) {
            return false;
        }
        NavigationPair pair = (NavigationPair) listener;
        TabFragmentAdapter fragmentAdapter = (TabFragmentAdapter) pair.adapter;
        ViewPager viewPager = (ViewPagerEx) pair.pager;
        item.getClass();
        int index = fragmentAdapter.indexOfItemId(item.getItemId());
        if (index < 0) {
            return false;
        }
        viewPager.setCurrentItem(index);
        return false;
    }

    /**
     * Creates one offset calculator per lazy item, all with the layout's single orientation.
     * collectionSizeOrDefault sizes the list exactly for collections and uses 10 for other
     * iterables.
     */
    public ArrayList buildItemList() {
        LazyLayoutInfo lazyLayoutInfoState = (LazyLayoutInfo) this.payload;
        Iterable items = lazyLayoutInfoState.items;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(items, 10));
        Iterator it = items.iterator();
        while (it.hasNext()) {
            LazyItem lazyItem = (LazyItem) it.next();
            Orientation orientation = lazyLayoutInfoState.orientation;
            arrayList.add(new ScrollOffsetCalculator(lazyItem, orientation));
        }
        return arrayList;
    }

    /**
     * Records the raw code and data on the request, then sets responseStatus from the data's
     * status. The response must be non-null because its status is read without a check.
     */
    public void onServerResponse(int responseCode, DataContainer response) {
        ServerRequest request = (ServerRequest) this.payload;
        request.responseCode = responseCode;
        request.responseData = response;
        ServerResponseStatus status = response.status;
        if (status != null) {
            int code = status.code;
            // these codes drop the current user's token
            if (code == 22 || code == 25) {
                UserManager2 accountManager = UserManager2.INSTANCE;
                // findCurrentUser(true) may return null, in which case only an error is logged and
                // no token is cleared.
                LocusWorldUser account = UserManager2.findCurrentUser(true);
                if (account == null) {
                    Logger.e("checkRefreshTokenRequest(" + response + "), invalid user, abort");
                } else {
                    account.idToken = "";
                }
            }
        }
        DataContainer stored = request.responseData;
        if (stored != null) {
            ServerResponseStatus serverStatus = stored.status;
            if (serverStatus != null) {
                request.responseStatus = serverStatus;
                // A status code other than 1 leaves responseStatus set and returns. Code 1
                // refreshes the user manager only when the data carries content.
                if (serverStatus.code != 1) {
                    stored.toString();
                    int failedCode = request.responseStatus.code;
                    return;
                }
                if (stored.content != null) {
                    UserManager2.INSTANCE.refresh();
                }
                return;
            }
        }
        // With no data or no status, responseStatus is cleared to null, so a status from an
        // earlier call does not remain.
        Objects.toString(stored);
        request.responseStatus = null;
    }

    @Override
    public boolean hasMenu(ListItemParams item) {
        // The tag must be a non-null ServiceEntity2. getClass throws NullPointerException on a
        // missing tag before the cast.
        Object tag = item.tag;
        tag.getClass();
        ServiceType serviceType = ((ServiceEntity2) tag).type;
        return serviceType == ServiceType.WMS || serviceType == ServiceType.WMTS;
    }

    @Override
    public void onMenuClick(ListItemParams item, View anchor) {
        WslSearchDialog delegate = (WslSearchDialog) this.payload;
        // The panel offers two actions with ids 0 (info) and 1 (add). Each ServiceInfoAction
        // receives the matching 0 or 1 to choose its behaviour.
        AttachmentsPanelBuilder attachmentsPanel = new AttachmentsPanelBuilder(delegate.requireActivityContext(), anchor, 0, 0);
        attachmentsPanel.addAction(0L, R.string.info, R.drawable.ic_info, new ServiceInfoAction(delegate, item, 0));
        attachmentsPanel.addAction(1L, R.string.add, R.drawable.ic_add, new ServiceInfoAction(delegate, item, 1));
        attachmentsPanel.setCancelable(false);
    }

    @Override
    public void onMenuModeChanged(MenuHost menuBuilder) {
    }

    public void reportUncaughtException(CrashInfo settingsData, Thread failedThread, Throwable throwable) {
        CrashReporter reporter = (CrashReporter) this.payload;
        // Locking on the reporter handles concurrent crashes one at a time.
        synchronized (reporter) {
            Objects.toString(throwable);
            failedThread.getName();
            Log.isLoggable("FirebaseCrashlytics", 3);
            da.a_2.A();
            // The timestamp is taken before the task is submitted, so it is recorded at crash
            // time, not at send time.
            long timestamp = System.currentTimeMillis();
            Task task = reporter.queue.scheduler.submit(new ReportTask(reporter, timestamp, throwable, failedThread, settingsData));
            // Waits for the report task. A timeout and any other exception are only logged, so
            // this method never rethrows.
            try {
                TaskAwaiter.await(task);
            } catch (TimeoutException unused) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null);
            } catch (Exception e) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e);
            }
        }
    }

    /**
     * Returns a new holder that shares the source's wrapper objects. Each field is first set to a
     * default from d_2.a and then overwritten by direct reference assignment.
     */
    public ActivityHolder copyMetadata() {
        ActivityHolder metadata = (ActivityHolder) this.payload;
        ActivityHolder metadata2 = new ActivityHolder();
        metadata2.contentType = d_2.a("");
        metadata2.cacheControl = d_2.a("");
        metadata2.contentDisposition = d_2.a("");
        metadata2.contentEncoding = d_2.a("");
        metadata2.contentLanguage = d_2.a("");
        metadata2.customMetadata = d_2.a(Collections.emptyMap());
        ay.u_2.h(metadata);
        metadata2.contentType = (d_2) metadata.contentType;
        metadata2.cacheControl = (d_2) metadata.cacheControl;
        metadata2.contentDisposition = (d_2) metadata.contentDisposition;
        metadata2.contentEncoding = (d_2) metadata.contentEncoding;
        metadata2.contentLanguage = (d_2) metadata.contentLanguage;
        metadata2.customMetadata = (d_2) metadata.customMetadata;
        return metadata2;
    }

    @Override
    public void onItemSelect(ItemListAdapter adapter, ListItemParams item, int index) {
        int i = this.kind;
        Object obj = this.payload;
        // Kind 5 is the app picker. Every other kind is treated as the quick map switch.
        switch (i) {
            case 5:
                PickAppFragment fragment = (PickAppFragment) obj;
                Object tag = item.tag;
                tag.getClass();
                ResolveInfo app = (ResolveInfo) tag;
                IntentHelper intentHelper = Registry.dispatcher;
                // Builds a MAIN intent for the chosen app and takes its package and class names,
                // which are null if the intent has no component.
                Intent action = IntentHelper.buildActivityIntent(app, "android.intent.action.MAIN", null);
                ComponentName componentName = action.getComponent();
                String packageName = componentName != null ? componentName.getPackageName() : null;
                ComponentName componentName2 = action.getComponent();
                String className = componentName2 != null ? componentName2.getClassName() : null;
                int requestCode = -1;
                BaseBundle args = fragment.args;
                if (args != null) {
                    // requestCode stays -1 when the fragment has no arguments.
                    requestCode = args.getInt("requestCode");
                }
                org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
                Intent data = new Intent();
                data.putExtra("packageName", packageName);
                data.putExtra("className", className);
                // Posts the result with result code -1 on the default EventBus, carrying the
                // package and class names, and then closes the picker.
                eventBus.post(new TaskResult(requestCode, -1, data));
                fragment.finish(false, false);
                break;
            default:
                QuickMapSwitchFragment fragment2 = (QuickMapSwitchFragment) obj;
                Object tag2 = item.tag;
                // The tag's type decides the action. An online provider opens a map by id. A map
                // source file is set as the current map. A Runnable is run. The last two also
                // refresh the drawer. Any other tag does nothing.
                if (tag2 instanceof OnlineMapProvider) {
                    MapHelper mapHelper = MapHelper.instance;
                    FragmentActivity host = fragment2.requireActivity();
                    Object tag3 = item.tag;
                    tag3.getClass();
                    MapHelper.openMapWithId(host, ((OnlineMapProvider) tag3).mapId, false, new SwitchLambda(fragment2, 22));
                } else if (tag2 instanceof MapSourceInfo) {
                    MapSourceInfo sourceInfo = (MapSourceInfo) tag2;
                    MapHelper mapHelper2 = MapHelper.instance;
                    MapContent mapContent = ServiceHelpers.getMainTaskQueue();
                    mapContent.getClass();
                    MapHelper.setMapFromPathWithDefault(mapContent, sourceInfo.filePath, null, 12);
                    ((SidePanelActivity) fragment2.requireActivity()).updateDrawerContent();
                } else if (tag2 instanceof Runnable) {
                    ((Runnable) tag2).run();
                    ((SidePanelActivity) fragment2.requireActivity()).updateDrawerContent();
                }
                break;
        }
    }

    @Override
    public void setListener(SidePanelActivity panelActivity) {
        panelActivity.getClass();
        DelegatingHandler listener = new DelegatingHandler((DriveFileProvider) this.payload, panelActivity);
        ResultCollector collector = ResultCollector.getInstance();
        AccountType googleType = AccountType.GOOGLE_EXTERNAL;
        AccountStore storage = collector.findExternal(googleType);
        if (storage == null) {
            new StringBuilder("Unable to find provider for type:").append(googleType);
            panelActivity.onDrawerStateChanged(11308);
            return;
        }
        Account2 currentAccount = AccountStore.readAccount();
        SynchronizedLazy settingsLazy = AppSettings.settings;
        // The saved account is reused only when a second read returns an equal account whose token
        // passes isValidToken. Otherwise the code falls through to a new authorization.
        if (currentAccount != null) {
            Account2 validAccount = AccountStore.readAccount();
            if (validAccount == null || !validAccount.equals(currentAccount) || !AppHelper.isValidToken(validAccount.token)) {
                validAccount = null;
            }
            if (validAccount != null) {
                listener.clearGoogleDriveAccount(validAccount);
                return;
            }
        }
        // A new authorization sends its results through a handler of kind 29. The OAuth provider
        // is given the Drive scope and a dispatcher before authorize is called.
        MultiTypeHandler dispatcher = new MultiTypeHandler(29, storage, listener);
        GoogleOAuthProvider authProvider = storage.store;
        authProvider.extraScopes = "https://www.googleapis.com/auth/drive";
        authProvider.dispatcher = new TypedDispatcher(storage, dispatcher, false, 9);
        authProvider.authorize(2, null);
    }

    @Override
    public SessionState createSegment(SessionState previous) {
        SessionSource source = (SessionSource) this.payload;
        try {
            if (previous != null) {
                int state = previous.state;
                if (state != 0 && state != 5 && state != 6 && state != 7) {
                    throw new SessionException(-1);
                }
            }
            int i = previous != null ? previous.id + 1 : 1;
            return SessionState.create(i, 1, 0, 0L, 0L, source.sessionId, new ArrayList());
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e2) {
            throw new TunnelException("TunnelExceptions should always be unwrapped to deal with the checked exception underneath, this message should never be seen if TunnelException is used properly.", e2);
        }
    }

    @Override
    public void onProfileInstallResult(int resultCode, Object installException) {
        String str;
        // Maps result codes to names. Code 9 and any unlisted code get an empty string.
        switch (resultCode) {
            case 1:
                str = "RESULT_INSTALL_SUCCESS";
                break;
            case 2:
                str = "RESULT_ALREADY_INSTALLED";
                break;
            case 3:
                str = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            case 4:
                str = "RESULT_NOT_WRITABLE";
                break;
            case 5:
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            case 6:
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            case 7:
                str = "RESULT_IO_EXCEPTION";
                break;
            case 8:
                str = "RESULT_PARSE_EXCEPTION";
                break;
            case 10:
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            case 11:
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            default:
                str = "";
                break;
        }
        // Only codes 6, 7 and 8 are logged as errors, with the exception that came with them.
        if (resultCode == 6 || resultCode == 7 || resultCode == 8) {
            Log.e("ProfileInstaller", str, (Throwable) installException);
        }
        ((ProfileInstallReceiver) this.payload).setResultCode(resultCode);
    }

    /**
     * Adds system insets to the rail's padding, side by side. Each side is padded only when its
     * Boolean override is true, or when the override is null and the view fits system windows. The
     * end side (third) is never changed.
     */
    @Override
    public i5.h2_2 onApplyWindowInsets(View view, i5.h2_2 windowInsets, Bounds padding) {
        InsetsImpl impl = windowInsets.a;
        androidx.core.graphics.Insets systemInsets = impl.getInsets(519);
        androidx.core.graphics.Insets cutoutInsets = impl.getInsets(128);
        NavigationRailView railView = (NavigationRailView) this.payload;
        Boolean paddingTop = railView.G;
        if (paddingTop != null ? paddingTop.booleanValue() : railView.getFitsSystemWindows()) {
            padding.second += systemInsets.top;
        }
        Boolean paddingBottom = railView.H;
        if (paddingBottom != null ? paddingBottom.booleanValue() : railView.getFitsSystemWindows()) {
            padding.fourth += systemInsets.bottom;
        }
        Boolean paddingStart = railView.I;
        if (paddingStart != null ? paddingStart.booleanValue() : railView.getFitsSystemWindows()) {
            // The start side takes the larger of the two insets on the physical side that is the
            // start: right in RTL, left in LTR. Example: LTR, left insets 0 and 40, existing start
            // 16, result 56.
            boolean rtl = LayoutDirection.isRtl(view);
            int start = padding.first;
            if (rtl) {
                padding.first = Math.max(systemInsets.right, cutoutInsets.right) + start;
            } else {
                padding.first = Math.max(systemInsets.left, cutoutInsets.left) + start;
            }
        }
        // The same Bounds object is changed in place, so padding added here stays with the
        // caller's object.
        view.setPaddingRelative(padding.first, padding.second, padding.third, padding.fourth);
        return windowInsets;
    }

    public void writeBytes(byte[] buffer, int count) {
        // Writes only the first count bytes of the buffer. Any throwable passes up unchecked
        // through rethrow.
        try {
            ((ByteArrayOutputStream) this.payload).write(buffer, 0, count);
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Reads a one-byte tag. Tag 1 becomes 1L<<32, tag 2 becomes 2L<<32 and any other tag 0. That
     * value goes through the v3.p_2.a check against 0 before the float is read, and INVALID is
     * returned without reading the float when the check matches.
     */
    public long readCoordinate() {
        Parcel scrim = (Parcel) this.payload;
        int flag = scrim.readByte();
        long scrim2 = 0;
        if (flag == 1) {
            scrim2 = 4294967296L;
        } else if (flag == 2) {
            scrim2 = 8589934592L;
        }
        if (v3.p_2.a(scrim2, 0L)) {
            return Coordinate.INVALID;
        }
        return AppUtils.packFloatBits(scrim.readFloat(), scrim2);
    }

    public long readPackedLong() {
        int c = Color2.flags;
        long flag = ((Parcel) this.payload).readLong();
        // low 6 bits hold a tag that is shifted by one from 16 upwards
        long eBoolean = flag & 63;
        // Example: 84 has low bits 20, so the result is 64|21 = 85. A value with low bits 15 is
        // returned unchanged.
        return eBoolean < 16 ? flag : (flag & (-64)) | (eBoolean + 1);
    }

    /**
     * Turns start and end padding into a scroll area. Orientation ordinal 0 uses the low 32 bits
     * of the packed offset, and ordinal 1 the high 32 bits, each minus the end padding. Any other
     * ordinal reports an error and returns null.
     */
    public ScrollAreaOffsets measureOffset(CollectionScrollPadding scroll) {
        scroll.getClass();
        float padding = scroll.start;
        float padding2 = scroll.end;
        LazyLayoutInfo lazyLayoutInfoState = (LazyLayoutInfo) this.payload;
        switch (lazyLayoutInfoState.orientation.ordinal()) {
            case 0:
                // Example: with a packed value of (1080<<32)|1920 and end padding 10, ordinal 0
                // gives 1910 and ordinal 1 gives 1070.
                return new ScrollAreaOffsets(padding, ((int) (lazyLayoutInfoState.getPackedOffset() & 4294967295L)) - padding2);
            case 1:
                return new ScrollAreaOffsets(padding, ((int) (lazyLayoutInfoState.getPackedOffset() >> 32)) - padding2);
            default:
                ErrorReporter.report();
                return null;
        }
    }

    public void notifyVisibility(View view, int i, boolean visible) {
        // Below API 27 the visibility change is dropped.
        if (Build.VERSION.SDK_INT >= 27) {
            ((AutofillManager) this.payload).notifyViewVisibilityChanged(view, i, visible);
        }
    }

    @Override
    public void i(Object result) {
        ProxyBillingActivityV2 proxyActivity = (ProxyBillingActivityV2) this.payload;
        ActivityResult activityResult = (ActivityResult) result;
        Intent billingIntent = activityResult.getData();
        int responseCode = i1_2.c(billingIntent, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = proxyActivity.U;
        // The receiver, when set, gets the response code and the intent's extras, or null extras
        // when there is no intent.
        if (receiver != null) {
            receiver.send(responseCode, billingIntent != null ? billingIntent.getExtras() : null);
        }
        int resultCode = activityResult.getResultCode();
        // Logs when the activity result is not -1 or the billing response is non-zero. The
        // activity finishes in every case.
        if (resultCode != -1 || responseCode != 0) {
            i1_2.f("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
        }
        proxyActivity.finish();
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
