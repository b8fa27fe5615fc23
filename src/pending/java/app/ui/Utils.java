/*
 * Collects unrelated static helpers that keep no state. Several switch methods translate small
 * integer codes into constant names or into other codes. An unknown code throws a
 * NullPointerException through throw null in each of them except mapCode, which falls back to 0.
 * The size helpers add extra terms to the result of one external call, and the string helpers
 * split text around regex matches or build strings in a caller's StringBuilder. Others forward to
 * app classes, or use reflection to check whether Conscrypt is a FIPS build.
 */
package app.ui;

import com.google.android.recaptcha.internal.zzln;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.regex.Matcher;

import app.dispatch.MultiTypeCallback;
import foundation.LayoutScope;
import kotlin.jvm.functions.Function1;
import app.ui.delegate.Color2;
import labels.Labels;
import network.HttpCalls;
import okhttp3.Request;
import okhttp3.Response;
import app.compose.lazy.Colors;
import androidx.compose.runtime.ComposerImpl;

public abstract class Utils {

    /**
     * The result is o2_2.q(value) plus both offsets. sizeWithOffsets4 is the same with one more
     * term added.
     */
    public static int sizeWithOffsets(int value, int size, int extra) {
        return com.google.android.gms.internal.play_billing.o2_2.q(value) + size + extra;
    }

    /**
     * Same shape as sizeWithOffsets, but the first term comes from zzln.zzA(value).
     */
    public static int lengthWithOffsets(int value, int size, int extra) {
        return zzln.zzA(value) + size + extra;
    }

    /**
     * Codes 1 to 3 give the names shown. Any other code, including 0, throws a
     * NullPointerException.
     */
    public static String signName(int code) {
        String name;
        switch (code) {
            case 1:
                name = "POSITIVE";
                break;
            case 2:
                name = "NEGATIVE";
                break;
            case 3:
                name = "UNDEFINED";
                break;
            default:
                throw null;
        }
        return name;
    }

    /**
     * Only codes 1 through 12 are covered, so 0 or 13 throws a NullPointerException.
     */
    public static String uploadEligibilityName(int code) {
        String name;
        switch (code) {
            case 1:
                name = "CLIENT_UPLOAD_ELIGIBILITY_UNKNOWN";
                break;
            case 2:
                name = "CLIENT_UPLOAD_ELIGIBLE";
                break;
            case 3:
                name = "MEASUREMENT_SERVICE_NOT_ENABLED";
                break;
            case 4:
                name = "ANDROID_TOO_OLD";
                break;
            case 5:
                name = "NON_PLAY_MODE";
                break;
            case 6:
                name = "SDK_TOO_OLD";
                break;
            case 7:
                name = "MISSING_JOB_SCHEDULER";
                break;
            case 8:
                name = "NOT_ENABLED_IN_MANIFEST";
                break;
            case 9:
                name = "CLIENT_FLAG_OFF";
                break;
            case 10:
                name = "SERVICE_FLAG_OFF";
                break;
            case 11:
                name = "PINNED_TO_SERVICE_UPLOAD";
                break;
            case 12:
                name = "MISSING_SGTM_SERVER_URL";
                break;
            default:
                throw null;
        }
        return name;
    }

    /**
     * Tags by runtime type: Boolean 1, String 2, Long 3, Double 4. Other boxed numbers are not
     * widened, so an Integer 5 fails the Long test and reaches the assertion path. A null argument
     * fails every instanceof test and then throws at getClass.
     */
    public static int typeTag(Object objectValue) {
        int objectClass;
        if (objectValue instanceof String) {
            objectClass = 2;
        } else if (objectValue instanceof Boolean) {
            objectClass = 1;
        } else if (objectValue instanceof Long) {
            objectClass = 3;
        } else {
            if (!(objectValue instanceof Double)) {
                MultiTypeCallback.throwAssertion("invalid tag type: " + objectValue.getClass());
                // This is reached only if throwAssertion returns instead of throwing; 0 matches
                // none of the four tags.
                return 0;
            }
            objectClass = 4;
        }
        return objectClass;
    }

    /**
     * When a6_2.a() returns false, no check is made and the result is true. Otherwise the answer
     * comes from Conscrypt's isBoringSslFIPSBuild, called by reflection so the class need not be
     * present at compile time.
     */
    public static final boolean isFipsBoringSsl(int code) {
        if (com.google.android.gms.internal.firebase_auth_api.a6_2.a()) {
            Boolean fipsBuild;
            try {
                fipsBuild = (Boolean)Class.forName("org.conscrypt.Conscrypt").getMethod("isBoringSslFIPSBuild").invoke((Object)null);
            } catch (Exception e) {
                // Any reflective failure, such as Conscrypt missing from the classpath, is logged
                // at INFO and counted as not a FIPS build.
                com.google.android.gms.internal.firebase_auth_api.a6_2.a.logp(Level.INFO, "com.google.crypto.tink.config.internal.TinkFipsUtil", "checkConscryptIsAvailableAndUsesFipsBoringSsl", "Conscrypt is not available or does not support checking for FIPS build.");
                fipsBuild = false;
            }

            if (!fipsBuild) {
                return false;
            }
        }
        return true;
    }

    /**
     * Codes 1 to 4 map to 0 to 3. Code 5 calls p1_2.c() before throwing, and any other code throws
     * a NullPointerException.
     */
    public static final int mapStatus(int code) {
        if (code == 5) {
            com.google.android.gms.internal.firebase_auth_api.p1_2.c();
            throw null;
        }
        int result;
        switch (code) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = 3;
                break;
            case 5:
                result = -1;
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Returns the negation of a6_2.a(), so it is true exactly when isFipsBoringSsl skips its
     * reflective check.
     */
    public static final boolean isFipsDisabled(int code) {
        boolean disabled;
        if (!com.google.android.gms.internal.firebase_auth_api.a6_2.a()) {
            disabled = true;
        } else {
            disabled = false;
        }

        return disabled;
    }

    /**
     * Maps 0 to 8 onto 1 to 9 and 20 to 22 onto 10 to 12. Every other code, negative ones
     * included, yields 0 instead of throwing.
     */
    public static int mapCode(int code) {
        int result;
        switch (code) {
            case 0:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 3;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
            case 5:
                result = 6;
                break;
            case 6:
                result = 7;
                break;
            case 7:
                result = 8;
                break;
            case 8:
                result = 9;
                break;
            default:
                switch (code) {
                    case 20:
                        result = 10;
                        break;
                    case 21:
                        result = 11;
                        break;
                    case 22:
                        result = 12;
                        break;
                    default:
                        result = 0;
                }
        }

        return result;
    }

    /**
     * Passes 1 to 4 through unchanged and rejects anything else with a NullPointerException, so it
     * acts as a range check.
     */
    public static int mapLevel(int code) {
        int result;
        switch (code) {
            case 1:
                result = 1;
                break;
            case 2:
                result = 2;
                break;
            case 3:
                result = 3;
                break;
            case 4:
                result = 4;
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Shifts 1 to 5 up by one, giving 2 to 6. The early return for 1 gives the same value the
     * break would.
     */
    public static int mapOrdinal(int code) {
        int result;
        switch (code) {
            case 1:
                result = 2;
                return result;
            case 2:
                result = 3;
                break;
            case 3:
                result = 4;
                break;
            case 4:
                result = 5;
                break;
            case 5:
                result = 6;
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * Names codes 1 to 4; other codes throw a NullPointerException.
     */
    public static String transportName(int code) {
        String name;
        switch (code) {
            case 1:
                name = "undefined";
                break;
            case 2:
                name = "pblTransport";
                break;
            case 3:
                name = "refreshments";
                break;
            case 4:
                name = "withChildren";
                break;
            default:
                throw null;
        }

        return name;
    }

    /**
     * Reverses mapCode over 1 to 12: for example, mapCode turns 21 into 11 and this turns it back
     * into 21. mapCode's fallback 0 has no inverse here, so unmapCode(mapCode(99)) throws.
     */
    public static int unmapCode(int code) {
        int result;
        switch (code) {
            case 1:
                result = 0;
                break;
            case 2:
                result = 1;
                break;
            case 3:
                result = 2;
                break;
            case 4:
                result = 3;
                break;
            case 5:
                result = 4;
                break;
            case 6:
                result = 5;
                break;
            case 7:
                result = 6;
                break;
            case 8:
                result = 7;
                break;
            case 9:
                result = 8;
                break;
            case 10:
                result = 20;
                break;
            case 11:
                result = 21;
                break;
            case 12:
                result = 22;
                break;
            default:
                throw null;
        }

        return result;
    }

    /**
     * A linear rescale: subtract offset, multiply by scale, then add result. Example: input 10,
     * offset 2, scale 0.5 and result 1 give (10 - 2) * 0.5 + 1 = 5.
     */
    public static double scaleValue(double input, double offset, double scale, double result) {
        return (input - offset) * scale + result;
    }

    /**
     * Same pattern as sizeWithOffsets with g1_2.t as the first term; wrappedSize and paddedSize4
     * use z0_2.a instead.
     */
    public static int paddedSize(int value, int size, int extra) {
        return com.google.android.gms.internal.firebase_auth_api.g1_2.t(value) + size + extra;
    }

    public static int paddedSize4(int value, int size, int extra, int more) {
        return com.google.android.gms.internal.measurement.z0_2.a(value) + size + extra + more;
    }

    /**
     * Integer division truncates before offset is added, and the sum is then floored at minimum.
     * Example: value 7, numerator 3, denominator 2, offset 1 and minimum 10 give 21 / 2 = 10, plus
     * 1 is 11. A zero denominator throws ArithmeticException.
     */
    public static int scaledMax(int value, int numerator, int denominator, int offset, int minimum) {
        return Math.max(value * numerator / denominator + offset, minimum);
    }

    /**
     * Unboxing throws NullPointerException for a null value, and the three getClass calls throw
     * the same way for null arguments. The returned int is value itself.
     */
    public static int requireValue(Integer value, Colors colors, LayoutScope firstScope, LayoutScope secondScope) {
        int intValue = value;
        colors.getClass();
        firstScope.getClass();
        secondScope.getClass();
        return intValue;
    }

    /**
     * Adds the text from start up to the current match and returns the match end as the next
     * start, so the matcher must hold a successful match. Example: text "a,b" with a match of ","
     * at 1 and start 0 adds "a" and returns 2. addSubstringFrom(2, ...) then adds the tail "b".
     */
    public static int addSegmentAndAdvance(Matcher matcher, String text, int start, ArrayList segments) {
        String substr = text.subSequence(start, matcher.start()).toString();
        segments.add(substr);
        return matcher.end();
    }

    /**
     * Passes twice the current size to list.zzg and returns its result; an empty list passes 0.
     */
    public static com.google.android.gms.internal.measurement.r1_2 doubleCapacity(com.google.android.gms.internal.measurement.r1_2 list) {
        int size = list.size();
        return list.zzg(size + size);
    }

    /**
     * Calls composer.end(flag) first and then wraps value in a new Color2. The value does not
     * depend on the end call.
     */
    public static Color2 createWithFlag(ComposerImpl composer, boolean flag, long value) {
        composer.end(flag);
        return new Color2(value);
    }

    /**
     * name is only checked for null. The label comes from Labels.forCode(code) alone, and a null
     * label throws NullPointerException.
     */
    public static String nameOf(int code, String name) {
        name.getClass();
        String result = Labels.forCode(code);
        result.getClass();
        return result;
    }

    /**
     * Java concatenation turns a null argument into the text null rather than throwing.
     */
    public static String concat3(String first, String second, String third) {
        return first + second + third;
    }

    /** Same as {@link #concat3}. */
    public static String concat(String first, String second, String third) {
        return concat3(first, second, third);
    }

    /** True when text holds something other than whitespace (AppHelper.hasText). */
    public static boolean hasText(CharSequence text) {
        return app.util5.AppHelper.hasText(text);
    }

    /**
     * Both appends change sb, and the return is the builder's entire contents, not just the new
     * part. Example: sb holding "a" with str "b" and ',' returns "ab,".
     */
    public static String appendWithChar(StringBuilder sb, String str, char separator) {
        sb.append(str);
        sb.append(separator);
        return sb.toString();
    }

    /**
     * Works like appendWithChar with four strings and no separator; sb keeps the appended text
     * afterwards.
     */
    public static String appendFour(StringBuilder sb, String s1, String s2, String s3, String s4) {
        sb.append(s1);
        sb.append(s2);
        sb.append(s3);
        sb.append(s4);
        return sb.toString();
    }

    /**
     * A null str is appended as the text null.
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Builds the OkHttp request from builder and passes it with both callbacks to
     * HttpHelper.execute, returning that call's Response.
     */
    public static Response executeRequest(Request.Builder builder, Function1 firstCallback, Function1 secondCallback) {
        return app.http.HttpHelper.execute(builder.build(), firstCallback, secondCallback);
    }

    /**
     * Adds the tail of text from start to its end. A start equal to the length adds an empty
     * string, and a larger start throws IndexOutOfBoundsException.
     */
    public static void addSubstringFrom(int start, String text, ArrayList list) {
        String substr = text.subSequence(start, text.length()).toString();
        list.add(substr);
    }

    /**
     * Identical to paddedSize4 without the fourth term.
     */
    public static int wrappedSize(int value, int size, int extra) {
        return com.google.android.gms.internal.measurement.z0_2.a(value) + size + extra;
    }

    public static int sizeWithOffsets4(int value, int size, int extra, int more) {
        return com.google.android.gms.internal.play_billing.o2_2.q(value) + size + extra + more;
    }

    /**
     * The string resource formatted with the arguments (see ResourceStrings.getString).
     */
    public static String getString(int id, Object... args) {
        return app.common.ResourceStrings.getString(id, args);
    }

    /**
     * Same as ScreenMetrics.dpToPixels.
     */
    public static float dpToPixels(float dp) {
        return app.common.ScreenMetrics.dpToPixels(dp);
    }
}
