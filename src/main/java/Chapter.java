import java.util.Vector;

/**
 * Chapter adalah representasi dari Pasal
 * dalam Kitab Suci.
 */
public final class Chapter
{

  /**
   * Ranges are kept in insertion order and read back by 1-based ordinal.
   */
  private String name = "";
  private Vector items = null;

  /**
   * Buat Pasal.
   * @param n nama Pasal.
   */
  public Chapter(String n)
  {
    this.items = new Vector();
    this.name = n;
  }

  /**
   * Sisipkan jarak ayat ke dalam pasal.
   * @param i jarak ayat.
   */
  protected final void addItem(Range i)
  {
    this.items.addElement(i);
  }

  /**
   * Dapatkan jarak ayat dengan ordinal n
   * (dimulai dari 1).
   * @param n ordinal ayat untuk diambil.
   */
  public final Range getItem(int n)
  {
    // getItem(1) is the first range. An ordinal outside 1 to getItemCount() throws.
    return (Range) this.items.elementAt(n - 1);
  }

  /**
   * Mendapat jumlah item dalam pasal ini.
   * @return jumlah item.
   */
  public final int getItemCount()
  {
    return this.items.size();
  }

  /**
   * Get chapter name.
   * @return chapter name.
   */
  public final String getName()
  {
    return this.name;
  }

}
