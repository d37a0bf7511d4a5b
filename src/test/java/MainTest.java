/*
 * Checks that Tutup on the reading screen shuts the app down and releases its singletons. A new
 * Main on the same launcher must read back the bookmark and setting stored before the shutdown.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class MainTest
{
  @Test
  public void tutupShutsDownAndANewMainFindsStoredBookmarksAndSettings() throws Exception
  {
    Emulator.start();
    BookmarkStore.getInstance().clear();
    BookmarkStore.getInstance().addBookmark(Emulator.ayat("Mazmur", 2, 3));
    SettingsStore.getInstance().updateSetting("GMTFixed", 7);

    // After Tutup, the reading screen, index and current MIDlet are all gone.
    Emulator.command("Tutup");
    assertNull(ReadingScreen.instance);
    assertNull(BibleIndex.instance);
    assertNull(MIDletBridge.getCurrentMIDlet());

    // The static is zeroed, so a 7 after the restart can only come from the record store.
    SettingsStore.gmtFixed = 0;
    Emulator.startMain(Emulator.launcher);
    assertEquals("Kejadian 1:1", Emulator.verse());
    assertEquals(7, SettingsStore.gmtFixed);
    assertEquals(1, BookmarkStore.getInstance().size());
    assertEquals("Mazmur 2:3", BookmarkStore.getInstance().getBookmark(0).toString());

    // Puts the stored setting, the static and the bookmarks back to their defaults for later tests
    // in the same JVM.
    SettingsStore.getInstance().updateSetting("GMTFixed", 0);
    SettingsStore.gmtFixed = 0;
    BookmarkStore.getInstance().clear();
  }
}
