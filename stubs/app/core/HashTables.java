// Stands in for androidx.collection's ScatterMap sizing helpers and empty arrays (EmptyGroup, EmptyIntArray, EMPTY_OBJECTS).
package app.core;

final class HashTables {
    static final long[] EMPTY_METADATA = {0x80808080808080FFL, -1L};

    static int capacityFor(int n) {
        return n == 7 ? 8 : n + (n - 1) / 7;
    }

    static int maxLoad(int c) {
        return c == 7 ? 6 : c - c / 8;
    }

    static int grownCapacity(int c) {
        return c == 0 ? 6 : c * 2 + 1;
    }

    static int roundCapacity(int n) {
        return n > 0 ? -1 >>> Integer.numberOfLeadingZeros(n) : 0;
    }
}

final class IntArrays {
    static final int[] EMPTY = new int[0];
}

final class ObjectArrays {
    static final Object[] EMPTY = new Object[0];
}
