// Stands in for kotlin.coroutines.CoroutineContext, its Element and Key and their DefaultImpls, and kotlinx CoroutineExceptionHandler, in the shape the files call (fold over a CacheContinuation, handleException(Throwable, context)); each is a real context underneath.
package app.core;

import java.lang.reflect.InvocationTargetException;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineExceptionHandler;

public interface CoroutineCtx extends CoroutineContext {
    Object fold(Object initial, CacheContinuation operation);

    <E extends Element> ContextElement get(ContextKey<E> key);

    CoroutineCtx minusKey(ContextKey<?> key);

    CoroutineCtx plus(CoroutineCtx context);
}

interface ContextKey<E extends CoroutineContext.Element> extends CoroutineContext.Key<E> {
}

interface ContextElement extends CoroutineCtx, CoroutineContext.Element {
    ContextKey getKey();

    default Object fold(Object initial, CacheContinuation operation) { return operation.invoke(initial, this); }

    default <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) { return operation.invoke(initial, this); }

    default <E extends Element> ContextElement get(ContextKey<E> key) { return ContextElements.get(this, key); }

    default <E extends Element> E get(Key<E> key) { return getKey().equals(key) ? (E) this : null; }

    default CoroutineCtx minusKey(ContextKey<?> key) { return ContextElements.minusKey(this, key); }

    /**
     * Tests getKey() where Kotlin's Element.minusKey tests get(key). A lone ErrorHandler, whose
     * get also answers CoroutineExceptionHandler.Key, therefore stays when that key is removed,
     * and adding another handler to it keeps both.
     */
    default CoroutineContext minusKey(Key<?> key) { return getKey().equals(key) ? EmptyCoroutineContext.INSTANCE : this; }

    default CoroutineCtx plus(CoroutineCtx context) { return Contexts.plus(this, context); }

    default CoroutineContext plus(CoroutineContext context) { return CoroutineContext.DefaultImpls.plus(this, context); }
}

// Also a real CoroutineExceptionHandler: kotlinx finds it under its own key and hands failures to handleException.
interface ErrorHandler extends ContextElement, CoroutineExceptionHandler {
    void handleException(Throwable error, CoroutineCtx context) throws IllegalAccessException, InvocationTargetException;

    default void handleException(CoroutineContext context, Throwable error) {
        try {
            handleException(error, Contexts.of(context));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    default <E extends Element> E get(CoroutineContext.Key<E> key) { return key == CoroutineExceptionHandler.Key ? (E) this : ContextElement.super.get(key); }
}

final class ContextElements {
    static ContextElement get(ContextElement e, ContextKey<?> key) { return e.getKey().equals(key) ? e : null; }

    /**
     * Gives a wrapper around EmptyCoroutineContext rather than that object itself, as Kotlin's
     * Element.minusKey does, so an identity test against EmptyCoroutineContext misses it; folding
     * it still visits no element.
     */
    static CoroutineCtx minusKey(ContextElement e, ContextKey<?> key) { return e.getKey().equals(key) ? Contexts.of(EmptyCoroutineContext.INSTANCE) : e; }
}

// A real context seen through the files' shape.
final class Contexts implements CoroutineCtx {
    final CoroutineContext c;

    Contexts(CoroutineContext c) { this.c = c; }

    static CoroutineCtx of(CoroutineContext c) { return c instanceof CoroutineCtx ? (CoroutineCtx) c : new Contexts(c); }

    static CoroutineCtx plus(CoroutineCtx a, CoroutineCtx b) { return of(CoroutineContext.DefaultImpls.plus(a, b)); }

    public Object fold(Object initial, CacheContinuation operation) { return c.fold(initial, operation); }

    public <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation) { return c.fold(initial, operation); }

    /**
     * Casts what the real context returns, so an element found under key that is not a
     * ContextElement throws ClassCastException; null passes through.
     */
    public <E extends Element> ContextElement get(ContextKey<E> key) { return (ContextElement) c.get(key); }

    public <E extends Element> E get(Key<E> key) { return c.get(key); }

    public CoroutineCtx minusKey(ContextKey<?> key) { return of(c.minusKey(key)); }

    public CoroutineContext minusKey(Key<?> key) { return c.minusKey(key); }

    public CoroutineCtx plus(CoroutineCtx context) { return plus(this, context); }

    public CoroutineContext plus(CoroutineContext context) { return c.plus(context); }
}

final class ElementKeys {
    static final ContextKey<FloatKeyed> SCALE = new ContextKey<FloatKeyed>() {};
}
