package androidx.leanback.widget;

/**
 * Reaches the focus-out settings of a grid's layout manager, which leanback 1.0.0 keeps package
 * private.
 */
public final class GridFocus {
  private GridFocus() {}

  public static void setFocusOutAllowed(BaseGridView grid, boolean throughFront, boolean throughEnd) {
    grid.mLayoutManager.setFocusOutAllowed(throughFront, throughEnd);
  }

  public static void setFocusOutSideAllowed(BaseGridView grid, boolean throughStart, boolean throughEnd) {
    grid.mLayoutManager.setFocusOutSideAllowed(throughStart, throughEnd);
  }
}
