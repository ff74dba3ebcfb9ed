// Stands in for an R8-merged Kotlin lambda class: kind 13 is the default-value factory of ChangeTransitions' composition local, which holds nothing until provided.
package app.core;

final class ValueFactory implements Action {
    ValueFactory(byte kind) {}

    public Object invoke() { return null; }
}
