package app.dispatch;

import app.dispatch.z0_2;

import app.async2.p2_2;

import app.ui.o6_2;
import app.ui.rc_2;

import app.background.DialogsKt;
import app.attr.editor.AttributeEditFragment;
import app.attr.editor.FragmentContentLambda;
import app.attributetable.SlotLambda;
import audio.ActionInvoker;
import audio.AudioRecordingFragment;
import audio.RecorderSectionContent;
import audio.TtsDefaults;
import app.backup.BackupActivityFunction;
import app.backup.BackupHelper;
import app.backup.BackupStorageFunction;
import app.backup.ConfirmDialogContent;
import app.callback.LambdaAction;
import app.common.ResourceStrings;
import app.dialog.BaseComposeFragment;
import app.dialog.ComposeDialogFragment;
import app.dialog.SidePanelDialog;
import app.enumeration.AttributePickerActions;
import app.enumeration.AttributePickerContent;
import app.enumeration.EnumerationsSelectionFragment;
import app.enumeration.Search;
import app.enumeration.SelectionState;
import app.enumeration.ValueList;
import app.export5.ActionLambda;
import app.export5.ShareCloseAction;
import app.export5.ShareViewModel;
import app.gallery.AttachmentItemModifier;
import app.gallery.ContentLambda;
import app.gallery.GalleryFragment;
import app.getstring.GetStringFinishAction;
import app.getstring.GetStringFragment;
import app.gis.imports.GdalImportFragment;
import app.imports.ImportError;
import app.imports.ImportState;
import app.info.InfoButtonContent;
import app.info.InfoPanel;
import app.intent.AppUtils;
import app.layers2.AddEditRuleFragment;
import app.main.ContentMode;
import app.menu.MainMenuFragment;
import app.menu.MenuActions;
import app.midpoint.BoundaryPointComposable;
import app.midpoint.MiddlePointFragment;
import app.model.FileEntry;
import app.sensor.dispatch.SensorStartTask;
import app.sensor.settings.SensorSettingsFragment;
import app.sensors.setup.ConnectSensorFragment;
import app.sensors.setup.SensorItem;
import app.store.note.EditNoteFragment;
import app.tasks3.ScreenSectionContent;
import app.ui.content.ObservableState;
import app.ui.helpers.UiHelpers;
import app.ui4.DialogSize;
import app.ui4.ViewUtils2;
import app.ui7.AlertLevel;
import app.ui7.ButtonVariant;
import app.ui7.ComposablesKt;
import app.ui7.DialogVariant;
import app.ui7.ResourceImage;
import app.ui7.StyledText;
import app.ui7.TitleIcon;
import app.util.LinkUtils;

import changelog.NewsActionLambda;
import changelog.NewsChangeType;
import changelog.NewsIconComposable;
import changelog.NewsItem;
import changelog.NewsRelease;

import com.dradenia.android.library.androidCore.features.startScreen.StartScreen;
import com.dradenia.android.library.attachments.data.Attachment;
import com.dradenia.android.sensors.SensorInfo;
import com.dradenia.gis.t4gis.R;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;
import com.dradenia.locus.features.backup.BackupManagerActivity;
import com.dradenia.locus.gis.core.MainActivityGis;
import com.dradenia.locus.gis.data.Attribute;
import com.dradenia.locus.gis.features.import_.ImportActivity;
import com.dradenia.locus.gis.gui.itemDetail.ItemDbDetailsActivity;

import java.util.ArrayList;

import k1.h2_2;

import theme.ThemeColors;
import theme.ThemeLocals;

import timepicker.TimePickerActions;
import timepicker.TimePickerFragment;

/**
 * One three-argument function for many unrelated call sites. `tag` selects the branch in `d`, and
 * `first` and `second` are the values captured for that branch. Their types differ per tag, so a
 * pairing that does not match the tag fails on the first cast.
 */
public final class ComposeLambda implements i50.o_2 {

    public final int tag;
    public final Object first;
    public final Object second;

    public ComposeLambda(int tag, Object first, Object second) {
        this.tag = tag;
        this.first = first;
        this.second = second;
    }

    private final Object renderBottomBar(Object obj, Object obj2, Object obj3) {
        MiddlePointFragment fragment = (MiddlePointFragment) this.first;
        k1.g2_2 state = (k1.g2_2) this.second;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        // shouldCompose is false only when (changed & 0x11) == 0x10. For example, changed = 0x10
        // gives false, while 0x11 or 0x00 give true. The body runs only when O returns true;
        // otherwise R is called instead and nothing below is emitted.
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            ComposablesKt.BottomBar(u1.h_2.d(1616227491, new BoundaryPointComposable(fragment, state), composerImpl),
                    u1.h_2.d(-466323868, new e1.j_2(fragment, 21), composerImpl), null, null, null, composerImpl, 54, 28);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    private final Object renderItems(Object obj, Object obj2, Object obj3) {
        NewsRelease release = (NewsRelease) this.first;
        i50.k onOpenLink = (i50.k) this.second;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            String moreInfo = release.moreInfo;
            ArrayList items = release.items;
            // A null moreInfo, or one that W0 accepts, is treated as absent. Only a remaining
            // value gets the "more info" button.
            if (moreInfo == null || e80.p_2.W0(moreInfo)) {
                moreInfo = null;
            }
            if (moreInfo == null) {
                // X and p(false) are called even though nothing is drawn. Every X in this class is
                // matched by a p(false) in the same branch, so both sides of each if make the
                // same, balanced sequence of calls. Each branch uses its own key.
                composerImpl.X(1561073188);
                composerImpl.p(false);
            } else {
                composerImpl.X(1561073189);
                g0.b_2 arrangement = g0.c_2.d;
                a2.r_2 modifier = k10.b_2.T(g0.f2_2.c(a2.o_2.b, 1.0F), 15);
                g0.b2_2 measurePolicy = g0.z1_2.a(arrangement, a2.b_2.F, composerImpl, 6);
                int compositeKeyHash = Long.hashCode(composerImpl.T);
                u1.g_2 localMap = composerImpl.l();
                a2.r_2 materializedModifier = a2.a_2.c(modifier, composerImpl);
                y2.h_2.A.getClass();
                y2.f_2 nodeFactory = y2.g_2.b;
                // Emits a node in a fixed order. First a0. Then k(nodeFactory) when S is set, or
                // k0 when it is not. Then the measure policy, local map, key hash and modifier are
                // set. The matching p(true) further down must stay after every child of this node.
                composerImpl.a0();
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory);
                } else {
                    composerImpl.k0();
                }
                k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                Integer keyHash = compositeKeyHash;
                k1.r_2.x(y2.g_2.g, keyHash, composerImpl);
                k1.r_2.u(composerImpl, y2.g_2.h);
                k1.r_2.x(y2.g_2.d, materializedModifier, composerImpl);
                StyledText moreInfoText = new StyledText(R.string.more_info, new StyledText[0], 0L, 252);
                // The click action is rebuilt only when f reports a change in onOpenLink or
                // moreInfo, or when the slot from L() still holds k1.k.a. Otherwise the stored
                // instance is reused. This L / k1.k.a / h0 pattern is repeated throughout the
                // class.
                boolean changedArgs = composerImpl.f(onOpenLink) | composerImpl.f(moreInfo);
                Object onClick = composerImpl.L();
                if (changedArgs || onClick == k1.k.a) {
                    onClick = new NewsActionLambda(1, onOpenLink, moreInfo);
                    composerImpl.h0(onClick);
                }
                i50.a_2 action = (i50.a_2) onClick;
                ComposablesKt.Button(ButtonVariant.OUTLINED, null, moreInfoText, null, false, false, null, 0.0F, 0, null,
                        action, composerImpl, 6, 0, 1018);
                // p(true) closes the node started by a0, and p(false) closes the X(1561073189)
                // group. Reversing them breaks the pairing.
                composerImpl.p(true);
                composerImpl.p(false);
            }
            // The items list must contain only NewsItem instances, or this loop throws
            // ClassCastException.
            for (NewsItem item : (ArrayList<NewsItem>) items) {
                NewsChangeType type = item.type;
                String value = item.value;
                // TITLE items render as a section title and skip the divider logic entirely. Their
                // group is closed before continue, so the pairing holds.
                if (type == NewsChangeType.TITLE) {
                    composerImpl.X(1561659585);
                    ComposablesKt.SectionTitle(item.getTitle(), composerImpl, 0);
                    composerImpl.p(false);
                    continue;
                }
                composerImpl.X(1561778160);
                String link;
                if (LinkUtils.isUrl(value)) {
                    link = value;
                } else {
                    link = null;
                }
                u1.c_2 trailingContent;
                if (link == null) {
                    composerImpl.X(1562291581);
                    composerImpl.p(false);
                    trailingContent = null;
                } else {
                    composerImpl.X(1562291582);
                    trailingContent = u1.h_2.d(-828075334, new SlotLambda(10, onOpenLink, link), composerImpl);
                    composerImpl.p(false);
                }
                // Uses 4 when the value is a URL and a trailing link slot is present. Any other
                // value gets 16.
                float padding = LinkUtils.isUrl(value) ? 4.0F : 16.0F;
                UiHelpers.ListItem(null, u1.h_2.d(51795130, new NewsIconComposable(item, 0), composerImpl), null,
                        u1.h_2.d(-2078139332, new NewsIconComposable(item, 1), composerImpl), trailingContent, false,
                        padding, null, false, false, null, composerImpl, 3120, 0, 1957);
                // divider after every item except the last one
                if (item != t40.n_2.k1(items)) {
                    composerImpl.X(1562847195);
                    ComposablesKt.Divider(6, 0, composerImpl, true);
                    composerImpl.p(false);
                } else {
                    composerImpl.X(1562987501);
                    composerImpl.p(false);
                }
                // Closes the X(1561778160) group opened for every non-title item.
                composerImpl.p(false);
            }
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    private final Object renderAttributeDialog(Object obj, Object obj2, Object obj3) {
        AttributeEditFragment fragment = (AttributeEditFragment) this.first;
        k1.g2_2 attributeState = (k1.y0_2) this.second;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            fragment.prepareDialog(composerImpl);
            DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
            // A null attribute means a new one is being created, so the title reads "add". Any
            // non-null attribute gives "edit".
            StyledText title = new StyledText((Attribute) attributeState.getValue() == null ? R.string.add_attribute
                    : R.string.edit_attribute, new StyledText[0], 0L, 252);
            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
            boolean changedFragment = composerImpl.h(fragment);
            Object onClose = composerImpl.L();
            // The dismiss reference is created once and reused until h(fragment) reports a change.
            if (changedFragment || onClose == k1.k.a) {
                a0.b1_2 dismissReference = new a0.b1_2(0, fragment, AttributeEditFragment.class, "dismiss", "dismiss()V", 0,
                        21);
                composerImpl.h0(dismissReference);
                onClose = dismissReference;
            }
            ComposablesKt.DialogHeader(dialogVariant, title, closeIcon, (i50.a_2) (p50.g_2) onClose, null, 0L, 0L, null,
                    composerImpl, 64, 240);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    // Picks the bound to settle on from the fling velocity and the current page offset.
    private final Object computeSettledPage(Object obj, Object obj2, Object obj3) {
        l0.x_2 pagerState = (l0.x_2) this.first;
        v3.m_2 layoutDirection = (v3.m_2) this.second;
        float velocity = (Float) obj;
        float lowerBound = (Float) obj2;
        float upperBound = (Float) obj3;
        boolean isForward = ci.c_2.g0(pagerState, velocity);
        p2_2 orientation = pagerState.n().e;
        p2_2 vertical = p2_2.Vertical;
        int flingDirection = 0;
        // For a horizontal pager in a non-Ltr layout direction, the direction flag is inverted.
        // Offsets then grow the opposite way to what the rest of this method assumes.
        if (orientation != vertical && layoutDirection != v3.m_2.Ltr) {
            isForward = !isForward;
        }
        int pageSize = pagerState.n().b;
        float pageOffset;
        // A zero page size would make the division below produce a non-finite value. The offset is
        // therefore pinned to 0 and the page counts as fully settled.
        if (pageSize == 0) {
            pageOffset = 0.0F;
        } else {
            pageOffset = ci.c_2.E(pagerState) / pageSize;
        }
        // Keeps only the fractional part. The int cast truncates toward zero, so the sign
        // survives. For example, pageOffset 2.6 gives 0.6 and pageOffset -1.7 gives -0.7. Only the
        // absolute value is compared below.
        float offsetFraction = pageOffset - (int) pageOffset;
        v3.c_2 density = pagerState.n;
        // A fling counts only when |velocity| is at least 400 scaled through density.X. The test
        // is written as a negated "<", so a NaN velocity also counts as a fling. NaN is not > 0,
        // so it settles on lowerBound.
        if (!(Math.abs(velocity) < density.X(400.0F))) {
            // flingDirection 1 means positive velocity and settles on upperBound. flingDirection 2
            // means negative velocity and keeps lowerBound.
            if (velocity > 0.0F) {
                flingDirection = 1;
            } else {
                flingDirection = 2;
            }
        }
        if (flingDirection == 0) {
            // With no fling and the page more than half way across, the choice follows direction
            // only: upperBound when moving forward, lowerBound otherwise. For example, an
            // offsetFraction of 0.6 picks upperBound when isForward holds.
            if (Math.abs(offsetFraction) > 0.5F) {
                if (isForward) {
                    lowerBound = upperBound;
                }
            } else {
                float absOffset = Math.abs(pageOffset);
                v3.c_2 currentDensity = pagerState.n;
                l0.z_2 snapPosition = l0.a0_2.a;
                // The threshold is min(56 scaled through density.X, p()/2) divided by p(). Taking
                // a scale of 2 and p() = 1000 gives min(112, 500) / 1000 = 0.112. At or past the
                // threshold, upperBound is taken only when not moving forward. Below it, the bound
                // with the smaller magnitude wins, and a tie goes to upperBound.
                if (absOffset >= Math.abs(Math.min(currentDensity.X(56.0F), pagerState.p() / 2.0F) / pagerState.p())
                        ? !isForward
                        : !(Math.abs(lowerBound) < Math.abs(upperBound))) {
                    lowerBound = upperBound;
                }
            }
        } else if (flingDirection != 1) {
            if (flingDirection != 2) {
                lowerBound = 0.0F;
            }
        } else {
            lowerBound = upperBound;
        }
        return lowerBound;
    }

    private final Object renderInfoButton(Object obj, Object obj2, Object obj3) {
        InfoPanel panel = (InfoPanel) this.second;
        i50.a_2 onClick = (i50.a_2) this.first;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            ComposablesKt.BottomBar(u1.h_2.d(2009844175, new InfoButtonContent(panel, onClick), composerImpl), null, null,
                    null, null, composerImpl, 6, 30);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    private final Object renderSwitchDeviceDialog(Object obj, Object obj2, Object obj3) {
        SensorSettingsFragment fragment = (SensorSettingsFragment) this.first;
        SensorInfo sensorInfo = (SensorInfo) this.second;
        i50.a_2 onDismiss = (i50.a_2) obj;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        // When bits 1 and 2 of changed are both clear, they are filled in from h(onDismiss): 4 if
        // it returns true, otherwise 2. The combined mask 0x13 then yields shouldCompose == false
        // only for exactly 18. For example, 0x10 | 2 = 0x12 gives false, and 0x10 | 4 = 0x14 gives
        // true.
        if ((changed & 6) == 0) {
            changed |= ((k1.h0_2) composer).h(onDismiss) ? 4 : 2;
        }
        boolean shouldCompose = (changed & 0x13) != 18;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            StyledText title = new StyledText(R.string.ntrip_switch_gnss_device_title, new StyledText[0], 0L, 252);
            StyledText message = new StyledText(R.string.ntrip_switch_gnss_device_message, new StyledText[0], 0L, 252);
            boolean changedArgs = composerImpl.h(fragment) | composerImpl.h(sensorInfo);
            Object onConfirm = composerImpl.L();
            if (changedArgs || onConfirm == k1.k.a) {
                onConfirm = new SensorStartTask(fragment, sensorInfo);
                composerImpl.h0(onConfirm);
            }
            // changed & 0xe forwards the bits worked out for onDismiss, so ConfirmDialog sees the
            // same status for its first argument.
            DialogsKt.ConfirmDialog(onDismiss, title, message, null, null, (i50.a_2) onConfirm, null, null, composerImpl,
                    changed & 0xe | 0x240, 216);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    /**
     * Precondition: importState must be an ImportError. Any other ImportState makes the cast to
     * ImportError throw ClassCastException before anything is drawn.
     */
    private final Object renderImportWarning(Object obj, Object obj2, Object obj3) {
        ImportState importState = (ImportState) this.first;
        ImportActivity activity = (ImportActivity) this.second;
        i50.a_2 onDismiss = (i50.a_2) obj;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        // Same bit filling as in the other onDismiss branches: 4 when h(onDismiss) returns true,
        // otherwise 2. Skipping is then only possible when (changed & 0x13) == 18.
        if ((changed & 6) == 0) {
            changed |= ((k1.h0_2) composer).h(onDismiss) ? 4 : 2;
        }
        boolean shouldCompose = (changed & 0x13) != 18;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            DialogsKt.ContentDialog(onDismiss, null, new StyledText(R.string.warning, new StyledText[0], 0L, 252),
                    new StyledText(((ImportError) importState).failure.reason.toString(), 0), null,
                    u1.h_2.d(-549362599, new FragmentContentLambda(activity, 9), composerImpl), false, 0L, 0L, null,
                    composerImpl, changed & 0xe | 0x31200, 978);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    private final Object renderDismissDialog(Object obj, Object obj2, Object obj3) {
        StyledText title = (StyledText) this.first;
        TitleIcon icon = (TitleIcon) this.second;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            ComposablesKt.DialogHeader(DialogVariant.DIALOG, title, icon, null, null, 0L, 0L, null, composerImpl, 6, 248);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    private final Object renderSettingsDialog(Object obj, Object obj2, Object obj3) {
        EditNoteFragment fragment = (EditNoteFragment) this.first;
        k1.g2_2 state = (k1.g2_2) this.second;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            ComposablesKt.BottomBar(u1.h_2.d(-1482787735, new SlotLambda(21, fragment, state), composerImpl),
                    u1.h_2.d(-1719405560, new FragmentContentLambda(fragment, 10), composerImpl), null, null, null,
                    composerImpl, 54, 28);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    private final Object renderImportingDialog(Object obj, Object obj2, Object obj3) {
        GdalImportFragment fragment = (GdalImportFragment) this.first;
        k1.g2_2 importState = (k1.g2_2) this.second;
        k1.l_2 composer = (k1.l_2) obj2;
        int changed = (Integer) obj3;
        boolean shouldCompose = (changed & 0x11) != 16;
        k1.h0_2 composerImpl = (k1.h0_2) composer;
        if (composerImpl.O(changed & 1, shouldCompose)) {
            fragment.prepareDialog(composerImpl);
            ComposablesKt.DialogHeader(DialogVariant.DIALOG,
                    new StyledText((ImportState) importState.getValue() instanceof ImportError ? R.string.error
                            : R.string.importing, new StyledText[0], 0L, 252),
                    null, null, null, 0L, 0L, null, composerImpl, 64, 252);
        } else {
            composerImpl.R();
        }
        return s40.z_2.a;
    }

    @Override
    public final Object d(Object obj, Object obj2, Object obj3) {
        // Every tag fixes what `first` and `second` must hold and what the result is. Most
        // branches return s40.z_2.a. Tag 0 returns a modifier, tag 5 returns a measure result and
        // tag 22 returns a Float. Tags 29 and above, and negative tags, all fall through to
        // default.
        switch (this.tag) {
            case 0:
                {
                    i50.a_2 positionProvider = (i50.a_2) this.first;
                    i50.k modifierFactory = (i50.k) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    // The whole branch is wrapped in X(759876635) … p(false). There is no skip
                    // check, so it always runs when invoked.
                    composerImpl.X(759876635);
                    Object targetSlot = composerImpl.L();
                    k1.d_2 empty = k1.k.a;
                    // The target state is created only on the first pass. Later passes reuse it,
                    // even if positionProvider differs.
                    if (targetSlot == empty) {
                        targetSlot = androidx.compose.runtime.d_2.d(positionProvider);
                        composerImpl.h0(targetSlot);
                    }
                    k1.g2_2 targetState = (k1.g2_2) targetSlot;
                    Object animatableSlot = composerImpl.L();
                    // The animatable starts from the target value read on the first pass and is
                    // also stored only once.
                    if (animatableSlot == empty) {
                        long initialValue = ((g2.b_2) targetState.getValue()).a;
                        g2.b_2 initialOffset = new g2.b_2(initialValue);
                        e1.o_2 converter = z0_2.b;
                        long thresholdValue = z0_2.c;
                        g2.b_2 threshold = new g2.b_2(thresholdValue);
                        animatableSlot = new y.d_2(initialOffset, converter, threshold, 8);
                        composerImpl.h0(animatableSlot);
                    }
                    y.d_2 animatable = (y.d_2) animatableSlot;
                    s40.z_2 unit = s40.z_2.a;
                    boolean changedAnimatable = composerImpl.h(animatable);
                    Object effect = composerImpl.L();
                    // The effect object is rebuilt only when h(animatable) returns true. It is
                    // passed to k1.r_2.g with the constant key s40.z_2.a.
                    if (changedAnimatable || effect == empty) {
                        effect = new a0.f_2(targetState, animatable, null, 2);
                        composerImpl.h0(effect);
                    }
                    k1.r_2.g((i50.n_2) effect, unit, composerImpl);
                    y.l_2 animatedValue = animatable.c;
                    boolean changedValue = composerImpl.f(animatedValue);
                    Object provider = composerImpl.L();
                    if (changedValue || provider == empty) {
                        provider = new ProviderLambda(animatedValue, 0);
                        composerImpl.h0(provider);
                    }
                    // The result is whatever modifierFactory builds from the stored provider. The
                    // group must be closed before the return.
                    a2.r_2 modifier = (a2.r_2) modifierFactory.invoke((i50.a_2) provider);
                    composerImpl.p(false);
                    return modifier;
                }
            case 1:
                {
                    AudioRecordingFragment fragment = (AudioRecordingFragment) this.first;
                    k1.g2_2 recordedState = (k1.g2_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    k1.d_2 empty = k1.k.a;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        a2.o_2 modifierCompanion = a2.o_2.b;
                        a2.r_2 modifier = g0.c_2.J(modifierCompanion);
                        g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                        int compositeKeyHash = Long.hashCode(composerImpl.T);
                        u1.g_2 localMap = composerImpl.l();
                        a2.r_2 materializedModifier = a2.a_2.c(modifier, composerImpl);
                        y2.h_2.A.getClass();
                        y2.f_2 nodeFactory = y2.g_2.b;
                        composerImpl.a0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                        k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                        Integer keyHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, keyHash, composerImpl);
                        k1.r_2.u(composerImpl, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materializedModifier, composerImpl);
                        // A recording present shows Save and Delete. No recording shows Start and
                        // Close. The two button branches use different group keys.
                        if ((Boolean) recordedState.getValue()) {
                            composerImpl.X(1872723959);
                            StyledText[] noArgs = new StyledText[0];
                            StyledText saveText = new StyledText(R.string.save, noArgs, 0L, 252);
                            a2.r_2 fillWidth = g0.f2_2.c(modifierCompanion, 1.0F);
                            u1.c_2 saveIcon = TtsDefaults.saveIcon;
                            boolean changedFragment = composerImpl.h(fragment);
                            Object onSave = composerImpl.L();
                            if (changedFragment || onSave == empty) {
                                onSave = new ActionInvoker(fragment, 0);
                                composerImpl.h0(onSave);
                            }
                            ComposablesKt.Button(null, saveIcon, saveText, null, false, false, null, 0.0F, 0, fillWidth,
                                    (i50.a_2) onSave, composerImpl, 805306928, 0, 505);
                            composerImpl.p(false);
                        } else {
                            composerImpl.X(1873266490);
                            StyledText[] noArgs = new StyledText[0];
                            StyledText startText = new StyledText(R.string.start, noArgs, 0L, 252);
                            a2.r_2 fillWidth = g0.f2_2.c(modifierCompanion, 1.0F);
                            u1.c_2 startIcon = TtsDefaults.startIcon;
                            boolean changedFragment = composerImpl.h(fragment);
                            Object onStart = composerImpl.L();
                            if (changedFragment || onStart == empty) {
                                onStart = new ActionInvoker(fragment, 1);
                                composerImpl.h0(onStart);
                            }
                            ComposablesKt.Button(null, startIcon, startText, null, false, false, null, 0.0F, 0, fillWidth,
                                    (i50.a_2) onStart, composerImpl, 805306928, 0, 505);
                            composerImpl.p(false);
                        }
                        ComposablesKt.HorizontalSpace(8.0F, composerImpl);
                        ButtonVariant buttonVariant = ButtonVariant.OUTLINED;
                        // Reads the same state a second time, so this label always agrees with the
                        // branch above.
                        int closeLabel = ((Boolean) recordedState.getValue()).booleanValue() ? R.string.delete
                                : R.string.close;
                        StyledText[] noArgs = new StyledText[0];
                        StyledText closeText = new StyledText(closeLabel, noArgs, 0L, 252);
                        a2.r_2 fillWidth = g0.f2_2.c(modifierCompanion, 1.0F);
                        boolean changedFragment = composerImpl.h(fragment);
                        Object onClose = composerImpl.L();
                        if (changedFragment || onClose == empty) {
                            onClose = new a0.b1_2(0, fragment, AudioRecordingFragment.class, "dismiss", "dismiss()V", 0, 2);
                            composerImpl.h0(onClose);
                        }
                        p50.g_2 dismissFunction = (p50.g_2) onClose;
                        ComposablesKt.Button(buttonVariant,
                                u1.h_2.d(-1908893987, new RecorderSectionContent(recordedState, 0), composerImpl),
                                closeText, null, false, false, null, 0.0F, 0, fillWidth, (i50.a_2) dismissFunction,
                                composerImpl, 805306934, 0, 504);
                        // Closes the node started by a0 above.
                        composerImpl.p(true);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 2:
                {
                    i50.k builder = (i50.k) this.second;
                    b0.d_2 menuState = (b0.d_2) this.first;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        Object scopeSlot = composerImpl.L();
                        if (scopeSlot == k1.k.a) {
                            scopeSlot = new b0.f_2();
                            composerImpl.h0(scopeSlot);
                        }
                        b0.f_2 scope = (b0.f_2) scopeSlot;
                        // The scope is stored once and reused, so it is cleared before the builder
                        // refills it. Without the clear, entries from earlier passes would pile
                        // up.
                        scope.a.clear();
                        builder.invoke(scope);
                        scope.a(menuState, composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 3:
                {
                    ObservableState backupState = (ObservableState) this.first;
                    BackupManagerActivity activity = (BackupManagerActivity) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    s40.z_2 unit = s40.z_2.a;
                    a2.o_2 modifierCompanion = a2.o_2.b;
                    // No skip check here: this content is recomputed on every invocation.
                    g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    int compositeKeyHash = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    a2.r_2 materializedModifier = a2.a_2.c(modifierCompanion, composer);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeFactory = y2.g_2.b;
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    k1.r_2.x(y2.g_2.f, measurePolicy, composer);
                    k1.r_2.x(y2.g_2.e, localMap, composer);
                    Integer keyHash = compositeKeyHash;
                    k1.r_2.x(y2.g_2.g, keyHash, composer);
                    k1.r_2.u(composer, y2.g_2.h);
                    k1.r_2.x(y2.g_2.d, materializedModifier, composer);
                    AlertLevel alertLevel = AlertLevel.INFO;
                    String appName;
                    try {
                        appName = ResourceStrings.getString(R.string._app_name);
                        appName.getClass();
                    } catch (Exception e) {
                        LogCategory category = LogCategory.CORE;
                        if (category.settings.minLevel <= 6) {
                            ILogger logger = Logger.instance;
                            (logger == null ? LoggerDefault.INSTANCE : logger).error(Logger.createTag(category, null),
                                    "appName", e);
                        }
                        appName = "App";
                    }
                    StyledText[] hintArgs = {new StyledText(appName, 0)};
                    ComposablesKt.InfoBox(alertLevel, false, null,
                            new StyledText(R.string.backup_content_hint_X, hintArgs, 0L, 252), null, false, 0.0F,
                            g0.c_2.B(modifierCompanion, 16.0F, 0.0F, 2), composer, 32774, 494);
                    FileEntry entry = (FileEntry) backupState.lastBackup.getValue();
                    // Set only when a last backup exists. The "no backup" item below is drawn
                    // exactly when it stays null, so at most one of the two list items appears.
                    s40.z_2 shown = null;
                    if (entry == null) {
                        composerImpl.X(-1522916073);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1522916072);
                        UiHelpers.ListItem(null, u1.h_2.d(-415205849, new BackupStorageFunction(entry, 0), composer),
                                u1.h_2.d(-682255640, new BackupStorageFunction(entry, 1), composer),
                                u1.h_2.d(-949305431, new BackupStorageFunction(entry, 2), composer),
                                u1.h_2.d(-1216355222, new BackupActivityFunction(activity, backupState, 0, (byte) 0),
                                        composer),
                                false, 0.0F, null, false, false, null, composer, 28080, 0, 2017);
                        composerImpl.p(false);
                        shown = unit;
                    }
                    if (shown == null) {
                        composerImpl.X(-1522468184);
                        UiHelpers.ListItem(null, BackupHelper.noBackupTitle, null, BackupHelper.noBackupText,
                                u1.h_2.d(1753432973, new BackupActivityFunction(activity, backupState, 1, (byte) 0),
                                        composer),
                                false, 0.0F, null, false, false, null, composer, 27696, 0, 2021);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1157505259);
                        composerImpl.p(false);
                    }
                    // Closes the node started by a0.
                    composerImpl.p(true);
                    return unit;
                }
            case 4:
                {
                    MainActivityGis mainActivityGis = (MainActivityGis) this.first;
                    k1.g2_2 contentModeState = (k1.g2_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        int ordinal = ((ContentMode) contentModeState.getValue()).ordinal();
                        // Ordinals 0 and 1 both draw the map overlay. Ordinal 2 draws the GNSS
                        // warning. Any other ordinal throws the value built by j.m_2.d.
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                if (ordinal != 2) {
                                    throw j.m_2.d(composerImpl, 1963836900, false);
                                }
                                composerImpl.X(1963843888);
                                mainActivityGis.drawGnssWarning(0, composerImpl);
                                composerImpl.p(false);
                            } else {
                                composerImpl.X(1963841324);
                                mainActivityGis.drawMapOverlay(0, composerImpl);
                                composerImpl.p(false);
                            }
                        } else {
                            composerImpl.X(1963838796);
                            mainActivityGis.drawMapOverlay(0, composerImpl);
                            composerImpl.p(false);
                        }
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 5:
                {
                    k1.y1_2 widthState = (k1.y1_2) this.first;
                    k1.y1_2 heightState = (k1.y1_2) this.second;
                    w2.d1_2 measureScope = (w2.d1_2) obj;
                    w2.a1_2 measurable = (w2.a1_2) obj2;
                    v3.a_2 constraints = (v3.a_2) obj3;
                    long widthConstraints = constraints.a;
                    int width = v3.b_2.g(widthState.g(), widthConstraints);
                    long heightConstraints = constraints.a;
                    int height = v3.b_2.f(heightState.g(), heightConstraints);
                    // The child is measured with width as both bounds and with height derived from
                    // heightState.
                    w2.q1_2 placeable = measurable.y(v3.a_2.b(constraints.a, width, width, 0, height, 4));
                    int placeableWidth = placeable.a;
                    int placeableHeight = placeable.b;
                    c1.i_2 placementBlock = new c1.i_2(placeable, 2);
                    // The reported size is the placeable's own size, not the width and height
                    // computed above.
                    return measureScope.l0(placeableWidth, placeableHeight, t40.v_2.a, placementBlock);
                }
            case 6:
                {
                    GetStringFragment fragment = (GetStringFragment) this.first;
                    k1.g2_2 textState = (k1.g2_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    k1.d_2 empty = k1.k.a;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        String confirmLabel = fragment.getConfig().params.buttonText;
                        StyledText confirmText = new StyledText(confirmLabel, 0);
                        boolean changedFragment = composerImpl.h(fragment);
                        Object onConfirm = composerImpl.L();
                        if (changedFragment || onConfirm == empty) {
                            onConfirm = new GetStringFinishAction(fragment, 1);
                            composerImpl.h0(onConfirm);
                        }
                        i50.a_2 confirmAction = (i50.a_2) onConfirm;
                        // Confirm is enabled when allowEmpty is set or when W0 rejects the current
                        // text.
                        boolean confirmEnabled = fragment.getConfig().params.allowEmpty
                                || !e80.p_2.W0((String) textState.getValue());
                        StyledText[] noArgs = new StyledText[0];
                        StyledText cancelText = new StyledText(R.string.cancel, noArgs, 0L, 252);
                        boolean changedFragment2 = composerImpl.h(fragment);
                        Object onCancel = composerImpl.L();
                        if (changedFragment2 || onCancel == empty) {
                            onCancel = new GetStringFinishAction(fragment, 2);
                            composerImpl.h0(onCancel);
                        }
                        ComposablesKt.FragmentDialogButtons(fragment, confirmText, confirmAction, confirmEnabled,
                                cancelText, (i50.a_2) onCancel, false, null, null, false, null, composerImpl, 262208,
                                8080);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 7:
                {
                    Attachment attachment = (Attachment) this.first;
                    GalleryFragment fragment = (GalleryFragment) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    a2.i_2 alignment = a2.b_2.D;
                    a2.o_2 modifierCompanion = a2.o_2.b;
                    a2.r_2 fillWidth = g0.f2_2.c(modifierCompanion, 1.0F);
                    h2_2 colorsLocal = ThemeLocals.colors;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    // The outer box fills the width over the theme background and passes through
                    // ViewUtils2.limitWidth. The column inside it gets the NORMAL dialog padding.
                    a2.r_2 boxModifier = ViewUtils2.limitWidth(a0.u_2.e(fillWidth,
                            ((ThemeColors) composerImpl.j(colorsLocal)).background, h2.b0_2.b), 32, 2);
                    w2.b1_2 boxPolicy = g0.m_2.d(alignment, false);
                    int compositeKeyHash = Long.hashCode(composerImpl.T);
                    u1.g_2 localMap = composerImpl.l();
                    a2.r_2 materializedModifier = a2.a_2.c(boxModifier, composer);
                    y2.h_2.A.getClass();
                    y2.f_2 nodeFactory = y2.g_2.b;
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    y2.e_2 setMeasurePolicy = y2.g_2.f;
                    k1.r_2.x(setMeasurePolicy, boxPolicy, composer);
                    y2.e_2 setLocalMap = y2.g_2.e;
                    k1.r_2.x(setLocalMap, localMap, composer);
                    Integer keyHash = compositeKeyHash;
                    y2.e_2 setCompositeKeyHash = y2.g_2.g;
                    k1.r_2.x(setCompositeKeyHash, keyHash, composer);
                    y2.d_2 applyKeyHash = y2.g_2.h;
                    k1.r_2.u(composer, applyKeyHash);
                    y2.e_2 setModifier = y2.g_2.d;
                    k1.r_2.x(setModifier, materializedModifier, composer);
                    a2.r_2 columnModifier = ViewUtils2.sizedPadding(modifierCompanion, DialogSize.NORMAL);
                    g0.t_2 columnPolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composer, 0);
                    int columnKeyHash = Long.hashCode(composerImpl.T);
                    u1.g_2 columnLocalMap = composerImpl.l();
                    a2.r_2 columnMaterialized = a2.a_2.c(columnModifier, composer);
                    composerImpl.a0();
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory);
                    } else {
                        composerImpl.k0();
                    }
                    k1.r_2.x(setMeasurePolicy, columnPolicy, composer);
                    k1.r_2.x(setLocalMap, columnLocalMap, composer);
                    k1.r_2.x(setCompositeKeyHash, columnKeyHash, composer);
                    k1.r_2.u(composer, applyKeyHash);
                    k1.r_2.x(setModifier, columnMaterialized, composer);
                    String title = attachment.getTitle();
                    // A title that W0 accepts is dropped, so no title row is emitted.
                    if (e80.p_2.W0(title)) {
                        title = null;
                    }
                    if (title == null) {
                        composerImpl.X(-1794871255);
                        composerImpl.p(false);
                    } else {
                        composerImpl.X(-1794871254);
                        StyledText titleText = new StyledText(title, 0);
                        a2.r_2 titleModifier = g0.c_2.C(g0.f2_2.c(modifierCompanion, 1.0F), 16.0F, 16.0F, 16.0F, 8.0F);
                        ComposablesKt.Text(titleText, 0L, 0L, new n3.h_2(1), null, 0L, new u3.k(3), 0L, 0, false, 0, 0,
                                null, null, titleModifier, composer, 8, 100663296, 261614);
                        composerImpl.p(false);
                    }
                    u1.c_2 headlineContent = u1.h_2.d(-23799805, new ComposableContentLambda(attachment, 25), composer);
                    StyledText description = attachment.getDescription();
                    u1.c_2 supportingContent;
                    // The description is optional. With none, the list item gets no supporting
                    // content.
                    if (description == null) {
                        composerImpl.X(-1794266662);
                        composerImpl.p(false);
                        supportingContent = null;
                    } else {
                        composerImpl.X(-1794266661);
                        supportingContent = u1.h_2.d(927600169, new ContentLambda(0, description), composer);
                        composerImpl.p(false);
                    }
                    composerImpl.X(-1793995133);
                    composerImpl.p(false);
                    UiHelpers.ListItem(null, headlineContent, supportingContent, null, null, false, 0.0F, null, false,
                            false, a2.a_2.a(modifierCompanion, new AttachmentItemModifier(attachment, fragment)),
                            composer, 48, 0, 993);
                    // The first p(true) closes the column node and the second closes the box node.
                    // Both must come after the list item.
                    composerImpl.p(true);
                    composerImpl.p(true);
                    return s40.z_2.a;
                }
            case 8:
                {
                    yv.y1_2 host = (yv.y1_2) this.first;
                    e1.l1_2 entry = (e1.l1_2) this.second;
                    x.w_2 scope = (x.w_2) obj;
                    k1.l_2 composer = (k1.l_2) obj2;
                    ((e1.l1_2) host.a_3).a.c().b(entry.b.toString(),
                            u1.h_2.d(964932639, new ComposableContentLambda(host, scope), composer), composer, 48);
                    return s40.z_2.a;
                }
            case 9:
                {
                    ShareViewModel viewModel = (ShareViewModel) this.second;
                    i50.a_2 onClose = (i50.a_2) this.first;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    k1.d_2 empty = k1.k.a;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        a2.o_2 modifierCompanion = a2.o_2.b;
                        a2.r_2 modifier = g0.c_2.J(modifierCompanion);
                        g0.t_2 measurePolicy = g0.s.a(g0.c_2.e, a2.b_2.I, composerImpl, 0);
                        int compositeKeyHash = Long.hashCode(composerImpl.T);
                        u1.g_2 localMap = composerImpl.l();
                        a2.r_2 materializedModifier = a2.a_2.c(modifier, composerImpl);
                        y2.h_2.A.getClass();
                        y2.f_2 nodeFactory = y2.g_2.b;
                        composerImpl.a0();
                        if (composerImpl.S) {
                            composerImpl.k(nodeFactory);
                        } else {
                            composerImpl.k0();
                        }
                        k1.r_2.x(y2.g_2.f, measurePolicy, composerImpl);
                        k1.r_2.x(y2.g_2.e, localMap, composerImpl);
                        Integer keyHash = compositeKeyHash;
                        k1.r_2.x(y2.g_2.g, keyHash, composerImpl);
                        k1.r_2.u(composerImpl, y2.g_2.h);
                        k1.r_2.x(y2.g_2.d, materializedModifier, composerImpl);
                        ButtonVariant backVariant = ButtonVariant.FILLED;
                        StyledText[] noArgs = new StyledText[0];
                        StyledText backText = new StyledText(R.string.back, noArgs, 0L, 252);
                        a2.r_2 backModifier = g0.f2_2.c(modifierCompanion, 1.0F);
                        boolean changedViewModel = composerImpl.h(viewModel);
                        Object onBack = composerImpl.L();
                        // Back is rebuilt per viewModel and close per onClose. Each is stored
                        // separately, so a change to one does not rebuild the other.
                        if (changedViewModel || onBack == empty) {
                            onBack = new ShareCloseAction(viewModel, 1);
                            composerImpl.h0(onBack);
                        }
                        ComposablesKt.Button(backVariant, null, backText, null, false, false, null, 0.0F, 0, backModifier,
                                (i50.a_2) onBack, composerImpl, 805306886, 0, 506);
                        ComposablesKt.HorizontalSpace(8.0F, composerImpl);
                        ButtonVariant closeVariant = ButtonVariant.OUTLINED;
                        StyledText[] noArgs2 = new StyledText[0];
                        StyledText closeText = new StyledText(R.string.close, noArgs2, 0L, 252);
                        a2.r_2 closeModifier = g0.f2_2.c(modifierCompanion, 1.0F);
                        boolean changedOnClose = composerImpl.f(onClose);
                        Object closeAction = composerImpl.L();
                        if (changedOnClose || closeAction == empty) {
                            closeAction = new o6_2(8, onClose);
                            composerImpl.h0(closeAction);
                        }
                        ComposablesKt.Button(closeVariant, null, closeText, null, false, false, null, 0.0F, 0,
                                closeModifier, (i50.a_2) closeAction, composerImpl, 805306886, 0, 506);
                        // Closes the row node started by a0.
                        composerImpl.p(true);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 10:
                {
                    MainMenuFragment fragment = (MainMenuFragment) this.first;
                    k1.y1_2 dialogState = (k1.y1_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        fragment.prepareDialog(composerImpl);
                        DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                        StyledText[] noArgs = new StyledText[0];
                        // The title is "about app", the separator and "support" joined together.
                        StyledText aboutText = AppUtils.withSeparator(" / ", 0,
                                new StyledText(R.string.about_app, noArgs, 0L, 252));
                        StyledText[] noArgs2 = new StyledText[0];
                        StyledText title = aboutText.plus(new StyledText(R.string.support, noArgs2, 0L, 252));
                        ResourceImage backIcon = new ResourceImage(R.drawable.ic_arrow_complex_left, null, 6);
                        boolean changedState = composerImpl.f(dialogState);
                        Object onBack = composerImpl.L();
                        if (changedState || onBack == k1.k.a) {
                            onBack = new MenuActions(2, dialogState);
                            composerImpl.h0(onBack);
                        }
                        ComposablesKt.DialogHeader(dialogVariant, title, backIcon, (i50.a_2) onBack, null, 0L, 0L, null,
                                composerImpl, 64, 240);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 11:
                {
                    StartScreen startScreen = (StartScreen) this.first;
                    k1.y0_2 selectedFeature = (k1.y0_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        ComposablesKt.BottomBar(
                                u1.h_2.d(1775342783, new ComposeLambda2(19, startScreen, selectedFeature), composerImpl),
                                null, null, null, null, composerImpl, 6, 30);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 12:
                {
                    ArrayList items = (ArrayList) this.first;
                    ItemDbDetailsActivity activity = (ItemDbDetailsActivity) this.second;
                    i50.a_2 onDismiss = (i50.a_2) obj;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    // The operands are written in reverse order but give the same result as the
                    // other branches: 2 when h(onDismiss) returns false, 4 when it returns true.
                    if ((changed & 6) == 0) {
                        changed |= !((k1.h0_2) composer).h(onDismiss) ? 2 : 4;
                    }
                    boolean shouldCompose = (changed & 0x13) != 18;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        StyledText[] noArgs = new StyledText[0];
                        DialogsKt.ContentDialog(onDismiss, null, new StyledText(R.string.warning, noArgs, 0L, 252), null,
                                u1.h_2.d(137136366, new ListContentLambda(items, 13), composerImpl),
                                u1.h_2.d(-2020800417, new ConfirmDialogContent(activity, onDismiss, items, 6),
                                        composerImpl),
                                false, 0L, 0L, null, composerImpl, changed & 0xe | 0x36200, 970);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 13:
                {
                    ComposeDialogFragment fragment = (TimePickerFragment) this.first;
                    k1.y0_2 timeState = (k1.y0_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        fragment.prepareDialog(composerImpl);
                        DialogVariant dialogVariant = DialogVariant.DIALOG;
                        StyledText[] noArgs = new StyledText[0];
                        ComposablesKt.DialogHeader(dialogVariant, new StyledText(R.string.select_time, noArgs, 0L, 252),
                                null, null, u1.h_2.d(1117118435, new TimePickerActions(timeState, 0), composerImpl), 0L,
                                0L, null, composerImpl, 24576, 236);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 14:
                {
                    TimePickerFragment fragment = (TimePickerFragment) this.first;
                    rc_2 pickerState = (rc_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    k1.d_2 empty = k1.k.a;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        StyledText[] noArgs = new StyledText[0];
                        StyledText setText = new StyledText(R.string.set, noArgs, 0L, 252);
                        // The Set action captures both fragment and pickerState, so a change in
                        // either replaces it. Cancel depends only on fragment.
                        boolean changedArgs = composerImpl.h(fragment) | composerImpl.h(pickerState);
                        Object onSet = composerImpl.L();
                        if (changedArgs || onSet == empty) {
                            onSet = new ActionLambda(9, fragment, pickerState);
                            composerImpl.h0(onSet);
                        }
                        i50.a_2 setAction = (i50.a_2) onSet;
                        StyledText[] noArgs2 = new StyledText[0];
                        StyledText cancelText = new StyledText(R.string.cancel, noArgs2, 0L, 252);
                        boolean changedFragment = composerImpl.h(fragment);
                        Object onCancel = composerImpl.L();
                        if (changedFragment || onCancel == empty) {
                            onCancel = new LambdaAction(fragment, 21);
                            composerImpl.h0(onCancel);
                        }
                        ComposablesKt.DialogButtons(setText, setAction, false, null, cancelText, (i50.a_2) onCancel, false,
                                null, null, false, null, null, composerImpl, 0, 0, 16332);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 15:
                {
                    EnumerationsSelectionFragment fragment = (EnumerationsSelectionFragment) this.first;
                    k1.g2_2 screenState = (k1.g2_2) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        // ValueList shows the value header. Search hands off to drawSearch. Any
                        // other SelectionState throws the value built by j.m_2.d.
                        SelectionState value = (SelectionState) screenState.getValue();
                        if (value instanceof ValueList) {
                            composerImpl.X(-551262546);
                            fragment.prepareDialog(composerImpl);
                            DialogVariant dialogVariant = DialogVariant.FULLSCREEN;
                            StyledText[] noArgs = new StyledText[0];
                            StyledText title = new StyledText(R.string.value, noArgs, 0L, 252);
                            ResourceImage closeIcon = new ResourceImage(R.drawable.ic_cross_2, null, 6);
                            boolean changedFragment = composerImpl.h(fragment);
                            Object onClose = composerImpl.L();
                            if (changedFragment || onClose == k1.k.a) {
                                onClose = new AttributePickerActions(fragment, 1);
                                composerImpl.h0(onClose);
                            }
                            ComposablesKt.DialogHeader(dialogVariant, title, closeIcon, (i50.a_2) onClose,
                                    u1.h_2.d(2009062499, new AttributePickerContent(fragment, 1), composerImpl), 0L, 0L,
                                    null, composerImpl, 24640, 224);
                            composerImpl.p(false);
                        } else {
                            if (!(value instanceof Search)) {
                                throw j.m_2.d(composerImpl, -1264711685, false);
                            }
                            composerImpl.X(-550487422);
                            fragment.drawSearch((Search) value, composerImpl, 0);
                            composerImpl.p(false);
                        }
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 16:
                {
                    BaseComposeFragment action = (BaseComposeFragment) this.first;
                    SidePanelDialog dialog = (SidePanelDialog) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        ResourceImage icon = action.icon;
                        // The getClass() call makes a null icon throw NullPointerException here,
                        // before any click action is built or stored.
                        icon.getClass();
                        boolean changedArgs = composerImpl.h(action) | composerImpl.h(dialog);
                        Object onClick = composerImpl.L();
                        if (changedArgs || onClick == k1.k.a) {
                            onClick = new ActionLambda(16, action, dialog);
                            composerImpl.h0(onClick);
                        }
                        ComposablesKt.IconButton(icon, null, false, null, (i50.a_2) onClick, composerImpl, 0, 62);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 17:
                {
                    ConnectSensorFragment fragment = (ConnectSensorFragment) this.first;
                    SensorItem item = (SensorItem) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        fragment.drawSensorItem(item, composerImpl, 0);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
            case 18:
                {
                    MiddlePointFragment fragment = (MiddlePointFragment) this.first;
                    String uuid = (String) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    ButtonVariant buttonVariant = ButtonVariant.TEXT;
                    StyledText[] noArgs = new StyledText[0];
                    StyledText remeasureText = new StyledText(R.string.remeasure, noArgs, 0L, 252);
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    // No skip check: the button is composed on every invocation. Its action is
                    // rebuilt when the fragment or uuid changes.
                    boolean changedArgs = composerImpl.h(fragment) | composerImpl.f(uuid);
                    Object onClick = composerImpl.L();
                    if (changedArgs || onClick == k1.k.a) {
                        onClick = new ActionLambda(28, fragment, uuid);
                        composerImpl.h0(onClick);
                    }
                    ComposablesKt.Button(buttonVariant, null, remeasureText, null, false, false, null, 0.0F, 0, null,
                            (i50.a_2) onClick, composerImpl, 518, 0, 1018);
                    return s40.z_2.a;
                }
            case 19:
                return renderBottomBar(obj, obj2, obj3);
            case 20:
                return renderItems(obj, obj2, obj3);
            case 21:
                return renderAttributeDialog(obj, obj2, obj3);
            case 22:
                return computeSettledPage(obj, obj2, obj3);
            case 23:
                return renderInfoButton(obj, obj2, obj3);
            case 24:
                return renderSwitchDeviceDialog(obj, obj2, obj3);
            case 25:
                return renderImportWarning(obj, obj2, obj3);
            case 26:
                return renderDismissDialog(obj, obj2, obj3);
            case 27:
                return renderSettingsDialog(obj, obj2, obj3);
            case 28:
                return renderImportingDialog(obj, obj2, obj3);
            default:
                {
                    // Default covers tag 29 and every tag not listed above.
                    k1.g2_2 layoutTypeState = (k1.g2_2) this.first;
                    AddEditRuleFragment fragment = (AddEditRuleFragment) this.second;
                    k1.l_2 composer = (k1.l_2) obj2;
                    int changed = (Integer) obj3;
                    boolean shouldCompose = (changed & 0x11) != 16;
                    k1.h0_2 composerImpl = (k1.h0_2) composer;
                    if (composerImpl.O(changed & 1, shouldCompose)) {
                        c1.j_2.y(AddEditRuleFragment.layoutLabel(layoutTypeState), null, 0L, 0L,
                                u1.h_2.d(1392186947, new ScreenSectionContent(layoutTypeState, 4), composerImpl), null,
                                u1.h_2.d(240897497, new SlotLambda(22, fragment, layoutTypeState), composerImpl),
                                composerImpl, 1597440);
                    } else {
                        composerImpl.R();
                    }
                    return s40.z_2.a;
                }
        }
    }

    /**
     * Second constructor, whose arguments come in the opposite order to the other one: the first
     * parameter becomes `second` and the second becomes `first`. The boolean is never read.
     * Swapping the arguments at a call site silently breaks the casts in `d`.
     */
    public ComposeLambda(Object second, Object first, boolean unused, int tag) {
        this.tag = tag;
        this.second = second;
        this.first = first;
    }
}
