package progression;

import java.util.Iterator;

// Iterator over ints that hands out unboxed values through nextInt()
public abstract class IntIterator implements Iterator<Integer> {
  public abstract int nextInt();

  @Override
  public final Integer next() {
    return nextInt();
  }
}
