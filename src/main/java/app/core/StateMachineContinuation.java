package app.core;

import app.core.bt;
import app.core.cs;
import app.core.ds;
import app.core.i42;
import app.core.jc0;
import app.core.mf1;
import app.core.p50;

public final class StateMachineContinuation extends ds {

  public byte label;
  public final jc0 block;
  public final cs delegate;

  public StateMachineContinuation(
      cs completion,
      bt context,
      jc0 block,
      cs delegate) {
    super(completion, context);

    this.block = block;
    this.delegate = delegate;
  }

  /**
   * Label 0 runs block once, with delegate and this. Label 1 returns the resumed result and moves
   * to 2. Any later resume reports completion and returns null.
   */
  @Override
  public final Object q(Object result) {
    byte label = this.label;
    if (label != 0) {
      if (label == 1) {
        this.label = 2;
        mf1.x(result);
        return result;
      }
      p50.o("This coroutine had already completed");
      return null;
    }
    this.label = 1;
    mf1.x(result);
    jc0 block = this.block;
    i42.g(2, block);
    return block.d(delegate, this);
  }
}
