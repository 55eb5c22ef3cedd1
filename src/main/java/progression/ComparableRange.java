package progression;

import org.jetbrains.annotations.NotNull;

// Range that also compares two values of its element type
public interface ComparableRange<T extends Comparable<? super T>> extends ClosedRange<T> {
  /**
   * Both arguments must be non-null.
   */
  public abstract boolean lessThanOrEquals(@NotNull T left, @NotNull T right);
}
