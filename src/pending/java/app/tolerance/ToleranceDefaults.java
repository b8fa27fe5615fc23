/*
 * Provides the fallback tolerance list, a gate that passes a location on only when the selected
 * tolerance accepts it, and four composable lambdas for tolerance screens. ensureAccuracy reads
 * ToleranceStore.selectedToleranceState, so that state must hold a tolerance before it is called.
 */
package app.tolerance;

import android.os.Bundle;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.features.tolerancesManager.Tolerance;

import java.util.List;

import locus.api.objects.extra.Location;

import app.common.ResourceStrings;
import app.gis.GisUtils;
import app.coordinate.ServiceHelpers;
import badge.util.CommonUtils;

import audio.BundleResultCallback;

import app.ui11.DispatchingFunction;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public abstract class ToleranceDefaults {

	/**
	 * Returns a list containing only the default tolerance.
	 */
	public static List<Tolerance> defaultTolerances() {
		String name = ResourceStrings.getString(R.string.defaul);
		name.getClass();
		// The minimum valid accuracy comes from a string resource, so Double.parseDouble throws
		// NumberFormatException if that resource is not a number.
		Tolerance tolerance = new Tolerance
		("defaul", name, 1,
				null, null, null, Double.parseDouble
			(ResourceStrings.getString(R.string.DEFAULT_MIN_VALID_ACCURACY)),
			null, null, false, false, false);
		return GisUtils.singletonList(tolerance);
	}

	public static void ensureAccuracy(androidx.fragment.app.FragmentActivity fragmentHost, Location location, kotlin.jvm.functions.Function1 function1) {
		fragmentHost.getClass();
		location.getClass();
		Tolerance tolerance = (Tolerance) ToleranceStore.selectedToleranceState.getValue();
		// A location within tolerance goes straight to the callback; otherwise the callback waits
		// for the dialog's result.
		if(!tolerance.isExceeded(location))
		{
			function1.invoke(location);
		}
		else
		{
			// A fresh random key on each call keeps the results of separate dialogs apart; the
			// listener is bound to the activity's lifecycle, and the same key travels in the
			// fragment's arguments as request_key, one of the keys ToleranceViewModel reads along
			// with location.
			final String requestKey = CommonUtils.randomUuid();

			fragmentHost.getSupportFragmentManager().setFragmentResultListener(requestKey, fragmentHost, new BundleResultCallback(function1, fragmentHost, requestKey, 6));
			ToleranceExceededFragment fragment = new ToleranceExceededFragment();
			Bundle bundle = new Bundle();
			bundle.putString("request_key", requestKey);
			ServiceHelpers.putParcelableBundle(bundle, "location", location);
			fragment.setArguments(bundle);
			p50.f0_2.v0(fragment, fragmentHost);
		}
	}

	public static final ComposableLambda tolerancePreview;
	public static final ComposableLambda toleranceList;
	public static final ComposableLambda toleranceSelector;
	public static final ComposableLambda toleranceEditor;

	static {
		// Each ComposableLambdaImpl wraps one DispatchingFunction kind, 9 to 12, under its own
		// fixed key.
		DispatchingFunction dispatchingFunction9 = new DispatchingFunction(9);
		tolerancePreview = new ComposableLambdaImpl
		(-2102681338, false, dispatchingFunction9);
		DispatchingFunction dispatchingFunction10 = new DispatchingFunction(10);
		toleranceList = new ComposableLambdaImpl
		(509002612, false, dispatchingFunction10);
		DispatchingFunction dispatchingFunction11 = new DispatchingFunction(11);
		toleranceSelector = new ComposableLambdaImpl
		(-808789215, false, dispatchingFunction11);
		DispatchingFunction dispatchingFunction12 = new DispatchingFunction(12);
		toleranceEditor = new ComposableLambdaImpl
		(-904361423, false, dispatchingFunction12);
	}
}
