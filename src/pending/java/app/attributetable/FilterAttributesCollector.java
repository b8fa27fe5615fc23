/*
 * Runs one of three small suspend functions of two arguments, chosen by kind. Kind 0 pairs a
 * filter with its sort order, and any kind above 1 pairs window insets with system bar colors.
 * Kind 1 merges stored preferences into a preferences map without overwriting keys the map already
 * has. Each call to invoke builds a fresh instance, parks the two arguments in first and second,
 * and runs invokeSuspend at once. No branch suspends, so each call returns its result directly.
 */
package app.attributetable;



import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;
import com.dradenia.locus.gis.project.layers.Filter;

import app.classmap.CommonUtils;
import kotlin.ResultKt;

import app.collections2.CollectionUtils;
import app.collections2.ListUtils;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import app.data.FeatureOrderByParam;

import kotlin.jvm.functions.Function3;

import app.prefs.PrefsSource;
import app.prefs.map.PrefKey;
import app.prefs.map.PrefsMap;

import kotlin.Pair;
import app.request.VoidValue;

import app.ui4.SystemBarsColors;

import androidx.core.view.WindowInsetsCompat;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class FilterAttributesCollector extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    /**
     * Picks the branch in both invoke and invokeSuspend: 0, 1, or any other value for the insets
     * case. It is copied unchanged into each fresh instance.
     */
    public final int kind;
    /**
     * Holds the arguments of the call this instance was made for. Their types depend on kind, and
     * invokeSuspend casts them back.
     */
    public Object first;
    public Object second;

    /**
     * Every instance in this class is built with a parameterCount of 3: the two arguments plus the
     * continuation.
     */
    public FilterAttributesCollector(int parameterCount, Continuation continuation, int kind) {
        super(parameterCount, continuation);
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object a, Object b, Object c) {
        int kind = this.kind;
        VoidValue voidValue = VoidValue.INSTANCE;
        switch (kind) {
            case 0:
                Filter filter = (Filter) a;
                FeatureOrderByParam orderBy = (FeatureOrderByParam) b;
                Continuation continuation = (Continuation) c;
                // Making a new instance per call keeps one call's first and second from
                // overwriting another's.
                FilterAttributesCollector collector = new FilterAttributesCollector(3, continuation, 0);
                collector.first = filter;
                collector.second = orderBy;
                // The value passed in is only checked by throwOnFailure. No branch reads it
                // otherwise.
                return collector.invokeSuspend(voidValue);
            case 1:
                PrefsSource source = (PrefsSource) a;
                PrefsMap prefs = (PrefsMap) b;
                Continuation continuation2 = (Continuation) c;
                FilterAttributesCollector collector2 = new FilterAttributesCollector(3, continuation2, 1);
                collector2.first = source;
                collector2.second = prefs;
                return collector2.invokeSuspend(voidValue);
            default:
                WindowInsetsCompat insets = (WindowInsetsCompat) a;
                SystemBarsColors colors = (SystemBarsColors) b;
                Continuation continuation3 = (Continuation) c;
                FilterAttributesCollector collector3 = new FilterAttributesCollector(3, continuation3, 2);
                collector3.first = insets;
                collector3.second = colors;
                return collector3.invokeSuspend(voidValue);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                Filter filter = (Filter) this.first;
                FeatureOrderByParam orderBy = (FeatureOrderByParam) this.second;
                ResultKt.throwOnFailure(result);
                return new Pair(filter, orderBy);
            case 1:
                // Copies stored preferences that are not yet in the map into it.
                ResultKt.throwOnFailure(result);
                PrefsSource source = (PrefsSource) this.first;
                PrefsMap prefs = (PrefsMap) this.second;
                // Collects the names of the keys already in the map, so that their values are kept
                // over the stored ones later.
                Iterable keys = prefs.entries().keySet();
                ArrayList keyNames = new ArrayList(CollectionsKt.collectionSizeOrDefault(keys, 10));
                Iterator iter1 = keys.iterator();
                while (iter1.hasNext()) {
                    keyNames.add(((PrefKey) iter1.next()).name);
                }
                // Reads every stored entry from the backing preferences. The getClass call after
                // it only acts as a null check.
                Map allPref = source.prefs.getAll();
                allPref.getClass();
                LinkedHashMap filtered = new LinkedHashMap();
                Iterator iter2 = allPref.entrySet().iterator();
                while (true) {
                    if (!iter2.hasNext()) {
                        break;
                    }
                    Map.Entry entry = (Map.Entry) iter2.next();
                    String key = (String) entry.getKey();
                    // A null allowedKeys means no restriction, so every stored key passes.
                    // Otherwise keys outside the set are dropped; for example, allowedKeys {a, b}
                    // with stored keys {a, c} keeps only a.
                    Set allowedKeys = source.allowedKeys;
                    if (allowedKeys == null || allowedKeys.contains(key)) {
                        filtered.put(entry.getKey(), entry.getValue());
                    }
                }
                LinkedHashMap mapped = new LinkedHashMap(MapsKt.mapCapacity(filtered.size()));
                Iterator iter4 = filtered.entrySet().iterator();
                while (iter4.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter4.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    // Set values are rebuilt with toSet, so the result holds new set objects
                    // rather than the ones getAll returned.
                    mapped.put(key, value instanceof Set ? CollectionsKt.toSet((Iterable) value) : value);
                }
                LinkedHashMap ignored = new LinkedHashMap();
                Iterator iter5 = mapped.entrySet().iterator();
                while (iter5.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter5.next();
                    // ignored ends up holding the entries to add: those whose key is not already
                    // in the map. For example, map keys {a} with stored {a: 1, b: true} leave only
                    // b: true, so the map's own value for a survives.
                    if (!keyNames.contains((String) entry.getKey())) {
                        ignored.put(entry.getKey(), entry.getValue());
                    }
                }
                Map prefsEntries = prefs.entries();
                // The merge happens on a copy of the entries, so the input map is not modified.
                PrefsMap target = new PrefsMap(new LinkedHashMap(prefsEntries), false);
                Iterator iter6 = ignored.entrySet().iterator();
                while (iter6.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter6.next();
                    String name = (String) entry.getKey();
                    Object getter = entry.getValue();
                    // Only boolean, float, int, long, string and set values are copied. An entry
                    // of any other type is skipped.
                    if (getter instanceof Boolean) {
                        name.getClass();
                        target.put(new PrefKey(name), getter);
                    } else if (getter instanceof Float) {
                        name.getClass();
                        target.put(new PrefKey(name), getter);
                    } else if (getter instanceof Integer) {
                        name.getClass();
                        target.put(new PrefKey(name), getter);
                    } else if (getter instanceof Long) {
                        name.getClass();
                        target.put(new PrefKey(name), getter);
                    } else if (getter instanceof String) {
                        name.getClass();
                        target.put(new PrefKey(name), getter);
                    } else if (getter instanceof Set) {
                        name.getClass();
                        target.put(new PrefKey(name), (Set) getter);
                    }
                }
                Map finalEntries = target.entries();
                // The merged entries go into a new PrefsMap built with true as its second
                // argument, unlike the false used for the working copy.
                return new PrefsMap(new LinkedHashMap(finalEntries), true);
            default:
                WindowInsetsCompat insets = (WindowInsetsCompat) this.first;
                SystemBarsColors colors = (SystemBarsColors) this.second;
                ResultKt.throwOnFailure(result);
                return new Pair(insets, colors);
        }
    }
}
