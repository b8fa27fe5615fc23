/*
 * Static helpers that share no state. The main path is applyOperationState, which turns a state
 * value into one of four actions on a view: detaching it from its parent, adding it to a container
 * and showing it, or hiding it as GONE or INVISIBLE. Other helpers map integer codes, combine a
 * hash, read a boolean token from a parser, build strings, fill maps, and forward fragments to
 * FragmentHelper or LocusUtils. The Compose helpers come in pairs: createIndexed and resourceIcon
 * open a replace group that must be closed later, for example by invokeAndSetFlag with z10 false.
 */
package app.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.fragment.app.FragmentManager;

import app.file.FileEntry;
import app.handler.AppTaskHandler;
import app.install.InstallToken;
import app.ui7.ResourceImage;
import app.util.ValueWrapper;

import com.dradenia.kmp.logger.ILogger;

import data.DataHolder;

import app.download.DownloadStateUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Pattern;

import source.Source;

import task.TaskCallback;

import validation.Preconditions;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;

public abstract class FragmentUtils {
    // Code 0 detaches the view, 1 attaches and shows it, 2 hides it as GONE, 3 as INVISIBLE.
    public static final void applyOperationState(int i, View view, ViewGroup container) {
        FragmentManager.isLoggingEnabled(2);
        // DownloadStateUtils.ordinal turns the raw state i into the 0–3 code; any other code falls
        // through every branch and leaves the view unchanged.
        int visibilityCode = DownloadStateUtils.ordinal(i);
        if (visibilityCode != 0) {
            if (visibilityCode != 1) {
                if (visibilityCode == 2) {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        view.toString();
                    }
                    // 8 is View.GONE, so the view takes no layout space but stays attached to its
                    // parent.
                    view.setVisibility(8);
                    return;
                } else if (visibilityCode != 3) {
                    return;
                } else {
                    if (FragmentManager.isLoggingEnabled(2)) {
                        view.toString();
                    }
                    // 4 is View.INVISIBLE, so the view keeps its layout space but is not drawn.
                    view.setVisibility(4);
                    return;
                }
            }
            if (FragmentManager.isLoggingEnabled(2)) {
                view.toString();
            }
            ViewParent parent = view.getParent();
            // Only a ViewGroup parent counts. A view with no such parent is added to container
            // first, so a view that is already attached is not added again, since addView throws
            // for a child that already has a parent.
            ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
            if ((viewGroup == null ? null : viewGroup) == null) {
                if (FragmentManager.isLoggingEnabled(2)) {
                    view.toString();
                    container.toString();
                }
                container.addView(view);
            }
            // 0 is View.VISIBLE, set whether or not the view was just added.
            view.setVisibility(0);
            return;
        }
        // Detaching removes the view from whatever ViewGroup holds it, not necessarily container;
        // with no ViewGroup parent nothing happens.
        ViewParent parent2 = view.getParent();
        ViewGroup viewGroup2 = parent2 instanceof ViewGroup ? (ViewGroup) parent2 : null;
        if ((viewGroup2 == null ? null : viewGroup2) != null) {
            if (FragmentManager.isLoggingEnabled(2)) {
                view.toString();
                viewGroup2.toString();
            }
            viewGroup2.removeView(view);
        }
    }

    /**
     * Maps inputs 1 to 9 onto sparse codes, for example 4 gives 5 and 6 gives 10. Any other input,
     * including 0, throws a NullPointerException, because throwing null throws one.
     */
    public static int mapDownloadState(int i) {
        switch (i) {
            case 1:
                return -1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 10;
            case 7:
                return 11;
            case 8:
                return 12;
            case 9:
                return 13;
            default:
                throw null;
        }
    }

    /**
     * The sum is wrapped int arithmetic; for example combineHash(3, 31, 0.0) gives (0 + 3) * 31 =
     * 93, since Double.hashCode(0.0) is 0.
     */
    public static int combineHash(int i, int i10, double d10) {
        return (Double.hashCode(d10) + i) * i10;
    }

    /**
     * The string is passed only to Preconditions.check; the token is always built with 10,
     * whatever the string holds.
     */
    public static InstallToken createSizedBuffer(String str) {
        Preconditions.check(str);
        return new InstallToken(10);
    }

    /**
     * Only other goes into the wrapper, with the argument 2.
     */
    public static ValueWrapper createLinked(Source source, Source other) {
        return new ValueWrapper(other, 2);
    }

    /**
     * The parser must be a uw.b_2. A failed cast, like the tw.f_2 thrown for a non-boolean token,
     * is caught below and rethrown unchanged.
     */
    public static Boolean readBoolean(tw.h_2 parser) {
        try {
            tw.j_2 currentToken = ((uw.b_2) parser).b;
            if (currentToken == tw.j_2.VALUE_TRUE) {
                Boolean valueOf = (Boolean) true;
                // parser.g0() runs after the value is chosen and before it is returned, in both
                // boolean branches.
                parser.g0();
                return valueOf;
            } else if (currentToken == tw.j_2.VALUE_FALSE) {
                Boolean valueOf2 = (Boolean) false;
                parser.g0();
                return valueOf2;
            } else {
                throw new tw.f_2("Current token (" + currentToken + ") not of boolean type", parser);
            }
        } catch (Throwable th) {
            // sneakyThrow never returns, so callers get the original throwable, even a checked
            // one; the throw keyword only lets the method compile without a return value.
            throw sneakyThrow(th);
        }
    }

    /**
     * The result includes whatever sb2 already held; for example a builder holding "x=", with 5
     * and "px", gives "x=5px".
     */
    public static String appendIntAndString(int i, String str, StringBuilder sb2) {
        sb2.append(i);
        sb2.append(str);
        return sb2.toString();
    }

    /**
     * Appending an object uses String.valueOf, so a null fragment shows as "null";
     * concatBuilderText and concatHolderText do the same for their types.
     */
    public static String concatFragmentInfo(String str, androidx.fragment.app.Fragment item, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(item);
        sb2.append(str2);
        return sb2.toString();
    }

    public static String concatBuilderText(String str, FileEntry fileEntry, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(fileEntry);
        sb2.append(str2);
        return sb2.toString();
    }

    public static String concatHolderText(String str, DataHolder dataHolder, String str2) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(dataHolder);
        sb2.append(str2);
        return sb2.toString();
    }

    public static String concatStrings(String str, String str2) {
        return str + str2;
    }

    /**
     * str is the pattern, compiled on every call, str2 the input and str3 the replacement, where
     * "$1" refers to a group. For example, ("a+", "baaad", "x") gives "bxd". An invalid pattern
     * throws PatternSyntaxException.
     */
    public static String replaceRegex(String str, String str2, String str3) {
        Pattern compile = Pattern.compile(str);
        String replaceAll = compile.matcher(str2).replaceAll(str3);
        return replaceAll;
    }

    public static String concatFourStrings(String str, String str2, String str3, String str4) {
        return str + str2 + str3 + str4;
    }

    /**
     * Returns the builder rather than a String, so callers can keep appending; buildFiveStrings
     * does the same.
     */
    public static StringBuilder buildThreeStrings(String str, String str2, String str3) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(str2);
        sb2.append(str3);
        return sb2;
    }

    public static StringBuilder buildFiveStrings(String str, String str2, String str3, String str4, String str5) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(str2);
        sb2.append(str3);
        sb2.append(str4);
        sb2.append(str5);
        return sb2;
    }

    /**
     * Each call returns a new, empty ArrayList holding none of the elements of list.
     */
    public static ArrayList newEmptyList(List list) {
        return new ArrayList();
    }

    /**
     * The handler is built from scope, state and taskCallback; receiver is not passed to it.
     */
    public static AppTaskHandler createCollector(androidx.lifecycle.ViewModelProvider.Factory receiver, androidx.lifecycle.i1_2 scope, androidx.lifecycle.ViewModelProvider.Factory state, TaskCallback taskCallback) {
        return new AppTaskHandler(scope, state, taskCallback);
    }

    /**
     * startReplaceGroup uses i as the group key; the group stays open after return.
     */
    public static ResourceImage createIndexed(ComposerImpl composer, int i, int i10, kotlin.jvm.functions.Function2 content, int i11) {
        composer.startReplaceGroup(i);
        return new ResourceImage(i10, content, i11);
    }

    // Same as createIndexed: starts the replace group (the caller ends it) and returns the image.
    public static ResourceImage resourceIcon(ComposerImpl composer, int i, int i10, kotlin.jvm.functions.Function2 content, int i11) {
        return createIndexed(composer, i, i10, content, i11);
    }

    // Same as concatFourStrings.
    public static String concat(String str, String str2, String str3, String str4) {
        return concatFourStrings(str, str2, str3, str4);
    }

    /**
     * Both values are boxed to Integer. When str equals str2 the second put wins, so (1, m, "a",
     * 2, "a") leaves "a" mapped to 2.
     */
    public static void putPair(int i, HashMap hashMap, String str, int i10, String str2) {
        hashMap.put(str, i);
        hashMap.put(str2, i10);
    }

    /**
     * The closing call must match what the caller opened: endNode for a node when z10 is true,
     * endReplaceGroup otherwise. A mismatch leaves the composer's groups unbalanced.
     */
    public static void invokeAndSetFlag(int i, ComposableLambda lambda, ComposerImpl composer, boolean z10) {
        lambda.invoke(composer, i);
        if (z10) composer.endNode(); else composer.endReplaceGroup();
    }

    /**
     * Appends in argument order; for example 3, "x", 4, "y" adds "3x4y".
     */
    public static void appendIntsAndStrings(StringBuilder sb2, int i, String str, int i10, String str2) {
        sb2.append(i);
        sb2.append(str);
        sb2.append(i10);
        sb2.append(str2);
    }

    /**
     * The double is written as Double.toString would write it, so 2 appears as "2.0".
     */
    public static void appendDoubleText(StringBuilder sb2, String str, double d10, String str2) {
        sb2.append(str);
        sb2.append(d10);
        sb2.append(str2);
    }

    public static void appendMixed(StringBuilder sb2, String str, int i, String str2, int i10) {
        sb2.append(str);
        sb2.append(i);
        sb2.append(str2);
        sb2.append(i10);
    }

    /**
     * The warning carries the whole builder contents, including text appended earlier, and the
     * builder keeps str afterwards.
     */
    public static void appendAndLog(StringBuilder sb2, String str, ILogger iLogger, String str2, Throwable th2) {
        sb2.append(str);
        iLogger.logWarning(str2, sb2.toString(), th2);
    }

    public static void writeObjectEntry(tw.d_2 generator, String str, String str2, String str3) {
        generator.n0();
        generator.p0(str, str2);
        generator.I(str3);
    }

    /**
     * Gives the same text as concatFourStrings, but built through one StringBuilder.
     */
    public static String buildFourStrings(String str, String str2, String str3, String str4) {
        StringBuilder sb2 = new StringBuilder(str);
        sb2.append(str2);
        sb2.append(str3);
        sb2.append(str4);
        return sb2.toString();
    }

    // Shows the fragment in the activity of the context, a dialog fragment as a dialog (see
    // FragmentHelper.showFragment).
    public static void showDialog(androidx.fragment.app.Fragment fragment, android.content.Context context) {
        app.helper.FragmentHelper.showFragment(fragment, context);
    }

    // Shows the fragment in the activity of the context, as showDialog does.
    public static void showFragment(androidx.fragment.app.Fragment fragment, android.content.Context context) {
        app.helper.FragmentHelper.showFragment(fragment, context);
    }

    // Shows the bottom sheet in the activity of the context, as showDialog does.
    public static void showBottomSheet(androidx.fragment.app.Fragment sheet, android.content.Context context) {
        app.helper.FragmentHelper.showFragment(sheet, context);
    }

    // Posts the result under the key to the fragment manager that holds the fragment (see
    // LocusUtils.setFragmentResult).
    public static void setFragmentResult(androidx.fragment.app.Fragment fragment, String requestKey, android.os.Bundle result) {
        app.geocache.util.LocusUtils.setFragmentResult(fragment, requestKey, result);
    }

    // Rethrows any throwable, checked or not, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so nothing is checked at run time and the original object is
        // thrown. The RuntimeException return type only lets callers write throw in front of the
        // call.
        throw (T) thrown;
    }
}
