package z6;

// Ints from first to last by step; last is moved onto the last value that the steps reach
public class c_2 implements Iterable<Integer> {
  // first value
  public final int i;

  // last value
  public final int q;

  // step
  public final int r;

  public c_2(int first, int last, int step) {
    i = first;
    r = step;
    if (step > 0) {
      q = first >= last ? last : last - Math.floorMod(Math.floorMod(last, step) - Math.floorMod(first, step), step);
    } else {
      q = first <= last ? last : last + Math.floorMod(Math.floorMod(first, -step) - Math.floorMod(last, -step), -step);
    }
  }

  @Override
  public d_2 iterator() {
    return new d_2(i, q, r);
  }
}
