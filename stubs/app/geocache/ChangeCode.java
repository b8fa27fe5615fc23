/*
 * Stand-in for the ANT+ plugin SDK's code of a change in the list of available devices, which no
 * registry serves (see app/sensor3/AntPluginService). UNRECOGNIZED carries the raw code it was
 * read from.
 */
package app.geocache;

public enum ChangeCode {
    NO_CHANGE(0),
    ADDED_TO_LIST(1),
    REMOVED_FROM_LIST(2),
    UNRECOGNIZED(-1);

    public int value;

    ChangeCode(int value) {
        this.value = value;
    }
}
