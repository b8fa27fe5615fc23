/*
 * Composes an item's icon with a state-dependent colour filter, optional click handling and an
 * optional dot overlay. drawAvatarImage does the work. It builds the changed mask and resolves
 * defaults, then picks a filter from the iconState local. It adds a click modifier only for a
 * SuccessState button. Finally it paints a remembered ResizablePainter for LoadingState or an h9
 * image model for ErrorState. image and drawIcon forward to it; drawBigAvatar, drawOkIcon and
 * drawDot call it with preset sizes, shapes or a surrounding box.
 */
package app.ui7;

import android.graphics.ColorMatrixColorFilter;

import com.dradenia.gis.t4gis.R;

import java.util.Iterator;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.SizeKt;
import app.tasks.ModifierHelpers;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public abstract class StatusIconKt {
    /**
     * A static local read in drawAvatarImage: true selects the full-strength tint, and false
     * selects the 38% faded branch. Its default comes from q90.x_2(2). Because it is static,
     * providing a new value recomposes everything below the provider.
     */
    public static final ProvidableCompositionLocal iconState;

    static {
        q90.x_2 supplier = new q90.x_2(2);
        iconState = androidx.compose.runtime.CompositionLocalKt.staticCompositionLocalOf(supplier);
    }

    /** Same as {@link #drawAvatarImage}. */
    public static final void image(MenuItemBase avatarModel, IconSize size, androidx.compose.ui.layout.ContentScale contentScaleSpec, String testTag, Modifier modifier, Composer composer, int changed, int defaults) {
        drawAvatarImage(avatarModel, size, contentScaleSpec, testTag, modifier, composer, changed, defaults);
    }

    /** Same as {@link #drawAvatarImage}. */
    public static final void drawIcon(MenuItemBase avatarModel, IconSize size, androidx.compose.ui.layout.ContentScale contentScaleSpec, String testTag, Modifier modifier, Composer composer, int changed, int defaults) {
        drawAvatarImage(avatarModel, size, contentScaleSpec, testTag, modifier, composer, changed, defaults);
    }

    /**
     * Defaults bits 2, 4, 8 and 0x10 make size fall back to BASIC, contentScale to ContentScale.Fit,
     * testTag to null and modifier to Modifier.Companion; avatarModel has no default.
     */
    public static final void drawAvatarImage(MenuItemBase avatarModel, IconSize size, androidx.compose.ui.layout.ContentScale contentScaleSpec, String testTag, Modifier modifier, Composer composer, int changed, int defaults) {
        // A boxed zero passed as the changed mask to each slot function called below: source() and
        // the leading supplier.
        Integer zero = 0;
        // These reads run before the restart group starts, so avatarModel must be non-null on
        // every call.
        kotlin.jvm.functions.Function2 contentSupplier = avatarModel.leading;
        ComposablesKt status = avatarModel.button;
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(1809273477);
        int dirty;
        // Each parameter has a three-bit slot above the force bit 0: 4 means changed, 2 means
        // same, 6 means static. The composer is asked only when the caller left the slot at zero.
        if ((changed & 6) == 0) {
            dirty = (composer2.changed(avatarModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A defaulted parameter gets both state bits, which marks it static so it cannot by itself
        // trigger recomposition.
        int sizeDefault = defaults & 2;
        if (sizeDefault != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composer2.changed(size == null ? -1 : size.ordinal()) ? 32 : 16;
        }
        int scaleDefault = defaults & 4;
        androidx.compose.ui.layout.ContentScale contentScale;
        if (scaleDefault != 0) {
            dirty |= 0x180;
            contentScale = contentScaleSpec;
        } else if ((changed & 0x180) == 0) {
            contentScale = contentScaleSpec;
            dirty |= composer2.changed(contentScaleSpec) ? 256 : 128;
        } else {
            contentScale = contentScaleSpec;
        }
        int tagDefault = defaults & 8;
        String tag;
        if (tagDefault != 0) {
            dirty |= 0xc00;
            tag = testTag;
        } else if ((changed & 0xc00) == 0) {
            tag = testTag;
            dirty |= composer2.changed(testTag) ? 2048 : 1024;
        } else {
            tag = testTag;
        }
        int modifierDefault = defaults & 0x10;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            modifier2 = modifier;
        } else if ((changed & 0x6000) == 0) {
            modifier2 = modifier;
            dirty |= composer2.changed(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        String testTag2;
        IconSize size2;
        // 0x2493 keeps the force bit and the low state bit of each of the five slots. The value
        // 9362 (0x2492) means every slot is Same or Static and nothing is forced, and only then
        // may a skipping composer skip.
        if ((dirty & 0x2493) != 9362 || !composer2.getSkipping()) {
            // Defaults are resolved only on this composing path. On the skip path the raw
            // arguments are handed to the restart lambda, which resolves them again.
            if (sizeDefault != 0) {
                size2 = IconSize.BASIC;
            } else {
                size2 = size;
            }
            if (scaleDefault != 0) {
                contentScale = androidx.compose.ui.layout.ContentScale.Companion.getFit();
            }
            // A defaulted tag replaces any passed value with null, even a non-null one.
            testTag2 = null;
            if (tagDefault == 0) {
                testTag2 = tag;
            }
            Modifier.Companion empty = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier2 = empty;
            }
            androidx.compose.ui.graphics.ColorFilter colorFilter3;
            // Both branches run the model's source() slot for an optional colour. A null result,
            // or one whose value equals h2.s.h, produces no tint colour.
            if ((Boolean) composer2.consume(iconState)) {
                composer2.startReplaceGroup(-1773063423);
                Object tint = avatarModel.source().invoke(composer2, zero);
                h2.s tintColor = (h2.s) tint;
                long unspecified = h2.s.h;
                boolean isUnspecified;
                if (tintColor == null) {
                    isUnspecified = false;
                } else {
                    isUnspecified = (tintColor.a == unspecified);
                }
                // Both a null result and an h2.s.h result leave color null, which sends the code
                // to the no-tint case below.
                h2.s color = (h2.s) (isUnspecified ? null : tint);
                if (color != null) {
                    long value = color.a;
                    // With iconState true, the colour goes into h2.l_2 unchanged. With no colour,
                    // the filter stays null and the image is drawn untouched.
                    colorFilter3 = new h2.l_2(5, value);
                } else {
                    colorFilter3 = null;
                }
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(-1773008119);
                Object tint = avatarModel.source().invoke(composer2, zero);
                h2.s tintColor = (h2.s) tint;
                long unspecified = h2.s.h;
                boolean isUnspecified;
                if (tintColor == null) {
                    isUnspecified = false;
                } else {
                    isUnspecified = (tintColor.a == unspecified);
                }
                h2.s color = (h2.s) (isUnspecified ? null : tint);
                if (color != null) {
                    // This uses the same filter type as the true branch, but the colour is first
                    // combined with 0.38 through h2.s.b, matching the 38% alpha used when there is
                    // no tint.
                    long faded = h2.s.b(0.38F, color.a);
                    colorFilter3 = new h2.l_2(5, faded);
                } else {
                    // no tint: keep the colours and scale the alpha down to 38%
                    float[] matrix = {1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 1.0F, 0.0F,
                            0.0F, 0.0F, 0.0F, 0.0F, 0.38F, 0.0F};
                    h2.u_2 matrixFilter = new h2.u_2(new ColorMatrixColorFilter(matrix));
                    // The wrapper keeps the raw matrix in its b field alongside the platform
                    // filter built from it.
                    matrixFilter.b = matrix;
                    colorFilter3 = matrixFilter;
                }
                composer2.endReplaceGroup();
            }
            q90.q_2 interactionSource;
            // Only a SuccessState button gets an interaction source. A null source makes both
            // paint branches skip the click modifier.
            if (avatarModel.getButton() instanceof SuccessState) {
                composer2.startReplaceGroup(-749921800);
                interactionSource = q90.s.g(0, 15, composer2);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(-1772714984);
                composer2.endReplaceGroup();
                interactionSource = null;
            }
            // The status picks the content. LoadingState paints a remembered painter, ErrorState
            // builds an h9 image model, and any other status composes only an empty group, so
            // nothing is drawn.
            boolean isLoading = status instanceof LoadingState;
            Object emptySlot = Composer.Companion.getEmpty();
            if (isLoading) {
                composer2.startReplaceGroup(-1772613303);
                // In this branch the leading slot must return an l2.b_2; any other type fails the
                // cast.
                l2.b_2 painter = (l2.b_2) contentSupplier.invoke(composer2, zero);
                boolean painterChanged = composer2.changed(painter);
                Object L = composer2.rememberedValue();
                // The wrapper is rebuilt only when the painter changes or nothing is remembered
                // yet. avatarModel is captured but is not a key, so a new model with the same
                // painter keeps the earlier wrapper.
                if (painterChanged || L == emptySlot) {
                    L = new ResizablePainter(painter, avatarModel);
                    composer2.updateRememberedValue(L);
                }
                ResizablePainter resizingPainter = (ResizablePainter) L;
                // size2 must be non-null here. A null size passed without default bit 2 fails when
                // dp is read.
                Modifier modifier5 = ModifierHelpers.size(modifier2, size2.dp);
                Modifier clipModifier;
                if (interactionSource == null) {
                    composer2.startReplaceGroup(-1772302219);
                    composer2.endReplaceGroup();
                    clipModifier = null;
                } else {
                    composer2.startReplaceGroup(-1772302218);
                    ComposablesKt interaction = avatarModel.getButton();
                    SuccessState successState;
                    if (interaction instanceof SuccessState) {
                        successState = (SuccessState) interaction;
                    } else {
                        successState = null;
                    }
                    kotlin.jvm.functions.Function1 onClick;
                    if (successState != null) {
                        onClick = successState.onClick;
                    } else {
                        onClick = null;
                    }
                    // A SuccessState with no onClick gets a pt.j_2(14) function remembered once
                    // for this slot, so the click modifier always has a handler.
                    if (onClick == null) {
                        composer2.startReplaceGroup(337663575);
                        Object L2 = composer2.rememberedValue();
                        if (L2 == emptySlot) {
                            L2 = new pt.j_2(14);
                            composer2.updateRememberedValue(L2);
                        }
                        onClick = (kotlin.jvm.functions.Function1) L2;
                    } else {
                        composer2.startReplaceGroup(1812006079);
                    }
                    composer2.endReplaceGroup();
                    // The Modifier built from the source and handler is chained after the size
                    // modifier.
                    clipModifier = q90.s.h(interactionSource, onClick);
                    composer2.endReplaceGroup();
                }
                // dirty >> 6 & 0x70 moves the testTag slot (bits 10-11) into the second slot (bits
                // 4-5). dirty << 6 & 0xe000 moves contentScale (bits 7-9) into the fifth slot
                // (bits 13-15). The constant 8 sets bit 3, the top bit of the painter's slot.
                a0.u_2.c(resizingPainter, testTag2, modifier5.then(clipModifier == null ? empty : clipModifier), null, contentScale, 0.0F, colorFilter3, composer2,
                        dirty >> 6 & 0x70 | 8 | dirty << 6 & 0xe000);
                composer2.endReplaceGroup();
            } else if (status instanceof ErrorState) {
                composer2.startReplaceGroup(-1771893328);
                Object imageState = contentSupplier.invoke(composer2, zero);
                // The supplier's result must be an h9.i_2. Its P value is collected as Compose
                // state, and the b field of the current value is taken.
                u9.j_2 imageRequest = ((h9.b_2) SnapshotStateKt.collectAsState(((h9.i_2) imageState).P, EmptyCoroutineContext.INSTANCE, composer2, 0, 1).getValue()).b;
                xc.i_2 imageLoader = xc.g_2.a();
                g9.r_2 diskCache = ((xc.d_2) imageLoader).f();
                // ErrorState kind ordinal 0 gives no badge content, 1 gives accentStyle and 2
                // gives labelSlot. Any other ordinal calls i2.m_2.a() and returns at once.
                int ordinal = ((ErrorState) status).kind.ordinal();
                ComposableLambda composableLambda;
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal != 2) {
                            i2.m_2.a();
                            return;
                        }
                        composableLambda = ComposablesKt.labelSlot;
                    } else {
                        composableLambda = ComposablesKt.accentStyle;
                    }
                } else {
                    composableLambda = null;
                }
                Modifier c4 = ModifierHelpers.size(modifier2, size2.dp);
                Modifier clipModifier2;
                if (interactionSource == null) {
                    composer2.startReplaceGroup(-1770112100);
                    composer2.endReplaceGroup();
                    clipModifier2 = null;
                } else {
                    composer2.startReplaceGroup(-1770112099);
                    ComposablesKt interaction = avatarModel.getButton();
                    SuccessState successState2;
                    if (interaction instanceof SuccessState) {
                        successState2 = (SuccessState) interaction;
                    } else {
                        successState2 = null;
                    }
                    kotlin.jvm.functions.Function1 onClick2;
                    if (successState2 != null) {
                        onClick2 = successState2.onClick;
                    } else {
                        onClick2 = null;
                    }
                    if (onClick2 == null) {
                        composer2.startReplaceGroup(-68403089);
                        Object L3 = composer2.rememberedValue();
                        if (L3 == emptySlot) {
                            L3 = new pt.j_2(14);
                            composer2.updateRememberedValue(L3);
                        }
                        onClick2 = (kotlin.jvm.functions.Function1) L3;
                        composer2.endReplaceGroup();
                    } else {
                        composer2.startReplaceGroup(-1803323481);
                        composer2.endReplaceGroup();
                    }
                    clipModifier2 = q90.s.h(interactionSource, onClick2);
                    composer2.endReplaceGroup();
                }
                Modifier modifier7 = c4.then(clipModifier2 == null ? empty : clipModifier2);
                // The state callback is remembered with the interaction source as its key, so a
                // new source rebuilds it. fn is never null here, so onState is always created.
                boolean sourceChanged = composer2.changed(interactionSource);
                Object L4 = composer2.rememberedValue();
                if (sourceChanged || L4 == emptySlot) {
                    L4 = new pt.q_2(interactionSource, 3);
                    composer2.updateRememberedValue(L4);
                }
                kotlin.jvm.functions.Function1 fn = (kotlin.jvm.functions.Function1) L4;
                // tagFlags again moves the testTag slot into the second slot. scaleFlags << 12 &
                // 0x380000 moves contentScale from bits 7-9 to bits 19-21, the seventh slot, where
                // h9.k.a takes contentScale.
                int tagFlags = dirty >> 6 & 0x70 | 0xc00000;
                int scaleFlags = dirty & 0x380;
                Alignment center = Alignment.Companion.getCenter();
                i9.a_2 model = new i9.a_2(diskCache, (h9.a_2) composer2.consume(h9.r_2.a), imageRequest);
                a0.h1_2 onState = fn == null ? null : new a0.h1_2(4, fn);
                // The chosen slot, which is null for ordinal 0, is wrapped in a tracked
                // ComposableLambdaImpl under a fixed key, so the badge keeps its identity across
                // recompositions.
                a1.a2_2 badgeContent = new a1.a2_2(composableLambda, 15);
                ComposableLambda badge = new ComposableLambdaImpl(-1106738291, true, badgeContent);
                h9.k.a(model, testTag2, modifier7, h9.i_2.S, onState, center, contentScale, colorFilter3, badge, composer2, tagFlags & 0x70 | scaleFlags << 12 & 0x380000, 0);
                composer2.endReplaceGroup();
            } else {
                composer2.startReplaceGroup(-1769789699);
                composer2.endReplaceGroup();
            }
        } else {
            // On skip nothing is emitted. The restart lambda then gets the unresolved size, scale,
            // tag and modifier, and defaults is passed unchanged so they resolve again next time.
            composer2.skipToGroupEnd();
            size2 = size;
            testTag2 = tag;
        }
        // endRestartGroup returns null when nothing in the group read state, and then no restart
        // lambda is registered.
        ScopeUpdateScope recomposeScopeX = composer2.endRestartGroup();
        if (recomposeScopeX != null) {
            IconSize restartSize = size2;
            androidx.compose.ui.layout.ContentScale restartScale = contentScale;
            String restartTag = testTag2;
            Modifier restartModifier = modifier2;
            recomposeScopeX.updateScope((c, i) -> {
                // changed | 1 forces the restarted call past the skip check, and the original
                // defaults mask is reapplied.
                drawAvatarImage(avatarModel, restartSize, restartScale, restartTag, restartModifier, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public static final void drawBigAvatar(MenuItemBase avatarModel, Composer composer, int changed) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(2076882335);
        // Only the model is tracked. (dirty & 3) == 2 means Same and not forced, and only then can
        // this call skip.
        int dirty = (composer2.changed(avatarModel) ? 4 : 2) | changed;
        if ((dirty & 3) != 2 || !composer2.getSkipping()) {
            // A null model falls back to the ic_account_circle resource, so unlike drawAvatarImage
            // this function accepts null.
            MenuItemBase supportedContent = avatarModel == null ? new ResourceImage(R.drawable.ic_account_circle, null, 6) : avatarModel;
            Modifier paddingBottom = androidx.compose.ui.draw.ClipKt.clip(Modifier.Companion, androidx.compose.foundation.shape.RoundedCornerShapeKt.getCircleShape());
            // changed 48 (0x30) marks the size slot static. defaults 12 (4 | 8) turns the null
            // scale into Fit and the null tag into null. BIG and the circle-clipped modifier are
            // used as given.
            drawAvatarImage(supportedContent, IconSize.BIG, null, null, paddingBottom, composer2, 48, 12);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScopeX = composer2.endRestartGroup();
        if (recomposeScopeX != null) {
            recomposeScopeX.updateScope((c, i) -> {
                drawBigAvatar(avatarModel, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    public static final void drawOkIcon(int changed, Composer composer) {
        ComposerImpl composer2 = (ComposerImpl) composer;
        composer2.startRestartGroup(-558697334);
        // changed is treated as a whole here, not per slot: any nonzero value composes, and only 0
        // lets a skipping composer skip.
        if (changed != 0 || !composer2.getSkipping()) {
            MenuItemBase content = new ResourceImage(R.drawable.ic_ok, ThemeColorProvider.colorsBackground, 4);
            // defaults 30 (2 | 4 | 8 | 0x10) defaults every optional parameter, so the nulls
            // become BASIC, Fit, a null tag and Modifier.Companion.
            drawAvatarImage(content, null, null, null, null, composer2, 0, 30);
        } else {
            composer2.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScopeX = composer2.endRestartGroup();
        if (recomposeScopeX != null) {
            // The restart goes through MenuActionLambda, which receives changed and the value 7.
            recomposeScopeX.updateScope(new MenuActionLambda(changed, 7));
        }
    }

    public static final void drawDot(MenuItemBase avatarModel, SizedSpec dot, IconSize size, Modifier modifier, Composer composer, int changed, int defaults) {
        // The dot's spacing sets both the extra room in the box and the dot's own size. dot is
        // read before the group starts, so it must be non-null.
        float dpSize = dot.spacing;
        ComposerImpl composer3 = (ComposerImpl) composer;
        composer3.startRestartGroup(-876275096);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composer3.changed(avatarModel) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composer3.changed(dot) ? 32 : 16;
        }
        int sizeDefault = defaults & 4;
        if (sizeDefault != 0) {
            dirty |= 0x180;
        } else if ((changed & 0x180) == 0) {
            dirty |= composer3.changed(size == null ? -1 : size.ordinal()) ? 256 : 128;
        }
        if ((defaults & 8) != 0) {
            dirty |= 0xc00;
        } else if ((changed & 0xc00) == 0) {
            dirty |= composer3.changed(null) ? 2048 : 1024;
        }
        int modifierDefault = defaults & 0x10;
        Modifier modifier2;
        if (modifierDefault != 0) {
            dirty |= 0x6000;
            modifier2 = modifier;
        } else if ((changed & 0x6000) == 0) {
            modifier2 = modifier;
            dirty |= composer3.changed(modifier) ? 16384 : 8192;
        } else {
            modifier2 = modifier;
        }
        IconSize size2;
        if ((dirty & 0x2493) != 9362 || !composer3.getSkipping()) {
            if (sizeDefault != 0) {
                size2 = IconSize.BASIC;
            } else {
                size2 = size;
            }
            Modifier.Companion empty = Modifier.Companion;
            if (modifierDefault != 0) {
                modifier2 = empty;
            }
            float iconSize = size2.dp;
            // The box adds half the spacing to the first dimension and the full spacing to the
            // second. For example, icon 24 and spacing 6 give 27 and 30. The caller's modifier is
            // chained after these sizes.
            Modifier boxModifier = ModifierHelpers.size(empty, dpSize / 2.0F + iconSize, iconSize + dpSize).then(modifier2);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int hashCode = composer3.getCompoundKeyHash();
            CompositionLocalMap locals = composer3.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier(composer3, boxModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // The Box layout node is emitted inline: it is created when inserting and reused
            // otherwise. Each of the measure policy, locals, key hash and modifier is pushed to
            // the node only when it differs from the remembered value.
            composer3.startReusableNode();
            if (composer3.getInserting()) {
                composer3.createNode(nodeFactory);
            } else {
                composer3.useNode();
            }
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), measurePolicy)) { composer3.updateRememberedValue(measurePolicy); composer3.apply(measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy()); }
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), locals)) { composer3.updateRememberedValue(locals); composer3.apply(locals, ComposeUiNode.Companion.getSetResolvedCompositionLocals()); }
            Integer hash = hashCode;
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), hash)) { composer3.updateRememberedValue(hash); composer3.apply(hash, ComposeUiNode.Companion.getSetCompositeKeyHash()); }
            // (newer-runtime deactivated-node assertion: no Compose 1.7.6 counterpart)
            if (composer3.getInserting() || !Intrinsics.areEqual(composer3.rememberedValue(), materialized)) { composer3.updateRememberedValue(materialized); composer3.apply(materialized, ComposeUiNode.Companion.getSetModifier()); }
            g0.q_2 boxScope = g0.q_2.b;
            // The avatar gets the CenterStart alignment through boxScope.f inside the TopStart
            // box.
            Modifier centered = boxScope.f(empty, Alignment.Companion.getCenterStart());
            // (dirty & 0x70) == 32 means the dot slot was marked changed. Only then is the
            // drawWithContent callback rebuilt for the new dot; otherwise the remembered one is
            // reused.
            int dotChanged = (dirty & 0x70) == 32 ? 1 : 0;
            Object L = composer3.rememberedValue();
            if (dotChanged != 0 || L == Composer.Companion.getEmpty()) {
                L = new pt.q_2(dot, 4);
                composer3.updateRememberedValue(L);
            }
            // The flags keep the avatar slot (0xe), move the size slot from bits 7-9 to bits 4-6,
            // and pass bits 10-12 through as the testTag slot. defaults 4 turns the null scale
            // into Fit; the null tag is used as given.
            drawAvatarImage(avatarModel, size2, null, null, androidx.compose.ui.draw.DrawModifierKt.drawWithContent(centered, (kotlin.jvm.functions.Function1) L), composer3, dirty & 0xe | dirty >> 3 & 0x70 | dirty & 0x1c00, 4);
            // Only ColoredDot and ImageAlignedContent are drawn; any other DotBase ends in the exception built
            // by j.m_2.d.
            if (!(dot instanceof ColoredDot)) {
                if (!(dot instanceof ImageAlignedContent)) {
                    throw j.m_2.d(composer3, -1303300224, false);
                }
                composer3.startReplaceGroup(-1746678098);
                ImageAlignedContent iconDot = (ImageAlignedContent) dot;
                ResourceImage icon = iconDot.image;
                // the single size whose value equals the dot size, or null when none or several match
                Iterator iterator = IconSize.ENTRIES.iterator();
                int found = 0;
                Object match = null;
                while (true) {
                    if (iterator.hasNext()) {
                        Object next = iterator.next();
                        // This is an exact float match, so only a size whose dp equals the spacing
                        // exactly counts.
                        if (!(Float.compare(((IconSize) next).dp, dpSize) == 0)) {
                            continue;
                        }
                        if (found == 0) {
                            match = next;
                            found = 1;
                            continue;
                        }
                    } else if (found != 0) {
                        break;
                    }
                    // This line is reached on a second match as well as on no match. For example,
                    // with sizes 16, 24, 24 and spacing 24, the second 24 ends here and yields
                    // UNSPECIFIED.
                    match = null;
                    break;
                }
                IconSize matchedSize = (IconSize) match;
                // The dot's image is aligned by its own bias through boxScope.f, then passed
                // through e2.g_2.b with o0.f_2.a. changed 0 leaves every slot to be compared, and
                // defaults 12 gives Fit and a null tag.
                drawAvatarImage(icon, matchedSize == null ? IconSize.UNSPECIFIED : matchedSize, null, null, e2.g_2.b(boxScope.f(modifier2, iconDot.alignment.bias), o0.f_2.a), composer3,
                        0, 12);
                composer3.endReplaceGroup();
            } else {
                composer3.startReplaceGroup(-1747598953);
                // The coloured dot is a square of the spacing size. It is placed by its
                // alignment's bias and given the dot's colour through a0.u_2.e with h2.b0_2.b.
                Modifier dotModifier = ModifierHelpers.size(empty, dpSize);
                ColoredDot coloredDot = (ColoredDot) dot;
                ComposablesKt.ColorBox(a0.u_2.e(e2.g_2.b(boxScope.f(dotModifier, coloredDot.alignment.bias), o0.f_2.a), coloredDot.color, h2.b0_2.b), composer3);
                composer3.endReplaceGroup();
            }
            // This closes the node opened by startReusableNode. Both dot branches close their
            // replace groups before it, so the groups stay balanced.
            composer3.endNode();
        } else {
            composer3.skipToGroupEnd();
            size2 = size;
        }
        ScopeUpdateScope recomposeScopeX = composer3.endRestartGroup();
        if (recomposeScopeX != null) {
            IconSize restartSize = size2;
            Modifier restartModifier = modifier2;
            // As in drawAvatarImage, the restart forces a new run with the unresolved size and
            // modifier and the same defaults mask.
            recomposeScopeX.updateScope((c, i) -> {
                drawDot(avatarModel, dot, restartSize, restartModifier, c, androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return kotlin.Unit.INSTANCE;
            });
        }
    }
}
