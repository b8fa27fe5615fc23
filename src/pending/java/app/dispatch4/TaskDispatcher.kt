/*
 * Runs one of many small deferred computations picked by caseIndex, each reading its inputs from
 * capture1 and capture2. The cases build lazy types, substitute and alias constructors, map
 * reflected type arguments to KTypeProjection, open attachments, compute nullability qualifiers,
 * resolve functions by JVM signature, find Java generic supertypes, render annotation strings and
 * forward UI events to callbacks or view models. Each case casts both captures to the types it
 * expects, so a dispatcher built with a caseIndex that does not match its captures fails with
 * ClassCastException only when invoked. Cases done only for their side effect return Unit.
 */
package app.dispatch4

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.documentfile.provider.DocumentFile
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations as AnnotationSet
import annotationtext.EntryFormatter
import browse.BrowseFragment
import browse.BrowseState
import builtins.BuiltInsSource
import builtins.FunctionInterfaces
import builtins.InterfaceMembers
import builtins.InterfaceScope
import choices.Choice
import kotlin.reflect.jvm.internal.impl.utils.SmartList as CompactList
import com.dradenia.android.library.androidCore.settings.values.PrefInteger
import com.dradenia.android.library.attachments.data.Attachment
import com.dradenia.locus.gis.project.layers.LayerDb
import com.dradenia.locus.settings.SettingsEntry
import components.Components
import components.ResolverHost
import context.ResolveContext
import deserialization.DeserializationScope
import deserialized.DeserializedClassDecl
import descriptors.CallableDecl
import descriptors.ClassLookup
import descriptors.ContainerDecl
import kotlin.reflect.jvm.internal.impl.descriptors.ClassKind as DeclarationKind
import descriptors.HasAnnotations
import kotlin.reflect.jvm.internal.impl.descriptors.Modality as InheritanceMode
import kotlin.reflect.jvm.internal.impl.descriptors.NotFoundClasses as MissingClasses
import descriptors.ModuleInfo
import detail.DetailFragment
import detail.DetailModel
import detail.ItemSelected
import documents.DocumentFiles
import app.reflect.errors.ReflectionError
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationOwner
import javamodel.JavaClassModel
import javaresolve.JavaAnnotationSet
import javaresolve.JavaClassScope
import javaresolve.JavaPackageScope
import javatypes.JavaTypes
import kotlin.jvm.internal.Ref
import listitems.ListItem
import loading.LoaderComponents
import lookups.LookupKey
import members.MemberResolver
import metadata.ClassEntry
import metadata.TypeEntry
import kotlin.reflect.jvm.internal.impl.name.Name as Identifier
import nametable.NameTable
import picker.PickerConfig
import picker.PickerDialog
import prefactions.PreferenceAction
import app.reflect2.ErrorHelper as Problems
import projectlayers.LayersController
import kotlin.reflect.KVariance as Direction
import kotlin.reflect.KTypeProjection as ProjectedType
import kotlin.reflect.KTypeProjection as Projections
import qualifiers.QualifierDefaults
import qualifiers.Qualifiers
import reflection.ErrorMessages
import reflection.JavaTypeCall
import reflection.ReflectType
import refinement.RefinedShape
import refinement.TypeRefiner
import runtime.ArgumentTypeCall
import runtime.JavaClasses
import runtime.MappingMode
import runtime.ReflectClass
import runtime.ReflectFunction
import runtime.ReflectProperty
import runtime.RuntimeCall
import runtime.RuntimeLambdas
import runtime.SignatureMapper
import scopes.LazyScope
import settingsui.SettingsPage
import kotlin.reflect.jvm.internal.impl.storage.StorageManager as Storage
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager
import typemodel.TypeMarker
import types.AttributeSet
import types.DeferredType
import types.RefinableType
import kotlin.reflect.jvm.internal.impl.types.TypeSubstitutor as Substitution
import kotlin.reflect.jvm.internal.impl.types.TypeProjection as TypeArgument
import types.TypeFactory
import types.TypeInfo
import java.io.File
import java.net.URI
import java.util.Collections
import java.util.Objects

/**
 * Function object shared by several call sites: [caseIndex] selects the work done on invoke,
 * [capture1] and [capture2] hold the captured values.
 */
class TaskDispatcher(
    @JvmField val caseIndex: Int,
    @JvmField val capture1: Any?,
    @JvmField val capture2: Any?
) : Function0<Any?> {

    /**
     * Fixes caseIndex to 14, storing scope as capture1 and moduleRef as capture2.
     */
    constructor(scope: JavaClassScope, classModel: JavaClassModel, moduleRef: Ref.ObjectRef<*>) :
            this(14, scope, moduleRef)

    /**
     * The argument order is swapped on the way in: capture becomes capture1 and resolver becomes
     * capture2.
     */
    constructor(resolver: Resolver, capture: Any?, caseIndex: Int) : this(caseIndex, capture, resolver)

    /**
     * Casts to function types such as (() -> Any?)? cannot be checked at runtime because generics
     * are erased, hence the suppression.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // The value of the selected branch is the result of invoke; cases done only for their side
        // effect yield Unit.
        return when (caseIndex) {
            0 -> {
                val attributes = AttributeSet.EMPTY
                // The type's shape comes from capture2; capture1 is not read in this case.
                val shape = (capture2 as ShapeHolder).shape()
                val emptyList = Collections.EMPTY_LIST
                // The scope is given a LazyCall wrapping this same dispatcher together with the
                // number 1.
                val call = LazyCall(this, 1)
                // NO_LOCKS storage does no synchronization, so values held by this scope are not
                // guarded against concurrent computation.
                val lock = LockBasedStorageManager.NO_LOCKS
                TypeFactory.simpleType(
                    emptyList,
                    LazyScope(Objects.requireNonNull(lock), call),
                    attributes,
                    shape,
                    false
                )
            }
            1 -> {
                // Each overridden callable of capture2 is added after substitution by capture1, in
                // the order overriddenCallables() returns them; no overrides gives an empty list.
                val result = CompactList<CallableDecl>()
                for (callable in (capture2 as FunctionImpl).overriddenCallables()) {
                    result.add(callable.substitute(capture1 as Substitution))
                }
                result
            }
            2 -> {
                val aliasConstructor = capture1 as AliasConstructorImpl
                val classConstructor = capture2 as ConstructorImpl
                val storage = aliasConstructor.storage
                val alias = aliasConstructor.alias
                val annotations = classConstructor.annotations
                val kind = classConstructor.kind()
                val source = alias.source
                // The new constructor is built before knowing whether it can be used; it is
                // returned only when a substitution exists.
                val created: FunctionImpl = AliasConstructorImpl(
                    storage,
                    alias,
                    classConstructor,
                    aliasConstructor,
                    annotations,
                    kind,
                    source
                )
                // A substitution over the alias's expanded type is made only when the alias has a
                // target; with no target the case returns null and the new constructor is dropped.
                val substitution = if (alias.target() == null) null else Substitution.create(alias.expandedType())
                if (substitution != null) {
                    // A null receiver stays null; otherwise it is rewritten through the alias
                    // substitution.
                    val receiver = classConstructor.receiver?.substitute(substitution)
                    val contextReceivers = classConstructor.contextReceivers().map { it.substitute(substitution) }
                    // The alias supplies the type parameters and visibility, capture1 supplies the
                    // parameters and return type, and modality is always FINAL.
                    created.initialize(
                        null,
                        receiver,
                        contextReceivers,
                        alias.typeParameters(),
                        aliasConstructor.parameters(),
                        aliasConstructor.returnType,
                        InheritanceMode.FINAL,
                        alias.visibility
                    )
                    created
                } else {
                    null
                }
            }
            3 -> {
                val reflectType = capture1 as ReflectType
                val computeJavaType = capture2 as (() -> Any?)?
                val mapList = reflectType.type.arguments()
                // No type arguments gives an empty list, so no per-argument Java type computation
                // is set up.
                if (mapList.isEmpty()) {
                    emptyList<Any?>()
                } else {
                    // The index identifies which argument's Java type ArgumentTypeCall should
                    // derive; without a computeJavaType function, each mapped type gets null
                    // instead.
                    mapList.mapIndexed { index, line ->
                        val range = if (computeJavaType == null) {
                            null
                        } else {
                            ArgumentTypeCall(JavaTypeCall(reflectType, 1), index, 0)
                        }
                        val line2 = line as TypeArgument
                        when {
                            // A star projection maps to STAR and its type is never read.
                            line2.isStarProjection() -> ProjectedType.STAR
                            else -> {
                                val mapped = ReflectType(
                                    Objects.requireNonNull(line2.getType()),
                                    range,
                                    false
                                )
                                // The projection kind's ordinal selects the variance: 0 becomes
                                // invariant, 1 an IN projection and 2 an OUT projection, so an
                                // argument with ordinal 2 becomes KTypeProjection(OUT, mapped).
                                when (line2.getProjectionKind().ordinal) {
                                    0 -> Projections.invariant(mapped)
                                    1 -> ProjectedType(Direction.IN, mapped)
                                    2 -> ProjectedType(Direction.OUT, mapped)
                                    else -> throw NoWhenBranchMatchedException()
                                }
                            }
                        }
                    }
                }
            }
            4 -> {
                (capture1 as ((Attachment) -> Any?)?)?.invoke(capture2 as Attachment)
                Unit
            }
            5 -> {
                val navigator = capture2 as Context
                val attachment = capture1 as Attachment
                // A URL with the content scheme goes to a VIEW intent; startActivity throws
                // ActivityNotFoundException when no app handles it.
                if (Uri.parse(attachment.url).scheme == "content") {
                    navigator.startActivity(
                        Intent(
                            "android.intent.action.VIEW",
                            Uri.parse(attachment.url)
                        )
                    )
                } else {
                    // Non-content URLs are first resolved to a DocumentFile, then handed to the
                    // default opener.
                    val opener = Openers.DEFAULT
                    val localPath = attachment.url
                    val docFile =
                        if (localPath.startsWith("file://")) DocumentFile.fromFile(
                            File(
                                Objects.requireNonNull(URI(localPath).path)
                            )
                        )
                        else DocumentFiles.fromUri(Uri.parse(localPath))
                            ?: DocumentFile.fromFile(
                                File(localPath)
                            )
                    val scheme = docFile.uri.scheme
                    // The scheme check has no effect on how the file is opened.
                    scheme == "file"
                    // The opener receives the DocumentFile's URI, not the raw attachment URL.
                    opener.open(navigator, docFile.uri)
                }
                Unit
            }
            6 -> {
                // Looks up key.id in the package index and returns the default type of the result.
                val context = capture1 as ResolveContext
                val key = capture2 as LookupKey
                (context.components as Components).packages.index().find(key.id).defaultType()
            }
            7 -> {
                val resolver = capture1 as MemberResolver
                val typeEntry = capture2 as TypeEntry
                // The scope must be a DeserializationScope, because its components and name table
                // are both read from it.
                val scope = resolver.scope as DeserializationScope
                (scope.components as LoaderComponents).loader.loadFor(typeEntry, scope.nameTable as NameTable)
            }
            // Cases 8 and 9 compute qualifiers the same way; 8 takes the annotations of an
            // annotated declaration, 9 takes an annotation set directly.
            8 -> {
                val context = capture1 as ResolveContext
                val annotations = (capture2 as HasAnnotations).annotations
                // Reading the defaultQualifiers Lazy forces it to compute on first use; later
                // calls reuse its value.
                Qualifiers.compute(
                    (context.components as Components).qualifierResolver,
                    (context.defaultQualifiers as Lazy<*>).value as QualifierDefaults,
                    annotations
                )
            }
            9 -> {
                val context = capture1 as ResolveContext
                val annotations = capture2 as AnnotationSet
                Qualifiers.compute(
                    (context.components as Components).qualifierResolver,
                    (context.defaultQualifiers as Lazy<*>).value as QualifierDefaults,
                    annotations
                )
            }
            10 -> {
                val host = capture1 as ResolverHost
                val owner = capture2 as JavaAnnotationOwner
                // Builds the Java annotation set for owner using the host's resolve context.
                JavaAnnotationSet(host.context, owner)
            }
            11 -> {
                val owner = capture1 as DeserializedClassDecl
                val entry = capture2 as ClassEntry
                (owner.scope.components as LoaderComponents).loader.loadForClass(owner.proto, entry).toList()
            }
            12 -> {
                (capture1 as LayersController).selectLayer((capture2 as LayerDb).id)
                Unit
            }
            13 -> {
                val context = capture1 as ResolveContext
                val packageScope = capture2 as JavaPackageScope
                val finder = (context.components as Components).finder
                val fqName = packageScope.javaPackage.fqName
                null
            }
            14 -> {
                val scope = capture1 as JavaClassScope
                val moduleRef = capture2 as Ref.ObjectRef<*>
                val moduleResolver = (scope.context.components as Components).moduleResolver
                val module = moduleRef.element as ModuleInfo
                null
            }
            15 -> {
                val capture = capture1 as PickerConfig
                val onPicked = capture.onPicked
                val dialog = capture2 as PickerDialog
                // The callback gets both the selected item and the model's current value, read at
                // the moment of the call.
                onPicked.invoke(dialog.selectedItem(), dialog.model().value)
                // The dialog closes only when closeOnPick is set, and only after the callback has
                // run, so the callback still sees it open.
                if (capture.closeOnPick) dialog.close()
                Unit
            }
            16 -> {
                val capture = capture1 as TypeRefiner
                // The deferred computation runs again on every invoke; a result that is not a
                // TypeInfo throws ClassCastException.
                val marker = (capture2 as DeferredType).computation.invoke() as TypeMarker
                marker as TypeInfo
            }
            17 -> {
                (capture1 as (Choice) -> Any?).invoke(capture2 as Choice)
                Unit
            }
            18 -> {
                val x = capture1 as SettingsPage
                // Wraps capture1 in a PreferenceAction with case 8 and applies it to the integer
                // preference.
                PreferenceAction(x, 8).invoke(capture2 as PrefInteger)
                Unit
            }
            19 -> {
                (capture1 as (SettingsEntry) -> Any?).invoke(capture2 as SettingsEntry)
                Unit
            }
            20 -> {
                val capture = capture1 as ReflectFunction
                val className = capture2 as String
                val container = capture.container
                val desc = capture.signature
                // The name "<init>" selects the container's constructors; any other name selects
                // functions declared with that identifier.
                val candidates: Iterable<*> = if (className == "<init>") (container.constructorDecls() as Iterable<*>).toList()
                else container.functionsNamed(Identifier.identifier(className))

                val matched = ArrayList<Any?>()
                for (candidate in candidates) {
                    // A candidate matches when its mapped JVM signature string is exactly equal to
                    // the stored signature.
                    if (SignatureMapper.map(candidate as CallableDecl).asString() == desc) {
                        matched.add(candidate)
                    }
                }
                // Exactly one match is required: with none or with two overloads mapping to the
                // same signature, a ReflectionError lists every candidate one per line, or says
                // "no members found" when there were none.
                if (matched.size != 1) {
                    val renderedMembers = candidates.joinToString("\n", transform = RuntimeLambdas.DESCRIBE)
                    throw ReflectionError(
                        "Function '$className' (JVM signature: $desc) not resolved in $container:" +
                                (if (renderedMembers.length == 0) " no members found" else "\n" + renderedMembers)
                    )
                }

                // matched holds exactly one element at this point.
                matched.single() as CallableDecl
            }

            21 -> {
                val capture1 = capture1 as TypeInfo
                val classOfReceiver = capture2 as ReflectClass
                // The classifier of the supertype's shape decides the path: only a ClassDecl can
                // be matched against Java reflection.
                val receiver = capture1.shape().classifier()
                if (receiver is ClassDecl) {
                    val supers = JavaClasses.toJavaClass(receiver)
                    if (supers != null) {
                        // When the Kotlin supertype is the direct Java superclass, the generic
                        // superclass is returned, keeping its type arguments, e.g. B<String> for a
                        // class extending B<String>.
                        if (classOfReceiver.jClass.getSuperclass() == supers) {
                            val genericSuperclass = classOfReceiver.jClass.getGenericSuperclass()
                            Objects.requireNonNull(genericSuperclass)
                            genericSuperclass
                        } else {
                            // getInterfaces and getGenericInterfaces list interfaces in the same
                            // declaration order, so an index found in one picks the matching
                            // generic entry in the other.
                            val index = classOfReceiver.jClass.getInterfaces().indexOf(supers)
                            if (index >= 0) {
                                val genericSuperclass2 =
                                    classOfReceiver.jClass.getGenericInterfaces().get(index)
                                Objects.requireNonNull(genericSuperclass2)
                                genericSuperclass2
                            } else {
                                // Failure is reported through ErrorMessages.fail; if that call
                                // returns, the branch value is null.
                                ErrorMessages.fail("No superclass of ", classOfReceiver, " in Java reflection for ", receiver)
                                null
                            }
                        }
                    } else {
                        ErrorMessages.fail("Unsupported superclass of ", classOfReceiver, ": ", receiver)
                        null
                    }
                } else {
                    // Reached when the classifier is not a ClassDecl; failure is reported through
                    // Problems.fail with null as the branch value.
                    Problems.fail(receiver, "Supertype not a class: ")
                    null
                }
            }

            22 -> {
                val property = capture1 as ReflectProperty
                val mode = capture2 as MappingMode
                // A type that was never set throws UninitializedPropertyAccessException with the
                // usual lateinit message.
                val type = property.data.type
                    ?: throw UninitializedPropertyAccessException("lateinit property type has not been initialized")
                // The class loader of the owner's Java class is used so that mapped types resolve
                // against the classes that loaded the property's owner.
                val classLoader = property.owner.container.jClass().classLoader
                JavaTypes.compute(type, classLoader, mode, RuntimeCall(property, 4))
            }

            23 -> {
                val y1 = capture1 as RefinedShape
                val state = capture2 as TypeRefiner
                ((y1.supertypes.value as List<*>?) ?: emptyList<Any?>()).map { typeBase ->
                    (typeBase as RefinableType).refine(state)
                }
            }

            24 -> {
                val t = capture1 as Class<*>
                val fields = capture2 as Map<*, *>
                // Builds text of the form @ plus canonical name plus the formatted entries in
                // parentheses joined by ", "; an empty map gives "@a.B()" for a class named a.B. A
                // local or anonymous class has a null canonicalName, which StringBuilder appends
                // as "null".
                val sb = java.lang.StringBuilder()
                sb.append('@')
                sb.append(t.canonicalName)
                fields.entries.joinTo(
                    sb,
                    ", ",
                    "(",
                    ")",
                    transform = EntryFormatter.INSTANCE
                )
                sb.toString()
            }

            25 -> {
                val model = (capture1 as DetailFragment).model.value as DetailModel
                val item = capture2 as ListItem
                val events = model.events
                // Posts an ItemSelected event for the tapped item to the detail model's events,
                // passing null as the first argument.
                events.update(null, ItemSelected(item))
                Unit
            }

            26 -> {
                val state = (capture1 as BrowseFragment).viewModel().state
                val event = capture2 as BrowseState
                // Passes capture2 as the new state of the browse view model, with null as the
                // first argument.
                state.update(null, event)
                Unit
            }

            27 -> {
                val capture1 = capture1 as FunctionInterfaces
                val name = capture2 as Storage
                val module = capture1.module
                // The container is created by the interfaces' containerFactory for their module.
                val class3 = capture1.containerFactory.invoke(module) as ContainerDecl

                val variance = FunctionInterfaces.NAME
                val supersCount = listOf(module.builtIns.anyType())
                val modality = InheritanceMode.ABSTRACT
                val classKind = DeclarationKind.INTERFACE

                // Builds an abstract interface named FunctionInterfaces.NAME whose only supertype
                // is the module's Any type; apply lets InterfaceScope receive the new class
                // itself.
                ClassImpl(class3, variance, modality, classKind, supersCount, name).apply {
                    initialize(
                        InterfaceScope(name, this),
                        emptySet(),
                        null
                    )
                }
            }
            28 -> {
                val variance = capture1 as BuiltInsSource
                val supers = capture2 as Storage
                // owner() must not be null, or requireNonNull throws NullPointerException; the
                // members also keep a RuntimeCall over capture1 with case 10.
                InterfaceMembers(
                    Objects.requireNonNull(variance.owner()),
                    supers,
                    RuntimeCall(variance, 10)
                )
            }
            else -> {
                val capture = capture1 as InterfaceMembers
                val storage = capture2 as Storage
                val module = capture.interfaces().module
                val classKey = FunctionInterfaces.CLASS_ID
                val sameModule = capture.interfaces().module
                // Finds the class with FunctionInterfaces.CLASS_ID in the interfaces' module,
                // passing a MissingClasses built over the storage and module, and returns its
                // default type.
                ClassLookup.find(module, classKey, MissingClasses(storage, sameModule)).defaultType()
            }
        }
    }
}
