import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class StartTest
{
  @Test
  public void splashLoadsEverythingAndReadingScreenShowsFirstVerse() throws Exception
  {
    Emulator.start();
    assertSame(ReadingScreen.instance, Main.display.getCurrent());
    assertEquals(66, BibleIndex.getInstance().getBookCount());
    assertEquals("Kejadian 1:1", Emulator.firstShown);
  }
}
