/*
 * Acts as a Kotlin Function1 in two modes chosen by queryType. With 0 it takes a SqlDatabase, runs
 * the builder's query and returns the list of rows. With any other value it turns the current
 * ResultSet row into a FeatureDataRow. Mode 0 hands a new instance in mode 1 to queryList as the
 * row mapper, so both modes read the same builder.
 */
package app.data;


import kotlin.collections.CollectionsKt;
import com.dradenia.kmp.logger.ILogger;
import com.dradenia.kmp.logger.LogCategory;
import com.dradenia.kmp.logger.Logger;
import com.dradenia.kmp.logger.LoggerDefault;

import app.actions.SqlDatabase;
import kotlin.collections.EmptyList;

import app.query.FeatureQueryBuilder;

import kotlin.jvm.functions.Function1;

import java.sql.ResultSet;
import java.util.List;

public final class FeatureQueryFunction implements Function1 {
    public final int queryType;
    public final FeatureQueryBuilder queryBuilder;

    public FeatureQueryFunction(FeatureQueryBuilder queryBuilder, int queryType) {
        this.queryType = queryType;
        this.queryBuilder = queryBuilder;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            List emptyList;
            Object mapResult;

            // Get the query builder
            FeatureQueryBuilder builder = this.queryBuilder;

            // Mode 0 receives the database. Every other queryType receives a ResultSet already
            // positioned on a row.
            if (this.queryType == 0) {
                try {
                    // Execute query and get results
                    String queryString = builder.query.toString();
                    String[] args = null;
                    FeatureQueryFunction mapper = new FeatureQueryFunction(builder, 1);

                    emptyList = ((SqlDatabase) obj).queryList(queryString, args, mapper);
                } catch (Exception e) {
                    LogCategory category = LogCategory.DEFAULT;
                    if (category.minPriority.value <= 6) {
                        ILogger logger = Logger.logger;
                        if (logger == null) {
                            logger = LoggerDefault.INSTANCE;
                        }
                        String tag = Logger.buildTag(category, null);
                        logger.logError(tag, "FeatureDataDbProvider#getFeatureData() db query failed", e);
                    }
                    // The exception is swallowed here, so a failed query and a query that matched
                    // nothing both reach the caller as an empty list.
                    emptyList = CollectionsKt.emptyList();
                }
                mapResult = emptyList;
                return mapResult;
            } else {
                long rowId = ((ResultSet) obj).getLong(1);
                // Column 1 holds the rowid, so columnCount - 1 slots remain; for example,
                // columnCount 4 fills data indices 0 to 2 from columns 2 to 4.
                Object[] data = new Object[builder.columnCount - 1];

                // Read all the columns (except rowid) into the data array
                for (int i = 0; i < data.length; i++) {
                    // Every value is read as a string, whatever the column's SQL type.
                    data[i] = ((ResultSet) obj).getString(i + 2); // +2 because of 1-based indexing and skipping rowid
                }

                mapResult = new FeatureDataRow(rowId, data);
                return mapResult;
            }
        } catch (Throwable thrown) {
            // Anything thrown, including SQLException from the ResultSet reads, leaves invoke as
            // is and is not wrapped.
            throw sneakyThrow(thrown);
        }
    }

    // ResultSet methods throw the checked SQLException; it is passed on unchecked
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
