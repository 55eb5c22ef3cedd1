package progression;

import org.jetbrains.annotations.NotNull;

// Closed range with a start, an inclusive end and an emptiness check
public interface ClosedRange<T extends Comparable<? super T>> {
  @NotNull
  public T getStart();

  // inclusive end of the range
  @NotNull
  public T getEndInclusive();

  /**
   * True when the range holds no value, for example when the start lies past the inclusive end.
   */
  public boolean isEmpty();
}
