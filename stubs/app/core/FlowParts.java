// Stands in for kotlinx.coroutines internals the files name: SharedFlowImpl's buffer, a flow operator's downstream, ChannelIterator, DisposableHandle, CompletedExceptionally, LockFreeLinkedListNode, and owners of resumable suspend members.
package app.core;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.channels.ChannelIterator;
import kotlinx.coroutines.flow.FlowCollector;

// A ring buffer of 2^n slots; head is the index of the oldest slot still held.
final class SharedBuffer {
    Object[] slots = new Object[8];
    long head;
    int size;

    long headIndex() { return head; }

    // cleanupTailLocked: emptied slots at the tail are given back.
    void cleanUp() {
        while (size > 0 && slots[(int) (head + size - 1) & (slots.length - 1)] == Helpers.EMPTY_SLOT) slots[(int) (head + --size) & (slots.length - 1)] = null;
    }
}

final class SharedFlowWrapper {
    final FlowCollector<Object> downstream;

    SharedFlowWrapper(FlowCollector<Object> downstream) { this.downstream = downstream; }
}

interface SuspendHost {
    Object runSuspended(Continuation<Object> continuation);
}

interface ChainedFlow {
    Object collectInto(Object first, Object second, Continuation<Object> continuation);
}

interface FlowIterator extends ChannelIterator<Object> {
}

interface HandleRef extends DisposableHandle {
}

final class CauseRecord {
}

final class NodeLink {
}
