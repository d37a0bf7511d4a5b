import java.util.Vector;

/**
 * ItemList menyimpan item-item satu baris teks.
 */
final class ItemList
{

  /**
   * The height and width are stored without any check against the items.
   */
  private int height = 0;
  private int width = 0;
  private Vector items = new Vector();

  /**
   * Get the line height in pixels.
   * @return the line height.
   */
  public final int getHeight()
  {
    return this.height;
  }

  /**
   * Set the line height in pixels.
   * @param aValue the line height.
   */
  public final void setHeight(int aValue)
  {
    this.height = aValue;
  }

  /**
   * Get the used line width in pixels.
   * @return the used line width.
   */
  public final int getWidth()
  {
    return this.width;
  }

  /**
   * Set the used line width in pixels.
   * @param aValue the used line width.
   */
  public final void setWidth(int aValue)
  {
    this.width = aValue;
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
