/*
 * Zero-argument factory whose kind field selects one of thirty branches. Kinds 0 to 12 give small
 * values, state and UI objects. Kinds 13 to 16 give the HTTP logging interceptor, cache-control
 * interceptors and a base OkHttpClient. Kinds 17 to 28, and any other value, give preconfigured
 * GIS attribute definitions. Most kinds build a fresh object on every call; kinds 5 and 11 hand
 * back existing static instances, and kinds 2 and 4 only read a static field before returning a
 * constant.
 */
package app.ui;

import app.http.CacheControlInterceptor;
import app.http.HttpHelper;
import app.premium.Restrictions;
import attributes.AttributeType;
import app.util.android.GenericCallbackHandler;
import app.contentprovider.CacheFileHelper;
import app.contentprovider.DirType;

import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.gis.data.BasicAttribute;
import com.dradenia.locus.gis.data.ComputationAttribute;
import com.dradenia.locus.gis.data.StaticAttribute;

import java.util.UUID;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.internal._UtilJvmKt;
import okhttp3.logging.HttpLoggingInterceptor;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.SnapshotStateKt;

public final class ObjectFactory implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public ObjectFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind outside 0 to 28, negative ones included, falls to the default branch and yields
        // a COORDINATE_Y attribute.
        switch (kind) {
            case 0:
                // A new Boolean state starting at false; under structural equality, writing false
                // again is not seen as a change.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            case 1:
                return 0.0f;
            case 2: {
                // reading the field makes sure its holder class is initialised
                w2.s holderValue = c1.x5_2.a;
                return Boolean.TRUE;
            }
            case 3:
                // Kinds 3 and 10 each build a new v3.f_2, with 48 and 0 respectively.
                return new v3.f_2(48.0f);
            case 4: {
                // reading the field makes sure its holder class is initialised
                ProvidableCompositionLocal holderLocal = c1.a6_2.a;
                return Boolean.FALSE;
            }
            case 5:
                // Kinds 5 and 11 return the same static instance on every call, so all callers
                // share it.
                return c1.e7_2.a;
            case 6:
                // A different random UUID on each call.
                return UUID.randomUUID();
            case 7:
                return new c1.q8_2();
            case 8:
                return new c1.f9_2();
            case 9:
                // Kind 9 yields no value: throw null raises a NullPointerException.
                throw null;
            case 10:
                return new v3.f_2(0.0f);
            case 11:
                return i1.p_2.a;
            case 12:
                // The arguments are positional, so the fifteen token styles must stay in display,
                // headline, title, body, label order, large to small within each group.
                return new androidx.compose.material3.Typography(androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getDisplayLarge(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getDisplayMedium(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getDisplaySmall(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getHeadlineLarge(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getHeadlineMedium(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getHeadlineSmall(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getTitleLarge(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getTitleMedium(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getTitleSmall(),
                        androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getBodyLarge(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getBodyMedium(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getBodySmall(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getLabelLarge(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getLabelMedium(), androidx.compose.material3.tokens.TypographyTokens.INSTANCE.getLabelSmall());
            case 13:
                HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
                HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new GenericCallbackHandler(5));
                // The level is fixed when the interceptor is built: BODY, which logs headers and
                // bodies, if either the export or the maps feature is enabled, and NONE otherwise;
                // toggling a feature later does not change an interceptor already built.
                if (Restrictions.getFeatureExport().isEnabled() || Restrictions.getFeatureMaps().isEnabled()) {
                    httpLoggingInterceptor.level(level);
                } else {
                    httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.NONE);
                }
                return httpLoggingInterceptor;
            case 14:
                return new CacheControlInterceptor(0);
            case 15:
                return new CacheControlInterceptor(3);
            case 16:
                OkHttpClient.Builder builder = new OkHttpClient.Builder();
                CacheControlInterceptor userAgentInterceptor = HttpHelper.userAgentInterceptor;
                // Network interceptors run in the order they are added, so any change the
                // user-agent interceptor makes is already in the request the logging interceptor
                // sees.
                builder.networkInterceptors().add(userAgentInterceptor);
                HttpLoggingInterceptor loggingInterceptor = HttpHelper.loggingInterceptor;
                builder.networkInterceptors().add(loggingInterceptor);
                CacheControlInterceptor errorInterceptor = HttpHelper.errorInterceptor;
                // As an application interceptor, it wraps the whole call once, outside redirects
                // and retries.
                builder.interceptors().add(errorInterceptor);
                TimeUnit unit = TimeUnit.SECONDS;
                builder.pingInterval(30L, unit);
                // 104857600 bytes is 100 MiB of response cache in the HTTP cache directory; each
                // kind-16 call builds its own client and its own Cache object.
                builder.cache(new Cache(CacheFileHelper.getDirectory(DirType.HTTP), 104857600L));
                builder.connectTimeout(30L, unit);
                builder.readTimeout(30L, unit);
                OkHttpClient okHttpClient = new OkHttpClient(builder);
                LogCategory category = LogCategory.DEFAULT;
                // Debug output is written only when the default category's minimum priority value
                // is 3 or lower; with no logger installed, the message goes to LoggerDefault.
                if (category.minPriority.value <= 3) {
                    ILogger logger = Logger.logger;
                    (logger == null ? LoggerDefault.INSTANCE : logger).logDebug(Logger.buildTag(category, null), "base OkHttpClient created");
                }
                return okHttpClient;
            case 17:
                // Kinds 17 and 19 give plain BasicAttributes, and kinds 18, 20 to 23 and 28 give
                // StaticAttributes; in both cases only the type is set.
                BasicAttribute basicAttribute = new BasicAttribute();
                basicAttribute.setType(AttributeType.GEOMETRY);
                return basicAttribute;
            case 18:
                StaticAttribute staticAttribute = new StaticAttribute();
                staticAttribute.setType(AttributeType.ACCURACY_HOR_MAX);
                return staticAttribute;
            case 19:
                BasicAttribute basicAttribute2 = new BasicAttribute();
                basicAttribute2.setType(AttributeType.STRING);
                return basicAttribute2;
            case 20:
                StaticAttribute staticAttribute2 = new StaticAttribute();
                staticAttribute2.setType(AttributeType.ACCURACY_HOR_AVG);
                return staticAttribute2;
            case 21:
                StaticAttribute staticAttribute3 = new StaticAttribute();
                staticAttribute3.setType(AttributeType.ACCURACY_VER_MIN);
                return staticAttribute3;
            case 22:
                StaticAttribute staticAttribute4 = new StaticAttribute();
                staticAttribute4.setType(AttributeType.ACCURACY_VER_MAX);
                return staticAttribute4;
            case 23:
                StaticAttribute staticAttribute5 = new StaticAttribute();
                staticAttribute5.setType(AttributeType.ACCURACY_VER_AVG);
                return staticAttribute5;
            case 24:
                // Kinds 24 to 27 and the default give ComputationAttributes marked required; only
                // the coordinate ones, kind 27 and the default, are also marked CRS-supported.
                ComputationAttribute computationAttribute = new ComputationAttribute();
                computationAttribute.setType(AttributeType.LENGTH);
                computationAttribute.setRequired(true);
                return computationAttribute;
            case 25:
                ComputationAttribute computationAttribute2 = new ComputationAttribute();
                computationAttribute2.setType(AttributeType.AREA);
                computationAttribute2.setRequired(true);
                return computationAttribute2;
            case 26:
                ComputationAttribute computationAttribute3 = new ComputationAttribute();
                computationAttribute3.setType(AttributeType.PERIMETER);
                computationAttribute3.setRequired(true);
                return computationAttribute3;
            case 27:
                ComputationAttribute computationAttribute4 = new ComputationAttribute();
                computationAttribute4.setType(AttributeType.COORDINATE_X);
                computationAttribute4.setCrsSupported(true);
                computationAttribute4.setRequired(true);
                return computationAttribute4;
            case 28:
                StaticAttribute staticAttribute6 = new StaticAttribute();
                staticAttribute6.setType(AttributeType.GNSS_QUALITY2);
                return staticAttribute6;
            default:
                ComputationAttribute computationAttribute5 = new ComputationAttribute();
                computationAttribute5.setType(AttributeType.COORDINATE_Y);
                computationAttribute5.setCrsSupported(true);
                computationAttribute5.setRequired(true);
                return computationAttribute5;
        }
    }
}
