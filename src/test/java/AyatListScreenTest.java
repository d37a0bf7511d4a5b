/*
 * Drives the Ayat Mas bookmark list through the emulator, checking it against BookmarkStore after
 * each step. The first test makes bookmarks through Buka on an empty list and through Baru, edits
 * one, deletes one, opens the rest in a view and goes to it in the Bible, then empties the list.
 * The second test checks that Tutup, the pound key and the fire key each return from the view to
 * the list, and that pound on the list returns to reading. Both tests clear the shared store
 * first, so bookmarks left by other tests cannot change the expected rows.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AyatListScreenTest
{
  /**
   * Checks the store and the screen row by row in the same order. A null item past the last
   * reference proves the list shows no extra row.
   */
  private static void assertListShows(AyatListScreen list, String[] refs)
  {
    BookmarkStore store = BookmarkStore.getInstance();
    assertEquals(refs.length, store.size());
    for (int i = 0; i < refs.length; i++)
    {
      assertEquals(refs[i], store.getBookmark(i).toString());
      assertEquals(refs[i], Emulator.text(list, i).trim());
    }
    assertEquals(null, list.getItem(refs.length));
  }

  @Test
  public void baruEditBukaHapusAndHapusSemua() throws Exception
  {
    Emulator.start();
    BookmarkStore.getInstance().clear();
    Emulator.command("Ayat Mas");
    Emulator.await(AyatListScreen.class);

    // Buka on an empty list opens Cari to make a new bookmark.
    Emulator.command("Buka");
    Emulator.await(BibleSearchCanvas.class);
    // Key 3 on the book row of a fresh search picks Keluaran, so OK stores Keluaran 1:1.
    Emulator.key(Canvas.KEY_NUM3);
    Emulator.command("OK");
    Emulator.await(AyatListScreen.class);
    Emulator.command("Baru");
    Emulator.await(BibleSearchCanvas.class);
    Emulator.key(Canvas.KEY_POUND);
    Emulator.command("OK");
    AyatListScreen list = Emulator.await(AyatListScreen.class);
    // The Baru bookmark comes after the first one, so new bookmarks are appended.
    assertListShows(list, new String[] {"Keluaran 1:1", "Wahyu 1:1"});

    // Edit works on the selected row, the first one here. The result replaces Keluaran 1:1 in
    // place, so the count stays at two.
    Emulator.command("Edit");
    Emulator.await(BibleSearchCanvas.class);
    Emulator.game(Canvas.DOWN);
    Emulator.key(Canvas.KEY_NUM3);
    Emulator.command("OK");
    list = Emulator.await(AyatListScreen.class);
    assertListShows(list, new String[] {"Keluaran 2:1", "Wahyu 1:1"});

    // DOWN selects the second row, so Hapus removes Wahyu 1:1 and leaves the first row.
    Emulator.game(Canvas.DOWN);
    Emulator.command("Hapus");
    assertListShows(list, new String[] {"Keluaran 2:1"});

    Emulator.command("Buka");
    ViewScreen view = Emulator.await(ViewScreen.class);
    // The view's first item starts with the reference followed by its verse text.
    assertTrue(Emulator.text(view, 0).startsWith("Keluaran 2:1 teks"));
    Emulator.command("Ke Alkitab");
    Emulator.await(ReadingScreen.class);
    assertEquals("Keluaran 2:1", Emulator.verse());

    Emulator.command("Ayat Mas");
    list = Emulator.await(AyatListScreen.class);
    Emulator.command("Hapus Semua");
    assertListShows(list, new String[0]);
    Emulator.command("Tutup");
    Emulator.await(ReadingScreen.class);
  }

  @Test
  public void lihatTutupPoundAndFireReturnToTheList() throws Exception
  {
    Emulator.start();
    BookmarkStore.getInstance().clear();
    BookmarkStore.getInstance().addBookmark(Emulator.ayat("Yunus", 1, 2));
    Emulator.command("Ayat Mas");
    Emulator.await(AyatListScreen.class);

    Emulator.command("Buka");
    assertEquals("Yunus 1:2", Emulator.text(Emulator.await(ViewScreen.class), 0).substring(0, 9));
    Emulator.command("Tutup");
    Emulator.await(AyatListScreen.class);

    Emulator.game(Canvas.FIRE);
    Emulator.await(ViewScreen.class);
    Emulator.key(Canvas.KEY_POUND);
    Emulator.await(AyatListScreen.class);

    Emulator.game(Canvas.FIRE);
    Emulator.await(ViewScreen.class);
    Emulator.game(Canvas.FIRE);
    Emulator.await(AyatListScreen.class);
    Emulator.key(Canvas.KEY_POUND);
    Emulator.await(ReadingScreen.class);
    // Cleared again because the store outlives this test in the shared emulator.
    BookmarkStore.getInstance().clear();
  }
}
