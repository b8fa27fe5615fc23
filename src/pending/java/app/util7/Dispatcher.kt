/*
 * Bundles many unrelated roles into one class: each instance gets a `kind` code and a `target`
 * object from its constructor, and each method casts `target` to the one type it works with. The
 * roles cover a content-info builder, an observer list, a diff callback over old and new item
 * lists, class-data lookup through package fragments, draw-scope transforms and clipping, view
 * focus and keyboard handling, menu callbacks, browser and Bluetooth list selection, a FIDO
 * registration Binder call and reading a cached settings file. A caller must build the instance
 * with the constructor for the role it needs, because a method called on a `target` of another
 * type throws ClassCastException. The companion parser uses `target` as a shared, growable float
 * buffer that it replaces whenever it grows it.
 */
package app.util7

import android.bluetooth.BluetoothDevice
import android.content.ClipData
import android.content.ClipDescription
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.inputmethod.InputMethodManager
import com.dradenia.gis.t4gis.R
import com.dradenia.kmp.logger.ILogger
import com.dradenia.kmp.logger.LogCategory
import com.dradenia.kmp.logger.Logger
import com.dradenia.kmp.logger.LoggerDefault
import com.dradenia.locus.gui.custom.attachments.AttachmentMediaItem
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.fido.fido2.api.common.PublicKeyCredentialCreationOptions
import com.google.android.gms.measurement.api.AppMeasurementSdk
import com.google.android.gms.tasks.TaskCompletionSource
import app.listitem.ItemMenuCallback
import app.listitem.OnItemSelectListener
import app.listitem.ListItemParams
import app.listitem.ItemListAdapter
import app.map.screen.GeoDataListener
import app.purchase2.ResultListener
import accessibility.NodeInfo
import accessibility.NodeProvider26
import accessibility.NodeProviderLegacy
import actions.ViewAction
import analytics.EventConsumer
import bluetooth.SelectedDeviceEvent
import bluetoothui.ChooseDeviceDialog
import boxes.ValueBox
import browser.BackStackEntry
import app.browser.BaseBrowserFragment
import browser.BrowserFragment
import browser.BrowserListFragment
import browser.BrowserNavigator
import callbacks.TaskCallbackStub
import common.Errors as CanvasChecks
import androidx.compose.ui.graphics.Canvas as DrawCanvas
import androidx.compose.ui.graphics.ClipOp
import checks.Failures
import collections.IterableSource
import contentcompat.ContentInfoWrapper
import crash.StorageDirs
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptor as Classifier
import descriptors.FragmentProvider
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor as PackageFragment
import deserialized.DeserializedFragment
import diff.DiffAdapter
import diff.DiffLists
import dimension.AbsoluteDimension
import dimension.Dimension
import dimension.DimensionSource
import dimension.DimensionTransform
import dimension.OffsetDimension
import androidx.compose.ui.graphics.drawscope.DrawContext as DrawState
import entries.BrowserEntry
import org.greenrobot.eventbus.EventBus as Bus
import fido.FidoClient
import fido.FidoService
import fido.ParcelCodec
import fidoapi.FidoApiClient
import gmsclient.BaseClient
import android.view.inputmethod.InputContentInfo as InputContentApi25
import ioutil.StreamUtils
import javapackages.JavaPackageFragment
import kotlin.reflect.jvm.internal.impl.load.java.lazy.LazyJavaPackageFragmentProvider
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import lambdas.MenuAction
import lazydescriptors.LazyClass
import listutil.Lists
import app.logging4.LogCategories
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation as LookupLocation
import mapping.ValueMapper
import measurement.MeasurementListener
import menu.MenuCallback
import androidx.appcompat.view.menu.MenuBuilder as MenuModel
import androidx.appcompat.view.menu.SubMenuBuilder as SubMenuModel
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassDataFinder as ClassDataLookup
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.ClassData as ClassRecord
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassIdentifier
import kotlin.reflect.jvm.internal.impl.name.FqName as QualifiedName
import nodes.VectorItem
import observe.Observer
import packages.PackageProvider
import androidx.compose.ui.graphics.vector.PathNode.ArcTo
import androidx.compose.ui.graphics.vector.PathNode.Close
import androidx.compose.ui.graphics.vector.PathNode.CurveTo
import path.FloatParser
import androidx.compose.ui.graphics.vector.PathNode.HorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.LineTo
import androidx.compose.ui.graphics.vector.PathNode.MoveTo
import androidx.compose.ui.graphics.vector.PathNode.QuadTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.ReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeArcTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeHorizontalTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeLineTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeMoveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveCurveTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeReflectiveQuadTo
import androidx.compose.ui.graphics.vector.PathNode.RelativeVerticalTo
import androidx.compose.ui.graphics.vector.PathNode.VerticalTo
import app.sheet.AttachmentsPanelBuilder as ItemPopup
import reflectjava.JavaClassWrapper
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import geometry.ScreenPoint
import app.store.ui2.StoreMapFragment
import synccontrol.SyncController
import tasks.TaskResult
import app.kml2.ErrorNotifier
import vector.ItemVector
import views.StateCallback
import java.io.File
import java.io.FileInputStream
import java.util.ArrayList
import java.util.concurrent.CopyOnWriteArrayList
import locus.api.objects.geoData.GeoData
import locus.api.objects.geoData.Point
import org.json.JSONObject

/**
 * Implements every listener and callback interface its roles need. An override only works when
 * `target` holds the type that override casts to, so most of these interfaces are usable on only
 * some instances.
 */
open class Dispatcher : ContentBuilder, GeoDataListener, DimensionTransform, ResultListener, IterableSource,
    ItemMenuCallback, OnItemSelectListener, ClassDataLookup, RemoteCall<Api.AnyClient, TaskCompletionSource<Any?>>,
    MenuCallback, ValueMapper {

    /**
     * Role code set by the constructors (for example 0, 15, 20, 25, 29). `iterator` checks it for
     * 17 and `onItemSelect` checks it for 18.
     */
    @JvmField
    val kind: Int

    /**
     * Stays mutable because `parsePathNodes` swaps in a larger FloatArray when its argument buffer
     * fills up.
     */
    @JvmField
    var target: Any? = null

    /**
     * Picks `target` from the role code. Kind 9 gets an accessibility node provider that delegates
     * back to this instance. Kind 14 gets an ItemVector with 16 empty slots. Kind 22 leaves
     * `target` null. Any other code gets an empty CopyOnWriteArrayList, which the observer methods
     * and `iterator` rely on.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            9 -> {
                // 0x1A is API level 26, so devices at 26 or newer get NodeProvider26 and older
                // ones get the legacy provider.
                if (Build.VERSION.SDK_INT >= 0x1A) {
                    this.target = NodeProvider26(this)
                } else {
                    this.target = NodeProviderLegacy(this)
                }
            }
            14 -> this.target = ItemVector(arrayOfNulls<VectorItem>(16))
            22 -> {
            }
            else -> this.target = CopyOnWriteArrayList<Any>()
        }
    }

    /**
     * Takes whatever object the caller passes. Only methods whose cast matches that object can be
     * called afterwards.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Needs a `target` built by the (ClipData, Int) constructor. ContentInfo.Builder is itself an
     * API 31 platform class.
     */
    override fun setLink(uri: Uri) {
        (this.target as ContentInfo.Builder).setLinkUri(uri)
    }

    /**
     * The CopyOnWriteArrayList iterator walks a snapshot. An observer that registers or removes
     * observers inside onChanged does not change this pass and causes no
     * ConcurrentModificationException.
     */
    fun notifyListeners() {
        val iterator: Iterator<Observer> = (this.target as CopyOnWriteArrayList<Observer>).iterator()
        while (iterator.hasNext()) {
            iterator.next().onChanged()
        }
    }

    /**
     * Reads the old list as a List and the new list as an ArrayList. A position out of range
     * throws IndexOutOfBoundsException. If either item is null, the method reports through
     * Failures.fail(). If both are present, it looks up the adapter's callback and returns.
     */
    fun checkItemPair(position1: Int, position2: Int) {
        val lists: DiffLists = this.target as DiffLists
        val item1: Any? = (lists.oldItems as List<*>)[position1]
        val item2: Any? = (lists.newItems as ArrayList<*>)[position2]
        if (item1 != null && item2 != null) {
            val callback = (lists.adapter as DiffAdapter).config.callback
            return
        }
        Failures.fail()
    }

    /**
     * Collects every fragment of the identifier's package into a new list and asks each
     * DeserializedFragment in order. The first non-null class record wins and other fragment types
     * are skipped. Example: fragments [a Java fragment, a deserialized fragment that knows the
     * class] skip the first and return the second's record. It returns null when no fragment
     * answers.
     */
    override fun findClassData(identifier: ClassIdentifier): ClassRecord? {
        val target: FragmentProvider = this.target as FragmentProvider
        val packageName: QualifiedName = identifier.packageFqName
        val fragments: ArrayList<PackageFragment> = ArrayList<PackageFragment>()
        target.collectFragments(packageName, fragments)
        for (next in fragments) {
            if (next is DeserializedFragment) {
                val d: ClassRecord? = next.classDataLookup.resolveAnnotation(identifier)
                if (d != null) {
                    return d
                }
            }
        }
        return null
    }

    /**
     * Builds the platform ContentInfo from the builder held in `target` and wraps it twice.
     */
    override fun build(): ContentInfoHolder {
        return ContentInfoHolder(ContentInfoWrapper((this.target as ContentInfo.Builder).build()))
    }

    /**
     * Assigns the serializer's item to `mapItem` before `openDatabase` runs. When `serializer` is
     * null, `mapItem` becomes null.
     */
    fun attachTask() {
        val holder = this.target as app.coroutine.SqliteMapSource
        holder.mapItem = holder.serializer?.item
        holder.openDatabase()
    }

    /**
     * Resolves nested classes recursively. For Outer.Inner, the call first resolves Outer, which
     * takes the top-level branch, and then looks up Inner by short name in Outer's member scope. A
     * top-level class a.b.C is found in the first package fragment for `a.b`, the parent of its
     * name. It returns null when the outer class does not resolve, the classifier is not a
     * LazyClass, no fragment exists or a top-level class has no name.
     */
    fun resolveClassDescriptor(javaClass: JavaClassWrapper): LazyClass? {
        val fqName: QualifiedName? = javaClass.fqName()
        val declaringClass: Class<*>? = javaClass.klass.declaringClass
        val outerClass: JavaClassWrapper? = if (declaringClass != null) JavaClassWrapper(declaringClass) else null
        if (outerClass != null) {
            val outerDescriptor: LazyClass? = resolveClassDescriptor(outerClass)
            val scope: MemberScope? = outerDescriptor?.memberScope()
            val classifier: Classifier? = scope?.getClassifier(javaClass.shortName(), LookupLocation.FROM_JAVA_LOADER)
            if (classifier is LazyClass) {
                return classifier
            }
        } else if (fqName != null) {
            val fragment: LazyJavaPackageFragment? = (
                Lists.toArrayList((this.target as LazyJavaPackageFragmentProvider).getPackageFragments(fqName.parent())) as List<*>
            ).firstOrNull() as LazyJavaPackageFragment?
            if (fragment != null) {
                return fragment.scopeHolder.classScope.findClass(javaClass.shortName(), javaClass)
            }
        }
        return null
    }

    override fun iterator(): Iterator<Any?> {
        // For kind 17, `map` builds the full list of sensor ids first, so the iterator runs over a
        // copy rather than over the live `target`.
        if (kind == 17) return (this.target as Iterable<app.sensors3.SensorType2>).map { it.id }.iterator()
        return (this.target as Iterable<*>).iterator()
    }

    /**
     * Size of the new item list, counterpart of `getFirstSize`. Both are read from the same
     * DiffLists that the item-comparison methods index into.
     */
    fun getSecondSize(): Int {
        return ((this.target as DiffLists).newItems as ArrayList<*>).size
    }

    /**
     * Absolute dimensions cannot be shifted, so they come back unchanged. Any other dimension is
     * wrapped with the negated source value. Example: if the source value is 12, the result is
     * OffsetDimension(-12, d).
     */
    override fun negate(d: Dimension): Dimension {
        if (d is AbsoluteDimension) {
            return d
        }
        return OffsetDimension(-(this.target as DimensionSource).value(), d)
    }

    /**
     * Chooses the view to act on. The target itself is chosen if it is in edit mode or is a text
     * editor, and it asks for focus first. Otherwise the method takes whatever already has focus
     * under the root view, then falls back to the root's android.R.id.content view. The ViewAction
     * is posted only if that view's window has focus, so it runs on a later message-loop turn, not
     * inline.
     */
    fun requestFocusCompat() {
        val target: View? = this.target as View?
        target?.let {
            var focus: View?
            if (it.isInEditMode || it.onCheckIsTextEditor()) {
                it.requestFocus()
                focus = it
            } else {
                focus = it.rootView.findFocus()
            }
            // findFocus returns null when nothing under the root is focused, which is why the
            // content view is the fallback.
            if (focus == null) {
                focus = it.rootView.findViewById(android.R.id.content)
            }
            val resultbuilder: View? = focus
            if (resultbuilder != null && resultbuilder.hasWindowFocus()) {
                resultbuilder.post(ViewAction(4, resultbuilder))
            }
        }
    }

    /**
     * "input_method" is the Context.INPUT_METHOD_SERVICE name. Flags 0 passes no hide options, and
     * a null `target` makes the call a no-op.
     */
    fun hideKeyboard() {
        val view: View? = this.target as View?
        if (view != null) {
            (view.context.getSystemService("input_method") as InputMethodManager)
                .hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Always reports the command as not handled, whatever the arguments.
     */
    fun onUnhandledCommand(p0: Int, p1: Int, p2: Bundle): Boolean {
        return false
    }

    fun onPanelEvent(panelId: Int, listItem: NodeInfo?, id: String, data: Bundle?) {
    }

    /**
     * Both positions null counts as the same item. Exactly one null reports through
     * Failures.fail() and then answers false. Two present items must be AttachmentMediaItem and
     * match when their attachment ids are equal.
     */
    fun areItemsTheSame(position1: Int, position2: Int): Boolean {
        val lists: DiffLists = this.target as DiffLists
        val item1: Any? = (lists.oldItems as List<*>)[position1]
        val item2: Any? = (lists.newItems as ArrayList<*>)[position2]
        if (item1 == null || item2 == null) {
            return if (item1 == null && item2 == null) {
                true
            } else {
                Failures.fail()
                false
            }
        }
        val callback = (lists.adapter as DiffAdapter).config.callback
        return (item1 as AttachmentMediaItem).attachment.id == (item2 as AttachmentMediaItem).attachment.id
    }

    /**
     * Like the other ContentInfo setters, this forwards to the builder from the (ClipData, Int)
     * constructor.
     */
    override fun setExtras(extras: Bundle?) {
        (this.target as ContentInfo.Builder).setExtras(extras)
    }

    /**
     * Treats the arguments as insets. The new width is the current width minus (maxX + minX), and
     * the height is worked out the same way. Example: current size 100x80 with minX 10, maxX 20,
     * minY 5 and maxY 5 gives 70x70, and the canvas is then moved by (10, 5). The size is updated
     * before the translation.
     */
    fun setBoundsFromPoints(minX: Float, minY: Float, maxX: Float, maxY: Float) {
        val mapPath: DrawState = this.target as DrawState
        val programPath: DrawCanvas = mapPath.canvas
        // `currentSize()` packs the width's float bits in the high 32 bits and the height's in the
        // low 32 bits, the same layout the new size is built in below.
        val width: Float = java.lang.Float.intBitsToFloat((mapPath.currentSize() shr 32).toInt()) - (maxX + minX)
        val height: Float = java.lang.Float.intBitsToFloat((mapPath.currentSize() and 0xffffffffL).toInt()) - (maxY + minY)
        val widthBits: Long = java.lang.Float.floatToRawIntBits(width).toLong()
        // width in the high 32 bits, height in the low 32 bits
        val size: Long = (java.lang.Float.floatToRawIntBits(height).toLong() and 0xffffffffL) or (widthBits shl 32)
        // The checks are written as negated >= tests, so a NaN width or height also reaches the
        // error path, not only a negative one.
        if (!(java.lang.Float.intBitsToFloat((size shr 32).toInt()) >= 0.0f)
            || !(java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) >= 0.0f)
        ) {
            CanvasChecks.illegalArgument("Width and height must be greater than or equal to zero")
        }
        mapPath.updateSize(size)
        programPath.translate(minX, minY)
    }

    /**
     * The pivot uses the same packed layout as the size (x high, y low). Moving to the pivot,
     * rotating and moving back makes the rotation turn around the pivot instead of the canvas
     * origin. Example: pivot (50, 20) translates by (50, 20), rotates, then translates by (-50,
     * -20).
     */
    fun rotate(degrees: Float, pivot: Long) {
        val canvas: DrawCanvas = (this.target as DrawState).canvas
        val xBits: Int = (pivot shr 32).toInt()
        val pivotX: Float = java.lang.Float.intBitsToFloat(xBits)
        val yBits: Int = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, java.lang.Float.intBitsToFloat(yBits))
        canvas.rotate(degrees)
        canvas.translate(-java.lang.Float.intBitsToFloat(xBits), -java.lang.Float.intBitsToFloat(yBits))
    }

    /**
     * Scales about the pivot with the same translate, apply, translate-back order as `rotate`. A
     * plain canvas scale would grow away from the origin instead.
     */
    fun scale(scaleX: Float, scaleY: Float, pivot: Long) {
        val canvas: DrawCanvas = (this.target as DrawState).canvas
        val xBits: Int = (pivot shr 32).toInt()
        val pivotX: Float = java.lang.Float.intBitsToFloat(xBits)
        val yBits: Int = (pivot and 0xffffffffL).toInt()
        canvas.translate(pivotX, java.lang.Float.intBitsToFloat(yBits))
        canvas.scale(scaleX, scaleY)
        canvas.translate(-java.lang.Float.intBitsToFloat(xBits), -java.lang.Float.intBitsToFloat(yBits))
    }

    fun translate(dx: Float, dy: Float) {
        (this.target as DrawState).canvas.translate(dx, dy)
    }

    /**
     * Uses `contains`, so an observer equal to one already listed is reported through
     * Failures.failWith instead of being added twice.
     */
    fun registerObserver(observer: Observer) {
        val list: CopyOnWriteArrayList<Observer> = this.target as CopyOnWriteArrayList<Observer>
        if (list.contains(observer)) {
            Failures.failWith(observer, "observer is already registered: ")
        } else {
            list.add(observer)
        }
    }

    /**
     * Size of the old item list, read as a List, while the new list is read as an ArrayList.
     */
    fun getFirstSize(): Int {
        return ((this.target as DiffLists).oldItems as List<*>).size
    }

    /**
     * Sets the content source on the builder from the (ClipData, Int) constructor.
     */
    override fun setSource(source: Int) {
        (this.target as ContentInfo.Builder).setSource(source)
    }

    /**
     * Kind 25 keeps only the creation options, which `accept` later writes into the Binder call.
     */
    constructor(client: FidoApiClient, options: PublicKeyCredentialCreationOptions) {
        this.kind = 25
        this.target = options
    }

    /**
     * Registers a MeasurementListener wrapping this instance with the SDK before the constructor
     * returns. Kind 29 keeps the event consumer as `target`.
     */
    constructor(sdk: AppMeasurementSdk, inAppMessage: EventConsumer) {
        this.kind = 29
        this.target = inAppMessage
        sdk.a(MeasurementListener(this, 1))
    }

    /**
     * Compares by identity (===), not equality, so two equal but separate items count as changed.
     * Both null gives true. Exactly one null gives false without calling Failures, unlike
     * `areItemsTheSame`.
     */
    fun areContentsTheSame(p0: Int, p1: Int): Boolean {
        val lists: DiffLists = this.target as DiffLists
        val item1: Any? = (lists.oldItems as List<*>)[p0]
        val item2: Any? = (lists.newItems as ArrayList<*>)[p1]
        if (item1 == null || item2 == null) {
            if (item1 == null && item2 == null) {
                return true
            }
            return false
        }
        val callback = (lists.adapter as DiffAdapter).config.callback
        return (item1 as AttachmentMediaItem) === (item2 as AttachmentMediaItem)
    }

    /**
     * Acts only when `menu` is not the same object as the target's `c`. In that case `menu` is
     * cast to SubMenuModel, so a different menu of another type throws. The submenu's item id is
     * stored in the target's `U` before the call is forwarded to its `e`, if set. Otherwise it
     * returns false.
     */
    override fun onMenuItemSelected(menu: MenuModel): Boolean {
        val actionMenuItemView: androidx.appcompat.widget.b_2 = this.target as androidx.appcompat.widget.b_2
        if (menu !== actionMenuItemView.c) {
            actionMenuItemView.U = (menu as SubMenuModel).item.itemId
            val itemInvoker: MenuCallback? = actionMenuItemView.e
            if (itemInvoker != null) {
                return itemInvoker.onMenuItemSelected(menu)
            }
        }
        return false
    }

    /**
     * Returns null for every position.
     */
    fun getItemOrNull(position: Int): NodeInfo? {
        return null
    }

    /**
     * Hands the task result straight to the sync controller's callback, unchanged.
     */
    override fun onResult(f: TaskResult) {
        (this.target as SyncController).callback.deliver(f)
    }

    /**
     * For a submenu, first closes the whole menu tree from its root with `close(false)`, then
     * forwards the mode change to the target's `e` when it is set.
     */
    override fun onMenuModeChange(p0: MenuModel, p1: Boolean) {
        if (p0 is SubMenuModel) {
            p0.parentMenu.getRootMenu().close(false)
        }
        val callback: MenuCallback? = (this.target as androidx.appcompat.widget.b_2).e
        if (callback != null) {
            callback.onMenuModeChange(p0, p1)
        }
    }

    /**
     * Returns null for every position.
     */
    fun getItemAt(position: Int): NodeInfo? {
        return null
    }

    /**
     * Offers a menu only for folder entries the fragment's current selection accepts. List data
     * that is not a BrowserEntry gives false.
     */
    override fun hasMenu(listItem: ListItemParams): Boolean {
        val entry: BrowserEntry? = listItem.data as? BrowserEntry
        return entry != null && entry.isFolder && (this.target as BrowserFragment).getSelection().canSelect(entry)
    }

    /**
     * Only a Point is shown. A null or any other GeoData type logs a warning and clears the
     * selection with `true`. The warning is written only when the category's minimum priority
     * value is 5 or lower, and the Logger instance is used if set, else LoggerDefault.
     */
    override fun onGeoDataUpdated(path: ScreenPoint, geoData: GeoData?) {
        if (geoData != null && geoData is Point) {
            (this.target as StoreMapFragment).showItem(geoData)
        } else {
            val category: LogCategory = LogCategory.GENERAL
            if (category.minPriority.value <= 5) {
                val logger: ILogger? = Logger.instance
                (logger ?: LoggerDefault).logW(
                    Logger.createTag(category, "StoreFragmentMap"),
                    "doSelection(" + path + ", " + geoData + "), invalid selected item",
                    null
                )
            }
            (this.target as StoreMapFragment).clearSelection(true)
        }
    }

    /**
     * Kind 20 points `target` at the cached settings file under the root directory. The file does
     * not need to exist yet, since `readCachedSettings` checks for it.
     */
    constructor(dirs: StorageDirs) {
        this.kind = 20
        this.target = File(dirs.rootDir as File, "com.crashlytics.settings.json")
    }

    /**
     * Kind 18 handles browser navigation. Every other kind treats the row as a Bluetooth device
     * choice.
     */
    override fun onItemSelect(n: ItemListAdapter, listItem: ListItemParams, position: Int) {
        when (kind) {
            18 -> {
                val fragment: BrowserListFragment = this.target as BrowserListFragment
                // Id -1 marks the row that goes up one level. Example: current entry with parents
                // [root, A] has parent A. If the back stack's top entry is A, the navigator goes
                // back to it, otherwise the fragment browses to A. An empty parent list browses to
                // null. A null current entry only logs a warning, though the pending item is still
                // cleared.
                if (listItem.id == -1L) {
                    fragment.setPendingItem(null)
                    val current: BrowserEntry? = fragment.getBrowserState().currentEntry
                    if (current == null) {
                        val category: LogCategory = LogCategory.GENERAL
                        if (category.minPriority.value <= 5) {
                            val logger: ILogger? = Logger.instance
                            (logger ?: LoggerDefault).logW(
                                Logger.createTag(category, null),
                                "browseToParent(null), invalid entry",
                                null
                            )
                        }
                    } else {
                        val parents: ArrayList<*> = current.getParents()
                        if (parents.isEmpty()) {
                            fragment.browseTo(null)
                        } else {
                            val navigator: BrowserNavigator = fragment.getNavigator()
                            val parent: BrowserEntry = parents.last() as BrowserEntry
                            val top: BackStackEntry? = (navigator.backStack as List<*>).lastOrNull() as BackStackEntry?
                            if (top?.entry == parent) {
                                navigator.goBack()
                            } else {
                                fragment.browseTo(parents.last() as BrowserEntry?)
                            }
                        }
                    }
                } else {
                    // Folders are entered and clear the pending item. Other entries open directly
                    // when there is no selection handler, otherwise the whole list item goes to
                    // `onEntrySelected`.
                    val selectedItem: BrowserEntry = listItem.data as BrowserEntry
                    if (selectedItem.isFolder) {
                        fragment.setPendingItem(null)
                        fragment.browseTo(selectedItem)
                    } else if (fragment.selectionHandler == null) {
                        fragment.openEntry(selectedItem)
                    } else {
                        fragment.onEntrySelected(listItem)
                    }
                }
                return
            }
            else -> {
                // Every step sits inside the try. A failed cast of the row data, a failed event
                // post or any other exception is logged when the Bluetooth category's minimum
                // priority value is 6 or lower, and then shown through ErrorNotifier.
                val defaultLogger: ILogger = LoggerDefault
                try {
                    val device: BluetoothDevice = listItem.data as BluetoothDevice
                    val category: LogCategory = LogCategories.BLUETOOTH
                    if (category.minPriority.value <= 3) {
                        val logger: ILogger? = Logger.instance
                        (logger ?: defaultLogger).logD(
                            Logger.createTag(category, null),
                            "ChooseDevice, selected: $device",
                            null
                        )
                    }
                    val eventBus: Bus = Bus.getDefault()
                    val dialog: ChooseDeviceDialog = this.target as ChooseDeviceDialog
                    // The two extra strings come from the dialog's `C` bundle by key and are null
                    // when `C` is null. The event is posted to the default EventBus before
                    // `N0(false, false)` is called.
                    val selectedDeviceWrap = SelectedDeviceEvent(
                        device,
                        dialog.getSelectionMode(),
                        dialog.C?.getString("adapterPackage"),
                        dialog.C?.getString("adapterDeviceTypeId")
                    )
                    eventBus.post(selectedDeviceWrap)
                    dialog.N0(false, false)
                } catch (e: Exception) {
                    val category: LogCategory = LogCategories.BLUETOOTH
                    if (category.minPriority.value <= 6) {
                        val logger: ILogger? = Logger.instance
                        (logger ?: defaultLogger).logE(Logger.createTag(category, null), "onClick()", e)
                    }
                    ErrorNotifier.INSTANCE.showError()
                }
                return
            }
        }
    }

    /**
     * Does nothing unless the row data is a BrowserEntry. The popup anchored to `anchorView` gets
     * a select item with id 1 only when the fragment's selection accepts the entry. Clicks go to
     * MenuAction(13, fragment, entry), and the popup opens with `show(false)`.
     */
    override fun onMenuClick(listItem: ListItemParams, anchorView: View?) {
        val item: BrowserEntry? = listItem.data as? BrowserEntry
        item?.let {
            val ad: BaseBrowserFragment = this.target as BrowserFragment
            val popup: ItemPopup = ItemPopup(ad.requireContext(), anchorView, 0, 0)
            if (ad.getSelection().canSelect(item)) {
                ItemPopup.addItemDefault(popup, 1L, R.string.select, R.drawable.ic_select_all, null, 8)
            }
            popup.onItemClick = MenuAction(13, ad, item)
            popup.show(false)
        }
    }

    /**
     * Makes the remote call by hand in the standard AIDL layout: interface token, callback binder,
     * then 1 as the non-null marker for the parcelable, followed by the options. Transaction code
     * 1 with flags 0 waits for the reply. `readException` rethrows a remote failure here, and the
     * result itself arrives through the callback that completes `source`.
     */
    override fun accept(client: Api.AnyClient, source: TaskCompletionSource<Any?>) {
        val options: Parcelable = this.target as PublicKeyCredentialCreationOptions
        val baseClient: BaseClient = client as FidoClient
        val callback = TaskCallbackStub(source)
        val service: FidoService = baseClient.getServiceInterface() as FidoService
        val parcel: Parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.descriptor)
        val flag = ParcelCodec.flag
        parcel.writeStrongBinder(callback)
        parcel.writeInt(1)
        options.writeToParcel(parcel, 0)
        val reply: Parcel = Parcel.obtain()
        try {
            service.remote.transact(1, parcel, reply, 0)
            reply.readException()
        } finally {
            parcel.recycle()
            reply.recycle()
        }
    }

    /**
     * Sets the view to GONE (8) only while it has a parent, but reports state 0 to the target's
     * callback either way.
     */
    fun dismissView(view: View) {
        if (view.parent != null) {
            view.visibility = 8
        }
        (this.target as StateCallback).onStateChanged(0)
    }

    constructor(uri: Uri, filter: ClipDescription, imageUrl: Uri) {
        this.kind = 15
        // 0x19 is API level 25, the level the aliased InputContentInfo class is named for. Kind 15
        // keeps the result in `target`.
        this.target = if (Build.VERSION.SDK_INT >= 0x19) {
            InputContentApi25(uri, filter, imageUrl)
        } else {
            DrawState(uri, filter, imageUrl, 9)
        }
    }

    /**
     * Kind 0 builds the ContentInfo.Builder that `setSource`, `setLink`, `setExtras` and `build`
     * all cast `target` to.
     */
    constructor(data: ClipData, flags: Int) {
        this.kind = 0
        this.target = ContentInfo.Builder(data, flags)
    }

    /**
     * Any argument that is not a ValueBox throws ClassCastException.
     */
    override fun unwrap(p0: Any?): Any? {
        return (p0 as ValueBox).value
    }

    /**
     * Returns the parsed JSON from the settings file. It returns null when the file is missing or
     * when opening, reading or parsing throws, and logs that last case as an error. The finally
     * block passes the stream to closeOrLog even when it was never opened and is still null.
     */
    fun readCachedSettings(): JSONObject? {
        Log.isLoggable("FirebaseCrashlytics", 3)
        var fileInputStream: FileInputStream? = null
        try {
            val settingsFile: File = this.target as File
            if (!settingsFile.exists()) {
                Log.isLoggable("FirebaseCrashlytics", 2)
                return null
            }
            fileInputStream = FileInputStream(settingsFile)
            return JSONObject(StreamUtils.readText(fileInputStream))
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
            return null
        } finally {
            StreamUtils.closeOrLog(fileInputStream, "Error while closing settings cache file.")
        }
    }

    /**
     * Static helpers that take the dispatcher explicitly, so they only work on an instance whose
     * `target` has the needed type.
     */
    companion object {

        // Parses SVG path data into path nodes; the dispatcher's target holds the growable float buffer.
        @JvmStatic
        fun parsePathNodes(parser: Dispatcher, pathData: String): ArrayList<Any> {
            // Example: "M0 0L10 0 10 10z" yields MoveTo(0,0), LineTo(10,0), LineTo(10,10), Close.
            val list = ArrayList<Any>()
            var end = pathData.length
            var start = 0
            // Any character at or below a space, including control characters, is trimmed from
            // both ends.
            while (start < end && pathData[start] <= ' ') {
                start++
            }
            while (end > start && pathData[end - 1] <= ' ') {
                end--
            }
            // Holds the number of values in the float buffer for the current command.
            var count = 0
            while (start < end) {
                var index: Int
                var command: Char
                // find the next command letter, skipping everything else except 'e'/'E'
                while (true) {
                    index = start + 1
                    command = pathData[start]
                    // OR-ing with 0x20 lowercases ASCII letters. The product is at most zero only
                    // when the code lies between 'a' and 'z' inclusive. Example: 'M' becomes 'm',
                    // and (m-z)*(m-a) = -13*12 < 0, so it is a command. '1' stays 0x31, both
                    // factors are negative and the product is positive, so it is skipped.
                    val lower = command.code or 0x20
                    // 'e' is excluded because it appears inside numbers as an exponent marker, as
                    // in "1e3".
                    if ((lower - 'z'.code) * (lower - 'a'.code) <= 0 && lower != 'e'.code) {
                        break
                    }
                    // When no command letter is left before `end`, the NUL command sends control
                    // to the outer else branch. That sets `start` to `end` and ends the loop.
                    if (index >= end) {
                        command = '\u0000'
                        break
                    }
                    start = index
                }
                if (command != '\u0000') {
                    val lower = command.code or 0x20
                    // A close command takes no arguments, so the number scan is skipped and
                    // `count` keeps its previous value, which Close ignores.
                    if (lower != 'z'.code) {
                        while (index < end && pathData[index] <= ' ') {
                            index++
                        }
                        // Example for "a5,5 0 11 10,10": values 5, 5 and 0 are read normally, then
                        // "1" and "1" as the two flags, then 10 and 10, giving 7 values. The
                        // one-character limit applies to buffer slots 3 and 4 only.
                        val isArc = lower == 'a'.code
                        count = 0
                        var value: Float
                        do {
                            // arc flags (arguments 3 and 4) are single characters
                            val packed: Long = if (isArc && 3 <= count && count < 5) {
                                FloatParser.nextFloat(index, Math.min(index + 1, end), pathData)
                            } else {
                                FloatParser.nextFloat(index, end, pathData)
                            }
                            // high 32 bits: next index, low 32 bits: float bits
                            index = (packed ushr 32).toInt()
                            value = java.lang.Float.intBitsToFloat((packed and 0xffffffffL).toInt())
                            // A NaN result means no number could be read at `index`. It is not
                            // stored, and it ends the argument loop.
                            if (!value.isNaN()) {
                                val buffer = parser.target as FloatArray
                                val next = count + 1
                                buffer[count] = value
                                // The buffer grows as soon as it is full, so the next write always
                                // fits. Example: with size 8, writing slot 7 makes `next` 8 and
                                // swaps in a 16-slot array holding the old values.
                                if (next >= buffer.size) {
                                    val grown = FloatArray(next * 2)
                                    parser.target = grown
                                    System.arraycopy(buffer, 0, grown, 0, buffer.size)
                                }
                                count = next
                            }
                            // Commas and whitespace both separate numbers, and runs of them are
                            // skipped together.
                            while (index < end && (pathData[index] <= ' ' || pathData[index] == ',')) {
                                index++
                            }
                        } while (index < end && !value.isNaN())
                    }
                    // Read again from `target` because the buffer may have been replaced while
                    // growing.
                    val args = parser.target as FloatArray
                    // Each command uses its values in fixed-size groups, and any values left over
                    // that do not fill a group are dropped. Example: 'L' with 5 values makes two
                    // LineTo nodes and ignores the fifth.
                    when (command) {
                        'A' -> {
                            val last = count - 7
                            var i = 0
                            while (i <= last) {
                                list.add(
                                    ArcTo(
                                        args[i], args[i + 1], args[i + 2],
                                        java.lang.Float.compare(args[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(args[i + 4], 0.0f) != 0,
                                        args[i + 5], args[i + 6]
                                    )
                                )
                                i += 7
                            }
                        }
                        'C' -> {
                            val last = count - 6
                            var i = 0
                            while (i <= last) {
                                list.add(CurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5]))
                                i += 6
                            }
                        }
                        'H' -> {
                            val last = count - 1
                            var i = 0
                            while (i <= last) {
                                list.add(HorizontalTo(args[i]))
                                i++
                            }
                        }
                        'L' -> {
                            val last = count - 2
                            var i = 0
                            while (i <= last) {
                                list.add(LineTo(args[i], args[i + 1]))
                                i += 2
                            }
                        }
                        'M' -> {
                            // Extra coordinate pairs after the first become LineTo nodes, as SVG
                            // path data specifies for a repeated moveto. Fewer than two values add
                            // nothing.
                            val last = count - 2
                            if (last >= 0) {
                                list.add(MoveTo(args[0], args[1]))
                                var i = 2
                                while (i <= last) {
                                    list.add(LineTo(args[i], args[i + 1]))
                                    i += 2
                                }
                            }
                        }
                        'Q' -> {
                            val last = count - 4
                            var i = 0
                            while (i <= last) {
                                list.add(QuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                                i += 4
                            }
                        }
                        'S' -> {
                            val last = count - 4
                            var i = 0
                            while (i <= last) {
                                list.add(ReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                                i += 4
                            }
                        }
                        'T' -> {
                            val last = count - 2
                            var i = 0
                            while (i <= last) {
                                list.add(ReflectiveQuadTo(args[i], args[i + 1]))
                                i += 2
                            }
                        }
                        'V' -> {
                            val last = count - 1
                            var i = 0
                            while (i <= last) {
                                list.add(VerticalTo(args[i]))
                                i++
                            }
                        }
                        'Z', 'z' -> {
                            list.add(Close)
                        }
                        'a' -> {
                            val last = count - 7
                            var i = 0
                            while (i <= last) {
                                list.add(
                                    RelativeArcTo(
                                        args[i], args[i + 1], args[i + 2],
                                        java.lang.Float.compare(args[i + 3], 0.0f) != 0,
                                        java.lang.Float.compare(args[i + 4], 0.0f) != 0,
                                        args[i + 5], args[i + 6]
                                    )
                                )
                                i += 7
                            }
                        }
                        'c' -> {
                            val last = count - 6
                            var i = 0
                            while (i <= last) {
                                list.add(
                                    RelativeCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3], args[i + 4], args[i + 5])
                                )
                                i += 6
                            }
                        }
                        'h' -> {
                            val last = count - 1
                            var i = 0
                            while (i <= last) {
                                list.add(RelativeHorizontalTo(args[i]))
                                i++
                            }
                        }
                        'l' -> {
                            val last = count - 2
                            var i = 0
                            while (i <= last) {
                                list.add(RelativeLineTo(args[i], args[i + 1]))
                                i += 2
                            }
                        }
                        'm' -> {
                            // Relative moveto follows the same rule, turning extra pairs into
                            // relative lines.
                            val last = count - 2
                            if (last >= 0) {
                                list.add(RelativeMoveTo(args[0], args[1]))
                                var i = 2
                                while (i <= last) {
                                    list.add(RelativeLineTo(args[i], args[i + 1]))
                                    i += 2
                                }
                            }
                        }
                        'q' -> {
                            val last = count - 4
                            var i = 0
                            while (i <= last) {
                                list.add(RelativeQuadTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                                i += 4
                            }
                        }
                        's' -> {
                            val last = count - 4
                            var i = 0
                            while (i <= last) {
                                list.add(RelativeReflectiveCurveTo(args[i], args[i + 1], args[i + 2], args[i + 3]))
                                i += 4
                            }
                        }
                        't' -> {
                            val last = count - 2
                            var i = 0
                            while (i <= last) {
                                list.add(RelativeReflectiveQuadTo(args[i], args[i + 1]))
                                i += 2
                            }
                        }
                        'v' -> {
                            val last = count - 1
                            var i = 0
                            while (i <= last) {
                                list.add(RelativeVerticalTo(args[i]))
                                i++
                            }
                        }
                        else -> throw IllegalArgumentException("Unknown command for: $command")
                    }
                    // The next search starts where the number scan stopped.
                    start = index
                } else {
                    start = index
                }
            }
            return list
        }

        // Bits 4 and 8 of the mask select the current width and height in place of the given bounds.
        @JvmStatic
        fun clipRectDefault(scope: Dispatcher, right: Float, bottom: Float, mask: Int) {
            // The clip always starts at the origin and intersects with the current clip. Example:
            // mask 12 sets both bits, so the clip covers the full current size. Mask 0 uses
            // `right` and `bottom` as given.
            val drawState: DrawState = scope.target as DrawState
            val clipRight: Float = if ((mask and 4) != 0) {
                java.lang.Float.intBitsToFloat((drawState.currentSize() shr 32).toInt())
            } else {
                right
            }
            val clipBottom: Float = if ((mask and 8) != 0) {
                java.lang.Float.intBitsToFloat((drawState.currentSize() and 0xffffffffL).toInt())
            } else {
                bottom
            }
            drawState.canvas.clipRect(0.0f, 0.0f, clipRight, clipBottom, ClipOp.Intersect)
        }
    }
}
