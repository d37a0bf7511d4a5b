import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * SplashScreen menampilkan splash screen
 * sambil memuat data awal.
 */
public final class SplashScreen extends Canvas implements Runnable
{

  private Thread thread = null;

  private Image logo = null;

  private int progress = 0;

  public static SplashScreen instance = null;

  public SplashScreen()
  {
    this.setFullScreenMode(true);

	this.logo =Record.loadImage("/splash.png");
    // Loading runs on this thread while Main shows the canvas.
    this.thread = new Thread(this);
    this.thread.start();
  }

  protected final void paint(Graphics g)
  {
    g.setColor(255, 255, 255);
    g.fillRect(0, 0, this.getWidth(), this.getHeight());

	g.drawImage(this.logo, this.getWidth()/2, this.getHeight()/2, (Graphics.HCENTER | Graphics.VCENTER));
  }

  /**
   * Thread object invocation.
   */
  public final void run()
  {

    long timestamp = System.currentTimeMillis();
    // Muat data sebenarnya

    synchronized (this)
    {
      try
      {
        this.repaint();

        // These keys are matched by ImageCache.findEntry inside item text. AyatListScreen prefixes
        // its items with "#ayat# ".
        Main.imageCache.addImage("#arrow_left#", "/arrow_left.png");
        Main.imageCache.addImage("#arrow_right#", "/arrow_right.png");
        Main.imageCache.addImage("#ayat#", "/ayat.png");

        // inisialisasi settings store
        SettingsStore.getInstance();
        // inisialisasi indeks
        BibleIndex.getInstance();
        // inisialisasi Passage loader
        PassageLoader.getInstance();
        // inisialisasi Bookmark store
        BookmarkStore.getInstance();


        long endTimestamp = System.currentTimeMillis();
        // Waits only when the system clock went backwards. Otherwise there is no extra delay.
        if (endTimestamp < timestamp)
        {
          // Pause satu detik bila jam sistem mundur
          Thread.sleep(1000);
        }
      }
      catch (InterruptedException ie)
      {
      }
    }

    // Show reading screen
    ReadingScreen.getInstance().show();

    // hapus diri sendiri dari memori
    if (SplashScreen.instance != null)
    {
      // The next screen is shown first, then the references are dropped so the splash screen and
      // its logo can be collected.
      SplashScreen.instance.logo = null;
      SplashScreen.instance.thread = null;
    }
    SplashScreen.instance = null;
    this.thread = null;
  }

}
