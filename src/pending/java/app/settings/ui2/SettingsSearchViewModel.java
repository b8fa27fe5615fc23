/*
 * View model for settings search that keeps the current query in a state flow and the search
 * outcome in a FormStateHolder. The constructor restores the query saved under "query" in the
 * SavedStateHandle, or starts from empty, and runs it through updateQuery. updateQuery resets
 * results for short queries, and otherwise shows loading and launches a TaskContinuation on the IO
 * dispatcher. collectMatching walks a section tree and appends matching settings, with each group
 * preceded by a header carrying its breadcrumb path.
 */
package app.settings.ui2;

import androidx.lifecycle.SavedStateHandle;

import app.common.ResourceStrings;
import app.coordinate.ServiceHelpers;
import app.dialog.EventViewModel;
import app.notify.BasePreference;
import app.tasks3.TaskContinuation;

import com.dradenia.locus.settings.HeaderItem;
import com.dradenia.locus.settings.SettingItem;
import com.dradenia.locus.settings.SettingsEntry;
import com.dradenia.locus.settings.SettingsSection;

import forms.FormStateHolder;

import kotlinx.coroutines.Dispatchers;

import kotlinx.coroutines.flow.MutableStateFlow;

import app.state.BackupOperationState;
import app.state.LoadSuccess;

import java.util.ArrayList;
import kotlin.text.StringsKt;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import androidx.lifecycle.ViewModelKt;

public final class SettingsSearchViewModel extends EventViewModel {
    public final SettingsSection[] rootSettings;
    public final FormStateHolder searchResults;
    public final MutableStateFlow queryFlow;

    public SettingsSearchViewModel(SavedStateHandle savedStateHandle) {
        super();
        this.rootSettings = ServiceHelpers.getPrefs().getSettings().getRootSettings();
        this.searchResults = new FormStateHolder();
        this.queryFlow = StateFlowKt.MutableStateFlow("");

        savedStateHandle.getClass();
        String savedQuery = (String) savedStateHandle.get("query");
        String query = savedQuery != null ? savedQuery : "";
        updateQuery(query);
    }

    public static void collectMatching(String query, ArrayList results, CharSequence[] parentLevels, SettingsSection section) {
        // The path is the parent titles plus this section's title, joined with " > ". For parents
        // ["Map"] and title "Display" it becomes "Map > Display".
        kotlin.jvm.internal.SpreadBuilder listBuilder = new kotlin.jvm.internal.SpreadBuilder(2);
        listBuilder.addSpread(parentLevels);
        int levelRes = section.titleRes;
        String levelString = ResourceStrings.getString(levelRes);
        levelString.getClass();
        listBuilder.add(levelString);

        CharSequence[] levelsArray = (CharSequence[]) listBuilder.toArray(new CharSequence[listBuilder.size()]);
        String separator = " > ";
        String joinedPath = kotlin.collections.ArraysKt.joinToString(levelsArray, separator, "", "", -1, "...", null);

        SettingsEntry[] items = section.items;
        int length = items.length;
        // pending header, emitted once before the first matching setting below it
        String currentHeader = joinedPath;

        for (int i = 0; i < length; i++) {
            SettingsEntry entry = items[i];

            // A header replaces the pending header with the path plus the header title, dropping
            // any earlier pending header that had no matching setting.
            if (entry instanceof HeaderItem) {
                HeaderItem header = (HeaderItem) entry;
                separator = " > ";
                String headerTitle = String.valueOf(header.title);
                currentHeader = joinedPath + separator + headerTitle;
            } else if (entry instanceof SettingItem) {
                SettingItem settingItem = (SettingItem) entry;

                // A blank query keeps every setting. Otherwise the setting stays when P holds for
                // the string from getAccessType's resource or, failing that, for its title
                // resource.
                if (!StringsKt.isBlank(query)) {
                    BasePreference setting = settingItem.setting;
                    int summaryRes = setting.getAccessType();
                    String summary = ResourceStrings.getString(summaryRes);
                    summary.getClass();
                    boolean containsSummary = q50.c_2.P(summary, query);

                    if (!containsSummary) {
                        int titleRes = setting.titleRes;
                        String title = ResourceStrings.getString(titleRes);
                        title.getClass();
                        boolean containsTitle = q50.c_2.P(title, query);

                        if (!containsTitle) {
                            continue;
                        }
                    }
                }

                // The pending header is emitted once, just before the first kept setting of its
                // group, and then cleared. Settings that come before any header get the bare
                // section path as their header.
                if (currentHeader != null) {
                    results.add(new HeaderItem(currentHeader));
                    currentHeader = null;
                }

                results.add(entry);
            } else if (entry instanceof SettingsSection) {
                // Nested sections recurse with this section's levels as their parents, so their
                // matches are added inline with their own headers.
                collectMatching(query, results, levelsArray, (SettingsSection) entry);
            } else {
                i2.m_2.a();
                return;
            }
        }
    }

    public final void updateQuery(String query) {
        query.getClass();

        MutableStateFlow flow = this.queryFlow;
        flow.getClass();
        flow.setValue(query);

        int minLength = 2;
        int length = query.length();
        FormStateHolder results = this.searchResults;

        // Queries shorter than 2 characters clear the results without searching: "a" resets, while
        // "ab" starts a search.
        if (length < minLength) {
            results.reset();
            return;
        }

        // Previous successful results, if any, are passed to showLoading as its list. Any other
        // state passes null.
        BackupOperationState currentState = results.getValue();
        LoadSuccess successState = currentState instanceof LoadSuccess ? (LoadSuccess) currentState : null;
        SettingsEntry[] currentList = successState != null ? (SettingsEntry[]) successState.data : null;

        FormStateHolder.showLoading(this.searchResults, 0, null, null, currentList, 7);

        kotlinx.coroutines.CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(this);
        kotlinx.coroutines.CoroutineDispatcher dispatcher = Dispatchers.getDefault();

        TaskContinuation task = new TaskContinuation(this, query, null, 21);
        // The search coroutine runs on IO inside viewModelScope, so it is tied to the view model's
        // lifetime.
        BuildersKt.launch(viewModelScope, kotlinx.coroutines.Dispatchers.getIO(), CoroutineStart.DEFAULT, (kotlin.jvm.functions.Function2) task);
    }
}
