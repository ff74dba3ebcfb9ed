package app.core;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.TypeIntrinsics;

public final class StateMachineContinuation extends ContinuationFrame {

  public byte label;
  public final CacheContinuation block;
  public final Continuation delegate;

  public StateMachineContinuation(
      Continuation completion,
      CoroutineContext context,
      CacheContinuation block,
      Continuation delegate) {
    super(completion, context);

    this.block = block;
    this.delegate = delegate;
  }

  /**
   * Label 0 runs block once, with delegate and this. Label 1 returns the resumed result and moves
   * to 2. Any later resume throws, as the coroutine had already completed.
   */
  @Override
  public final Object invokeSuspend(Object result) {
    byte label = this.label;
    if (label != 0) {
      if (label == 1) {
        this.label = 2;
        ResultUnwrapper.throwOnFailure(result);
        return result;
      }
      throw new IllegalStateException("This coroutine had already completed");
    }
    this.label = 1;
    ResultUnwrapper.throwOnFailure(result);
    CacheContinuation block = this.block;
    TypeIntrinsics.beforeCheckcastToFunctionOfArity(block, 2);
    return block.invoke(delegate, this);
  }
}
