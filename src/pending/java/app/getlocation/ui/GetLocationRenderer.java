package app.getlocation.ui;

import app.tasks.u_2;

import a2.o_2;
import a2.r_2;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.export.ResultCallbackLambda;
import app.media.AppUtils;
import app.results.ResultKeyLambda;

import com.dradenia.locus.features.getLocation.GetLocationValue;
import com.dradenia.locus.settings.RestartLambda;

import compat.SearchParams;

import g0.f2_2;

import i50.k;

import i6.x_2;

import k1.h0_2;
import k1.i1_2;
import k1.l_2;

import u1.h_2;

public final class GetLocationRenderer {
    public static final GetLocationRenderer instance = new GetLocationRenderer();

    public final void renderLocation(GetLocationValue value, k updateLocation, String hostResult, SearchParams dialogRequest, r_2 modifier, l_2 composer, int changed) {
        h0_2 composerImplY = (h0_2) composer;
        composerImplY.Y(518918941);
        // Each input takes two bits. The higher bit is set when the check returns true: value 4/2,
        // updateLocation 32/16, hostResult 256/128, dialogRequest 2048/1024. 24576 (16384+8192)
        // fixes the modifier's bits.
        int dirty = changed | (composerImplY.h(value) ? 4 : 2) | (composerImplY.h(updateLocation) ? 32 : 16) | (composerImplY.f(hostResult) ? 256 : 128) | (composerImplY.h(dialogRequest) ? 2048 : 1024) | 24576;
        r_2 actualModifier;
        // Skips the body when none of the inputs changed.
        if (composerImplY.O(dirty & 1, (dirty & 9363) != 9362)) {
            composerImplY.T();
            o_2 unstyled = o_2.b;
            // The caller's modifier is kept only when bit 0 of changed is set and y() is false.
            // Otherwise the default o_2.b is used.
            if ((changed & 1) != 0 && !composerImplY.y()) {
                composerImplY.R();
                actualModifier = modifier;
            } else {
                actualModifier = unstyled;
            }
            composerImplY.q();
            x_2 resultHost = AppUtils.getResultHost((Context) composerImplY.j(AndroidCompositionLocals_androidKt.b), false);
            u1.c_2 headlineContent = h_2.d(-1087446562, new LocationRowLambda(value, 0), composerImplY);
            u1.c_2 supportingContent = h_2.d(1212218012, new LocationRowLambda(value, 1), composerImplY);
            u1.c_2 trailingContent = h_2.d(-1932916997, new ResultKeyLambda(resultHost, hostResult, 3), composerImplY);
            r_2 rowModifier = f2_2.c(unstyled, 1.0F).f(actualModifier);
            boolean hostChanged = composerImplY.h(resultHost);
            // Maps hostResult's bits (896 = 512|256|128) so that values above 256 mean "not yet
            // known". For example, 128 gives 256, 256 gives 128, and 0 gives 384.
            int hostResultDirty = (dirty & 896) ^ 384;
            boolean changedInstance = (hostResultDirty > 256 && composerImplY.f(hostResult) || (dirty & 384) == 256) | hostChanged | composerImplY.h(dialogRequest);
            Object onClick = composerImplY.L();
            k1.d_2 empty = k1.k.a;
            // Reuses the cached click lambda unless one of its inputs changed or the slot still
            // holds the empty sentinel.
            if (changedInstance || onClick == empty) {
                onClick = new okhttp3.internal.connection.a_2(resultHost, hostResult, dialogRequest, 16);
                composerImplY.h0(onClick);
            }
            j7.u_2.d(null, headlineContent, null, supportingContent, trailingContent, false, 4.0F, null, false, false,
                    u_2.k(rowModifier, false, null, (i50.a_2) onClick, 15), composerImplY, 27696, 0, 933);
            // The result callback also captures updateLocation, so bit 32 counts here and not for
            // the click lambda.
            boolean changedInstance2 = composerImplY.h(resultHost) | (hostResultDirty > 256 && composerImplY.f(hostResult) || (dirty & 384) == 256) | (dirty & 112) == 32;
            Object onResult = composerImplY.L();
            if (changedInstance2 || onResult == empty) {
                onResult = new ResultCallbackLambda(resultHost, hostResult, updateLocation, 18);
                composerImplY.h0(onResult);
            }
            k1.r_2.d(resultHost, hostResult, (k) onResult, composerImplY);
        } else {
            // On the skip path, the caller's modifier is passed on unchanged.
            composerImplY.R();
            actualModifier = modifier;
        }
        i1_2 recomposeScope = composerImplY.r();
        if (recomposeScope != null) {
            // Restarts with the same arguments and the original changed flags, not the computed
            // dirty bits.
            recomposeScope.d = new RestartLambda(this, value, updateLocation, hostResult, dialogRequest, actualModifier, changed, 3);
        }
    }
}
