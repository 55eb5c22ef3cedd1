package z6;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Int range from i to q, both inclusive
public final class e_2 extends c_2 implements b_2 {
  // empty range
  @NotNull
  public static final e_2 s = new e_2(1, 0, 1);

  public e_2(int first, int last, int step) {
    super(first, last, step);
  }

  @Override
  public Comparable getStart() {
    return i;
  }

  @Override
  public Comparable i() {
    return q;
  }

  @Override
  public boolean isEmpty() {
    // Any start above the end is empty, for example 1..0.
    return i > q;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (other instanceof e_2) {
      // All empty ranges are equal whatever their bounds, which matches the shared hashCode of -1,
      // and only the bounds are compared.
      if (isEmpty() && ((e_2) other).isEmpty()) {
        return true;
      }
      return i == ((e_2) other).i && q == ((e_2) other).q;
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (isEmpty()) {
      return -1;
    }
    // For example, 2..5 gives 31 * 2 + 5 = 67.
    return 31 * i + q;
  }

  @Override
  @NotNull
  public String toString() {
    // For example, "2..5", while the empty constant prints "1..0".
    return i + ".." + q;
  }
}
