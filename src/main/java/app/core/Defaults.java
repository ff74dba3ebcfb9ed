/*
 * Exposes the two singleton default instances as shared static constants.
 */
package app.core;

public abstract class Defaults {
    public static final PrimaryDefault primary = PrimaryDefault.INSTANCE;
    public static final SecondaryDefault secondary = SecondaryDefault.INSTANCE;
}
