package app.state;

import app.sensors3.SensorType;

import app.ui7.MenuItemBase;

import app.ui7.LabelSpec;

import java.util.List;

/**
 * Base for screen states; subclasses supply title, items, layout, styling and source.
 */
public abstract class ScreenState {

    public abstract String getTitle();

    public abstract List getItems();

    public abstract MenuItemBase getLayout();

    public abstract LabelSpec getStyling();

    public abstract SensorType getSource();

}
