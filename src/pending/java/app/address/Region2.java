/*
 * Place subtype for a region that adds no fields and only prints its id, names and language code.
 */
package app.address;

public final class Region2 extends Place {
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Region [id:");
        sb.append(this.id).append(", name:").append(this.name).append(", nameDef:").append(this.nameDef);
        sb.append(", langCode:");
        sb.append(this.langCode).append("]");
        return sb.toString();
    }
}
