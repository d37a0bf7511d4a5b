/*
 * Checks the start-up path. After the splash, the reading screen is current, the index holds 66
 * books, and the first screen showed Kejadian 1:1. It also checks that the splash still works when
 * no MIDlet is current while it runs.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

public class StartTest
{
  @Test
  public void splashLoadsEverythingAndReadingScreenShowsFirstVerse() throws Exception
  {
    Emulator.start();
    assertSame(ReadingScreen.instance, Main.display.getCurrent());
    assertEquals(66, BibleIndex.getInstance().getBookCount());
    // Read from the value captured at the first start, since other tests move the reading screen.
    assertEquals("Kejadian 1:1", Emulator.firstShown);
  }

  /** The host makes a MIDlet current only in startApp, after the splash's thread has started. */
  @Test
  public void splashFindsItsImagesBeforeTheHostMakesMainCurrent() throws Exception
  {
    Emulator.start();
    Emulator.command("Tutup");
    // With no current MIDlet, the splash must still load its images and reach the first verse.
    Emulator.startMain(null);
    assertEquals("Kejadian 1:1", Emulator.verse());
    // The launcher is made current again so that later tests still have a current MIDlet.
    MIDletBridge.setCurrentMIDlet(Emulator.launcher);
  }
}
