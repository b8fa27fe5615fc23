/*
 * Packs thirty zero-argument bodies into one function class. The integer kind is fixed at
 * construction and picks the body, and invoke runs that body with the two captured values, target
 * and source, cast to whatever the body expects. Both values are typed Any?, so a wrong pairing of
 * kind and values compiles and only fails with ClassCastException when invoke runs. Twenty-four
 * bodies, the one for unmatched kinds among them, return a view-model factory and differ only in
 * the fragment type used as fallback. The other six do separate jobs: they reset drag and
 * animation state, compare a pending offset, divide two state values, pick a result or node
 * bounds, forward an event, or store a backup result.
 */
package app.lambdas

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.attachments2.AttachmentDetailsFragment
import app.attributetable.AttributeTableFragment
import backup.BackupScreen
import com.dradenia.locus.gis.gui.attachments.sketchBackgroundSelection.SketchBackgroundSelectionFragment
import compat.SearchScreen
import app.coordinates.CoordinatesDetailsFragment
import dispatch.DispatchingSuspendLambda
import app.editor.SettingsHolder
import editor.SettingsSource
import app.editor.SuspendAction
import app.editpreference.EditPreferenceFragment
import app.enumeration.EnumerationsSelectionFragment
import events.DataEvent
import events.DataEventResult
import app.export5.ExportFilesFragment
import app.filter.FilterSettingsFragment
import app.filters.ActiveFiltersFragment
import app.functions2.GridInPolygonFragment
import app.gallery.GalleryFragment
import app.getstring.GetStringFragment
import app.veldatix.VeldaTixCalibrationFragment
import input.Event
import input.EventHandler
import kotlin.jvm.internal.Lambda
import app.menu.MainMenuFragment
import app.menu.TrackRecordingFragment
import app.midpoint.MiddlePointFragment
import nodes.NodeCoordinator
import app.parallellines.ParallelLinesFragment
import app.permissions.PermissionsFragment
import app.quanomex.OffsetQuanoMexFragment
import runner.BlockingRunner
import app.sensors4.SensorsManagerFragment
import app.sensors.setup.ConnectSensorFragment
import androidx.compose.runtime.MutableState
import app.store3.StoreMenuFragment
import streams.StreamCloser
import timepicker.TimePickerFragment
import units.PxVector
import app.reflect2.MathUtils

/**
 * Function object holding two captured values; [invoke] runs the body
 * selected by [kind].
 *
 * Most bodies resolve a view-model factory: the one of the lazily provided
 * owner if it has one, otherwise the fragment's own default factory.
 */
public class DispatchingLambda(
    public val `kind`: Int,
    public val `target`: Any?,
    public val `source`: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Returns Any? because each kind yields a different type: a factory, Unit, Boolean, Float, a
     * result, bounds or null. The object holds only its three constructor values, so nothing
     * carries over from one call to the next except what a body writes into the objects it was
     * given.
     */
    public override fun invoke(): Any? {
        // Both captured values are copied to locals once. Each branch casts them itself, so a
        // value is only type-checked in a branch that uses it.
        val capturedArg = source
        val capturedThis = target
        // Kind numbers are the only link between a caller and its body. Renumbering a branch would
        // run a different body for existing callers, whose casts would then throw.
        return when (kind) {
            0 -> {
                // Generics are erased at runtime, so this cast only checks that source is a Lazy.
                // A Lazy holding something other than a ViewModelStoreOwner passes this check.
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                // Reading value runs the Lazy's initializer on first access, so the owner may be
                // created inside this call. An exception from that initializer leaves invoke with
                // no fallback tried.
                val lazyValue = lazy.value
                // The as? cast yields null for an owner without HasDefaultViewModelProviderFactory
                // and sends control to the fragment fallback instead of throwing.
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    // When the owner supplies a factory, it is returned as is and target is never
                    // cast. Target's type therefore matters only on the two fallback paths.
                    if (node != null) {
                        node
                    } else {
                        // This is the fallback when the owner's factory is null. Here target must
                        // be a SketchBackgroundSelectionFragment, or a ClassCastException is
                        // thrown.
                        val fragment = capturedThis as SketchBackgroundSelectionFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    // This is the same fallback for an owner that does not implement the
                    // interface, so both paths end on the fragment's own default factory.
                    val fragment = capturedThis as SketchBackgroundSelectionFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 1: target must be a SettingsSource and source a zero-argument function. The
            // body writes the settings' state holders in a fixed order and calls source last.
            1 -> {
                val holder = capturedThis as SettingsSource
                val settings = holder.settings
                // offsetToCommit is computed before any state below changes. With no calculator it
                // stays null.
                val calculator = settings.offsetCalculator()
                val offsetToCommit: PxVector? = if (calculator != null) PxVector(calculator.computeOffsetX()) else null
                // The block below runs only when a calculator exists and its layout index is
                // non-null. In that case the pending offset is kept in lastValue, and a
                // DispatchingSuspendLambda built from settings and the duration goes to
                // BlockingRunner.run on the settings' scope.
                if (settings.offsetCalculator()?.layout?.index != null) {
                    // This copy must come before pendingOffset is cleared further down. If the two
                    // were swapped, lastValue would always receive null.
                    settings.lastValue.value = settings.pendingOffset.value
                    val animDur = settings.durationMillis()
                    BlockingRunner.run(settings.scope, null, null, DispatchingSuspendLambda(settings, animDur, null, 1), 3)
                }
                // The resets from here on run whether or not the block above ran. dragEvent gets a
                // new DataEvent(0L), and pendingOffset is cleared.
                settings.dragEvent.value = DataEvent(0L)
                settings.pendingOffset.value = null
                // Velocity gets the packed value of offsetToCommit in a new PxVector. With no
                // calculator it gets packed value 0L.
                settings.velocity.value = PxVector(offsetToCommit?.packed ?: 0L)
                // The animator's SuspendAction is handed to BlockingRunner.run on the animator's
                // own scope only after velocity has been written. Velocity already holds the new
                // value when this call starts.
                BlockingRunner.run(settings.animator.scope, null, null, SuspendAction(settings.animator, null, 1), 3)
                // pendingFling and pendingSnap are cleared only after the animator call. Anything
                // that reads them during that call still sees their old values.
                settings.pendingFling.value = null
                settings.pendingSnap.value = null
                (capturedArg as () -> Any?).invoke()
                Unit
            }
            // Kind 2 compares with ==, which calls equals, and returns a Boolean. A null target
            // matches only a null pendingOffset, and two distinct but equal values also match.
            2 -> {
                val cv = capturedArg as SettingsHolder
                capturedThis == cv.pendingOffset.value
            }
            // Kind 3: target holds a provider function in a MutableState, and source holds a
            // Float. The result is the provider's value per thousandth of source. Example: a
            // numerator of 6f and a source of 1500f give den 1.5f and a result of 4f.
            3 -> {
                val cov = capturedThis as MutableState<() -> Float>
                // The provider is read from the state on each call, so replacing the function in
                // target changes later results.
                val numerator = cov.value.invoke()
                val cur = capturedArg as MutableState<Float>
                // Float division does not throw. A source of 0f makes den 0f, so the result is
                // Infinity or -Infinity, or NaN when the numerator is also 0f.
                val den = cur.value / 1000f
                numerator / den
            }
            // Kind 4 repeats the lookup of kind 0, with AttachmentDetailsFragment as the fallback
            // type.
            4 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as AttachmentDetailsFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as AttachmentDetailsFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 5 does the same lookup with GetStringFragment as the fallback. target is cast
            // only when the owner gives no factory.
            5 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as GetStringFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as GetStringFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 6 prefers a result from target, falls back to bounds from the coordinator in
            // source, and otherwise returns null.
            6 -> {
                // target may itself be null. A null function and a function that returns null both
                // fall through to the coordinator.
                val ur = (capturedThis as (() -> DataEventResult?)?)?.invoke()
                if (ur != null) {
                    ur
                } else {
                    val owner = (capturedArg as NodeCoordinator)
                    // takeIf keeps the coordinator only if its tailNode() is attached. A detached
                    // coordinator makes the branch return null instead of bounds.
                    val laid = owner.takeIf { it.tailNode().isAttached }
                    if (laid != null) {
                        // The bounds start at packed value 0L and take the coordinator's size
                        // after conversion by StreamCloser.toSize.
                        val sz = MathUtils.boundsOf(0L, StreamCloser.toSize(laid.size))
                        sz
                    } else {
                        null
                    }
                }
            }
            // Kind 7 falls back to GalleryFragment. If the Lazy initializer throws, no fallback is
            // tried and the exception leaves invoke.
            7 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as GalleryFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as GalleryFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 8 falls back to PermissionsFragment. The Lazy contract keeps its value once
            // initialized, so later invokes reuse the same owner.
            8 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as PermissionsFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as PermissionsFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 9 casts target to SearchScreen on the fallback paths, just as the fragment
            // kinds do.
            9 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as SearchScreen
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as SearchScreen
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 10: target must be an EventHandler and source an Event. The event goes to
            // onEvent, and the branch yields Unit whatever onEvent returns.
            10 -> {
                val eh = (capturedThis as EventHandler)
                eh.onEvent.invoke(capturedArg as Event)
                Unit
            }
            // Kind 11 falls back to EditPreferenceFragment.
            11 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as EditPreferenceFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as EditPreferenceFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 12 falls back to ExportFilesFragment.
            12 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as ExportFilesFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as ExportFilesFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 13 falls back to MainMenuFragment.
            13 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as MainMenuFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as MainMenuFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 14 falls back to TrackRecordingFragment.
            14 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as TrackRecordingFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as TrackRecordingFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 15 returns its result by writing it into target, not as the return value. A
            // caller reads it from that object after invoke returns, and invoke itself yields
            // Unit.
            15 -> {
                val ref = (capturedThis as kotlin.jvm.internal.z_2)
                val state = (capturedArg as BackupScreen)
                ref.a = state.result()
                Unit
            }
            // Kind 16 falls back to ActiveFiltersFragment, although the kind next to it, 15, does
            // entirely different work.
            16 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as ActiveFiltersFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as ActiveFiltersFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 17 falls back to TimePickerFragment.
            17 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as TimePickerFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as TimePickerFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 18 falls back to FilterSettingsFragment.
            18 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as FilterSettingsFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as FilterSettingsFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 19 falls back to EnumerationsSelectionFragment.
            19 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as EnumerationsSelectionFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as EnumerationsSelectionFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 20 falls back to AttributeTableFragment.
            20 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as AttributeTableFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as AttributeTableFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 21 falls back to GridInPolygonFragment.
            21 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as GridInPolygonFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as GridInPolygonFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 22 falls back to ConnectSensorFragment.
            22 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as ConnectSensorFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as ConnectSensorFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 23 falls back to StoreMenuFragment.
            23 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as StoreMenuFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as StoreMenuFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 24 falls back to OffsetQuanoMexFragment.
            24 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as OffsetQuanoMexFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as OffsetQuanoMexFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 25 falls back to VeldaTixCalibrationFragment.
            25 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as VeldaTixCalibrationFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as VeldaTixCalibrationFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 26 falls back to MiddlePointFragment.
            26 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as MiddlePointFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as MiddlePointFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 27 falls back to ParallelLinesFragment.
            27 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as ParallelLinesFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as ParallelLinesFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            // Kind 28 falls back to SensorsManagerFragment.
            28 -> {
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as SensorsManagerFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as SensorsManagerFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
            else -> {
                // Every kind outside 0 to 28, such as 29 or -1, lands here and falls back to
                // CoordinatesDetailsFragment. An unmatched kind paired with another target type
                // therefore fails only when the owner supplies no factory.
                val lazy = (capturedArg as Lazy<ViewModelStoreOwner>)
                val lazyValue = lazy.value
                val owner = (lazyValue as? HasDefaultViewModelProviderFactory)
                if (owner != null) {
                    val node = owner.defaultViewModelProviderFactory
                    if (node != null) {
                        node
                    } else {
                        val fragment = capturedThis as CoordinatesDetailsFragment
                        fragment.defaultViewModelProviderFactory
                    }
                } else {
                    val fragment = capturedThis as CoordinatesDetailsFragment
                    fragment.defaultViewModelProviderFactory
                }
            }
        }
    }
}
