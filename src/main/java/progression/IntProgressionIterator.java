package progression;

import java.util.NoSuchElementException;

// Iterator over the ints from first to last by step
public final class IntProgressionIterator extends IntIterator {
  // step
  public final int i;

  // last value
  public final int q;

  // whether a value is left
  public boolean r;

  // value returned next
  public int s;

  /**
   * The last value must be reachable from first in whole steps, because the end is found by
   * equality. For example, (1, 7, 3) yields 1, 4, 7.
   */
  public IntProgressionIterator(int first, int last, int step) {
    super();
    this.i = step;
    this.q = last;
    if (step > 0) {
      this.r = first <= last;
    } else {
      this.r = first >= last;
    }
    // On an empty range s starts at last, so nextInt() takes the value == q branch and throws
    // NoSuchElementException.
    this.s = r ? first : last;
  }

  @Override
  public boolean hasNext() {
    return r;
  }

  @Override
  public int nextInt() {
    int value = s;
    // Reaching last clears r instead of stepping, so s never moves past last and can't overflow.
    if (value == q) {
      if (!r) {
        throw new NoSuchElementException();
      }
      r = false;
    } else {
      s += i;
    }
    return value;
  }
}
