/*
 * Entry point of the midlet: the constructor stores the midlet and its Display in static fields,
 * then shows the splash screen. The shutdown method releases the shared stores and caches before
 * ending the midlet; the lifecycle callbacks do nothing.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

/**
 * Main: titik masuk midlet.
 */
public class Main extends MIDlet
{

  public static String version = "1.1.61";
  public static Display display = null;
  public static Main instance = null;
  public static int counter = 0;
  public static ImageCache imageCache = new ImageCache();

  public Main()
  {
    // Stored before the splash screen is built, so other code can reach the midlet and display
    // through these static fields.
    Main.instance = this;
    Main.display = Display.getDisplay(this);

    // create the splash screen
    if (SplashScreen.instance == null) SplashScreen.instance = new SplashScreen();
    Canvas c = SplashScreen.instance;
    Main.display.setCurrent(c);
    c.repaint();
  }

  protected void startApp()
  {
  }

  protected void pauseApp()
  {
  }

  protected void destroyApp(boolean cond)
  {
  }

  /**
   * Shut down the services and end the midlet.
   */
  public final void shutdown()
  {
    SettingsStore.closeInstance();

    if (BibleIndex.instance != null) BibleIndex.instance.clear();
    BibleIndex.instance = null;
    if (PassageLoader.instance != null) PassageLoader.instance.clearCache();
    PassageLoader.instance = null;
    BookmarkStore.closeInstance();
    try
    {
      // An interrupt only prints the trace; the midlet still ends.
      Thread.sleep(1000);
    }
    catch (InterruptedException e)
    {
      e.printStackTrace();
    }
    this.notifyDestroyed();
  }

}
