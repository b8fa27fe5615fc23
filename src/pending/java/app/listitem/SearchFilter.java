/*
 * An android.widget.Filter with two modes fixed by the constructor. Mode 0, from the
 * ItemListAdapter2 constructor, filters that adapter's lazyFilterState list by title. An item
 * matches when its lowercased title, or any space-separated word of it, starts with the lowercased
 * prefix, and publishResults then replaces the adapter's contents with the matches. Mode 1, from
 * the no-argument constructor, runs a suggestions query through a cursor adapter while the search
 * view is shown and publishes the resulting Cursor. Filter runs performFiltering on a worker
 * thread and publishResults on the UI thread.
 */
package app.listitem;


import kotlin.collections.CollectionsKt;
import android.database.Cursor;
import android.util.Log;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Filter;

import kotlin.collections.EmptyList;
import app.collections2.ListUtils;
import app.gis.GisUtils;
import app.ui.Utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.text.StringsKt;

public final class SearchFilter extends Filter {
    /**
     * Held as a BaseAdapter and cast per mode; the no-argument constructor leaves it null, so it
     * must be assigned before mode 1 filtering or conversion.
     */
    public BaseAdapter adapter;
    /**
     * 0 filters an ItemListAdapter2 list; 1 works with cursor suggestions.
     */
    public final int mode;

    public SearchFilter(ItemListAdapter2 adapter) {
        super();

        this.mode = 0;

        this.adapter = (BaseAdapter)adapter;
    }

    @Override
    public CharSequence convertResultToString(Object resultValue) {
        // Mode 1 casts the result to a Cursor and passes it to the adapter; mode 0 uses Filter's
        // default, which is toString(), or an empty string for null.
        switch (this.mode) {
            case 1:
                Cursor cursor = (Cursor)
                        resultValue;
                return ((q5.b_2)this.adapter).c(cursor);
            case 0:
            default:
                return super.convertResultToString(resultValue);
        }
    }

    @Override
    public final FilterResults performFiltering(CharSequence prefix) {
        switch (this.mode) {
            case 1: {
                p.h2_2 cursorAdapter = (p.h2_2)this.adapter;
                View searchView = cursorAdapter.G;
                String string;
                if (prefix == null) {
                    string = "";
                } else {
                    string = prefix.toString();
                }
                Cursor cursor;
                // 0 is View.VISIBLE; the query runs only while the search view and its window are
                // visible, and otherwise the results are empty.
                if (searchView.getVisibility() == 0 &&
                        searchView.getWindowVisibility() == 0) {
                    cursor = null;
                    try {
                        Cursor c = cursorAdapter.f(
                                cursorAdapter.H,
                                string
                        );
                        if (c != null) {
                            // Reading the count inside the try means a failing cursor is caught
                            // and logged like a failed query.
                            c.getCount();
                            cursor = c;
                        } else {
                            cursor = null;
                        }
                    } catch (RuntimeException runtimeException) {
                        // A RuntimeException from the query is logged and gives an empty result
                        // instead of failing the filter.
                        Log.w(
                                "SuggestionsAdapter",
                                "Search suggestions query threw an exception.",
                                runtimeException
                        );
                    }
                } else {
                    cursor = null;
                }
                // Count and values stay 0 and null when no cursor was obtained.
                FilterResults results = new FilterResults();
                if (cursor != null) {
                    results.count = cursor.getCount();
                    results.values = cursor;
                } else {
                    results.count = 0;
                    results.values = null;
                }
                return results;
            }
            case 0:
            default: {
                FilterResults results = new FilterResults();
                if (prefix == null || prefix.length() == 0) {
                    // An empty or null prefix returns everything: a new list copied under the
                    // adapter's lock, so later changes to the source leave the result alone.
                    synchronized (((ItemListAdapter2)this.adapter).lock) {
                        ArrayList<ListItemParams> copy = new ArrayList((Collection)((ItemListAdapter2)this.adapter)
                                .lazyFilterState.getValue());
                        results.values = copy;
                        results.count = copy.size();
                    }
                } else {
                    String lowerPrefix = prefix.toString()
                            .toLowerCase(Locale.ROOT);
                    ArrayList<ListItemParams> matched = new ArrayList();
                    int itemCount = ((ArrayList)((ItemListAdapter2)this.adapter)
                            .lazyFilterState.getValue()).size();
                    for (int i = 0; i < itemCount; i++) {
                        String title = ((ListItemParams)((ArrayList)((ItemListAdapter2)this.adapter)
                                .lazyFilterState.getValue()).get(i))
                                .title.toString();
                        String lowerTitle = title.toLowerCase(Locale.ROOT);
                        // A whole-title prefix match adds the item and skips the word check;
                        // example: prefix "ol" matches "old main road".
                        if (StringsKt.startsWith(lowerTitle, lowerPrefix, false)) {
                            matched.add((ListItemParams)((ArrayList)((ItemListAdapter2)this.adapter)
                                    .lazyFilterState.getValue()).get(i));
                        } else {
                            // Otherwise the title is split at single spaces and each word is
                            // tried.
                            Pattern pattern = Pattern.compile(" ");
                            e80.p_2.h1(0);
                            Matcher matcher = pattern.matcher((CharSequence)lowerTitle);
                            List<String> words = null;
                            if (!matcher.find()) {
                                // A title with no space is its own only word.
                                words = GisUtils.singletonList(
                                        lowerTitle.toString()
                                );
                            } else {
                                ArrayList<String> segments = new ArrayList(10);
                                int end = 0;
                                do {
                                    // Each space match and the running end offset go to
                                    // Utils.addSegmentAndAdvance, whose returned offset feeds the
                                    // next call and finally addSubstringFrom.
                                    end = Utils.addSegmentAndAdvance(
                                            matcher, lowerTitle, end, (ArrayList)segments);
                                } while (matcher.find());
                                Utils.addSubstringFrom(end, lowerTitle, (ArrayList)segments);
                                words = segments;
                            }
                            // drop trailing empty words
                            Collection parts = null;
                            if (!words.isEmpty()) {
                                java.util.ListIterator<String> rev =
                                        words.listIterator(words.size());
                                while (true) {
                                    if (!rev.hasPrevious()) {
                                        parts = EmptyList.INSTANCE;
                                        break;
                                    }
                                    // Walking backwards, previous() leaves nextIndex at the last
                                    // non-empty word, so n is the count to keep. Example: [old,
                                    // main, "", ""] stops at index 1, n = 2, and keeps [old,
                                    // main]; if every word is empty, the list is empty.
                                    if (((String)rev.previous()).length() != 0) {
                                        int n = rev.nextIndex() + 1;
                                        parts = CollectionsKt.take(words, n);
                                        break;
                                    }
                                }
                            } else {
                                parts = EmptyList.INSTANCE;
                            }
                            Object[] tokensArr = parts.toArray((Object[])new String[0]);
                            String[] tokens = (String[])tokensArr;
                            // The first word starting with the prefix adds the item once and ends
                            // the check. Example: prefix "ma" fails on "old main road" as a whole
                            // but matches the word "main".
                            for (String token : tokens) {
                                if (StringsKt.startsWith(token, lowerPrefix, false)) {
                                    matched.add((ListItemParams)((ArrayList)((ItemListAdapter2)this.adapter)
                                            .lazyFilterState.getValue()).get(i));
                                    break;
                                }
                            }
                        }
                    }
                    // Matches keep the source order.
                    results.values = matched;
                    results.count = matched.size();
                }
                return results;
            }
        }
    }

    @Override
    public final void publishResults(
            CharSequence constraint,
            FilterResults results
    ) {
        switch (this.mode) {
            case 1: {
                q5.b_2 cursorAdapter = (q5.b_2)this.adapter;
                Cursor cursor = cursorAdapter.c;
                Object obj = results.values;
                // Only a non-null result that is not the same object as the adapter's c field
                // reaches the adapter; otherwise nothing changes.
                if (!(obj == null || obj == cursor)) {
                    Cursor newCursor = (Cursor)
                            obj;
                    cursorAdapter.b(newCursor);
                    return;
                }
                return;
            }
            case 0:
            default: {
                ItemListAdapter2 listAdapter =
                        (ItemListAdapter2)this.adapter;
                // Clearing first leaves the adapter holding exactly the matches; a null results
                // object leaves it empty.
                listAdapter.clear();
                if (results != null) {
                    Object obj = results.values;
                    // results.values must not be null; getClass throws NullPointerException
                    // otherwise.
                    obj.getClass();
                    listAdapter.addAll((ArrayList)obj);
                }
                ((BaseAdapter)listAdapter).notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Cursor mode; adapter must be assigned afterwards.
     */
    public SearchFilter() {
        super();
        this.mode = 1;
    }
}
