/*
 * Checks that CommandMenu puts one command per label on its target screen. Layouts 0 to 3 each
 * choose which label becomes the CANCEL command, and layout 4 adds none.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CommandMenuTest
{
  @Test
  public void eachLayoutChoosesItsCancelLabel() throws Exception
  {
    Emulator.start();
    ItemListCanvas screen = new ItemListCanvas();
    CommandMenu menu = new CommandMenu();
    menu.setTarget(screen);
    menu.addLabel("A");
    menu.addLabel("B");
    menu.addLabel("C");
    // Layout 0 cancels with the first label and layout 1 with the second, while layouts 2 and 3
    // both use the last of the three.
    String[] cancel = {"A", "B", "C", "C"};
    for (int layout = 0; layout < 4; layout++)
    {
      menu.setLayout(layout);
      assertEquals(3, Emulator.commands(screen).size());
      assertEquals(cancel[layout], Emulator.cancelLabel(screen));
    }
    menu.setLayout(4);
    assertEquals(0, Emulator.commands(screen).size());
  }
}
