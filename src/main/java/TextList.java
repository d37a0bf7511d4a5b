import java.util.Vector;

/**
 * TextList adalah daftar baris teks.
 */
public final class TextList
{

  private Vector lines = null;

  /**
   * Buat daftar text baru.
   */
  protected TextList(int n)
  {
    this.lines = new Vector();
  }

  /**
   * Tambahkan satu baris text ke dalam daftar.
   * @param n line text untuk ditambahkan.
   */
  protected final void addLine(String n)
  {
    this.lines.addElement(n);
  }

  /**
   * Ambil baris text dengan ordinal n (dimulai dari 1).
   * @param n ordinal text untuk diambil.
   */
  protected final String getLine(int n)
  {
    // getLine(1) is the first line. An ordinal out of range throws.
    return (String) this.lines.elementAt(n - 1);
  }

}
