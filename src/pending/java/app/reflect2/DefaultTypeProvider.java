/*
 * Function0 that picks its computation by index. Index 0 returns the owner's default type, or
 * FlavorExtra.resolveType with TypeKeys.FALLBACK when that type is null. Any other index builds a
 * property accessor for the container with false.
 */
package app.reflect2;

import app.flavor.FlavorExtra;
import kotlin.jvm.functions.Function0;
import app.typekeys.TypeKeys;
import app.typesystem.ResolvedType;
import app.util5.AppUtils;

public final class DefaultTypeProvider implements Function0 {
    public final int index;
    public final FormSubmitCommand container;

    public DefaultTypeProvider(FormSubmitCommand container, int index) {
        this.index = index;
        this.container = container;
    }

    @Override
    public final Object invoke() {
        switch (index) {
            case 0:
                ResolvedType type = this.container.getDescriptor().getOwner().getDefaultType();
                if (type == null) {
                    return FlavorExtra.resolveType(this.container.getDescriptor().getOwner(), TypeKeys.FALLBACK);
                }
                return type;
            default:
                return AppUtils.createPropertyAccessor(this.container, false);
        }
    }
}
