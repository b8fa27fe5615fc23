/*
 * Wraps one call to OrientationManager.applyOrientation as a Kotlin suspend lambda of two
 * arguments. create copies the manager and three floats into a fresh instance bound to the given
 * continuation. invoke builds such a copy and runs its body at once, and invokeSuspend makes the
 * call. Both variant branches do the same work; the variant is only carried into copies.
 */
package app.compass2;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class PressureSetupCoroutine extends SuspendLambda implements Function2 {

	public final int variant;
	public final float last;
	public final OrientationManager manager;
	public final float value1;
	public final float value2;

	public PressureSetupCoroutine(final OrientationManager manager, final float value1, final float value2, final float last, final Continuation continuation, final int variant) {
		this.variant = variant;
		this.manager = manager;
		this.value1 = value1;
		this.value2 = value2;
		this.last = last;
		super(2, continuation);
	}

	@Override
	public final Continuation create(
			final Object o,
			final Continuation continuation) {
		switch (this.variant) {
			// Any variant other than 0 is copied as 1, which behaves the same as 0.
			default: {
				final float last = this.last;
				return new PressureSetupCoroutine(this.manager, this.value1, this.value2, last, continuation, 1);
			}
			case 0: {
				final float last2 = this.last;
				return new PressureSetupCoroutine(this.manager, this.value1, this.value2, last2, continuation, 0);
			}
		}
	}

	@Override
	public final Object invoke(final Object scope, final Object continuation) {
		switch (this.variant) {
			default: {
				// The body never returns a suspension marker, so it finishes inside this call and
				// Unit is returned.
				final Unit instance = Unit.INSTANCE;
				((PressureSetupCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(instance);
				return instance;
			}
			case 0: {
				final Unit instance = Unit.INSTANCE;
				((PressureSetupCoroutine) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(instance);
				return instance;
			}
		}
	}

	@Override
	public final Object invokeSuspend(final Object o) {
		switch (this.variant) {
			default: {
				final Unit instance = Unit.INSTANCE;
				// throwOnFailure rethrows if the resumed value is a failed Result, so
				// applyOrientation only runs on success.
				ResultKt.throwOnFailure(o);
				OrientationManager.applyOrientation(this.manager, this.value1, this.value2, this.last);
				return instance;
			}
			case 0: {
				final Unit instance2 = Unit.INSTANCE;
				ResultKt.throwOnFailure(o);
				OrientationManager.applyOrientation(this.manager, this.value1, this.value2, this.last);
				return instance2;
			}
		}
	}
}
