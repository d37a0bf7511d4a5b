import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest
{
  @Test
  public void splashLoadsEverythingAndReadingScreenShowsFirstVerse() throws Exception
  {
    Emulator.start();
    assertSame(ReadingScreen.instance, Main.display.getCurrent());
    assertEquals(66, BibleIndex.getInstance().getBookCount());
    assertTrue(Emulator.text(ReadingScreen.instance, 0).startsWith("Kejadian 1:1 teks contoh"));
  }
}
