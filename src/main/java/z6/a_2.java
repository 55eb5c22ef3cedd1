package z6;

import org.jetbrains.annotations.NotNull;

// Range that also compares two values of its element type
public interface a_2<T extends Comparable<? super T>> extends b_2<T> {
  /**
   * Both arguments must be non-null.
   */
  public abstract boolean a(@NotNull T left, @NotNull T right);
}
