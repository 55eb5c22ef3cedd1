/*
 * Int range whose start is i and inclusive end is q, as getStart and getEndInclusive return them.
 * Equality, hashing and text are built from these two bounds.
 */
package progression;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

// Int range from i to q, both inclusive
public final class IntRange extends IntProgression implements ClosedRange {
  // empty range
  @NotNull
  public static final IntRange s = new IntRange(1, 0, 1);

  public IntRange(int first, int last, int step) {
    super(first, last, step);
  }

  @Override
  public Comparable getStart() {
    return i;
  }

  @Override
  public Comparable getEndInclusive() {
    return q;
  }

  @Override
  public boolean isEmpty() {
    // Judged by the bounds only: the constant s, IntRange(1, 0, 1), is empty because 1 > 0.
    return i > q;
  }

  @Override
  public boolean equals(@Nullable Object other) {
    if (other instanceof IntRange) {
      // Any two empty ranges are equal whatever their bounds, which matches the shared -1 from
      // hashCode.
      if (isEmpty() && ((IntRange) other).isEmpty()) {
        return true;
      }
      return i == ((IntRange) other).i && q == ((IntRange) other).q;
    }
    return false;
  }

  @Override
  public int hashCode() {
    if (isEmpty()) {
      return -1;
    }
    return 31 * i + q;
  }

  @Override
  @NotNull
  public String toString() {
    return i + ".." + q;
  }
}
