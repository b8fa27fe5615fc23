/*
 * A single shared AppLogger named after ActionItem, created through LogFactory when this class
 * first loads.
 */
package logging;

public abstract class LogHolder
{
    public static final AppLogger logger = LogFactory.create(ActionItem.class);
}
