/*
 * Checks that the reading screen's LEFT and RIGHT keys step one verse across chapter, file and
 * book ends, wrapping between the first and last verses of the Bible. The second test checks that
 * FIRE bookmarks the current verse and that Ubah Tanda removes the bookmark without moving the
 * screen.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class ReadingScreenTest
{
  private static void moveTo(String book, int chapter, int verse)
  {
    ReadingScreen.instance.moveTo(Emulator.ayat(book, chapter, verse));
  }

  @Test
  public void leftAndRightStepAcrossChapterBookAndBibleEnds() throws Exception
  {
    Emulator.start();
    moveTo("Kejadian", 1, 1);
    // From the first verse, LEFT wraps to the last verse in the data, Wahyu 2:5, and RIGHT wraps
    // back.
    Emulator.game(Canvas.LEFT);
    assertEquals("Wahyu 2:5", Emulator.verse());
    Emulator.game(Canvas.RIGHT);
    assertEquals("Kejadian 1:1", Emulator.verse());

    // chapter 3 of Kejadian lies in the book's second file
    moveTo("Kejadian", 2, 3);
    Emulator.game(Canvas.RIGHT);
    assertEquals("Kejadian 3:1", Emulator.verse());
    Emulator.game(Canvas.LEFT);
    assertEquals("Kejadian 2:3", Emulator.verse());

    // Kejadian 3:4 is the book's last verse, so RIGHT crosses into Keluaran 1:1 and LEFT comes
    // back.
    moveTo("Kejadian", 3, 4);
    Emulator.game(Canvas.RIGHT);
    assertEquals("Keluaran 1:1", Emulator.verse());
    Emulator.game(Canvas.LEFT);
    assertEquals("Kejadian 3:4", Emulator.verse());
  }

  @Test
  public void fireAndUbahTandaToggleTheBookmark() throws Exception
  {
    Emulator.start();
    BookmarkStore.getInstance().clear();
    moveTo("Rut", 2, 3);
    Emulator.game(Canvas.FIRE);
    assertEquals(1, BookmarkStore.getInstance().size());
    // The stored bookmark must match the verse shown, not just add to the count.
    assertTrue(BookmarkStore.getInstance().getBookmark(0).isSameAs(Emulator.ayat("Rut", 2, 3)));
    // The same toggle with the bookmark already present removes it, and the shown verse stays put.
    Emulator.command("Ubah Tanda");
    assertEquals(0, BookmarkStore.getInstance().size());
    assertEquals("Rut 2:3", Emulator.verse());
  }
}
