/*
 * Holds a map of extra data with value equality: two Extras are equal when ObjectChecks.areEqual
 * accepts their maps, and the hash comes from the map.
 */
package app.core;

import java.util.LinkedHashMap;
import java.util.Map;

public final class Extras {

    /** An empty extras object. */
    public static final Extras EMPTY = new Extras(SharedUtils.toReadOnlyMap(new LinkedHashMap()));

    public final Map data;

    public Extras(Map data) {
        this.data = data;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Extras)) {
            return false;
        }
        Extras extras = (Extras) other;
        if (!ObjectChecks.areEqual(this.data, extras.data)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Throws NullPointerException when data is null, while equals leaves null handling to
        // areEqual.
        return this.data.hashCode();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder("Extras(data=");
        sb.append(this.data);
        sb.append(')');
        return sb.toString();
    }
}
