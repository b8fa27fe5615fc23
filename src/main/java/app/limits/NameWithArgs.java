/*
 * Pairs a name with its arguments; a passed array is kept uncopied.
 */
package app.limits;

public final class NameWithArgs {

    public final String name;
    public final String[] args;

    public NameWithArgs(String name, String... args) {
        this.name = name;
        this.args = args;
    }
}
