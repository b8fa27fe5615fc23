/*
 * Defines the PDF export format as one shared INSTANCE that passes ExportFormat its id, localized
 * name and description, file extension, two flags and an ExportTask; equality goes by type alone.
 */
package app.export9;

import com.dradenia.gis.t4gis.R;

import kotlin.jvm.functions.Function6;

import app.export6.ExportFormat;
import app.export3.ExportTask;
import app.ui7.StyledText;
import androidx.compose.runtime.internal.ComposableLambda;


public final class PdfExportFormat extends ExportFormat {
		public static final PdfExportFormat INSTANCE =
			new PdfExportFormat("pdf",
				new StyledText(R.string.pdf_protocol,
					new StyledText[0], 0, 0x00FC),
				new StyledText(R.string.pdf_protocol_desc,
					new StyledText[0], 0, 0x00FC),
				"pdf", true, true, null, null, new ExportTask(8), 0x01C0);

		@Override
		public boolean equals(Object other) {
			// Every PdfExportFormat equals every other, so the constant hash code and the fixed
			// string stay consistent with that rule.
			return this == other || other instanceof PdfExportFormat;
		}

		@Override
		public int hashCode() {
			return 1924649807;
		}

		@Override
		public String toString() {
			return "PdfProtocolExportFormat";
		}

		public PdfExportFormat(String id, StyledText name, StyledText description,
			String ext, boolean firstFlag, boolean secondFlag, String extra,
			ComposableLambda content, Function6 action, int flags) {
			super(id, name, description, ext, firstFlag, secondFlag, extra, content, action, flags);
		}
	}
