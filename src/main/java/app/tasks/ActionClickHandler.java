package app.tasks;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

/**
 * Reads a query's ResultSet through a row mapper; mode picks how:
 * 5 maps every row and returns the list of results,
 * 6 maps the first row and returns its result (null when there is no row).
 * Modes 9 and 10 are callbacks that pass their argument to the function:
 * 9 a dashboard item styler (TopLeftDashboardPanel), 10 the footer button click of LoadingSwitcher.
 */
public final class ActionClickHandler implements Function1<Object, Object> {

    public final int mode;
    public final Function1 mapper;

    public ActionClickHandler(int mode, Function1 mapper) {
        this.mode = mode;
        this.mapper = mapper;
    }

    @Override
    public Object invoke(Object value) {
        if (mode == 9 || mode == 10) {
            mapper.invoke(value);
            return kotlin.Unit.INSTANCE;
        }
        ResultSet resultSet = (ResultSet) value;
        try {
            switch (mode) {
                case 5: {
                    ArrayList<Object> rows = new ArrayList<>();
                    while (resultSet.next()) {
                        rows.add(mapper.invoke(resultSet));
                    }
                    return rows;
                }
                case 6:
                    return resultSet.next() ? mapper.invoke(resultSet) : null;
                default:
                    throw new IllegalArgumentException("Unknown mode " + mode);
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
