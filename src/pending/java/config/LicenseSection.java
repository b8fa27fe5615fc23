/*
 * Holds one license entry: a title, an optional title resource id, a license type, license text, a
 * list of links and an attributes map. It also draws the entry as a Compose list item. The
 * constructor fills in defaults and then runs an optional configuration block on the new instance,
 * so the block can add links or set licenseType. Content turns the links and license type into
 * trailing actions, builds the title lambdas and passes them to a shared list-item layout.
 */
package config;

import android.content.Context;

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.dradenia.gis.t4gis.R;

import app.attributetable.ComposeLambda;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.ui.helpers.UiHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.common.ResourceStrings;

import app.compose.lambda.DispatchingLambda;

import runtime.RecomposeScope;

import app.ui7.FlaggedSource;
import app.ui7.StyledText;
import app.ui7.ResourceImage;

import kotlin.Pair;


import app.export4.ExportFunction;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class LicenseSection {

    /**
     * Defaults are set before the block runs, so the block starts from an empty link list and an
     * UNDEFINED type and may change them. A null block leaves the defaults in place.
     */
    public LicenseSection(String title, Integer titleResId, Function1 block) {
        this.title = title;
        this.titleResId = titleResId;
        this.licenseType = LicenseType.UNDEFINED;
        this.licenseText = "";
        this.links = new ArrayList<>();
        this.attributes = new HashMap<>();
        if (block != null) {
            block.invoke(this);
        }
    }

    /**
     * Adds a link labelled with the "web page" text.
     */
    public static void addWebLink(LicenseSection section, String url) {
        String label = ResourceStrings.getString(R.string.web_page);
        section.addLink(url, label);
    }

    /**
     * Adds a link labelled with the "web page" text to this section.
     */
    public final void addWebLink(String url) {
        // Delegates to the static form so both entry points share one labelling rule.
        addWebLink(this, url);
    }

    /**
     * Composable.
     */
    public final void Content(LicenseSection section, Composer composer, int changed) {
        section.getClass();
        ComposerImpl composerImpl = (ComposerImpl) composer;
        composerImpl.startRestartGroup(-1604028851);
        // Bit 4 or 2 records whether section changed, and bit 32 or 16 whether this changed. For
        // example, with changed 0 and both unchanged, bits is 2|16=18, and 18&19 is 18, so drawing
        // may be skipped. If section changed, bits is 4|16=20, and 20&19 is 16, so the item is
        // drawn.
        int bits = changed | (composerImpl.changedInstance(section) ? 4 : 2) | (composerImpl.changedInstance(this) ? 32 : 16);
        int k = bits & 1;
        if ((bits & 19) != 18 || !composerImpl.getSkipping()) {
            Context context = (Context) composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            ArrayList list = new ArrayList();
            composerImpl.startReplaceGroup(421540200);

            // Each link becomes one trailing action with a web icon. getFirst yields the pair's
            // visible label.
            Iterator iterator = this.links.iterator();
            iterator.getClass();
            while (iterator.hasNext()) {
                Object next = iterator.next();
                next.getClass();
                Pair link = (Pair) next;
                String str = (String) link.getFirst();
                StyledText labelSpec = new StyledText(str, 0);
                ResourceImage drawableSpec = new ResourceImage(R.drawable.ic_web, null, 6);
                // The click handler is remembered and rebuilt only when the context or the link
                // changes. Otherwise the same lambda instance is reused across recompositions.
                boolean nonSkippableComposition = composerImpl.changedInstance(context) | composerImpl.changed(link);
                Object cachedValue = composerImpl.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (nonSkippableComposition || cachedValue == empty) {
                    cachedValue = new DispatchingLambda(3, context, link);
                    composerImpl.updateRememberedValue(cachedValue);
                }
                Function0 function0 = (Function0) cachedValue;
                FlaggedSource flaggedSource = new FlaggedSource(drawableSpec, labelSpec, false, false, function0, 26);
                list.add(flaggedSource);
            }

            composerImpl.endReplaceGroup();
            // The license action is added after the links only when a type has been set. The empty
            // replace group in the else branch keeps the group structure matched on both paths.
            if (this.licenseType != LicenseType.UNDEFINED) {
                composerImpl.startReplaceGroup(183238293);

                String str2 = licenseType.displayName;
                StyledText labelSpec2 = new StyledText(str2, 0);
                ResourceImage drawableSpec2 = new ResourceImage(R.drawable.ic_question_circle_outline, null, 6);
                boolean nonSkippableComposition2 = composerImpl.changedInstance(this) | composerImpl.changedInstance(context);
                Object cachedValue = composerImpl.rememberedValue();
                Object empty = Composer.Companion.getEmpty();
                if (nonSkippableComposition2 || cachedValue == empty) {
                    cachedValue = new DispatchingLambda(4, this, context);
                    composerImpl.updateRememberedValue(cachedValue);
                }
                Function0 function02 = (Function0) cachedValue;
                FlaggedSource flaggedSource2 = new FlaggedSource(drawableSpec2, labelSpec2, false, false, function02, 26);
                list.add(flaggedSource2);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(184007093);
                composerImpl.endReplaceGroup();
            }
            ComposableLambda composableLambda = ComposableLambdaKt.composableLambda(composerImpl, -1462212786, true, new LicenseContentLambda(section, 0));
            ComposableLambda headlineContent;
            // The resource-based title lambda is built only when a resource id was given, which is
            // why LicenseContentLambda can unbox the id without a check.
            if (section.titleResId != null) {
                composerImpl.startReplaceGroup(184171734);
                headlineContent = ComposableLambdaKt.composableLambda(composerImpl, 1766944818, true, new LicenseContentLambda(section, 1));
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(184269104);
                composerImpl.endReplaceGroup();
                headlineContent = null;
            }

            ComposableLambda trailingContent;
            // With no links and no license type, the trailing slot gets null rather than an empty
            // lambda.
            if (!list.isEmpty()) {
                composerImpl.startReplaceGroup(184337584);
                ExportFunction function2 = new ExportFunction(3, list);
                trailingContent = ComposableLambdaKt.composableLambda(composerImpl, 443765872, true, function2);
                composerImpl.endReplaceGroup();
            } else {
                composerImpl.startReplaceGroup(184502224);
                composerImpl.endReplaceGroup();
                trailingContent = null;
            }
            UiHelpers.ComposeListItemLayout(null, composableLambda, headlineContent, null, trailingContent, false, 4.0f, null, false, false, null, composerImpl, 1572912, 0, 1961);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // The scope is null when no recomposition is possible. Otherwise it gets a lambda built
        // from this, section and the original changed bits, so the group can run again.
        RecomposeScope r = composerImpl.endRestartGroup();
        if (r != null) {
            r.block = new ComposeLambda(this, section, changed, 11);
        }
    }

    public final void addLink(String url, String label) {
        // Stored as (label, url), the reverse of the parameter order. Content reads the label from
        // the first slot.
        Pair link = new Pair(label, url);
        this.links.add(link);
    }

    /**
     * Bit 4 of mask drops the block. For example, mask 4 builds a section with only a title and
     * all defaults, while mask 0 still runs the block. titleResId is always null here.
     */
    public LicenseSection(int mask, Function1 block, String title) {
        this(title, null, (mask & 4) != 0 ? null : block);
    }

    public final ArrayList links;
    public final String title;
    public final Integer titleResId;

    public final HashMap attributes;

    /**
     * These fields are mutable so a configuration block can overwrite them after the constructor's
     * defaults: empty text and UNDEFINED type.
     */
    public String licenseText;
    public LicenseType licenseType;

}
