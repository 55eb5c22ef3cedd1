package z6;

import org.jetbrains.annotations.NotNull;

// Closed range with a start, an inclusive end and an emptiness check
public interface b_2<T extends Comparable<? super T>> {
  @NotNull
  public T getStart();

  // inclusive end of the range
  @NotNull
  public T i();

  /**
   * True when the range holds no value, for example when the start lies past the inclusive end.
   */
  public boolean isEmpty();
}
