/*
 * Runs one of many unrelated small jobs, chosen by an integer action id, against a single stored
 * target. Each branch casts the target to the type it needs and acts on it. The value of the
 * branch's last expression becomes the result of invoke(), or Unit when the branch only has side
 * effects. A target whose runtime type does not match the chosen branch's cast makes that branch
 * throw. Branch 15 is the largest: it decodes an image in two BitmapFactory passes, using EXIF
 * orientation, sampling and density scaling, then rotates or flips the bitmap.
 */
package app.attributetable

import app.account4.UserManager2
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.ColorSpace
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle

import app.common.AppContext

import com.dradenia.android.library.androidCore.ui.views.ColoredHintView
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.iaBilling.gui.PurchaseActivity
import com.dradenia.locus.features.mapManager.old.MapManagerActivity
import com.dradenia.locus.features.store.gui.StoreActivity
import com.dradenia.locus.features.store.gui.StoreMapPreview
import com.dradenia.locus.gis.app.ApplicationGisT4g
import com.dradenia.locus.gis.data.BasicAttribute
import com.dradenia.locus.gis.data.EnumerationAttribute
import com.dradenia.locus.gis.project.layers.StyleMode
import com.dradenia.locus.settings.SettingsSupplier

import app.coordinates.CoordinatesDetailsFragment
import app.filter.FilterSettingsFragment
import app.gnss.StoreFragmentBase
import app.veldatix.VeldaTixCalibrationFragment
import app.callback.ActionHandler
import app.helper.FragmentHelper
import app.lambda.MultiLambda
import app.attr.editor.AttributeEditorViewModel
import app.attr.editor.LayerAttributeEditor
import layerdb.LayerAttributeSession
import app.layers.DefaultCallback
import app.map.MapHelper
import app.layers2.RefreshEvent
import app.mapmanager.MapManagerTask
import app.coroutine.MapsForgeSource
import app.midpoint.MiddlePointFragment
import app.dispatch6.OfflineMapManager
import app.project.ProjectItemHelper
import app.sensors2.SensorProvider
import audio.BundleResultCallback
import io.seekable.RandomAccessReader
import app.sensors4.SensorPanelSpec
import app.sensors3.SensorController
import app.sensors.setup.ConnectSensorFragment
import app.browser.StorageRemoteFragment
import app.store3.OpenMenuAction
import app.store3.StoreItemViewModel
import app.locus.tiles.OnlineManager
import app.toast.ToastUtils
import app.gis.imports2.UiNotifyTask
import badge.util.CommonUtils

import java.io.File
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import java.util.UUID
import java.util.concurrent.Callable

import kotlin.math.roundToInt

/**
 * The target is nullable and every branch except 3 casts it without checking. Each ActionTask is
 * fixed to one id, so invoke() repeats the same job on every call.
 */
class ActionTask(val target: Any?, val actionId: Int) : Function0<Any?> {
    override fun invoke(): Any? {
        // Branches 15 and 28 may return null from invoke directly, bypassing this value; every
        // other branch ends with its value or Unit.
        val result: Any? = when (actionId) {
            0 -> {
                val tableFragment = target as AttributeTableFragment
                val activity = tableFragment.requireActivity()
                // The layer id of the table's view model is passed to the filter screen as its
                // "location" argument.
                val filterKey: String = tableFragment.createViewModel().layer.id
                val handler = ActionHandler(tableFragment, 29)

                // A fresh random key separates this request's result from results of any other
                // open filter screen.
                val uuid: String = CommonUtils.randomUuid()
                // The listener is registered before the fragment is shown, with the activity as
                // lifecycle owner; the same key goes into the fragment's "request_key" argument so
                // the result reaches this listener.
                activity.supportFragmentManager.setFragmentResultListener(uuid, activity, BundleResultCallback(handler, activity, uuid, 2))
                val fragment: FilterSettingsFragment = FilterSettingsFragment()
                val args: Bundle = Bundle()
                args.putString("request_key", uuid)
                args.putString("location", filterKey)

                fragment.arguments = args
                FragmentHelper.showFragment(fragment, activity)

                Unit
            }
            1 -> {
                val viewModel = target as AttributeTableViewModel

                val factory: PageLoader? =
                    PageLoader(viewModel)

                // The loader is stored on the view model and also returned, so the caller and the
                // view model hold the same instance.
                viewModel.pagingSource = factory
                factory
            }
            2 -> {
                val storeFragment = target as StoreFragmentBase
                storeFragment.onAction(SettingsSupplier(16))

                // onStop() is called directly after the settings action is delivered.
                storeFragment.onStop()

                Unit
            }
            3 -> {
                // This branch ignores the target and returns a new random UUID string on every
                // call.
                UUID.randomUUID().toString()
            }
            4 -> {
                val hintView = target as ColoredHintView
                hintView.hideHint()

                Unit
            }
            5 -> {
                val sensorFragment = target as ConnectSensorFragment
                val vM = sensorFragment.createViewModel()
                val pendingItems = vM.pendingItems
                // pendingItems works as a stack: with three items, the one at index 2 is removed
                // and shown, and two remain. Only an empty stack leads to refresh().
                if (pendingItems.isNotEmpty()) {
                    vM.uiState.value = pendingItems.removeAt(pendingItems.size - 1)
                } else {
                    // The model's refresh() is its close: BaseComposeFragment removes the screen
                    // on the RefreshState it sends.
                    vM.refresh()
                }
                Unit
            }
            6 -> {
                val args = target as Array<String>
                // This notification task is passed on only when the current activity is not a
                // MapManagerActivity.
                val uiNotification = UiNotifyTask(args, 0)
                val currentActivity = AppContext.currentActivity
                // Map state is reset before the offline manager is re-initialised in either case.
                MapHelper.resetMapState()
                // Inside the map manager screen, a MapManagerTask bound to that activity is the
                // callback; elsewhere the notify task built from the string arguments is.
                if (currentActivity is MapManagerActivity) {
                    OfflineMapManager.initializeWithDialog(
                        currentActivity,
                        false,
                        MapManagerTask(currentActivity, 1),
                        null
                    )
                } else {
                    OfflineMapManager.initializeWithDialog(
                        currentActivity,
                        false,
                        uiNotification,
                        null
                    )
                }
                // The success toast is shown as soon as initializeWithDialog returns, on both
                // paths.
                ToastUtils.showShortResource(R.string.process_successful)
                Unit
            }
            7 -> {
                val purchaseActivity = target as PurchaseActivity

                purchaseActivity.finish()
                Unit
            }
            8 -> {
                val storeActivity = target as StoreActivity
                storeActivity.loadingSwitcher.setContentVisible(true)
                Unit
            }
            9 -> {
                val preview = target as StoreMapPreview
                val addOnly = StoreMapPreview.previewItems
                // every preview item carries label 57
                val allMatch = addOnly.all { item ->
                    item.labels.any { it.labelId == 57 }
                }
                // all() is true for an empty list, so no preview items also selects map id 224;
                // otherwise the default online map id is used.
                val tileSize = if (allMatch) 224 else OnlineManager.getDefaultMapId()
                MapHelper.openMapWithId(preview, tileSize, true, MultiLambda(preview, 16))
                // Without the extra, the upper zoom bound is positive infinity, so the maximum
                // scale is not reduced below its current value.
                val maxZoomScale =
                    preview.getIntent().getDoubleExtra("maxZoomScale", Double.POSITIVE_INFINITY)
                val mapViewFragment = preview.mapFragment
                if (mapViewFragment != null) {
                    val mapCamera = mapViewFragment.getMapContent().camera
                    if (mapCamera != null) {
                        // The limits are set first, then the current bounds are clamped into them.
                        // For example, minScale 0.3 becomes 0.5, and maxScale 8 with an extra of 4
                        // becomes 4.
                        mapCamera.minScaleLimit = 0.5
                        mapCamera.maxScaleLimit = maxZoomScale
                        val selfValue = mapCamera.minScale
                        mapCamera.minScale = if (selfValue < 0.5) 0.5 else selfValue
                        val selfValue2 = mapCamera.maxScale
                        mapCamera.maxScale = if (selfValue2 > maxZoomScale) maxZoomScale else selfValue2
                        // The current scale is set again after its bounds have changed.
                        mapCamera.setScale(mapCamera.scale)
                    }
                }
                Unit
            }
            10 -> {
                val storeItemViewModel = target as StoreItemViewModel
                // The menu action is told whether a user profile store is present.
                storeItemViewModel.sendAction(OpenMenuAction(UserManager2.getUserProfileStore() != null))
                Unit
            }
            11 -> {
                (target as j30.a_2).a.await()
                Unit
            }
            12 -> {
                val state = (target as j7.f_2).a
                !state.k() || state.n()
            }
            13 -> {
                (target as Callable<*>).call()
            }
            14 -> {
                (target as Runnable).run()
                Unit
            }
            15 -> {
                val decoder = target as j9.e_2
                val params = BitmapFactory.Options()

                val request = decoder.b
                val fileSystem = (decoder.d as j9.q_2).X()
                val source = j9.b_2(fileSystem)
                // The bounds pass and the EXIF read both go through peek(); only the final decode
                // reads buffered itself.
                val buffered = ba0.d0_2(source)
                // With inJustDecodeBounds set, BitmapFactory fills outWidth, outHeight and
                // outMimeType without allocating pixels.
                params.inJustDecodeBounds = true
                BitmapFactory.decodeStream(ba0.e_2(buffered.peek(), 1), null, params)
                // Errors the source met while reading are kept in source.c. They are rethrown
                // after each pass so that a read failure does not look like a bad image.
                val boundsError = source.c as Exception?
                if (boundsError != null) {
                    throw boundsError
                }
                params.inJustDecodeBounds = false
                val outType = params.outMimeType
                // EXIF is read only for JPEG, WebP, HEIC and HEIF; any other type, or an unknown
                // type, uses the preset j9.l_2.c.
                val exifTransformation = if (outType != null && (outType == "image/jpeg"
                            || outType == "image/webp" || outType == "image/heic"
                            || outType == "image/heif")
                ) {
                    val exif = g6.h_2(j9.m_2(ba0.e_2(buffered.peek(), 1)))
                    val orientation = exif.e(1, "Orientation")
                    // Under EXIF, orientations 2, 4, 5 and 7 are mirrored. For example,
                    // orientation 7 gives flipped true and 90 degrees, and orientation 4 gives
                    // flipped true and 180.
                    val flipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exif.e(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    j9.l_2(degrees, flipped)
                } else {
                    j9.l_2.c
                }
                val rotationDegrees = exifTransformation.b
                val isFlipped = exifTransformation.a
                val result1 = source.c as Exception?
                if (result1 != null) {
                    throw result1
                }
                params.inMutable = false
                val sdkInt = Build.VERSION.SDK_INT
                // A colour space from the request is applied only on API 26 and above, and only
                // when one is set.
                if (sdkInt >= 26) {
                    val colorSpaceKey = u9.l_2.c
                    if ((g9.m_2.f(request, colorSpaceKey) as ColorSpace?) != null) {
                        j5.b_2.o(params, g9.m_2.f(request, colorSpaceKey) as ColorSpace)
                    }
                }
                val result2 = g9.m_2.f(request, u9.l_2.d) as Boolean
                val context = request.a
                params.inPremultiplied = result2
                var selfValue3 = g9.m_2.f(request, u9.l_2.b) as Bitmap.Config?
                if ((isFlipped || rotationDegrees > 0) && (selfValue3 == null || iy.a_2.d0(selfValue3))) {
                    selfValue3 = Bitmap.Config.ARGB_8888
                }
                // JPEG has no alpha channel, so when the request's g option is set, an ARGB_8888
                // JPEG decode is reduced to RGB_565.
                if (g9.m_2.f(request, u9.l_2.g) as Boolean
                    && selfValue3 == Bitmap.Config.ARGB_8888 && params.outMimeType == "image/jpeg"
                ) {
                    selfValue3 = Bitmap.Config.RGB_565
                }
                // When the bounds pass reported RGBA_F16 on API 26+, the wide format is kept
                // unless HARDWARE was requested.
                params.inPreferredConfig =
                    if (sdkInt >= 26
                        && params.outConfig == Bitmap.Config.RGBA_F16
                        && selfValue3 != Bitmap.Config.HARDWARE
                    ) Bitmap.Config.RGBA_F16 else selfValue3
                val outWidth = params.outWidth
                val outHeight = params.outHeight
                // If the bounds pass gave no size, the image is decoded at full size with no
                // sampling or density scaling.
                if (outWidth > 0 && outHeight > 0) {
                    // Despite their names, these hold the source width and height as seen after
                    // rotation. A 4000x3000 image rotated 90 degrees gives 3000 and 4000.
                    val exportSize = if (rotationDegrees != 90 && rotationDegrees != 270) outWidth else outHeight
                    val dstWidth = if (rotationDegrees != 90 && rotationDegrees != 270) outHeight else outWidth
                    val size = request.b
                    val scale = request.c
                    val maxSizeKey = u9.k.b
                    val sampledSrcSize = FragmentHelper.computeDstSize(
                        exportSize,
                        dstWidth,
                        size,
                        scale,
                        g9.m_2.f(request, maxSizeKey) as v9.h_2
                    )
                    // computeDstSize packs the target size into a Long, with width in the high 32
                    // bits and height in the low 32 bits.
                    val dstWidth2 = (sampledSrcSize shr 32).toInt()
                    val dstHeight = (sampledSrcSize and 0xffffffffL).toInt()
                    // highestOneBit turns each integer ratio into a power of two. With source
                    // 3000x4000 and target 1000x1000, 3 becomes 2 and 4 stays 4. A target larger
                    // than the source gives a ratio of 0, which the clamp below raises to 1.
                    val widthSample = Integer.highestOneBit(exportSize / dstWidth2)
                    val heightSample = Integer.highestOneBit(dstWidth / dstHeight)
                    // Ordinal 0 takes the smaller sample, keeping at least the target size in both
                    // axes; ordinal 1 takes the larger one. Any other ordinal calls i2.m_2.a() and
                    // returns null.
                    var inSampleSize = when (scale.ordinal) {
                        0 -> Math.min(widthSample, heightSample)
                        1 -> Math.max(widthSample, heightSample)
                        else -> {
                            i2.m_2.a()
                            return null
                        }
                    }
                    if (inSampleSize < 1) {
                        inSampleSize = 1
                    }
                    params.inSampleSize = inSampleSize
                    val sampleSize = inSampleSize.toDouble()
                    val fullSampledSrcWidth = exportSize / sampleSize
                    val fullSampledSrcHeight = dstWidth / sampleSize
                    val maxSize = g9.m_2.f(request, maxSizeKey) as v9.h_2
                    // Continuing the example, sampling by 2 gives 1500x2000, so the ratios are
                    // 0.667 and 0.5. Ordinal 0 keeps the larger ratio, 0.667, and ordinal 1 keeps
                    // the smaller one.
                    val srcRatio = dstWidth2 / fullSampledSrcWidth
                    val dstRatio2 = dstHeight / fullSampledSrcHeight
                    var outputScale = when (scale.ordinal) {
                        0 -> Math.max(srcRatio, dstRatio2)
                        1 -> Math.min(srcRatio, dstRatio2)
                        else -> {
                            i2.m_2.a()
                            return null
                        }
                    }
                    val maxWidth = maxSize.a
                    // When maxSize's width part is a v9.a_2, its value divided by the sampled
                    // width caps outputScale; the height part does the same.
                    if (maxWidth is v9.a_2) {
                        val limit = maxWidth.a / fullSampledSrcWidth
                        if (outputScale > limit) outputScale = limit
                    }
                    val maxHeight = maxSize.b
                    if (maxHeight is v9.a_2) {
                        val limit = maxHeight.a / fullSampledSrcHeight
                        if (outputScale > limit) outputScale = limit
                    }
                    // INEXACT requests never enlarge the image past its sampled size.
                    if (request.d == v9.d_2.INEXACT && outputScale > 1.0) outputScale = 1.0
                    val useOriginalImageSize = outputScale == 1.0
                    params.inScaled = !useOriginalImageSize
                    if (!useOriginalImageSize) {
                        if (outputScale > 1.0) {
                            // BitmapFactory scales by inTargetDensity divided by inDensity.
                            // Pinning one side at Int.MAX_VALUE keeps the ratio precise: a scale
                            // of 0.5 gives MAX_VALUE over roughly MAX_VALUE/2.
                            params.inDensity = (Int.MAX_VALUE.toDouble() / outputScale).roundToInt()
                            params.inTargetDensity = Int.MAX_VALUE
                        } else {
                            params.inDensity = Int.MAX_VALUE
                            params.inTargetDensity = (Int.MAX_VALUE.toDouble() * outputScale).roundToInt()
                        }
                    }
                } else {
                    params.inSampleSize = 1
                    params.inScaled = false
                }
                // use closes buffered once the real decode has finished, whether it succeeds or
                // throws.
                val bitmap: Bitmap? = buffered.use { stream ->
                    BitmapFactory.decodeStream(
                        ba0.e_2(stream, 1),
                        null,
                        params
                    )
                }
                val decodeError = source.c as Exception?
                if (decodeError != null) {
                    throw decodeError
                }
                // A null bitmap with no source error means the data was not a decodable image. The
                // message goes to a1.e0_2.q and invoke returns null.
                if (bitmap == null) {
                    a1.e0_2.q(
                        "BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the image source (e.g. network, disk, or memory) as it's not encoded as a valid image format."
                    )
                    return null
                }
                // The bitmap density is set to the display's density.
                bitmap.setDensity(context.resources.displayMetrics.densityDpi)
                var bitmapTransformed: Bitmap = bitmap
                // The flip is applied before the rotation, and both happen around the centre.
                // mapRect then gives the transformed bounds, and the translation moves their
                // top-left corner to 0,0. For example, 400x300 rotated 90 degrees maps to left 50,
                // top -50, so it is shifted by -50 and 50 into a 300x400 bitmap.
                if (isFlipped || rotationDegrees > 0) {
                    val matrix = Matrix()
                    val originX = bitmap.width / 2f
                    val originY = bitmap.height / 2f
                    if (isFlipped) {
                        matrix.postScale(-1f, 1f, originX, originY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), originX, originY)
                    }
                    val rect =
                        RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
                    matrix.mapRect(rect)
                    if (rect.left != 0f || rect.top != 0f) {
                        matrix.postTranslate(-rect.left, -rect.top)
                    }
                    // Bitmap.config can be null, in which case ARGB_8888 is used for the output.
                    val outputConfig = bitmap.config ?: Bitmap.Config.ARGB_8888
                    val rotatedBitmap: Bitmap = if (rotationDegrees == 90 || rotationDegrees == 270) {
                        Bitmap.createBitmap(bitmap.height, bitmap.width, outputConfig)
                    } else {
                        Bitmap.createBitmap(bitmap.width, bitmap.height, outputConfig)
                    }
                    Canvas(rotatedBitmap).drawBitmap(bitmap, matrix, j9.o_2.a)
                    // The source bitmap is recycled once it has been drawn into the new one, so
                    // only bitmapTransformed is used after this point.
                    bitmap.recycle()
                    bitmapTransformed = rotatedBitmap
                }
                // The flag is true when the image was downsampled or density-scaled, meaning it is
                // smaller or larger than the encoded size.
                j9.i_2(
                    g9.m_2.c(
                        BitmapDrawable(
                            context.resources,
                            bitmapTransformed
                        )
                    ),
                    params.inSampleSize > 1 || params.inScaled
                )
            }
            16 -> {
                (target as VeldaTixCalibrationFragment).N0()
                Unit
            }
            17 -> {
                // A new ProjectItemHelper is created on every call.
                ProjectItemHelper((target as ApplicationGisT4g))
            }
            18 -> {
                (target as MiddlePointFragment).submitPoint(null)
                Unit
            }
            19 -> {
                val file: File = (target as MapsForgeSource).mapFile
                // Each call opens a new RandomAccessReader over the source's map file.
                RandomAccessReader(file)
            }
            20 -> {
                val callback = (target as k0.d0_2).j
                // j is passed to y2.l_2.m only when it is non-null.
                if (callback != null) {
                    y2.l_2.m(callback)
                }
                Unit
            }
            21 -> {
                // The check loads both classes through this class loader and looks up
                // getWindowExtensions. A missing class or method throws, so true or false is
                // returned only when both classes exist; true means the method returns
                // WindowExtensions and is public.
                val classLoader: ClassLoader = (target as d60.b_2).a
                val clsProvider: Class<*> = classLoader.loadClass(
                    "androidx.window.extensions.WindowExtensionsProvider"
                )
                val methodGetWindowExtensions: Method =
                    clsProvider.getDeclaredMethod("getWindowExtensions", *arrayOfNulls<Class<*>?>(0))
                val clsWindowExtensions: Class<*> = classLoader.loadClass(
                    "androidx.window.extensions.WindowExtensions"
                )
                methodGetWindowExtensions.returnType == clsWindowExtensions &&
                    Modifier.isPublic(methodGetWindowExtensions.modifiers)
            }
            22 -> {
                val receiver: SensorController = (target as SensorController)
                (AppContext.getApp() as SensorProvider).open(receiver)
            }
            23 -> {
                val panelSpec = target as SensorPanelSpec
                val activity = panelSpec.content.requireActivity()
                val configId = panelSpec.content.configId
                val sensorFragment = ConnectSensorFragment()
                // The config id is passed only when present; the sensor screen is shown either
                // way.
                if (configId != null) {
                    val args = Bundle()
                    args.putString("sensors_manager_config_id", configId)

                    sensorFragment.arguments = args
                }
                FragmentHelper.showFragment(sensorFragment, activity)
                Unit
            }
            24 -> {
                val remoteFragment = target as StorageRemoteFragment
                remoteFragment.refresh()

                Unit
            }
            25 -> {
                val detailsFragment = target as CoordinatesDetailsFragment
                detailsFragment.N0()

                Unit
            }
            26 -> {
                // The result is null when a is not a kotlin.jvm.internal.m_2.
                val classifier = (target as s50.a2_2).a
                (classifier as? kotlin.jvm.internal.m_2)?.findJavaDeclaration()
            }
            27 -> {
                val editorViewModel = target as AttributeEditorViewModel
                val session = editorViewModel.layerSession
                val attributeState = editorViewModel.attributeState
                // scheme!! throws when the layer has no scheme.
                val attribute = session.layer.scheme!!.getAttribute(editorViewModel.attributeId)
                editorViewModel.typeState.value = attribute.type
                if (attribute is BasicAttribute) {
                    val field = editorViewModel.defaultValueField
                    // A null default value is shown as an empty string.
                    val string = attribute.defaultValue?.toString() ?: ""
                    field.value = string
                } else if (attribute is EnumerationAttribute) {
                    editorViewModel.enumerationItemsField.value = attribute.items
                    editorViewModel.multipleChoiceState.value = attribute.multipleChoice
                    editorViewModel.defaultItemIdsState.value = attribute.defaultItemsIds
                }
                // attributeState still holds the previously edited attribute here; it is replaced
                // only at the end. Style rules whose condition uses that earlier attribute's id
                // are disabled.
                val rules = session.layer.styleMode as? StyleMode.Rules
                if (rules != null) {
                    val ruleList = rules.rules
                    if (ruleList != null) {
                        val filtered = ruleList.filter {
                            it.condition.attributeId == (attributeState.value as com.dradenia.locus.gis.data.Attribute?)?.id
                        }
                        filtered.forEach { filteredRule ->
                            filteredRule.enabled = false
                        }
                        // A RefreshEvent is posted only when at least one rule was disabled.
                        if (!filtered.isEmpty()) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(RefreshEvent.INSTANCE)
                        }
                    }
                }
                // DefaultCallback is posted on every run, whether or not any rules changed.
                org.greenrobot.eventbus.EventBus.getDefault().post(DefaultCallback.instance)
                attributeState.value = attribute
                // savingState is cleared last, after the state and rules have been updated.
                editorViewModel.savingState.value = false
                Unit
            }
            28 -> {
                val activity = (target as LayerAttributeEditor).getDetailsActivity()
                val store = activity.t()
                val factory = activity.j()
                // The provider is built from the activity's store, factory and k().
                val provider = e70.j_2.q(factory, store, factory, activity.k())
                val modelClass = LayerAttributeSession::class
                // qualifiedName is null only for local or anonymous classes; LayerAttributeSession
                // is neither.
                val className = modelClass.qualifiedName
                if (className != null) {
                    // The key follows the androidx ViewModelProvider default-key form, so the call
                    // returns the same instance that a plain get of this class would return.
                    provider.W(modelClass, "androidx.lifecycle.ViewModelProvider.DefaultKey:" + className)
                            as LayerAttributeSession
                } else {
                    a1.e0_2.m("Local and anonymous classes can not be ViewModels")
                    null
                }
            }
            else -> {
                (target as ei.c_2).p(":memory:")
            }
        }
        // Ids not handled above, including negatives and values above 28, reach the else branch
        // and cast the target to ei.c_2.
        return result
    }
}
