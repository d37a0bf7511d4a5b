/*
 * Checks the settings screen. LEFT and RIGHT on row 0 cycle the keyboard layout, and on row 1
 * change the time offset. OK stores both values and Tutup drops the changes. The layout also
 * decides which command is the CANCEL one on the reading and search screens. The test ends with
 * both settings back at 0, so later tests start from defaults.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class SettingsScreenTest
{
  private static String row(SettingsScreen s, int index)
  {
    return Emulator.text(s, index).trim();
  }

  @Test
  public void leftRightChangeLayoutAndOffsetOkStoresTutupDrops() throws Exception
  {
    ReadingScreen reading = Emulator.start();
    // With layout 0, Cari is the reading screen's CANCEL command.
    assertEquals("Cari", Emulator.cancelLabel(reading));
    Emulator.command("Setelan");
    SettingsScreen s = Emulator.await(SettingsScreen.class);
    // From layout 0, Symbian, LEFT wraps to Nokia Java and RIGHT twice reaches Motorola, which OK
    // stores as layout 1.
    Emulator.game(Canvas.LEFT);
    assertTrue(row(s, 0), row(s, 0).endsWith(" Nokia Java"));
    Emulator.game(Canvas.RIGHT);
    assertTrue(row(s, 0), row(s, 0).endsWith(" Symbian"));
    Emulator.game(Canvas.RIGHT);
    assertTrue(row(s, 0), row(s, 0).endsWith(" Motorola"));
    Emulator.game(Canvas.DOWN);
    // RIGHT, RIGHT, LEFT on the offset row moves it from 0 to 2 and back to 1.
    Emulator.game(Canvas.RIGHT);
    Emulator.game(Canvas.RIGHT);
    Emulator.game(Canvas.LEFT);
    assertTrue(row(s, 1), row(s, 1).endsWith(" 1"));
    Emulator.command("OK");
    Emulator.await(ReadingScreen.class);
    assertEquals(1, SettingsStore.keyboardLayout);
    assertEquals(1, SettingsStore.gmtFixed);
    // Under layout 1 the reading screen cancels with Ayat Mas, and the search canvas with Tutup.
    assertEquals("Ayat Mas", Emulator.cancelLabel(reading));
    Emulator.command("Cari");
    assertEquals("Tutup", Emulator.cancelLabel(Emulator.await(BibleSearchCanvas.class)));
    Emulator.command("Tutup");
    Emulator.await(ReadingScreen.class);

    // the record store holds the new values
    SettingsStore.closeInstance();
    SettingsStore.keyboardLayout = 0;
    SettingsStore.gmtFixed = 0;
    SettingsStore.getInstance();
    assertEquals(1, SettingsStore.keyboardLayout);
    assertEquals(1, SettingsStore.gmtFixed);

    Emulator.command("Setelan");
    Emulator.await(SettingsScreen.class);
    // Tutup drops the layout change, so layout 1 stays.
    Emulator.game(Canvas.RIGHT);
    Emulator.command("Tutup");
    Emulator.await(ReadingScreen.class);
    assertEquals(1, SettingsStore.keyboardLayout);

    Emulator.command("Setelan");
    Emulator.await(SettingsScreen.class);
    // One LEFT on each row takes layout and offset back to 0, and the reading screen's CANCEL
    // returns to Cari.
    Emulator.game(Canvas.LEFT);
    Emulator.game(Canvas.DOWN);
    Emulator.game(Canvas.LEFT);
    Emulator.command("OK");
    Emulator.await(ReadingScreen.class);
    assertEquals(0, SettingsStore.keyboardLayout);
    assertEquals(0, SettingsStore.gmtFixed);
    assertEquals("Cari", Emulator.cancelLabel(reading));
  }
}
