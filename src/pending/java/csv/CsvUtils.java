package csv;


import kotlin.collections.CollectionsKt;
import com.dradenia.gis.t4gis.R;

import app.collections2.ListUtils;
import app.common.ResourceStrings;
import app.util5.AppHelper;
import csv2.CsvReader;
import csv2.CsvWriter;
import text.StringUtils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.regex.Pattern;

/**
 * Common helper class for managing (reading) CSV formatted files.
 */
public final class CsvUtils {

    /** With the default separator. */
    public static CsvWriter openCsvWriter(final File f) { return openCsvWriter(f, null, 2); }

    /** With sep, or the default separator when sep is null. */
    public static CsvWriter openCsvWriter(final File f, final Character sep) { return openCsvWriter(f, sep, 0); }

    /**
     * Open CSV writer for provided parameters.
     *
     * @param f          target CSV file
     * @param sep        specific separator value to use, null if default should be used
     * @param typeFilter flags; if bit 2 is set, {@code sep} is ignored and the default
     *                   separator is used
     * @return returns writer instance
     */
    public static CsvWriter openCsvWriter(final File f, Character sep,
            final int typeFilter) {
        try {
            // check if we need to use other settings
            if ((typeFilter & 2) != 0) {
                sep = null;
            }
            final char sepEffective;
            if (sep == null) {
                // load settings from resources (if separator isn't set)
                final Character sep2 = StringUtils.toCharOrNull(ResourceStrings
                        .getString(R.string.param_export_csv_separator));
                if (sep2 == null) {
                    sepEffective = ',';
                } else {
                    sepEffective = sep2;
                }
            } else {
                sepEffective = sep;
            }

            final Character quote = StringUtils.toCharOrNull(ResourceStrings
                    .getString(R.string.param_export_csv_quote_char));
            final char quoteChar = quote != null ? quote : '\u0000';

            // return initialized writer
            return new CsvWriter(
                    new BufferedWriter(new FileWriter(f)),
                    sepEffective, quoteChar);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    /**
     * Return first row as header if it has at least two columns and every column
     * contains a letter.
     */
    public static String[] validHeader(final ArrayList<String[]> data) {
        final String[] c1 = (String[]) CollectionsKt.firstOrNull(data);
        if (c1 != null && c1.length >= 2) {
            final int length = c1.length;
            final ArrayList<String> list = new ArrayList<String>();
            for (int i = 0; i < length; ++i) {
                final String str = c1[i];
                final Pattern compile = Pattern.compile(".*[A-Za-z].*");
                if (compile.matcher(str).matches()) {
                    list.add(str);
                }
            }
            if (list.size() != c1.length) {
                return null;
            }
            return c1;
        }
        return null;

    }

    /**
     * Common method to read all CSV rows from reader.
     *
     * @param maxRows Max rows count, otherwise will be returned everything
     * @param csvRows path to the CSV file
     * @return returns all rows available in provided file
     */
    public static ArrayList<String[]> readCsvRows(final int maxRows, final String csvRows) {
        try {
            // get single char from separator
            final Character sepChar = StringUtils.toCharOrNull(ResourceStrings
                    .getString(R.string.param_export_csv_separator));
            final char sep = sepChar != null ? sepChar : ',';

            // get quote char
            final Character quote = StringUtils.toCharOrNull(ResourceStrings
                    .getString(R.string.param_export_csv_quote_char));
            final char quoteChar = quote != null ? quote : '\u0000';

            // init CSV reader
            final CsvReader reader = new CsvReader(new FileReader(csvRows), sep, quoteChar);

            // step I. if defined max rows count, return only that
            final ArrayList<String[]> list;
            if (maxRows > 0) {

                // create container for saving readed rows
                final ArrayList<String[]> rows = new ArrayList<String[]>();

                for (int i = 0; i < maxRows; ++i) {
                    final String[] atomic = reader.readNext();
                    if (atomic == null) {
                        break;
                    }
                    if (atomic.length != 0) {
                        rows.add(atomic);
                    }
                }

                list = rows;

            } else {

                // step II. read all rows
                final ArrayList<String[]> rows2 = new ArrayList<String[]>();
                while (reader.hasMore) {
                    final String[] atomic2 = reader.readNext();
                    if (atomic2 != null) {
                        rows2.add(atomic2);
                    }
                }

                list = rows2;
            }

            // if first row looks like data (name and three numbers), add header
            if (!list.isEmpty()
                    && ((Object[]) CollectionsKt.first(list)).length == 4) {
                final String name = ((String[]) CollectionsKt.first(list))[0];
                final Pattern pattern = Pattern.compile("[A-Za-z0-9]*");
                if (pattern.matcher(name).matches()
                        && AppHelper.isValidNumber(((String[]) CollectionsKt.first(list))[1])
                        && AppHelper.isValidNumber(((String[]) CollectionsKt.first(list))[2])
                        && AppHelper.isValidNumber(((String[]) CollectionsKt.first(list))[3])) {
                    list.add(0,
                            new String[]{"nom", "x", "y", "z"});
                }
            }
            return list;
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
