import java.util.Vector;

import javax.microedition.lcdui.Image;

/**
 * ImageCache menyediakan cache sederhana
 * yang berisi referensi image yang sudah dimuat. 
 * Semua image dalam cache disimpan sebagai item 
 * yang telah terindex.
 */
public final class ImageCache
{

  /**
   * An entry's index is its position in this Vector.
   */
  private Vector entries = new Vector();

  /**
   * Membuat cache baru.
   */
  public ImageCache()
  {
  }

  /**
   * Tambahkan image ke dalam cache.
   * @param k kode untuk image yang disimpan, seperti #Nama_File#.
   * @param f File yang ingin dimuat ke dalam cache.
   * @return index yang bisa digunakan untuk mengambil
   * image dari cache dengan <code>getEntry</code>.
   */

  public final int addImage(String k, String f)
  {
    Image img = loadImage(f);
    CacheEntry e = new CacheEntry();
    e.setKey(k);
    e.setImage(img);

    // masukkan entry ke dalam cache
    int i = -1;
    // i is -1 here, so the entry is always appended, and the returned index is its position.
    if ((i >= 0) && (i < this.entries.size()))
    {
      this.entries.insertElementAt(e, i);
    }
    else
    {
      this.entries.addElement(e);
      i = this.entries.size() - 1;
    }

    // penyimpanan indeks
    e.setIndex(i);
    return i;
  }

  /**
   * Mendapatkan cache entry yang disimpan
   * dalam cache.
   * @param i index yang mengarah ke cache entry.
   * @return cache entry, null bila cache tidak ditemukan.
   */
  public final CacheEntry getEntry(int i)
  {
    try
    {
      // An out-of-range index returns null instead of throwing.
      return (CacheEntry) this.entries.elementAt(i);
    }
    catch (Exception e)
    {
    }
    return null;
  }

  /**
   * Cari key/kode dalam string s dan kembalikan 
   * posisi saat key ditemukan.
   * @param s String untuk mencari kunci/kode.
   * @param e CacheEntry yang diisi dengan entry yang ditemukan;
   * tidak diubah bila tidak ditemukan.
   * @return posisi saat kunci ditemukan, -1 bila tidak ketemu.
   */

  public final int findEntry(String s, CacheEntry e)
  {
    // normalisasi string menjadi huruf kecil
    s = s.toLowerCase();
    int p = -1;
    int size = this.entries.size();
    // The first match in cache order wins, not the earliest position in s. With no match, or an
    // empty cache, p is -1 and e is untouched.
    for (int i = 0; i < size; i++)
    {
      CacheEntry ce = this.getEntry(i);
      if (ce == null)
      {
        continue;
      }
      p = s.indexOf(ce.getKey());
      if (p >= 0)
      {
        CacheEntry.copyFrom(e, ce);
        break;
      }
    }
    return p;
  }

  /**
   * Load an image to be used as a resource.
   * If an exception is raised during the process
   * it will be ignored.
   * @param f file to be load as image.
   * @return image loaded from the file.
   */
  private static Image loadImage(String f)
  {
    Image i = null;
    try
    {
      i = Image.createImage(ImageCache.class.getResourceAsStream(f));
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return i;
  }

}
