/*
 * One callback serving two roles picked by variant: variant 0 takes a name string and stores it as
 * the view model's default name, while any other variant takes a file entry, publishes it to the
 * view model's preference flow and saves its JSON form to the export-files preference.
 */
package app.export5;

import app.model.FileEntry;
import app.notify.BasePreference;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;

public final class ShareCallbacks implements kotlin.jvm.functions.Function1 {

   public final int variant;

   public final ExportFilesFragment viewModel;

   public ShareCallbacks(ExportFilesFragment viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      int variant = this.variant;
      Unit unit = Unit.INSTANCE;
      ExportFilesFragment viewModel = this.viewModel;
      switch (variant) {
         case 0:
            {
               String name = (String) value;
               viewModel.createViewModel().defaultName.setValue(name);
               return unit;
            }
         default:
            {
               FileEntry entry = (FileEntry) value;
               // A null entry is ignored, so neither the flow nor the stored preference changes.
               if (entry != null) {
                  MutableStateFlow prefsFlow = viewModel.createViewModel().prefsFlow;
                  prefsFlow.setValue(entry);
                  BasePreference.setValueChecked(ExportSettings.exportFilesPref, entry.toJson(), false, false, 14);
               }
               return unit;
            }
      }
   }
}
