/*
 * String predicates for the edit parameters view model, picked by classId. Cases 0 and 1 report a
 * name clash: true when the text matches a repository name other than the original caster's own.
 * Case 2 and any other value are true only for blank text while the original caster requires
 * authorization.
 */
package app.ntrip.ui;

import java.util.List;

import app.licenses.SwitchLambda;
import app.util.StreamCloser;
import kotlin.jvm.functions.Function1;
import ntrip.entity.CasterEntity;
import kotlin.text.StringsKt;

public final class SupportedFilter implements Function1 {
    public final int classId;
    public final NtripEditParamsViewModel viewModel;

    public SupportedFilter(NtripEditParamsViewModel ntripEditParamsViewModel, int i) {
        classId = i;
        this.viewModel = ntripEditParamsViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean z = false;
        String str = (String) obj;
        switch (classId) {
            case 0: {
                // Tests str against the repository list less the original caster's
                // name, which is null when there is no original caster.
                List list = (List) StreamCloser.toList(this.viewModel.repository.source, true, false, new SwitchLambda(12));
                CasterEntity casterEntity = this.viewModel.originalParams;
                // minus removes only the first equal element, so for list [A, B] and original A,
                // str A gives false, but with [A, A] it still gives true; a null name removes
                // nothing unless the list holds null.
                return Boolean.valueOf(kotlin.collections.CollectionsKt.minus((java.util.Collection) list, (Object) (casterEntity != null ? casterEntity.name : null)).contains(str));
            }
            case 1: {
                List list2 = (List) StreamCloser.toList(this.viewModel.repository.source, true, false, new SwitchLambda(12));
                CasterEntity casterEntity2 = this.viewModel.originalParams;
                return Boolean.valueOf(kotlin.collections.CollectionsKt.minus((java.util.Collection) list2, (Object) (casterEntity2 != null ? casterEntity2.name : null)).contains(str));
            }
            case 2: {
                // Blank covers empty and whitespace-only text; a null originalParams gives false.
                if (StringsKt.isBlank(str)) {
                    CasterEntity caster = this.viewModel.originalParams;
                    if (caster != null && caster.authorizationRequired) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
            default: {
                if (StringsKt.isBlank(str)) {
                    CasterEntity caster2 = this.viewModel.originalParams;
                    if (caster2 != null && caster2.authorizationRequired) {
                        z = true;
                    }
                }
                return Boolean.valueOf(z);
            }
        }
    }
}
