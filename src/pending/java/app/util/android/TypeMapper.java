/*
 * Mapper over one FeatureNode whose kind picks the mapping: kind 0 turns each package fragment
 * into a NamedClassifier with the given DescriptorFactory, kind 1 wraps each sub-package of the
 * node's package view in an AuthHost, and any other kind configures the module through ModuleUtils
 * and returns null.
 */
package app.util.android;

import app.collections2.CollectionUtils;

import kotlin.collections.CollectionsKt;
import app.dispatch4.FeatureNode;
import app.fragments.PackageFragment;
import app.functions.Mapper;
import app.lookup.LookupContext;
import app.lookup.LookupScope;
import app.modules.ModuleUtils;
import app.options.OptionsBuilder;
import app.reflect2.NamedClassifier;
import app.types.Element2;
import app.types.SimpleElement;

import java.util.ArrayList;
import java.util.Collection;

public final class TypeMapper implements Mapper {
    public final int kind;
    public final FeatureNode module;

    public TypeMapper(FeatureNode featureNode, int i) {
        this.kind = i;
        this.module = featureNode;
    }

    /**
     * Context, element and scope are not stored; this constructor only fixes kind at 2, which
     * takes the default branch.
     */
    public TypeMapper(FeatureNode featureNode, LookupContext context, SimpleElement element, LookupScope scope) {
        this.kind = 2;
        this.module = featureNode;
    }

    @Override
    public final Object invoke(Object p0) {
        int i = this.kind;
        FeatureNode featureNode = this.module;
        switch (i) {
            case 0:
                DescriptorFactory factory = (DescriptorFactory) p0;
                Iterable fragments = featureNode.getFragments();
                // Capacity comes from collectionSizeOrDefault: the collection's size, or 10 when
                // the iterable is not a Collection.
                ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(fragments, 10));
                for (PackageFragment it : (Iterable<PackageFragment>) fragments) {
                    arrayList.add(new NamedClassifier(factory, it));
                }
                return arrayList;
            case 1:
                // The argument is cast, so it must be a DescriptorFactory, but only the
                // sub-packages feed the result.
                DescriptorFactory factory2 = (DescriptorFactory) p0;
                Collection descriptors = featureNode.getPackageView().getSubPackages();
                Iterable iterable2 = (Iterable) descriptors;
                ArrayList arrayList2 = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable2, 10));
                for (Element2 it2 : (Iterable<Element2>) iterable2) {
                    arrayList2.add(new AuthHost(it2, 0));
                }
                return arrayList2;
            default:
                // The OptionsBuilder argument is cast but not passed on.
                OptionsBuilder options = (OptionsBuilder) p0;
                ModuleUtils.configure(this.module);
                return null;
        }
    }
}
