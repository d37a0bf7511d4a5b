import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;

/**
 * Test helper: starts the headless MicroEmulator once per JVM, with record stores in memory,
 * starts Main the way the emulator's launcher does, and drives the screens as a phone user would.
 */
final class Emulator
{
  static MIDlet launcher;
  /** The verse that the reading screen showed after the first start. */
  static String firstShown;

  /** Starts the emulator and Main if needed, and leaves the reading screen current. */
  static synchronized ReadingScreen start() throws Exception
  {
    if (launcher == null)
    {
      Thread t = new Thread()
      {
        public void run()
        {
          org.microemu.app.Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system"});
        }
      };
      t.setDaemon(true);
      t.start();
      for (int i = 0; i < 300 && MIDletBridge.getCurrentMIDlet() == null; i++) Thread.sleep(100);
      launcher = MIDletBridge.getCurrentMIDlet();
      startMain(launcher);
      firstShown = verse();
    }
    if (current() != ReadingScreen.instance)
    {
      ReadingScreen.getInstance().show();
    }
    return await(ReadingScreen.class);
  }

  /**
   * Starts a new Main while the given MIDlet is the current one, and waits until the splash has
   * handed over to the reading screen.
   */
  static void startMain(MIDlet current) throws Exception
  {
    MIDletBridge.setCurrentMIDlet(current);
    MIDletBridge.setThreadMIDletContext(new MIDletContext());
    new Main();
    for (int i = 0; i < 300 && (ReadingScreen.instance == null || current() != ReadingScreen.instance); i++)
    {
      Thread.sleep(20);
    }
    paint(ReadingScreen.instance);
  }

  /** Waits until the display shows a screen of the given type, and returns it. */
  static <T> T await(Class<T> type) throws InterruptedException
  {
    for (int i = 0; i < 250 && !type.isInstance(current()); i++) Thread.sleep(20);
    assertTrue("expected " + type.getName() + ", shown: " + current(), type.isInstance(current()));
    return type.cast(current());
  }

  /** A bookmark-able reference to a verse. */
  static StoredAyat ayat(String book, int chapter, int verse)
  {
    StoredAyat t = new StoredAyat();
    t.copyFrom(new LabelToken(book, chapter, verse, null));
    return t;
  }

  /** Paints a canvas offscreen, as the device would; the headless emulator does not. */
  static void paint(ItemListCanvas c)
  {
    c.paint(Image.createImage(c.getWidth(), c.getHeight()).getGraphics());
  }

  static Displayable current()
  {
    return Main.display.getCurrent();
  }

  /** Chooses the command with this label on the current screen. */
  static void command(String label)
  {
    Displayable d = current();
    ((javax.microedition.lcdui.CommandListener) d).commandAction(new Command(label, Command.OK, 0), d);
  }

  /** Presses a key on the current screen. */
  static void key(int keyCode)
  {
    ((ItemListCanvas) current()).keyPressed(keyCode);
  }

  /** Presses the key of a game action (Canvas.LEFT, FIRE, ...) on the current screen. */
  static void game(int action)
  {
    key(((ItemListCanvas) current()).getKeyCode(action));
  }

  /** The text of one list item: its T and L segments joined. */
  static String text(ItemListCanvas c, int item)
  {
    StringBuffer sb = new StringBuffer();
    LineBuffer b = c.getItem(item).getBuffer();
    for (int i = 0; i < b.getLineCount(); i++)
    {
      Vector v = b.getLine(i).getItems();
      for (int j = 0; j < v.size(); j++)
      {
        String s = (String) v.elementAt(j);
        if (s.startsWith("T") || s.startsWith("L")) sb.append(s.substring(1));
      }
    }
    return sb.toString();
  }

  /** The reference the reading screen shows, read from its verse text, e.g. "Kejadian 1:1". */
  static String verse()
  {
    String s = text(ReadingScreen.instance, 0);
    return s.substring(0, s.indexOf(" teks"));
  }

  /** The commands on a screen, read from the emulator's Displayable. */
  static Vector commands(Displayable d) throws Exception
  {
    Method m = Displayable.class.getDeclaredMethod("getCommands");
    m.setAccessible(true);
    return (Vector) m.invoke(d);
  }

  /** The label of the screen's CANCEL command. */
  static String cancelLabel(Displayable d) throws Exception
  {
    Vector commands = commands(d);
    String result = null;
    for (int i = 0; i < commands.size(); i++)
    {
      Command c = (Command) commands.elementAt(i);
      if (c.getCommandType() == Command.CANCEL)
      {
        assertEquals(null, result);
        result = c.getLabel();
      }
    }
    return result;
  }
}
