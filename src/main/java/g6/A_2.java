package g6;

import java.util.Iterator;

// Iterator over ints that hands out unboxed values through a()
public abstract class A_2 implements Iterator<Integer> {
  public abstract int a();

  @Override
  public final Integer next() {
    return a();
  }
}
