/*
 * Plain mutable record of a call's flags, value, block, handle, cause and next link.
 */
package app.core;

public final class SuspendCallState {
    public boolean isCancelled;
    public boolean isActive;
    public boolean isCompleted;
    public Object value;
    public CacheContinuation block;
    public HandleRef handle;
    public CauseRecord cause;
    public NodeLink next;
}
