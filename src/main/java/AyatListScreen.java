import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

/**
 * Menampilkan list daftar ayat dari user.
 */
public final class AyatListScreen extends ItemListCanvas
    implements CommandListener, EventListener
{
  private CommandMenu menu = null;
  public static AyatListScreen instance = null;

  public AyatListScreen()
  {
    this.menu = new CommandMenu();

    // siapkan antarmuka bawaan
    this.setTitle("Ayat Mas");
    // The menu has no target yet here, so this only stores the layout.
    this.resetMenuLayout();
    this.getLayout().setLinkMatcher(Main.imageCache);

    // menyiapkan menu utama
    this.menu.setTarget(this);
    // The order matters for the layout: in layout 0 "Buka" becomes the CANCEL command.
    // commandAction matches these exact strings.
    this.menu.addLabel("Buka");
    this.menu.addLabel("Tutup");
    this.menu.addLabel("Baru");
    this.menu.addLabel("Edit");
    this.menu.addLabel("Hapus");
    this.menu.addLabel("Hapus Semua");
    this.menu.setLayout(SettingsStore.keyboardLayout);

    // Isi list store dengan isi ayat   
    this.setCommandListener(this);
    this.refreshList();
  }

  /**
   * Bersiap untuk menghentikan screen.
   */
  public final void dispose()
  {
  }

  /**
   * Get the instance of the screen.
   * @return the instance of this screen.
   */
  public static AyatListScreen getInstance()
  {
    // Built on first use. release() drops it, so the next call builds a new screen with a freshly
    // loaded list.
    if (AyatListScreen.instance == null)
    {
      AyatListScreen.instance = new AyatListScreen();
    }
    return AyatListScreen.instance;
  }

  /**
   * Melepaskan instance agar dapat dibuang oleh
   * garbage collector.
   */
  public static void release()
  {
    if (AyatListScreen.instance != null)
    {
      AyatListScreen.instance.dispose();
    }
    AyatListScreen.instance = null;
  }

  /**
   * Perbarui susunan menu.
   */
  public final void resetMenuLayout()
  {
    this.menu.setLayout(SettingsStore.keyboardLayout);
  }

  /**
   * Buat ulang daftar ayat.
   */
  private void refreshList()
  {
    this.clear();
    BookmarkStore bs = BookmarkStore.getInstance();
    int size = bs.size();
    for (int i = 0; i < size; i++)
    {
      Token t = bs.getBookmark(i);
      // Example item text: "#ayat# <b>Yoh 3:16". The "#ayat#" key was registered in the image
      // cache by SplashScreen.
      String s = "<b>" + t.getText() + " " + t.getLine() + ":" + t.getColumn();
      this.addItem("#ayat# " + s);
    }
    this.repaint();
  }

  /**
   * Display the screen.
   */
  public final void show()
  {
    Main.display.setCurrent(this);
    this.repaint();
  }

  /**
   * Buka ayat yang terpilih; bila tidak ada, buat yang baru.
   */
  private void openSelected()
  {
    int index = this.getSelectedIndex();
    // A negative index means nothing is selected, and a new entry is created instead.
    if (index >= 0)
    {
      BookmarkStore bs = BookmarkStore.getInstance();
      StoredAyat sa = bs.getBookmark(index);
      // Name, clear, then attach, so only this screen receives the view's events, under the name
      // handleEvent checks for.
      ViewScreen.getInstance().getDispatcher().setName("FrameLihat");
      ViewScreen.getInstance().getDispatcher().clearHandlers();
      ViewScreen.getInstance().getDispatcher().addHandler(this);
      ViewScreen.getInstance().setTitle("Ayat Mas Lihat");
      ViewScreen.getInstance().setReference(sa);
      Canvas nextScreen = ViewScreen.getInstance();
      Main.display.setCurrent(nextScreen);
      nextScreen.repaint();
      // Released after the display has switched. Later calls to getInstance build a new screen.
      AyatListScreen.release();
      return;
    }
    this.createNew();
  }

  /**
   * Buat entri ayat baru, bukan pengeditan.
   */
  private void createNew()
  {
    // Routes the search canvas's events to this screen under "FrameBaru", the name handleEvent
    // checks for.
    BibleSearchCanvas.getInstance().getDispatcher().setName("FrameBaru");
    BibleSearchCanvas.getInstance().getDispatcher().clearHandlers();
    BibleSearchCanvas.getInstance().getDispatcher().addHandler(this);
    BibleSearchCanvas.getInstance().setTitle("Ayat Mas Baru");
    BibleSearchCanvas.getInstance().show();
    AyatListScreen.release();
  }

  /**
   * Return to upper menu.
   */
  private static void returnToMenu()
  {
    ReadingScreen.getInstance().show();
    AyatListScreen.release();
  }

  /**
   * Handle command accessed.
   * @param c the Command that generated the Event.
   * @param d the Displayable that received the Event.
   */
  public final void commandAction(Command c, Displayable d)
  {
    // Matches by label text, so these strings must equal the labels added in the constructor.
    String t = c.getLabel();
    if (t.equals("Buka"))
    {
      this.openSelected();
    }
    else if (t.equals("Baru"))
    {
      this.createNew();
    }
    else if (t.equals("Edit"))
    {
      int index = this.getSelectedIndex();

      BookmarkStore bs = BookmarkStore.getInstance();
      StoredAyat sa = bs.getBookmark(index);

      // set event route.
      BibleSearchCanvas.getInstance().getDispatcher().setName("FrameEdit");
      BibleSearchCanvas.getInstance().getDispatcher().clearHandlers();
      BibleSearchCanvas.getInstance().getDispatcher().addHandler(this);

      // show the edit screen
      BibleSearchCanvas.getInstance().setTitle("AyatMas Edit");
      BibleSearchCanvas.getInstance().applyReference(sa);
      BibleSearchCanvas.getInstance().show();
      AyatListScreen.release();

    }
    else if (t.equals("Hapus"))
    {
      int index = this.getSelectedIndex();

      BookmarkStore bs = BookmarkStore.getInstance();
      // The list is rebuilt from the store, so the display shows the store's state after the
      // delete.
      bs.deleteRecord(index); // do delete

      this.refreshList(); // and refresh the list
    }
    else if (t.equals("Hapus Semua"))
    {
      BookmarkStore.getInstance().clear();
      this.refreshList();
    }
    else if (t.equals("Tutup"))
    {
      AyatListScreen.returnToMenu();
    }
  }

  /**
   * Tangani kejadian dari frame baru, edit dan lihat.
   * @return 1 bila token bernilai null, selain itu 0.
   */
  public final int handleEvent(String dName, String eName, String aName,
      Object d)
  {
    // Returns 1 only when an "ok"/"sebelum" event carries a null token. EventDispatcher.dispatch
    // passes that non-zero value back to its caller.
    int result = 0;

    if (dName.equals("FrameBaru") == true)
    {
      if (eName.equals("ok") == true)
      {
        if (aName.equals("sebelum") == true)
        {
          Token t = (Token) d;
          if (t != null)
          {
            // Buat record ayat yang disimpan
            // dan jadikan sebagai bookmark
            StoredAyat sa = new StoredAyat();
            sa.copyFrom(t);
            BookmarkStore bs = BookmarkStore.getInstance();
            bs.addBookmark(sa);

            // memperbarui daftar
            this.refreshList();

            // show the main list screen
            this.show();
          }
          else
          {
            // token bernilai null
            result = 1;
          }
        }
      }
      else if (eName.equals("tutup") == true)
      {
        if (aName.equals("sebelum") == true)
        {
          AyatListScreen.getInstance().show();
        }
      }
    }
    else if (dName.equals("FrameEdit") == true)
    {
      if (eName.equals("ok") == true)
      {
        if (aName.equals("sebelum") == true)
        {
          Token t = (Token) d;
          if (t != null)
          {
            // Uses this screen's current selection as the position to overwrite.
            int index = this.getSelectedIndex();

            // membuat kembali StoredAyat dari token
            StoredAyat sa = new StoredAyat();
            sa.copyFrom(t);

            // update bookmark
            BookmarkStore bs = BookmarkStore.getInstance();
            bs.setBookmark(index, sa);

            // memperbarui daftar screen
            this.refreshList();

            // show the main list screen
            this.show();
          }
          else
          {
            // token bernilai null
            result = 1;
          }
        }
      }
      else if (eName.equals("tutup") == true)
      {
        if (aName.equals("sebelum") == true)
        {
          this.show();
        }
      }
    }
    else if (dName.equals("FrameLihat") == true)
    {
      if (eName.equals("tutup") == true)
      {
        if (aName.equals("sebelum") == true)
        {
          this.show();
        }
      }
    }
    return result;
  }

  /**
   * Tangani input dari tombol keyPressed.
   * @param keyCode tombol yang ditekan.
   */
  protected final void keyPressed(int keyCode)
  {
    // first let super-class do any navigation
    super.keyPressed(keyCode);
    int gameAction = this.getGameAction(keyCode);
    // FIRE opens the selection, except when it comes from the 5 key.
    if (gameAction == Canvas.FIRE &&
        keyCode != Canvas.KEY_NUM5)
    {
      this.openSelected();
    }
    else if (keyCode == Canvas.KEY_POUND)
    {
      AyatListScreen.returnToMenu();
    }
  }

}
