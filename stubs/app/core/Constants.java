// Stands in for R8-merged statics the files read from one holder: kotlinx CoroutineExceptionHandler's key (in the files' context shape).
package app.core;

public final class Constants {
    static final ContextKey<ErrorHandler> EXCEPTION_HANDLER_KEY = new ContextKey<ErrorHandler>() {};
}
