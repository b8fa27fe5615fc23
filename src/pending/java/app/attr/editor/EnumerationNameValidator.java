/*
 * Holds two no-argument actions on the enumerations editor of an AddEditEnumerationsFragment. Both
 * actions work on enumerationsFlow, a list of Pairs whose first component is a string key and
 * whose second is an Enumeration. Id 0 validates the list and then either publishes an error map
 * or posts the enumerations and refreshes. Any other id appends a blank enumeration.
 */
package app.attr.editor;

import com.dradenia.gis.t4gis.R;
import com.dradenia.locus.gis.data.Enumeration;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.ui7.StyledText;
import kotlin.collections.CollectionsKt;

public final class EnumerationNameValidator implements Function0 {
   public final int id;
   public final AddEditEnumerationsFragment screen;

   public EnumerationNameValidator(AddEditEnumerationsFragment screen, int id) {
      this.id = id;
      this.screen = screen;
   }

   @Override
   public final Object invoke() {
      int id = this.id;
      Unit unit = Unit.INSTANCE;
      AddEditEnumerationsFragment screen = this.screen;
      switch (id) {
         case 0: {
            EnumerationEditor editor = screen.createViewModel();
            // Errors are keyed by each pair's first component. A key that is both duplicate and
            // empty ends with the empty-field message, because that loop writes later.
            Map errors = new LinkedHashMap<>();
            kotlinx.coroutines.flow.MutableStateFlow enumerationsFlow = editor.enumerationsFlow;
            Iterable enumerations = (Iterable)enumerationsFlow.getValue();
            // group entries by their enumeration name
            LinkedHashMap entriesByName = new LinkedHashMap<>();
            for (Object entry : enumerations) {
               // Grouping uses the Enumeration id. So two entries whose id is "color" fall into
               // one list of size 2, and all entries with a zero-length id also share one group.
               String name = ((Enumeration)((Pair)entry).getSecond()).getId();
               Object group = entriesByName.get(name);
               if (group == null) {
                  group = new ArrayList<>();
                  entriesByName.put(name, group);
               }

               ((List)group).add(entry);
            }

            ArrayList groups = new ArrayList<>(entriesByName.size());
            for (Map.Entry mapEntry : (Set<Map.Entry>)entriesByName.entrySet()) {
               groups.add((List)mapEntry.getValue());
            }

            ArrayList duplicateGroups = new ArrayList<>();
            for (Object group : groups) {
               // Only groups with two or more entries count as duplicates.
               if (2 <= ((List)group).size()) {
                  duplicateGroups.add(group);
               }
            }

            // Each Pair in the result of t40.o_2.G0 over the duplicate groups supplies its first
            // component as the error key.
            for (Pair duplicate : (ArrayList<Pair>)t40.o_2.G0(duplicateGroups)) {
               Object key = duplicate.getFirst();
               key.getClass();
               errors.put((String)key, new StyledText(R.string.name_already_in_use, new StyledText[0], 0L, 252));
            }

            Iterable currentEnumerations = (Iterable)enumerationsFlow.getValue();
            ArrayList emptyNames = new ArrayList<>();
            for (Object entry : currentEnumerations) {
               // Only a zero-length id counts as empty; an id made of spaces passes this check.
               if (((Enumeration)((Pair)entry).getSecond()).getId().length() == 0) {
                  emptyNames.add(entry);
               }
            }

            for (Pair entry : (ArrayList<Pair>)emptyNames) {
               Object key = entry.getFirst();
               key.getClass();
               errors.put((String)key, new StyledText(R.string.field_cannot_be_empty, new StyledText[0], 0L, 252));
            }

            // Any error blocks saving: the map is published on editor.selectionFlow, and no event
            // is posted.
            if (!errors.isEmpty()) {
               kotlinx.coroutines.flow.MutableStateFlow errorsFlow = editor.selectionFlow;
               errorsFlow.getClass();
               errorsFlow.setValue(errors);
            } else {
               org.greenrobot.eventbus.EventBus eventBus = org.greenrobot.eventbus.EventBus.getDefault();
               Iterable savedEntries = (Iterable)enumerationsFlow.getValue();
               // The size hint is the collection's size when it is a Collection, and 10 otherwise.
               ArrayList saved = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(savedEntries, 10));
               for (Pair entry : (Iterable<Pair>)savedEntries) {
                  saved.add((Enumeration)entry.getSecond());
               }

               eventBus.post(new EnumerationsSavedEvent(saved));
               // The event is posted before refresh(), carrying the Enumeration values in list
               // order.
               editor.refresh();
            }

            return unit;
         }
         default: {
            kotlinx.coroutines.flow.MutableStateFlow enumerationsFlow = screen.createViewModel().enumerationsFlow;
            Collection enumerations = (Collection)enumerationsFlow.getValue();
            // A random UUID string becomes the new pair's key, which is the same key the
            // validation branch uses for its error map.
            String key = UUID.randomUUID().toString();
            Enumeration enumeration = new Enumeration();
            // plus returns a new list with the pair appended, so the flow receives a different
            // list value and the previous list is left unchanged.
            enumerationsFlow.setValue(CollectionsKt.plus(enumerations, (Object) new Pair(key, enumeration)));
            return unit;
         }
      }
   }
}
