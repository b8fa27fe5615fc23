/*
 * Restart lambda for ComposablesKt.CloseDialog. It keeps the eleven arguments and two int flags of
 * one call and replays that call with the Composer it is invoked with.
 */
package app.ui7;

import app.dialog.BaseComposeFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.request.VoidValue;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PairForwarder implements Function2 {
    public final BaseComposeFragment $title;
    public final StyledText $state;
    public final Function0 $buttonText;
    public final boolean $isSearchVisible;
    public final StyledText $searchQuery;
    public final Function0 $confirmButtonClick;
    public final boolean $selectedCount;
    public final StyledText $onSearchQueryChange;
    public final Function0 $content;
    public final boolean $clearSearchQuery;
    public final Modifier $buttonModifier;
    /**
     * $changed is the change mask that gets the force bit on replay, while $onValueChange is a
     * second int forwarded unchanged as CloseDialog's last argument.
     */
    public final int $changed;
    public final int $onValueChange;

    /**
     * All values are stored as given, and none is checked for null here.
     */
    public PairForwarder(final BaseComposeFragment $title, final StyledText $state, final Function0 $buttonText, final boolean $isSearchVisible, final StyledText $searchQuery, final Function0 $confirmButtonClick, final boolean $selectedCount, final StyledText $onSearchQueryChange, final Function0 $content, final boolean $clearSearchQuery, final Modifier $buttonModifier, final int $changed, final int $onValueChange) {
        this.$title = $title;
        this.$state = $state;
        this.$buttonText = $buttonText;
        this.$isSearchVisible = $isSearchVisible;
        this.$searchQuery = $searchQuery;
        this.$confirmButtonClick = $confirmButtonClick;
        this.$selectedCount = $selectedCount;
        this.$onSearchQueryChange = $onSearchQueryChange;
        this.$content = $content;
        this.$clearSearchQuery = $clearSearchQuery;
        this.$buttonModifier = $buttonModifier;
        this.$changed = $changed;
        this.$onValueChange = $onValueChange;
    }

    @Override
    public Object invoke(final Object o, final Object o2) {
        ((Integer)o2).intValue();
        // The boxed Integer argument is unboxed but ignored, and it throws if it is null or not an
        // Integer. ORing 1 into $changed before updateChangedFlags sets the force bit, so
        // CloseDialog runs instead of skipping. The result is always VoidValue.INSTANCE.
        ComposablesKt.CloseDialog($title, $state, $buttonText, $isSearchVisible, $searchQuery, $confirmButtonClick, $selectedCount, $onSearchQueryChange, $content, $clearSearchQuery, $buttonModifier, (Composer)o, RecomposeScopeImplKt.updateChangedFlags(this.$changed | 0x1), this.$onValueChange);
        return VoidValue.INSTANCE;
    }
}
