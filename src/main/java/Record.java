import java.util.Calendar;
import java.util.Date;

import javax.microedition.lcdui.Image;

/**
 * Record: pasangan key/value yang dapat diubah
 * ke bit-bit binary, beserta fungsi-fungsi bantu.
 */
public class Record
{

  /**
   * Both are null until set. serialize() then produces "null#null".
   */
  private String key = null;
  private String value = null;

  /**
   * Load an image to be used as a resource.
   * If an exception is raised during the process
   * it will be ignored.
   * @param f file to be load as image.
   * @return image loaded from the file.
   */
  public static final Image loadImage(String f)
  {
    Image i = null;
    try
    {
      i = Image.createImage(f);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return i;
  }

  /**
   * Mengubah string ke dalam array
   * dari bit-bit binary.
   * @return array dari byte-bit binary.
   */
  public static byte[] toBytes(String s)
  {
    byte[] bytes = null;
    try
    {
      // Returns null if encoding fails or s is null.
      bytes = s.getBytes("US-ASCII");
    }
    catch (Exception e)
    {
    }
    return bytes;
  }

  /**
   * Kembalikan sebuah string berbasis bit-bit binary.
   * @param data array byte yang akan ditranslasikan.
   * @return String yang mengembalikan bit-bit binary.
   */
  public static String fromBytes(byte[] data)
  {
    String s = null;
    try
    {
      // Returns null if decoding fails.
      s = new String(data, "US-ASCII");
    }
    catch (Exception e)
    {
    }
    return s;
  }

  /**
   * Parsing an int from a string, produces the default value
   * if parsing failed.
   * @param v the string from which parsing the value.
   * @param def the returning value if parsing fail.
   * @return integer parsing result; or the default
   * value, if parsing failed.
   */
  public static int parseInt(String v, int def)
  {
    // Any failure, including null or non-numeric text, gives def. Example: parseInt("x", 5) is 5.
    int result = def;
    try
    {
      result = Integer.parseInt(v);
    }
    catch (Exception e)
    {
    }
    return result;
  }

  /**
   * Create a date string from a given date parameter;
   * the format is "d/M/year h:m:s AM/PM".
   * @param date the given date to use.
   * @return date string representation.
   */
  public static String formatDate(Date date)
  {
    StringBuffer sb = new StringBuffer();
    Calendar c = Calendar.getInstance();
    c.setTime(date);

    sb.append(c.get(Calendar.DATE));
    sb.append("/");
    // Calendar.MONTH is zero-based, hence the +1.
    sb.append((c.get(Calendar.MONTH) + 1));
    sb.append("/");
    sb.append(c.get(Calendar.YEAR));

    sb.append(" ");
    // HOUR runs 0 to 11, so noon prints as 0 with PM. No field is zero-padded.
    sb.append(c.get(Calendar.HOUR));
    sb.append(":");
    sb.append(c.get(Calendar.MINUTE));
    sb.append(":");
    sb.append(c.get(Calendar.SECOND));

    sb.append(" ");
    if (c.get(Calendar.AM_PM) == 0)
    {
      sb.append("AM");
    }
    else
    {
      sb.append("PM");
    }
    return sb.toString();
  }

  /**
   * Compute a date adding hours to the current date.
   * @param hours the amount of hours to add.
   * @return the resulting calculated date.
   */
  public static Date dateAfterHours(int hours)
  {
    // creating a date a the current time + the amount of hours
    Calendar c = Calendar.getInstance();
    long millis = c.getTime().getTime();
    // The product is int arithmetic, so hours must stay within ±596 to avoid overflow before it is
    // added to millis.
    millis += hours * 3600000;
    return new Date(millis);
  }

  public Record()
  {

  }

  /**
   * Buat properti dengan key dan nilai integer.
   * @param key nama properti.
   * @param i integer untuk ke properti.
   */
  public Record(String key, int i)
  {
    this.key = key;
    this.value = String.valueOf(i);
  }

  /**
   * Memuat objek properti <key, value> dari bit-bit binary.
   * @param data array dari bit-bit binary.
   */
  public Record(byte[] data)
  {
    String s = Record.fromBytes(data); // ubah data menjadi string
    // Splits at the first '#', so a key cannot contain '#' but a value can. Example: "size#12"
    // gives key "size", value "12".
    int delimPos = s.indexOf("#");
    // No '#', or '#' at position 0, leaves both key and value null.
    if (delimPos > 0)
    {
      this.key = s.substring(0, delimPos);
      this.value = s.substring(delimPos + 1);
    }
  }

  /**
   * Serialize this data into a binary set of bits.
   * @return binary set of data bits
   */
  public byte[] serialize()
  {
    return Record.toBytes(this.key + "#" + this.value);
  }

  /**
   * Get the key for this property.
   * @return key name.
   */
  public String getKey()
  {
    return this.key;
  }

  /**
   *Mendapat bit int yang disimpan dalam properti ini.
   * @return int.
   */
  public int getIntValue()
  {
    // 0 when the value is missing or not a number.
    return Record.parseInt(this.value, 0);
  }

  /**
   * Mengganti nilai properti.
   * @param value nilai baru.
   */
  public void setValue(String value)
  {
    this.value = value;
  }

}
