/*
 * Checks that the About screen opens from the reading screen and ends its second item with
 * Main.version. Both Tutup and the fire key return to the reading screen and clear
 * AboutScreen.instance.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class AboutScreenTest
{
  @Test
  public void aboutOpensAndTutupOrFireGoesBack() throws Exception
  {
    Emulator.start();
    Emulator.command("About");
    AboutScreen about = Emulator.await(AboutScreen.class);
    assertTrue(Emulator.text(about, 1).endsWith(Main.version));
    Emulator.command("Tutup");
    Emulator.await(ReadingScreen.class);
    // A null instance here shows the screen is not kept after leaving it.
    assertEquals(null, AboutScreen.instance);

    Emulator.command("About");
    Emulator.await(AboutScreen.class);
    Emulator.game(Canvas.FIRE);
    Emulator.await(ReadingScreen.class);
    assertEquals(null, AboutScreen.instance);
  }
}
