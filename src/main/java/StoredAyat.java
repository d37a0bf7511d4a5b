/**
 * StoredAyat adalah token yang dapat diubah
 * ke dan dari bit-bit binary untuk disimpan.
 */
public final class StoredAyat extends Token
{

  public StoredAyat()
  {
  }

  /**
   * Load instance properti dari bit-bit binary.
   * @param data array dari bit bit binary.
   */
  public StoredAyat(byte[] data)
  {
    String s = Record.fromBytes(data);
    // format: text#line:column
    int delim1 = s.indexOf("#");
    int delim2 = s.indexOf(":", delim1 + 1);

    // A missing or leading '#', or a missing ':', leaves the fields unchanged. A non-numeric line
    // or column becomes 1.
    if (delim1 > 0 && delim2 > 0)
    {
      this.text = s.substring(0, delim1);
      this.line = Record.parseInt(s.substring(delim1 + 1, delim2), 1);
      this.column = Record.parseInt(s.substring(delim2 + 1), 1);
    }
  }

  /**
   * Serialize this object of binary bit.
   * @return array of binary bit.
   */
  public final byte[] serialize()
  {
    return Record.toBytes(this.text + "#" + this.line + ":" + this.column);
  }

}
