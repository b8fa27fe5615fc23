/*
 * Holds six untyped slots and a cache whose meaning depends on the constructor that filled them.
 * One constructor sets up a Firebase authentication client: it resolves three endpoint URLs,
 * builds an endpoint object for each and registers the instance under its API key, after which
 * signUpNewUser and requestOobCode send requests. Another makes the instance an
 * annotation-argument visitor: the visit methods collect values by argument name and visitEnd
 * turns them into one annotation record. The rest hold storage objects, arrow-drawing paints,
 * route-details dashboard items or a tooltip window layout. Methods cast slots to the types one
 * constructor stored and need an instance built by it.
 */
package app.ui6

import android.content.Context
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.view.WindowManager
import android.widget.TextView
import androidx.lifecycle.c1_2
import services.Checks
import app.cloud.CloudApp
import app.common.ResourceStrings
import config.InitAction
import app.dashboard.DashboardHelper
import app.dashboard3.DashboardMetrics
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor as FeatureNode
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor as ModuleNode
import app.shape.ShapePath
import app.events.ImageDisk
import app.events.MetadataStore
import app.files.FileStore
import app.handler.AppTaskHandler
import app.keys.KeyValueSet
import app.loader.ActivityHolder
import app.log.LogUtil
import app.platform.PlatformComponent
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue as ClassConstValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue as ClassLiteral
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValueFactory
import kotlin.reflect.jvm.internal.impl.resolve.constants.EnumValue as EnumConstValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.ErrorValue
import kotlin.reflect.jvm.internal.impl.resolve.constants.KClassValue.Value.NormalClass as LiteralClassRef
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptorImpl as AnnotationRecord
import kotlin.reflect.jvm.internal.impl.SpecialJvmAnnotations
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassIdentifier
import kotlin.reflect.jvm.internal.impl.name.Name as SimpleName
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as ModelNode
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArgumentVisitor as ArgumentVisitor
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass.AnnotationArrayArgumentVisitor as ArrayValueVisitor
import app.sdk.SdkInfo
import app.store3.StoreItemDetailFragment
import app.work.MultiTask
import app.worker.BackgroundWorker
import com.dradenia.gis.t4gis.R
import com.dradenia.locus.features.dashboard.items.ADashboardItemView
import com.dradenia.locus.features.dashboard.items.DashboardItemBasicView
import com.google.android.gms.internal.firebase_auth_api.b0_2
import com.google.android.gms.internal.firebase_auth_api.g8_2
import com.google.android.gms.internal.firebase_auth_api.k0_2
import com.google.android.gms.internal.firebase_auth_api.q0_2
import com.google.android.gms.internal.firebase_auth_api.r0_2
import com.google.android.gms.internal.firebase_auth_api.t_2
import com.google.android.gms.internal.firebase_auth_api.y_2
import com.google.firebase.auth.ActionCodeSettings
import com.nex3z.flowlayout.FlowLayout
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicMarkableReference

/**
 * The visitor methods, visit, visitEnum, visitClassLiteral, visitArray, visitAnnotation and
 * visitEnd, read the slots as filled by the five-argument constructor.
 */
class MultiRoleHolder : ArgumentVisitor {
    var firstHandle: Any? = null
    @JvmField
    var secondHandle: Any? = null
    @JvmField
    var thirdHandle: Any? = null
    @JvmField
    val primaryHandle: Any?
    @JvmField
    val secondaryHandle: Any?
    val tertiaryHandle: Any?
    var cache: Any? = null

    /**
     * The app, its API key and the SDK info are stored first because getClient, called below for
     * each endpoint, reads the app and the SDK version from those slots.
     */
    constructor(cloudApp: CloudApp, sdkInfo: SdkInfo) {
        secondaryHandle = cloudApp
        cloudApp.ensureAlive()
        val apiKey = cloudApp.options.apiKey
        tertiaryHandle = apiKey
        cloudApp.ensureAlive()
        primaryHandle = sdkInfo
        // Clearing the three endpoint slots makes each null check below create its endpoint
        // object; cache is still null here, so the first getClient call builds the client and the
        // two later calls reuse it.
        thirdHandle = null
        firstHandle = null
        secondHandle = null

        // A non-empty configured URL is used and logged; an empty or missing one falls back to the
        // default secure token host.
        var secureTokenUrl = g8_2.B("firebear.secureToken")
        if (TextUtils.isEmpty(secureTokenUrl)) {
            synchronized(b0_2.a) {
                // a stored entry for this key cannot be used here
                if (b0_2.a.get(apiKey) != null) {
                    throw ClassCastException()
                }
            }
            secureTokenUrl = "https://" + "securetoken.googleapis.com/v1"
        } else {
            LogUtil.logMessage("Found hermetic configuration for secureToken URL: ", secureTokenUrl, "LocalClient")
        }
        if (thirdHandle == null) {
            thirdHandle = t_2(secureTokenUrl, getClient())
        }

        var identityToolkitUrl = g8_2.B("firebear.identityToolkit")
        if (TextUtils.isEmpty(identityToolkitUrl)) {
            // Unlike the other two endpoints, the identity toolkit default is built by a call
            // taking the API key rather than from a fixed string.
            identityToolkitUrl = b0_2.b(apiKey)
        } else {
            LogUtil.logMessage("Found hermetic configuration for identityToolkit URL: ", identityToolkitUrl, "LocalClient")
        }
        if (firstHandle == null) {
            firstHandle = t_2(identityToolkitUrl, getClient())
        }

        var identityToolkitV2Url = g8_2.B("firebear.identityToolkitV2")
        if (TextUtils.isEmpty(identityToolkitV2Url)) {
            synchronized(b0_2.a) {
                // a stored entry for this key cannot be used here
                if (b0_2.a.get(apiKey) != null) {
                    throw ClassCastException()
                }
            }
            identityToolkitV2Url = "https://" + "identitytoolkit.googleapis.com/v2"
        } else {
            LogUtil.logMessage("Found hermetic configuration for identityToolkitV2 URL: ", identityToolkitV2Url, "LocalClient")
        }
        if (secondHandle == null) {
            secondHandle = t_2(identityToolkitV2Url, getClient())
        }

        // The result is not kept; the !! makes construction fail with a NullPointerException when
        // the app returns no PlatformComponent.
        cloudApp.getComponent(PlatformComponent::class.java)!!

        // register this instance under its API key
        val instances = b0_2.b
        // Registration is synchronized on the shared map so constructors for the same key on
        // different threads append to one list; weak references do not by themselves keep the
        // registered instances alive.
        synchronized(instances) {
            if (instances.containsKey(apiKey)) {
                (instances.get(apiKey) as MutableList<Any>).add(WeakReference(this))
            } else {
                val list = ArrayList<Any>()
                list.add(WeakReference(this))
                instances.put(apiKey, list)
            }
        }
    }

    /**
     * Sets up the annotation visitor: the ActivityHolder sits in both thirdHandle and firstHandle,
     * the annotated class in primaryHandle, the annotation's class id in secondaryHandle, the
     * output list in tertiaryHandle and the source element in cache.
     */
    constructor(activityHolder: ActivityHolder, featureNode: FeatureNode, annotationId: ClassIdentifier, methodValues: MutableList<Any?>, modelNode: ModelNode) {
        thirdHandle = activityHolder
        primaryHandle = featureNode
        secondaryHandle = annotationId
        tertiaryHandle = methodValues
        cache = modelNode
        firstHandle = activityHolder
        // Starts empty; visit, visitEnum and visitClassLiteral put one value per argument name
        // here, and a repeated name replaces the earlier value.
        secondHandle = HashMap<SimpleName, Any?>()
    }

    /**
     * Storage setup: the two KeyValueSet objects differ only in their boolean flag, and cache
     * starts as an unmarked reference to null.
     */
    constructor(fnMain: String, type: FileStore, fnBackup: BackgroundWorker) {
        primaryHandle = KeyValueSet(this, false)
        secondaryHandle = KeyValueSet(this, true)

        thirdHandle = fnMain
        firstHandle = MetadataStore(type)
        secondHandle = fnBackup

        tertiaryHandle = ImageDisk(0)
        cache = AtomicMarkableReference<Any>(null, false)
    }

    /**
     * Drawing setup: the arrow is an open path pointing along positive x and scaled by
     * screenInfo.size; for a size of 2 its points are (0, -6), (16, 0) and (0, 6).
     */
    constructor(screenInfo: ShapePath) {
        cache = screenInfo

        // arrow shape scaled by the screen density
        val path = Path()
        val density = screenInfo.size
        path.moveTo(0.0f, -3.0f * density)
        path.lineTo(8.0f * density, 0.0f)
        path.lineTo(0.0f, density * 3.0f)
        firstHandle = path

        val paint = Paint()
        paint.setStyle(Paint.Style.STROKE)
        paint.setColor(Color.BLACK)
        paint.setAntiAlias(true)
        paint.setStrokeJoin(Paint.Join.ROUND)
        paint.setStrokeCap(Paint.Cap.BUTT)
        // Each slot gets its own copy of the base paint, so setStrokeWidths can give them
        // different widths without one change reaching the others.
        secondHandle = Paint(paint)
        thirdHandle = Paint(paint)
        primaryHandle = Paint(paint)
        secondaryHandle = Paint(paint)
        tertiaryHandle = Paint(paint)
    }

    /**
     * Route details binder: inflating the stub replaces it with its layout, whose root is kept in
     * firstHandle and searched by every later lookup, so the fragment's stub must not have been
     * inflated yet.
     */
    constructor(mapsHolder: StoreItemDetailFragment) {
        val vs = mapsHolder.mainView.findViewById<ViewStub>(R.id.view_stub_route_details)
        firstHandle = vs.inflate() as ViewGroup

        // get view
        var tmpView: View = firstHandle as ViewGroup
        tmpView = tmpView.findViewById(R.id.track_stats_01)
        // tertiaryHandle holds the difficulty item, set up as a text label and then given the
        // difficulty title.
        tertiaryHandle = tmpView as DashboardItemBasicView

        // add difficulty item
        var itemView = tertiaryHandle as DashboardItemBasicView
        run {
            val dmTextLabel = DashboardMetrics.TEXT_LABEL.id
            DashboardHelper.setupItem(itemView, dmTextLabel, InitAction(13))
        }
        itemView.setTitle(ResourceStrings.getString(R.string.difficulty))

        // get tags view
        tmpView = firstHandle as ViewGroup
        tmpView = tmpView.findViewById(R.id.track_flags)
        cache = tmpView as FlowLayout


        // get view
        tmpView = firstHandle as ViewGroup
        tmpView = tmpView.findViewById(R.id.track_stats_03)
        // The remaining items follow one pattern: secondHandle shows total distance, thirdHandle
        // total track time, primaryHandle uphill elevation and secondaryHandle downhill elevation,
        // each set up with a MultiTask built from its own metric id.
        secondHandle = tmpView as DashboardItemBasicView

        // add distance item
        itemView = secondHandle as DashboardItemBasicView
        run {
            val dmDistAll = DashboardMetrics.DISTANCE_ALL.id
            DashboardHelper.setupItem(itemView, dmDistAll, MultiTask(dmDistAll, 4))
        }

        // get view
        tmpView = firstHandle as ViewGroup
        tmpView = tmpView.findViewById(R.id.track_stats_04)
        thirdHandle = tmpView as DashboardItemBasicView

        // add track time item
        itemView = thirdHandle as DashboardItemBasicView
        run {
            val dmInfoAll = DashboardMetrics.TRACK_TIME_ALL.id
            DashboardHelper.setupItem(itemView, dmInfoAll, MultiTask(dmInfoAll, 4))
        }

        // get view
        tmpView = firstHandle as ViewGroup
        tmpView = tmpView.findViewById(R.id.track_stats_05)
        primaryHandle = tmpView as DashboardItemBasicView

        // add uphill item
        itemView = primaryHandle as DashboardItemBasicView
        run {
            val dmUphill = DashboardMetrics.ELEVATION_UPHILL.id
            DashboardHelper.setupItem(itemView, dmUphill, MultiTask(dmUphill, 4))
        }

        // get view
        tmpView = firstHandle as ViewGroup
        tmpView = tmpView.findViewById(R.id.track_stats_06)
        secondaryHandle = tmpView as DashboardItemBasicView

        // add downhill item
        itemView = secondaryHandle as DashboardItemBasicView
        run {
            val dmDownhill = DashboardMetrics.ELEVATION_DOWNHILL.id
            DashboardHelper.setupItem(itemView, dmDownhill, MultiTask(dmDownhill, 4))
        }
    }

    /**
     * Tooltip setup: the window parameters describe a sub-panel sized to its content with a
     * translucent format, and the flags keep it from taking focus or touches; the Rect and the two
     * int pairs are only allocated here.
     */
    constructor(context: Context) {
        primaryHandle = WindowManager.LayoutParams()
        secondaryHandle = Rect()
        tertiaryHandle = IntArray(2)
        cache = IntArray(2)

        // prepare layout
        val v = LayoutInflater.from(context).inflate(R.layout.abc_tooltip, null)
        // The layout was inflated without a parent, so its root layout parameters from XML are not
        // applied; firstHandle keeps the context and secondHandle the inflated root.
        firstHandle = context
        secondHandle = v
        thirdHandle = (secondHandle as View).findViewById<View>(R.id.message) as TextView
        (primaryHandle as WindowManager.LayoutParams).title = javaClass.simpleName
        (primaryHandle as WindowManager.LayoutParams).packageName = context.packageName
        (primaryHandle as WindowManager.LayoutParams).type = WindowManager.LayoutParams.TYPE_APPLICATION_SUB_PANEL
        (primaryHandle as WindowManager.LayoutParams).width = WindowManager.LayoutParams.WRAP_CONTENT
        (primaryHandle as WindowManager.LayoutParams).height = WindowManager.LayoutParams.WRAP_CONTENT
        (primaryHandle as WindowManager.LayoutParams).format = PixelFormat.TRANSLUCENT
        (primaryHandle as WindowManager.LayoutParams).windowAnimations = R.style.Animation_AppCompat_Tooltip
        (primaryHandle as WindowManager.LayoutParams).flags = (WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                or WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    /**
     * Valid only for drawing instances. For locAccuracy 4 and locPosition 3, secondHandle gets 2,
     * thirdHandle and secondaryHandle get 4, and primaryHandle gets 3; tertiaryHandle is not
     * changed.
     */
    fun setStrokeWidths(locPosition: Float, locAccuracy: Float) {
        (secondHandle as Paint).setStrokeWidth(locAccuracy / 2.0f)
        (thirdHandle as Paint).setStrokeWidth(locAccuracy)
        (primaryHandle as Paint).setStrokeWidth(locPosition)
        (secondaryHandle as Paint).setStrokeWidth(locAccuracy)
    }

    /**
     * Builds the request URL from the identity toolkit endpoint in firstHandle, the path and the
     * API key in tertiaryHandle, then passes the URL, request and callback on together with the
     * endpoint's b value.
     */
    fun signUpNewUser(signUpNewUserRequest: r0_2, callback: y_2) {
        val api = this.firstHandle as t_2
        val url = api.O0("/signupNewUser", this.tertiaryHandle as String)
        g8_2.p(url, signUpNewUserRequest, callback, q0_2(), api.b as c1_2)
    }

    /**
     * The request must be non-null. When it carries ActionCodeSettings, their D value is written
     * to field f of the cached client before sending, and it stays set there for later calls on
     * this instance.
     */
    fun requestOobCode(emailRequest: ActivityHolder, callback: y_2) {
        Checks.notNull(emailRequest)

        if ((emailRequest.settings as ActionCodeSettings?) != null) {
            this.getClient().f = (emailRequest.settings as ActionCodeSettings).D
        }

        val api = this.firstHandle as t_2
        val url = api.O0("/getOobConfirmationCode", this.tertiaryHandle as String)
        g8_2.p(url, emailRequest, callback, k0_2(), api.b as c1_2)
    }

    /**
     * Runs after all arguments have been visited, since it reads the collected map once. A
     * Repeatable annotation whose value names an ignored class is dropped, as is any annotation
     * whose own class id is ignored; otherwise one record with the annotated class's default type,
     * the values and the source element is added to the output list.
     */
    override fun visitEnd() {
        val holder = thirdHandle as ActivityHolder
        val name = secondaryHandle as ClassIdentifier
        val values = secondHandle as HashMap<SimpleName, ConstantValue<*>>

        // ignored annotations, also those named by a class literal in "value", are not recorded
        var skipVisibility = false
        if (name == SpecialJvmAnnotations.INSTANCE.getJAVA_LANG_ANNOTATION_REPEATABLE()) {
            val value = values[SimpleName.identifier("value")]
            // A missing value, or one that is not a class literal, gives null, which leaves
            // skipVisibility false.
            val valueVal: ConstantValue<*>? = if (value is ClassConstValue) {
                value
            } else {
                null
            }
            if (valueVal != null) {
                val literalRef = valueVal.value
                // Only a normal class reference carries a class id to check; any other kind leaves
                // skipVisibility false.
                val annotationGen = if (literalRef is LiteralClassRef) {
                    literalRef
                } else {
                    null
                }
                if (annotationGen != null) {
                    skipVisibility = holder.isIgnoredAnnotation(annotationGen.classId)
                }
            }
        }

        if (skipVisibility || holder.isIgnoredAnnotation(name)) {
            return
        }
        val data = AnnotationRecord((primaryHandle as FeatureNode).defaultType, values, cache as ModelNode)
        (tertiaryHandle as MutableList<Any>).add(data)
    }

    /**
     * Creates the client configuration on first use.
     */
    fun getClient(): c1_2 {
        // Built on the first call from the app's context, the app and a version tag; versionCode
        // 123 gives "X123". Later calls return the same object, so the three endpoints built in
        // the constructor share one client.
        if (cache == null) {
            val cloudApp = secondaryHandle as CloudApp
            val clientVersion = "X" + Integer.toString((primaryHandle as SdkInfo).versionCode)
            cloudApp.ensureAlive()
            val context = cloudApp.context
            cache = c1_2(context, cloudApp, clientVersion)
        }
        return cache as c1_2
    }

    /**
     * The raw value is converted with the module of the ActivityHolder in firstHandle; a value the
     * factory cannot convert is stored as an error value naming the argument, so visitEnd still
     * records that argument.
     */
    override fun visit(name: SimpleName?, value: Any?) {
        val module = (firstHandle as ActivityHolder).module as ModuleNode

        // unsupported values are stored as errors
        val valueObj = ConstantValueFactory.INSTANCE.createConstantValue(value, module)
                ?: ErrorValue.ErrorValueWithMessage("Unsupported annotation argument: $name")

        // store object
        (secondHandle as HashMap<SimpleName?, Any>)[name] = valueObj
    }

    /**
     * Get visitor for the array value of the argument.
     */
    override fun visitArray(name: SimpleName?): ArrayValueVisitor {
        // Array arguments are not stored here directly; the returned handler gets the
        // ActivityHolder, the argument name and this visitor.
        return AppTaskHandler((firstHandle as ActivityHolder), name, this)
    }

    /**
     * Visit enum entry value.
     */
    override fun visitEnum(name: SimpleName?, enumClassId: ClassIdentifier, className: SimpleName) {
        // store object
        (secondHandle as HashMap<SimpleName?, EnumConstValue>)[name] = EnumConstValue(enumClassId, className)
    }

    /**
     * Visit class literal value.
     */
    override fun visitClassLiteral(name: SimpleName?, value: ClassLiteral) {
        (secondHandle as HashMap<SimpleName?, ClassConstValue>)[name] = ClassConstValue(LiteralClassRef(value))
    }

    /**
     * A fresh list receives the nested annotation, which is loaded without a source element; the
     * returned visitor is built from the loader's visitor, this holder, the argument name and that
     * list.
     */
    override fun visitAnnotation(newItem: SimpleName?, key: ClassIdentifier): ArgumentVisitor {
        val values = ArrayList<Any>()
        val newDfSearch = (firstHandle as ActivityHolder).loadAnnotation(key, ModelNode.NO_SOURCE, values)
        return c1_2(newDfSearch, this, newItem, values)
    }
}
