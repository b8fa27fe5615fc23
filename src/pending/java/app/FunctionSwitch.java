/*
 * Packs many small single-argument lambda bodies into one Function1, and caseId picks which body
 * invoke runs. Because caseId is fixed at construction, each instance always runs the same body.
 * Several bodies are Double predicates. InputValidator passes cases 0, 1, 2, 11 and 12 as
 * validators to the value readers. Other bodies configure a builder in place and return Unit,
 * format or capitalize strings, filter text-processing activities, transform JTS geometries or
 * read a project's name. KeyLabels passes case 4 to joinToString to capitalize each word of a key
 * name.
 */
package app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;

import app.ui4.DialogBuilder;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.features.firebase.auth.FirebaseAuthActivity;
import com.dradenia.locus.gis.project.Project;
import com.dradenia.locus.settings.dialogs.PrefKeyCapture;
import com.dradenia.locus.settings.dialogs.PrefNavigationSource;

import app.ui8.ContainerBuilder;
import app.ui8.InnerViewType;
import app.ui8.ToolbarMode;

import app.location3.FileUtils;

import androidx.fragment.app.FragmentActivity;

import app.range.n0_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;


import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import m60.a0_2;

import tools.ActionTools;

import app.ui7.AnnotatedTextBuilder;
import app.ui7.StatusIconKt;
import app.ui7.StyledText;

import w2.p1_2;
import androidx.compose.runtime.ProvidableCompositionLocal;

public final class FunctionSwitch implements Function1 {
    /**
     * Selects the branch in invoke. Ids 26 to 28 and any unlisted value, negative or above 28, all
     * reach the same project-name body.
     */
    public final int caseId;

    public FunctionSwitch(int caseId) {
        this.caseId = caseId;
    }

    /**
     * Neither argument is stored or read; this constructor always selects case 9.
     */
    public FunctionSwitch(PrefNavigationSource pref, FragmentActivity activity) {
        this.caseId = 9;
    }

    /**
     * Runs the lambda body selected by the case id.
     */
    @Override
    public final Object invoke(Object obj) {
        // Shared flag for the Double predicates and case 8. In the predicates 1 means the value
        // failed the range test. In case 8 it means the extension matched "cpt".
        int i = 0;
        switch (caseId) {
            case 26: {
                Project project = (Project) obj;
                // getClass() on a null reference throws NullPointerException, so these calls act
                // as null checks on the argument before it is used.
                project.getClass();
                return project.getDetails().name;
            }

            case 27: {
                Project project2 = (Project) obj;
                project2.getClass();
                return project2.getDetails().name;
            }

            case 28: {
                Project project3 = (Project) obj;
                project3.getClass();
                return project3.getDetails().name;
            }

            // Identical to cases 26 to 28, so any id without its own case returns the project's
            // details name.
            default: {
                Project project4 = (Project) obj;
                project4.getClass();
                return project4.getDetails().name;
            }
            case 25: {
                DialogBuilder dialogBuilder = (DialogBuilder) obj;
                dialogBuilder.getClass();
                dialogBuilder.setMessage(R.string.import_file_not_valid);
                return Unit.INSTANCE;
            }

            case 24: {
                org.locationtech.jts.geom.Geometry geometry = (org.locationtech.jts.geom.Geometry) obj;
                geometry.getClass();
                return geometry.l();
            }

            case 23: {
                org.locationtech.jts.geom.Geometry geometry2 = (org.locationtech.jts.geom.Geometry) obj;
                geometry2.getClass();
                // A zero-distance buffer covers the same area as the input and returns a newly
                // computed geometry. The second getClass() rejects a null result.
                org.locationtech.jts.geom.Geometry result = geometry2.buffer(0.0d);
                result.getClass();
                return result;
            }

            case 22: {
                org.locationtech.jts.geom.Geometry geometry3 = (org.locationtech.jts.geom.Geometry) obj;
                geometry3.getClass();
                org.locationtech.jts.geom.Geometry result2 = new a0_2(13, geometry3).F();
                result2.getClass();
                return result2;
            }
            case 21: {
                ContainerBuilder builder = (ContainerBuilder) obj;
                int requestCode = FirebaseAuthActivity.requestCode;
                builder.getClass();
                // Switches the container to an expandable toolbar and turns its panel on.
                builder.toolbarMode = ToolbarMode.EXPANDABLE;
                builder.panelEnabled = true;
                return Unit.INSTANCE;
            }
            case 20: {
                AnnotatedTextBuilder textBuilder = (AnnotatedTextBuilder) obj;
                textBuilder.getClass();
                // Builds "<speed> (<sensor>)" from the two string resources, with the literal
                // parentheses appended between them.
                textBuilder.appendWithSeparator(new StyledText(R.string.speed, new StyledText[0], 0L, 252), "");
                AnnotatedTextBuilder.appendText(textBuilder, " (", 0L, 0L, null, 510);
                textBuilder.appendWithSeparator(new StyledText(R.string.sensor, new StyledText[0], 0L, 252), "");
                AnnotatedTextBuilder.appendText(textBuilder, ")", 0L, 0L, null, 510);
                return Unit.INSTANCE;
            }
            // Cases 19 down to 16 only null-check their argument and return Unit.
            case 19:
                ((String) obj).getClass();
                return Unit.INSTANCE;
            case 18:
                ((p1_2) obj).getClass();
                return Unit.INSTANCE;
            case 17:
                ((j2.d_2) obj).getClass();
                return Unit.INSTANCE;
            case 16:
                ((n0_2) obj).getClass();
                return Unit.INSTANCE;
            case 15: {
                String text = (String) obj;
                text.getClass();
                if (Integer.MAX_VALUE >= text.length()) {
                    return true;
                }
                return false;
            }
            case 14: {
                g2.b_2 event = (g2.b_2) obj;
                ProvidableCompositionLocal placeholder = StatusIconKt.iconState;
                return Unit.INSTANCE;
            }
            case 13: {
                Context context = (Context) obj;
                // Queries activities that accept ACTION_PROCESS_TEXT for plain text, meaning apps
                // offering to process selected text.
                Intent action = new Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain");
                List<ResolveInfo> resolves = context.getPackageManager().queryIntentActivities(action, 0);
                // Presized to the number of matches; kept entries stay in the package manager's
                // order.
                ArrayList items = new ArrayList(resolves.size());
                for (ResolveInfo resolveInfo : resolves) {
                    ActivityInfo activityInfo = resolveInfo.activityInfo;
                    String name = activityInfo.packageName;
                    // other apps must export the activity and not require a missing permission
                    if (!context.getPackageName().equals(name) && (!activityInfo.exported || (activityInfo.permission != null && context.checkSelfPermission(activityInfo.permission) != 0))) {
                        continue;
                    }
                    items.add(resolveInfo);
                }
                return items;
            }
            case 12: {
                double value = ((Double) obj).doubleValue();
                // Accepts values of at least 10000. NaN fails because every comparison with NaN is
                // false, so the negated test sets the flag. For example 9999.5 gives false and
                // 10000.0 gives true.
                if (!(value >= 10000.0d)) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                return true;
            }
            case 11: {
                double value = ((Double) obj).doubleValue();
                // Inclusive range: 0.5 and 2.5 pass, 2.6 and 0.49 fail. InputValidator uses it for
                // the height field.
                if (!(0.5d <= value && value <= 2.5d)) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                return true;
            }
            case 10: {
                double value = ((Double) obj).doubleValue();
                // Strictly positive: 0.0 and -1.0 give false, 0.001 gives true.
                if (!(value > 0.0d)) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                return true;
            }
            case 9: {
                View view = (View) obj;
                view.getClass();
                ActionTools.getPrefs().getValue();
                throw null;
            }
            case 8: {
                File file = (File) obj;
                file.getClass();
                FileUtils localFileUtils = FileUtils.instance;
                // Locale.ROOT keeps the lowercase mapping independent of the device language. Only
                // "cpt" or "lcp" are accepted, so "Map.LCP" gives true and "map.gpx" gives false.
                Object value = FileUtils.getExtension(file.getName());
                Object ex = ((String) value).toLowerCase(Locale.ROOT);
                if (ex.equals("cpt")) {
                    i = 1;
                }
                if (i == 0 && !ex.equals("lcp")) {
                    return false;
                }
                return true;
            }
            case 7: {
                ContainerBuilder builder2 = (ContainerBuilder) obj;
                builder2.getClass();
                builder2.panelEnabled = true;
                return Unit.INSTANCE;
            }
            case 6: {
                Integer num = (Integer) obj;
                return tb0.a_2.m(num, " %");
            }
            case 5: {
                ContainerBuilder builder3 = (ContainerBuilder) obj;
                builder3.getClass();
                // Makes the container host a recycler view as its inner view.
                builder3.innerViewType = InnerViewType.RECYCLER_VIEW;
                return Unit.INSTANCE;
            }
            case 4: {
                String item = (String) obj;
                item.getClass();
                // Lowercases the whole string, then uppercases only its first char. An empty
                // string is returned unchanged. KeyLabels calls this per word, so "VOLUME UP"
                // becomes "Volume Up".
                String lower = item.toLowerCase(Locale.ROOT);
                if (lower.length() <= 0) {
                    return lower;
                }
                char c = lower.charAt(0);
                String first = String.valueOf(c);
                first.getClass();
                String upperFirst = first.toUpperCase(Locale.ROOT);
                upperFirst.getClass();
                StringBuilder capitalized = new StringBuilder();
                capitalized.append(upperFirst);
                CharSequence charSequence = (CharSequence) lower;
                int startIndex = 1;
                CharSequence charSequence2 = charSequence.subSequence(startIndex, lower.length());
                capitalized.append(charSequence2.toString());
                return capitalized.toString();
            }
            case 3: {
                Pair pair = (Pair) obj;
                Map map = PrefKeyCapture.keyNames;
                pair.getClass();
                // The pair holds a key code and a shift flag. With keyCode 62 and shift true the
                // label gets the "Shift + " prefix.
                int keyCode = ((Number) pair.getFirst()).intValue();
                boolean shift = (Boolean) pair.getSecond();
                return KeyLabels.keyLabel(keyCode, shift);
            }
            case 2: {
                double value = ((Double) obj).doubleValue();
                // At least 15; InputValidator uses this for the maximum search time. For example
                // 14.9 gives false.
                if (!(value >= 15.0d)) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                return true;
            }
            case 1: {
                double value = ((Double) obj).doubleValue();
                // At least 1; InputValidator uses this for the minimum accuracy. For example 0.5
                // gives false.
                if (!(value >= 1.0d)) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                return true;
            }
            case 0: {
                double value = ((Double) obj).doubleValue();
                // At least 10; InputValidator uses this for the pause length. For example 10.0
                // gives true and 9.0 gives false.
                if (!(value >= 10.0d)) {
                    i = 1;
                }
                if (i != 0) {
                    return false;
                }
                return true;
            }
        }
    }
}
