package app.export5;

import app.model.FileEntry;
import app.notify.BasePreference;

import k80.o1_2;

import app.request.z_2;

public final class ShareCallbacks implements i50.k {

   public final int variant;

   public final ExportFilesFragment viewModel;

   public ShareCallbacks(ExportFilesFragment viewModel, int variant) {
      this.variant = variant;
      this.viewModel = viewModel;
   }

   @Override
   public final Object invoke(Object value) {
      int variant = this.variant;
      z_2 unit = z_2.a;
      ExportFilesFragment viewModel = this.viewModel;
      switch (variant) {
         // Variant 0 takes the new text as the default name.
         case 0:
            {
               String name = (String) value;
               viewModel.createViewModel().defaultName.setValue(name);
               return unit;
            }
         // A null entry is ignored. Otherwise it is pushed to prefsFlow and stored as JSON in
         // exportFilesPref.
         default:
            {
               FileEntry entry = (FileEntry) value;
               if (entry != null) {
                  o1_2 prefsFlow = viewModel.createViewModel().prefsFlow;
                  prefsFlow.n(null, entry);
                  BasePreference.setValueChecked(ExportSettings.exportFilesPref, entry.toJson(), false, false, 14);
               }
               return unit;
            }
      }
   }
}
