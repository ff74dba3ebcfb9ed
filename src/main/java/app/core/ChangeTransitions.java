/*
 * Builds one shared LocalKey from a ValueFactory once, at class load.
 */
package app.core;

public abstract class ChangeTransitions {
    public static final LocalKey EMPTY_TRANSITION;

    static {
        ValueFactory factory = new ValueFactory((byte) 13);
        EMPTY_TRANSITION = new LocalKey(factory, (byte) 0);
    }
}
