import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;

/**
 * Test helper: starts the headless MicroEmulator once per JVM, with record stores in memory, and
 * starts Main the way the emulator's launcher would.
 */
final class Emulator
{
  static MIDlet launcher;

  static synchronized void start() throws Exception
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
    }
    if (ReadingScreen.instance == null || Main.display.getCurrent() != ReadingScreen.instance)
    {
      startMain();
    }
  }

  /** Starts a new Main and waits until the splash has handed over to the reading screen. */
  static void startMain() throws Exception
  {
    MIDletBridge.setCurrentMIDlet(launcher);
    MIDletBridge.setThreadMIDletContext(new MIDletContext());
    new Main();
    for (int i = 0; i < 300 && (ReadingScreen.instance == null
      || Main.display.getCurrent() != ReadingScreen.instance); i++) Thread.sleep(100);
    paint(ReadingScreen.instance);
  }

  /** Paints a canvas offscreen, as the device would; the headless emulator does not. */
  static void paint(Displayable d)
  {
    ItemListCanvas c = (ItemListCanvas) d;
    c.paint(Image.createImage(c.getWidth(), c.getHeight()).getGraphics());
  }

  static Displayable current()
  {
    return Main.display.getCurrent();
  }

  static void command(String label)
  {
    Displayable d = current();
    ((javax.microedition.lcdui.CommandListener) d).commandAction(new Command(label, Command.OK, 0), d);
  }

  static void key(int keyCode)
  {
    ((ItemListCanvas) current()).keyPressed(keyCode);
  }

  static void game(int action)
  {
    ItemListCanvas c = (ItemListCanvas) current();
    c.keyPressed(c.getKeyCode(action));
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
}
