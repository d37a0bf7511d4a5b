import java.util.Vector;

/**
 * ItemList menyimpan daftar item selectable.
 */
final class ItemList
{

  /**
   * The selected index and scroll offset are stored without any check against the number of items.
   */
  private int selectedIndex = 0;
  private int scrollOffset = 0;
  private Vector items = new Vector();

  /**
   * Get the selected index ordinal.
   * @return the selected index ordinal.
   */
  public final int getSelectedIndex()
  {
    return this.selectedIndex;
  }

  /**
   * Set selected index ordinal.
   * @param aValue the selected index ordinal.
   */
  public final void setSelectedIndex(int aValue)
  {
    this.selectedIndex = aValue;
  }

  /**
   * Get item list scroll offset.
   * @return item list scroll offset.
   */
  public final int getScrollOffset()
  {
    return this.scrollOffset;
  }

  /**
   * Set item list scroll offset.
   * @param aValue item list scroll offset.
   */
  public final void setScrollOffset(int aValue)
  {
    this.scrollOffset = aValue;
  }

  /**
   * Get the list of items available.
   */
  public final Vector getItems()
  {
    // Returns the live Vector, so changes made through it change this list.
    return this.items;
  }

}
