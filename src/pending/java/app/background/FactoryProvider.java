/*
 * A single Function0 that builds or returns one of many values chosen by caseIndex: Compose
 * defaults, theme objects, restriction flags, network API clients, icons and a map colour palette.
 * Each call to invoke runs the branch for the stored index again, so it creates new instances
 * except where a branch returns a singleton or static. Two branches throw an IllegalStateException
 * naming a missing composition local. Any throwable from a branch, checked ones included, leaves
 * invoke unchanged through sneakyThrow.
 */
package app.background;

import app.images.ImageUtils;

import android.graphics.Bitmap;

import app.account.AccountStorage;
import app.auth.api.UserApi;
import app.base.BaseApplication;
import app.bridge2.ColorPalette;
import app.colors.IconBuilder;
import app.common.AppContextKt;
import app.common.ResourceStrings;
import app.common.ScreenMetrics;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;
import app.coordinate.ServiceHelpers;
import app.dispatch8.ClientSetupLambda;
import app.license.network.LicenseApi;
import app.license.task.PrefsHolder;
import app.maptiles.MapRendererBase;
import app.network.RetrofitFactory;
import app.premium.BuildVariantRestriction;
import app.premium.ToggleRestriction;
import app.request.SynchronizedLazy;
import app.request.VoidValue;
import app.result.base.DefaultResult;
import app.result.base.LocationUpdateTask;
import app.session.SessionManager;
import app.ui.delegate.Color2;
import app.ui.delegate.ColorConversions;
import app.ui.delegate.DataStoreFailure;
import app.util4.AppUtils;
import app.wire.WireException;

import com.dradenia.android.library.androidCore.utils.data.UtilsJsonAco;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import filters.TrackFilter;

import kotlin.jvm.functions.Function0;

import json.JsonFactory;

import maprender.LabelStyle;

import material.MaterialLocals;

import net.valnelor.JsonConverterFactory;

import runtime.ComposeState2;
import runtime.Logger2;

import text.StringChecks;

import theme.Colors;
import theme.ColorsState;
import theme.Shapes;
import theme.Typography;

import app.kml2.UiScope;

import unit.DpValue;
import unit.PackedOffset;
import androidx.compose.runtime.SnapshotStateKt;

public final class FactoryProvider implements Function0 {
    /**
     * Fixed at construction. Values 0 to 28 have their own branch, and every other value,
     * negatives included, returns LocationUpdateTask.INSTANCE.
     */
    public final int caseIndex;

    public FactoryProvider(int caseIndex) {
        this.caseIndex = caseIndex;
    }

    @Override
    public final Object invoke() {
        try {
            // Fallback drawable for the icon branches when their resource id is null.
            int emptyIcon = R.drawable.var_empty;
            switch (caseIndex) {
                case 0: {
                    Logger2 dialogConfig = DialogsKt.localDialogConfig;
                    // Only reads the dialog config static; the result is always TRUE.
                    return Boolean.TRUE;
                }
                case 1:
                    return new DpValue(0.0F);
                case 2: {
                    String strA = ResourceStrings.getString(R.string.las_uri_base);
                    // getClass() throws NullPointerException if the resource lookup returned null,
                    // before any client is built.
                    strA.getClass();
                    SynchronizedLazy jsonLazy = JsonFactory.instanceLazy;
                    // Builds a Retrofit client rooted at the license base URI with a JSON
                    // converter from JsonFactory and no extra adapters, then returns its
                    // LicenseApi proxy.
                    return (LicenseApi) RetrofitFactory.build(strA, JsonFactory.createConverterFactory(7, null), new ClientSetupLambda(4)).create(LicenseApi.class);
                }
                case 3:
                    return new PrefsHolder();
                case 4: {
                    IconBuilder iconBuilderNewBuilder = new IconBuilder();
                    // iconRes starts at -1 and is then replaced by the resource id, or by the
                    // empty drawable when that id is null.
                    iconBuilderNewBuilder.iconRes = -1;
                    Integer resId = R.drawable.var_located_photo_border;
                    iconBuilderNewBuilder.iconRes = resId != null ? resId.intValue() : emptyIcon;
                    return iconBuilderNewBuilder.build();
                }
                case 5:
                    throw new IllegalStateException("CompositionLocal LocalLifecycleOwner not present".toString());
                case 6: {
                    long colorResource = Color2.DEFAULT;
                    // Every colour slot gets Color2.DEFAULT, both in Colors and in the nested
                    // ColorsState.
                    return new Colors(colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, new ColorsState(colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource, colorResource));
                }
                case 7:
                    return new Shapes();
                case 8:
                    return Typography.typography;
                case 9:
                    return new ToggleRestriction(1);
                case 10:
                    return new ToggleRestriction(0);
                case 11:
                    return new BuildVariantRestriction(1);
                case 12:
                    return new BuildVariantRestriction(0);
                case 13:
                    return new BuildVariantRestriction(2);
                case 14:
                    // Runs only for its side effect: it refreshes the main task queue and returns
                    // VoidValue.
                    ServiceHelpers.getMainTaskQueue().refresh();
                    return VoidValue.INSTANCE;
                case 15:
                    // Returns a new snapshot state that starts at false. Under structural
                    // equality, writing an equal value does not count as a change.
                    return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                case 16: {
                    // The target size is three times the pixel size of 50 dp, truncated by the int
                    // cast. For example, if 50 dp maps to 100 px, the bitmap size is 300.
                    int dpToPixels = (int) (ScreenMetrics.dpToPixels(50.0F) * 2.0F * 1.5F);
                    IconBuilder iconBuilderNewBuilder2 = new IconBuilder();
                    iconBuilderNewBuilder2.iconRes = -1;
                    Integer resId = R.drawable.var_magnifier;
                    iconBuilderNewBuilder2.iconRes = resId != null ? resId.intValue() : emptyIcon;
                    Bitmap bitmap = ImageUtils.drawableToBitmap(iconBuilderNewBuilder2.build(), dpToPixels);
                    // Throws NullPointerException if the conversion returned null, instead of
                    // handing null to the caller.
                    bitmap.getClass();
                    return bitmap;
                }
                case 17:
                    return new DataStoreFailure(ColorConversions.fromArgb(1308617531));
                case 18:
                    throw null;
                case 19:
                    throw null;
                case 20: {
                    ComposeState2 composeState2 = MaterialLocals.localState;
                    return null;
                }
                case 21:
                    return new PackedOffset(0L);
                case 22:
                    return new PackedOffset(0L);
                case 23: {
                    String strA2 = ResourceStrings.getString(R.string.ase_uri_base);
                    // A URI for which isBlank holds becomes null and is rejected with
                    // WireException code 14 before any client is built.
                    String str = StringChecks.isBlank(strA2) ? null : strA2;
                    if (str == null) {
                        throw new WireException("Incorrect Uri defined for AccountService", 14);
                    }
                    SynchronizedLazy jsonLazy2 = JsonFactory.instanceLazy;
                    // Dates are parsed with two patterns, with and without milliseconds, so the
                    // service may send either form.
                    JsonConverterFactory converterFactory = JsonFactory.createConverterFactory(6,
                            new Object[]{new UtilsJsonAco.MoshiAdapterDate(new String[]{"yyyy-MM-dd'T'HH:mm:ss.SSS",
                            "yyyy-MM-dd'T'HH:mm:ss"}, null)});
                    LogCategory category = LogCategory.NETWORK;
                    // Debug logging happens only when the network category's minimum priority is 3
                    // or lower. If no logger is installed, LoggerDefault is used.
                    if (category.minPriority.value <= 3) {
                        ILogger logger = Logger.logger;
                        (logger == null ? LoggerDefault.INSTANCE : logger)
                                .logDebug(Logger.buildTag(category, null), "AccountService, creating client, uri: ".concat(str));
                    }
                    return (UserApi) RetrofitFactory.build(str, converterFactory, new TrackFilter(24)).create(UserApi.class);
                }
                case 24:
                    return new SessionManager();
                case 25:
                    return new AccountStorage();
                case 26: {
                    BaseApplication app = AppContextKt.getApp();
                    // Replaces the global palette each time this branch runs. Later steps write
                    // into the new instance, so it must be assigned first.
                    ColorPalette.instance = new ColorPalette(app);
                    float density = ScreenMetrics.density;
                    synchronized (LabelStyle.class) {
                        // The SVG scale is set to the screen density under the LabelStyle class
                        // lock before the label style is refreshed below, so the refresh picks up
                        // the new scale.
                        LabelStyle.svgScale = density;
                    }
                    ColorPalette.instance.svgDir = CacheFileHelper.getDirectory(DirType.MAP_VECTOR_SVG);
                    LabelStyle labelStyle = MapRendererBase.labelStyle;
                    int currentSize;
                    synchronized (labelStyle) {
                        currentSize = labelStyle.currentSize;
                    }
                    // re-apply the current size so the style is refreshed with the new scale
                    synchronized (labelStyle) {
                        labelStyle.currentSize = currentSize;
                        labelStyle.refresh();
                    }
                    return ColorPalette.instance;
                }
                case 27:
                    throw new IllegalStateException("CompositionLocal LocalSavedStateRegistryOwner not present".toString());
                case 28:
                    return DefaultResult.INSTANCE;
                default:
                    return LocationUpdateTask.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement never executes; it only ends the
            // catch block under Java's flow rules.
            throw sneakyThrow(thrown);
        }
    }

    public FactoryProvider(UiScope scope, int caseIndex) {
        // The scope argument is not stored; only the index affects invoke.
        this.caseIndex = caseIndex;
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the throwable is rethrown as is,
        // without wrapping. This lets checked exceptions escape a method that declares none.
        throw (T) thrown;
    }
}
