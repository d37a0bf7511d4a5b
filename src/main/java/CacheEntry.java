import javax.microedition.lcdui.Image;

/**
 * CacheEntry menangani instance yang 
 * disimpan dalam cache.
 */
final class CacheEntry
{
  
  /**
   * Stays -1 until ImageCache stores the entry's position.
   */
  private int index = -1;
  private String key = "";
  private int width = 0;
  private int height = 0;
  private Image img = null;
  
  /**
   * Get image from the cache entry.
   * @return the image associated with the cache entry.
   */
  public final Image getImage()
  {
    return this.img;
  }
  
  /**
   * Set image into the cache entry.
   * @param i the image associated with the cache entry.
   */
  public final void setImage(Image i)
  {
    // i must not be null, since its size is read here.
    this.img = i;
    this.width = this.img.getWidth();
    this.height = this.img.getHeight();
  }
  
  /**
   * Get index of entry internal to cache.
   * @return index of entry.
   */
  public final int getIndex()
  {
    return this.index;
  }
  
  /**
   * Set index of entry.
   * @param v index of entry.
   */
  protected final void setIndex(int v)
  {
    this.index = v;
  }
  
  /**
   * Get entry key.
   * @return the entry key.
   */
  public final String getKey()
  {
    return this.key;
  }
  
  /**
   * Set entry key.
   * @param v the entry key.
   */
  public final void setKey(String v)
  {
    this.key = v;
  }
  
  /**
   * Get width of the image entry.
   * @return the image width.
   */
  public final int getWidth()
  {
    return this.width;
  }
  
  /**
   * Get height of the image entry.
   * @return the image height.
   */
  public final int getHeight()
  {
    return this.height;
  }
  
  /**
   * Copy content from one cache entry to another.
   * @param ce1 the cache entry into which to copy the data.
   * @param ce2 the cache entry from which to copy the data.
   */
  public static void copyFrom(CacheEntry ce1, CacheEntry ce2)
  {
    // Copies into ce1 from ce2. Both end up sharing the same Image reference, and ce2's image must
    // not be null because setImage reads its size.
    ce1.key = ce2.key;
    ce1.setImage(ce2.img);
    ce1.height = ce2.height;
    ce1.width = ce2.width;
    ce1.index = ce2.index;
  }
  
}
