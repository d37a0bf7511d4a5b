/*
 * Checks the "key#value" byte records used by settings and bookmarks. A bookmark is stored as
 * "book#chapter:verse" and shown with a space for the hash. Text missing its parts keeps no verse,
 * and non-numeric numbers fall back to defaults.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class RecordTest
{
  @Test
  public void storedAyatSerializesAndParsesBack()
  {
    // Book names may hold spaces, since only the hash splits off the chapter and verse.
    // Serializing twice gives the same text.
    StoredAyat a = new StoredAyat(Record.toBytes("Kisah Para Rasul#2:3"));
    assertEquals("Kisah Para Rasul 2:3", a.toString());
    assertEquals("Kisah Para Rasul#2:3", Record.fromBytes(new StoredAyat(a.serialize()).serialize()));
    // Chapter and verse that are not numbers read as 1:1.
    assertEquals("Rut 1:1", new StoredAyat(Record.toBytes("Rut#x:y")).toString());
  }

  @Test
  public void storedAyatWithoutHashOrColonKeepsNoText()
  {
    // A record with no hash, no colon or an empty book name gives a null text.
    assertNull(new StoredAyat(Record.toBytes("Rut 1:1")).getText());
    assertNull(new StoredAyat(Record.toBytes("Rut#1")).getText());
    assertNull(new StoredAyat(Record.toBytes("#1:1")).getText());
  }

  @Test
  public void recordSplitsAtTheFirstHash()
  {
    // Only the first hash splits, so the value is "-3#x", which is not a number and reads as 0.
    Record r = new Record(Record.toBytes("GMTFixed#-3#x"));
    assertEquals("GMTFixed", r.getKey());
    assertEquals(0, r.getIntValue());
    r.setValue("-3");
    assertEquals(-3, new Record(r.serialize()).getIntValue());
    assertEquals("KeyboardLayout#2", Record.fromBytes(new Record("KeyboardLayout", 2).serialize()));
    assertNull(new Record(Record.toBytes("tanpa")).getKey());
    assertNull(new Record(Record.toBytes("#5")).getKey());
  }
}
