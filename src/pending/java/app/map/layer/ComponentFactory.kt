/*
 * Turns an integer `kind` into a newly built object, so one class can serve as a `() -> Any?`
 * initializer for many lazily provided values. The factory keeps no state besides `kind`, so a
 * second `invoke()` builds a new object where the branch constructs one. Branches cover drawing
 * paths and paints, ids, the Coil image loader with its disk cache and OkHttp client, tolerance
 * defaults and preferences, and the vibrator service. Kind 13 builds kinds 14 and 15 through fresh
 * factories inside Coil builder lambdas, so those two are created only when Coil calls the
 * lambdas. Kinds 4, 11, 12 and 28, and any unlisted value, return null.
 */
package app.map.layer

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.graphics.Paint
import android.graphics.Path
import android.os.Vibrator
import app.colors.BitmapUtils
import app.colors.ColorPalette
import app.common.AppContext
import app.common.ResourceStrings
import app.common.ScreenMetrics
import app.contentprovider.CacheFileHelper
import app.contentprovider.DirType
import app.coordinate.ServiceHelpers
import app.geo4.PointHelper
import ids.IdGenerator
import app.imaging.ImageHttpInterceptor
import app.imaging.ImageRegistry
import app.cache3.BitmapCache
import coil3.request.crossfade
import app.json.JsonFactory
import app.linestyle.LineStylePainter
import app.map.view.MapContent
import app.naming.PointNames
import app.http.HttpHelper
import app.paints.PaintFactory
import app.project.ThemeColors
import app.tolerance.ToleranceDefaults
import app.tolerance.ToleranceStore
import com.dradenia.android.library.androidCore.settings.values.PrefString
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance
import locus.api.objects.geoData.Point
import locus.api.objects.styles.LineStyle
import okhttp3.OkHttpClient
import java.io.File
import androidx.compose.runtime.mutableStateOf

/**
 * Creates the lazily provided object selected by [kind].
 */
class ComponentFactory(val kind: Int) : () -> Any? {

    /**
     * Every descriptor maps to kind 5. The `owner` argument is not read.
     */
    constructor(owner: kotlinx.serialization.descriptors.SerialDescriptor) : this(5)

    override fun invoke(): Any? = when (kind) {
        0 -> Path()
        1 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL; color = ColorPalette.fillColor()
        }
        // The stroke width goes through `dpToPixels`, so the outline stays one dp wide on any
        // screen density.
        2 -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = ScreenMetrics.dpToPixels(1f); color = ColorPalette.strokeColor()
        }
        3 -> BitmapUtils.loadResourceBitmap(R.drawable.var_grouping_symbol)
        4 -> null
        5 -> {
            val list = ArrayList<u80.c_2>(0)
            (if (list.isEmpty()) null else list)?.toTypedArray() ?: w80.k.a
        }
        6 -> mutableStateOf(false)
        7 -> IdGenerator.generate().toString()
        8 -> {
            val mapContent = MapContent.currentMap
                ?: ServiceHelpers.getMainTaskQueue()
            val location = mapContent.mapCamera.location
            // The `!!` throws NullPointerException if no name can be made for the camera location.
            val point = Point(PointNames.fromLocation(location)!!, location)
            PointHelper.updateLocationDefault(point, location, 4)
            point
        }
        9 -> LineStylePainter(
            LineStyle().also { s ->
                s.D = 4f; s.a = true; s.b = 0xFF000000.toInt()
                s.c = true; s.e = app.styles.ArrowStyle.DOTTED
            }
        )
        10 -> x1.c_2(LinkedHashMap())
        11 -> null
        12 -> null
        13 -> {
            val context = AppContext.getApp()
            val builder = coil3.ImageLoader.Builder(context.applicationContext).crossfade(200)

            // Memory cache takes 5% of the app's memory class
            val appContext = AppContext.getApp()
            // Fallback memory class in megabytes, used when the ActivityManager lookup throws.
            var memoryClassMb = 256
            try {
                val manager = appContext.getSystemService(ActivityManager::class.java)
                // Apps with the large-heap flag get the larger memory class; others get the
                // standard one.
                memoryClassMb = if ((appContext.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0)
                    manager.largeMemoryClass
                else
                    manager.memoryClass
            } catch (e: Exception) {
                // keep the default memory class
            }
            // Example: a memory class of 256 gives 268435456 bytes × 0.05 = 13421772.8, truncated
            // to 13421772 bytes.
            val strongMemoryCacheSize = (0.05 * (memoryClassMb * 1048576L)).toLong()
            builder.memoryCache { coil3.memory.MemoryCache.Builder().maxSizeBytes(strongMemoryCacheSize).build() }
            // The disk cache and the network client are built inside lambdas, so a new factory
            // creates them only when Coil calls the lambdas.
            builder.diskCache { ComponentFactory(kind = 14).invoke() as coil3.disk.DiskCache }

            builder.components { add(coil3.network.okhttp.OkHttpNetworkFetcherFactory(callFactory = { ComponentFactory(kind = 15).invoke() as OkHttpClient })) }
            builder.build()
        }
        14 -> {
            val directory: File = CacheFileHelper.getDirectory(DirType.IMAGES)
            // The disk cache sits in the images cache directory and has a fixed byte limit.
            coil3.disk.DiskCache.Builder().directory(with(okio.Path) { directory.toOkioPath() }).maxSizeBytes(262144000L).build()
        }
        15 -> {
            // Starts from a copy of the shared client's builder, so changes here do not affect
            // `HttpHelper.httpClient`.
            val builder = (HttpHelper.httpClient.value as OkHttpClient).newBuilder()
            // The new client has no OkHttp response cache. The images are kept by the Coil disk
            // cache from kind 14.
            builder.cache(null)
            builder.networkInterceptors().add(ImageHttpInterceptor())
            builder.build()
        }
        16 -> BitmapCache()
        17 -> ImageRegistry()
        18 -> IdGenerator.generate().toString()
        19 -> {
            // The selected id comes from the first default tolerance. `first()` throws
            // NoSuchElementException if the defaults list is empty.
            ToleranceStore.setSelectedId(ToleranceDefaults.defaultTolerances().first().id)
            ToleranceStore.setTolerances(ToleranceDefaults.defaultTolerances())
            Unit
        }
        20 -> {
            val name = ResourceStrings.getString(R.string.defaul)
            val accuracy = ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toDouble()
            val tolerances = listOf(
                Tolerance("defaul", name, 1, null, null, null, accuracy, null, null, false, false, false)
            )
            // Builds the JSON default value of the tolerances preference from a single default
            // tolerance.
            val json = JsonFactory.create(emptyArray<Any>(), null, 6).adapter(List::class.java).toJson(tolerances)
            PrefString("KEY_S_TOLERANCES", json)
        }
        21 -> {
            val name = ResourceStrings.getString(R.string.defaul)
            val accuracy = ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY).toDouble()
            val id = listOf(
                Tolerance("defaul", name, 1, null, null, null, accuracy, null, null, false, false, false)
            ).first().id
            // The default selected tolerance is the id of the same one-element default list that
            // kind 20 serializes.
            PrefString("KEY_S_SELECTED_TOLERANCE_NAME", id)
        }
        22 -> Paint(Paint.ANTI_ALIAS_FLAG).apply { isFilterBitmap = false }
        // The copy constructor copies the base paint's settings, and only the color is then
        // replaced.
        23 -> Paint(PaintFactory.basePaint()).apply { color = ColorPalette.primary }
        24 -> Paint(PaintFactory.basePaint()).apply { color = ColorPalette.secondary }
        25 -> Paint().apply { color = ColorPalette.background }
        26 -> ThemeColors()
        27 -> AppContext.getApp()
            .getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator
        28 -> null
        else -> null
    }
}
