package progression;

// Ints from first to last by step; last is moved onto the last value that the steps reach
public class IntProgression implements Iterable<Integer> {
  // first value
  public final int i;

  // last value
  public final int q;

  // step
  public final int r;

  public IntProgression(int first, int last, int step) {
    i = first;
    r = step;
    if (step > 0) {
      q = first >= last ? last : last - Math.floorMod(Math.floorMod(last, step) - Math.floorMod(first, step), step);
    } else {
      q = first <= last ? last : last + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(last, -step), -step);
    }
  }

  @Override
  public IntProgressionIterator iterator() {
    return new IntProgressionIterator(i, q, r);
  }
}
