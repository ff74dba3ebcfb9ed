// Stands in for two Kotlin object singletons that an R8 static holder (Defaults) keeps.
package app.core;

final class PrimaryDefault { static final PrimaryDefault INSTANCE = new PrimaryDefault(); }

final class SecondaryDefault { static final SecondaryDefault INSTANCE = new SecondaryDefault(); }
