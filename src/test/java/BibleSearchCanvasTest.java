/*
 * Tests the Cari canvas, whose rows 0, 1 and 2 show the book, chapter and verse chosen with keys.
 * OK moves the reading screen to the choice, and Tutup leaves it where it was. The second test
 * changes the emulator's static game-action map so that keys 4 and 6 also report LEFT and RIGHT.
 * It checks that they still step through books, and then restores the map.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.util.Map;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;
import org.microemu.device.impl.ButtonDetaultDeviceKeyCodes;
import org.microemu.device.impl.ButtonName;

public class BibleSearchCanvasTest
{
  /**
   * Reads a row from whichever search canvas is current, through its static instance.
   */
  private static String row(int index)
  {
    return Emulator.text(BibleSearchCanvas.instance, index).trim();
  }

  @Test
  public void keysChooseBookChapterVerseAndOkMovesTheReadingScreen() throws Exception
  {
    ReadingScreen reading = Emulator.start();
    reading.moveTo(Emulator.ayat("Kejadian", 1, 1));
    Emulator.command("Cari");
    Emulator.await(BibleSearchCanvas.class);

    // Each expected book follows from the one before it. From Kejadian, 9 gives 1 Raja-raja. From
    // Wahyu, * gives Kejadian, and from Kejadian, # gives Wahyu.
    int[] keys = {Canvas.KEY_NUM9, Canvas.KEY_NUM7, Canvas.KEY_NUM6, Canvas.KEY_NUM4, Canvas.KEY_NUM3,
      Canvas.KEY_NUM1, Canvas.KEY_POUND, Canvas.KEY_STAR, Canvas.KEY_POUND};
    String[] books = {"1 Raja-raja", "Kejadian", "Yosua", "Kejadian", "Keluaran", "Kejadian", "Wahyu",
      "Kejadian", "Wahyu"};
    for (int i = 0; i < keys.length; i++)
    {
      Emulator.key(keys[i]);
      assertTrue(row(0), row(0).endsWith(" " + books[i]));
    }
    // DOWN moves to the chapter row, where # gives chapter 2 of Wahyu.
    Emulator.game(Canvas.DOWN);
    Emulator.key(Canvas.KEY_POUND);
    assertTrue(row(1), row(1).endsWith(" 2"));
    Emulator.game(Canvas.DOWN);
    Emulator.key(Canvas.KEY_NUM3);
    Emulator.game(Canvas.RIGHT);
    assertTrue(row(2), row(2).endsWith(" 3"));

    // Wahyu 2:3 is the book, chapter and verse shown in the three rows.
    Emulator.command("OK");
    Emulator.await(ReadingScreen.class);
    assertEquals("Wahyu 2:3", Emulator.verse());

    Emulator.command("Cari");
    Emulator.await(BibleSearchCanvas.class);
    // The * key changes the book. Because Tutup follows, the reading screen must stay at Wahyu
    // 2:3.
    Emulator.key(Canvas.KEY_STAR);
    Emulator.command("Tutup");
    Emulator.await(ReadingScreen.class);
    assertEquals("Wahyu 2:3", Emulator.verse());
  }

  @Test
  public void keys4And6StepByFiveWhereThePhoneMapsThemToLeftAndRight() throws Exception
  {
    Emulator.start();
    Emulator.command("Cari");
    Emulator.await(BibleSearchCanvas.class);
    Emulator.key(Canvas.KEY_STAR);
    // The map is a private static field, so it is reached by reflection. The change holds for
    // every later test until it is removed.
    Field f = ButtonDetaultDeviceKeyCodes.class.getDeclaredField("gameActions");
    f.setAccessible(true);
    Map actions = (Map) f.get(null);
    actions.put(ButtonName.KEY_NUM4, Canvas.LEFT);
    actions.put(ButtonName.KEY_NUM6, Canvas.RIGHT);
    try
    {
      // From Kejadian, key 6 gives Yosua, five books on, and key 4 steps back to Kejadian, as
      // digits and not as one-step arrows.
      Emulator.key(Canvas.KEY_NUM6);
      assertTrue(row(0), row(0).endsWith(" Yosua"));
      Emulator.key(Canvas.KEY_NUM4);
      assertTrue(row(0), row(0).endsWith(" Kejadian"));
    }
    finally
    {
      // Done in finally so that a failed assertion still restores the shared map and closes the
      // canvas.
      actions.remove(ButtonName.KEY_NUM4);
      actions.remove(ButtonName.KEY_NUM6);
      Emulator.command("Tutup");
    }
  }
}
