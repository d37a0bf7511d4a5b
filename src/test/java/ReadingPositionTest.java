/*
 * Checks ReadingPosition's wrap-around rules for chapter, verse and book numbers, and how a book
 * name maps to an index.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReadingPositionTest
{
  private static ReadingPosition at(String book, int chapter, int verse)
  {
    ReadingPosition p = new ReadingPosition();
    p.setText(book);
    p.setLine(chapter);
    p.setColumn(verse);
    return p;
  }

  @Test
  public void chapterAndVerseWrapAtBothEnds()
  {
    // Kejadian has 3 chapters here, so chapter 0 wraps to 3 and chapter 4 to 1. Chapter 1 has 5
    // verses, so verse 0 wraps to 5 and verse 6 to 1.
    ReadingPosition p = at("Kejadian", 2, 2);
    p.setLine(0);
    assertEquals("Kejadian 3:2", p.toString());
    p.setLine(4);
    assertEquals("Kejadian 1:2", p.toString());
    p.setColumn(0);
    assertEquals("Kejadian 1:5", p.toString());
    p.setColumn(6);
    assertEquals("Kejadian 1:1", p.toString());
  }

  @Test
  public void bookWrapsAnUnknownNameIsTheLastBookAndABookChangeClamps()
  {
    // Starting from Kejadian 3:4, book 4 (Bilangan) clamps to 2:3. Index 0 wraps to book 66 and 67
    // to book 1, keeping 2:3. The name "wahyu" matches Wahyu despite its case, and an unknown name
    // falls back to Wahyu 1:1.
    ReadingPosition p = at("Kejadian", 3, 4);
    p.setBookIndex(4);
    assertEquals("Bilangan 2:3", p.toString());
    p.setBookIndex(0);
    assertEquals("Wahyu 2:3", p.toString());
    p.setBookIndex(67);
    assertEquals("Kejadian 2:3", p.toString());
    p.setText("wahyu");
    assertEquals(66, p.getBookIndex());
    assertEquals("Wahyu 2:3", p.toString());
    assertEquals("Wahyu 1:1", at("Tidak Ada", 1, 1).toString());
  }
}
