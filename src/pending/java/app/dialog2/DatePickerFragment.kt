@file:OptIn(androidx.compose.runtime.InternalComposeApi::class)
package app.dialog2

import android.content.res.Configuration
import android.os.Bundle
import androidx.compose.ui.platform.LocalConfiguration
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.ui4.AnalyticsParams
import app.attachments2.ContentLambda
import app.dashboard.ui.DashboardLambda
import app.dialog.BaseComposeFragment
import app.dialog.EventViewModel
import java.util.Locale
import app.tasks.ModifierHelpers
import picker.DatePickerConfig
import picker.DatePickerDefaults
import picker.DatePickerLambda
import picker.DatePickerState
import picker.DatePickerStateFactory
import producers.OwnerProducer
import runtime.MutableStateValue
import saveable.Saveables
import screen.RestartLambda
import screen.ScreenScaffold
import app.geocache.util.LocusUtils
import app.actions4.ViewModelSupplier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

class DatePickerFragment : BaseComposeFragment<DateDialogArgs>() {
    val viewModelLazy: ViewModelLazy<DateDialogArgs>

    init {
        // The owner Lazy uses LazyThreadSafetyMode.NONE, so viewModel must only be read from one
        // thread.
        val ownerProducer = OwnerProducer(this, 9)
        val storeOwnerProducer = OwnerProducer(ownerProducer, 10)
        val owner = lazy(LazyThreadSafetyMode.NONE, storeOwnerProducer)
        val storeProducer = ViewModelSupplier(owner, 26)
        val extrasProducer = ViewModelSupplier(owner, 27)
        // Index 0 selects the IndexedInvoker branch that casts first to DatePickerFragment.
        val factoryProducer = IndexedInvoker(0, this, owner)
        @Suppress("UNCHECKED_CAST")
        viewModelLazy = ViewModelLazy(DateDialogArgs::class, storeProducer, factoryProducer as () -> ViewModelProvider.Factory, extrasProducer)
    }

    override fun renderContent(changed: Int, action: () -> Unit, composer: Composer) {
        val composer2 = composer as Composer
        composer2.startRestartGroup(2118313493)
        val i2: Int
        // When bits 48 of changed are unset, this instance's own change state is folded in. A
        // changed instance adds 32 and an unchanged one adds 16.
        if ((changed and 48) == 0) {
            i2 = (if (composer2.changedInstance(this)) 32 else 16) or changed
        } else {
            i2 = changed
        }
        // (i2 and 17) equals 16 only when the instance is known unchanged and bit 1 is clear.
        if ((i2 and 17) != 16 || !composer2.skipping) {
            val dateValue: Long? = this.viewModelLazy.value.date
            val defaultValue = DatePickerDefaults.defaultValue
            val yearRange = DatePickerConfig.yearRange
            val displayMode = DatePickerConfig.displayMode
            composer2.startReplaceGroup(2088426481)
            val locale: Locale = (composer2.consume(LocalConfiguration) as Configuration).locales.get(0)
            composer2.endReplaceGroup(false)
            val inputs: Array<Any?> = arrayOfNulls(0)
            val saver = Saveables.saver(DashboardLambda(12), DatePickerLambda(1, displayMode, locale))
            // A new state factory is remembered whenever the date, year range, display mode or
            // locale changes.
            val currentState = composer2.changed(dateValue) or composer2.changed(dateValue) or composer2.changedInstance(yearRange) or
                    composer2.changed(0) or composer2.changed(displayMode) or composer2.changedInstance(locale)
            var nextSlot = composer2.rememberedValue()
            if (currentState || nextSlot === Composer.Empty) {
                val factory = DatePickerStateFactory(dateValue, dateValue, yearRange, displayMode, locale)
                composer2.updateRememberedValue(factory)
                nextSlot = factory
            }
            // The display mode from config is written back on every recomposition.
            val state = Saveables.rememberSaveable(inputs, saver, nextSlot as () -> Any?, composer2, 0) as DatePickerState
            (state.displayModeState as MutableStateValue).value = displayMode
            ScreenScaffold.scaffold(
                composableLambdaInstance(1849207144, DatePickerComposable(this, state, 0), composer2),
                composableLambdaInstance(1146611305, DatePickerComposable(this, state, 1), composer2),
                null, ModifierHelpers.rememberModifier(composer2), false, null,
                composableLambdaInstance(365065474, ContentLambda(state, 16), composer2),
                composer2, 1572918, 52
            )
        } else {
            composer2.skipToGroupEnd()
        }
        val endRestartGroup = composer2.endRestartGroup()
        if (endRestartGroup != null) {
            // Recomposition restarts this method with the same changed flags.
            endRestartGroup.block = RestartLambda(this, action, changed, 17)
        }
    }

    override fun removeFromHost() {
        // Dismissing reports a result with no "date" key, so listeners can tell cancel from a
        // pick.
        sendResult(null)
        return
    }

    override fun createViewModel(): DateDialogArgs {
        return this.viewModelLazy.value
    }

    /**
     * The "date" key is put only when date is non-null.
     */
    fun sendResult(date: Long?) {
        val result = this.viewModelLazy.value.requestKey
        val bundle = Bundle()
        if (date != null) {
            bundle.putLong("date", date)
        }
        LocusUtils.setFragmentResult(this, result, bundle)
        // This calls super directly, because the override above calls sendResult and would
        // otherwise recurse.
        super.removeFromHost()
        return
    }

    override fun analyticsParams(): AnalyticsParams {
        return AnalyticsParams(12, "Date picker", "DatePickerFragment", null, null)
    }
}
