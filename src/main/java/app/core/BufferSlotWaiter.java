/*
 * On dispose, removes this waiter from its SharedBuffer slot under the buffer's lock if it still
 * holds that slot, then cleans up.
 */
package app.core;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.DisposableHandle;

public final class BufferSlotWaiter implements DisposableHandle {
    public final Object value;
    public final long index;
    public final SharedBuffer buffer;
    public final Continuation waiter;

    public BufferSlotWaiter(SharedBuffer buffer, long slot, Object value, Continuation waiter) {
        this.buffer = buffer;
        this.index = slot;
        this.value = value;
        this.waiter = waiter;
    }

    @Override
    public final void dispose() {
        SharedBuffer buffer = this.buffer;
        synchronized (buffer) {
            // An index below the head means the slot was already consumed.
            if (this.index < buffer.headIndex()) {
                return;
            }
            Object[] slots = buffer.slots;
            long slot = this.index;
            // Index 13 with 8 slots maps to 5, and another waiter may hold that slot now.
            if (slots[(int) slot & (slots.length - 1)] != this) {
                return;
            }
            Helpers.setSlot(slots, slot, Helpers.EMPTY_SLOT);
            buffer.cleanUp();
        }
    }
}
