/*
 * A full-page list screen for choosing a book, chapter and verse. Its first three rows show the
 * current values of a ReadingPosition, and the rows after them are fixed notice lines. Number and
 * arrow keys change the value of whichever of the first three rows is selected, and refreshMenu
 * then rewrites rows 0 to 2 from the position. The "OK" command, FIRE and the "Tutup" command all
 * go through the EventDispatcher in two phases: a "sebelum" dispatch whose result of 0 lets the
 * shared singleton be cleared, then a "sesudah" dispatch.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

final public class BibleSearchCanvas extends ItemListCanvas implements
	CommandListener {

    private ReadingPosition bibleRef = new ReadingPosition();
    private CommandMenu menu = new CommandMenu();
    /**
     * Listeners are reached through getDispatcher, and the int they return to a "sebelum" dispatch
     * decides whether the screen is released.
     */
    private EventDispatcher dispatcher = new EventDispatcher();
    /**
     * Built lazily by getInstance and set back to null by clearInstance, so the next getInstance
     * after a confirmed close builds a fresh screen at the starting reference.
     */
    public static BibleSearchCanvas instance;

    public BibleSearchCanvas() {
	super();
	this.setTitle("Alkitab Cari");
	this.bibleRef.setText("Kejadian");
	this.bibleRef.setLine(1);
	this.bibleRef.setColumn(1);
	// drawLine resolves "M" segments through this matcher when the rows are drawn.
	this.getLayout().setLinkMatcher(Main.imageCache);
	// These three rows must stay items 0 to 2, because refreshMenu and keyPressed address them by
	// index.
	this.addItem("<b>Kitab : #arrow_left# " + this.bibleRef.getText()
		+ " #arrow_right#");
	this.addItem("<b>Pasal : #arrow_left# " + this.bibleRef.getLine()
		+ " #arrow_right#");
	this.addItem("<b>Ayat : #arrow_left# " + this.bibleRef.getColumn()
		+ " #arrow_right#");
	this.addItem("\n");
	this.addItem("<#0000ff>Alkitab versi berikutnya akan diintegrasikan dengan renungan harian");
	this.addItem("<#0000ff>Anda bisa membantu pelayanan kami melalui ");
	this.addItem("Rekening BCA-KCU Salatiga");
	this.addItem("Atas Nama : Budi Santoso");
	this.addItem("No Rekening: 1234567890");
	this.addItem("<#0000ff>Tuhan Memberkati");
	// Full-page mode makes the list move line by line and accent only the selected line.
	this.setFullPage(true);
	this.menu.setTarget(this);
	this.menu.addLabel("OK");
	this.menu.addLabel("Tutup");
	this.menu.setLayout(SettingsStore.keyboardLayout);
	this.setCommandListener(this);
	// Rewrites the three rows from bibleRef and repaints.
	this.refreshMenu();
    }

    public final void resetMenuLayout() {
	this.menu.setLayout(SettingsStore.keyboardLayout);
    }

    public static BibleSearchCanvas getInstance() {
	if (BibleSearchCanvas.instance == null) {
	    BibleSearchCanvas.instance = new BibleSearchCanvas();
	}
	return BibleSearchCanvas.instance;
    }

    private static void clearInstance() {
    	if(BibleSearchCanvas.instance!=null){
    		BibleSearchCanvas.instance.dispose();
    	}
	BibleSearchCanvas.instance = null;
    }

    /**
     * An empty body, so ItemListCanvas.dispose is not run and the renderer and item vector are
     * kept after clearInstance.
     */
    public final void dispose() {
    }

    public final void show() {
	Main.display.setCurrent(this);
	this.repaint();
    }

    private void confirm() {
	// The current position goes along with the "sebelum" phase. Any result other than 0 leaves the
	// screen and the singleton as they are.
	int result = this.dispatcher.dispatch("ok", "sebelum",
		this.bibleRef);
	if (result == 0) {
	    BibleSearchCanvas.clearInstance();
	    // This object is no longer the singleton at this point, but its own dispatcher still sends
	    // "sesudah" to the listeners registered on it.
	    this.dispatcher.dispatch("ok", "sesudah", null);
	}
    }

    public final EventDispatcher getDispatcher() {
	return this.dispatcher;
    }

    /**
     * Copies a token's text, line and column into the position and rewrites the three rows from
     * it.
     */
    public final void applyReference(Token value) {
	this.bibleRef.setText(value.getText());
	this.bibleRef.setLine(value.getLine());
	this.bibleRef.setColumn(value.getColumn());
	this.refreshMenu();
    }

    public final void commandAction(Command command, Displayable source) {
	String label = command.getLabel();
	// Commands are matched by label, so these strings must equal the ones passed to menu.addLabel
	// in the constructor.
	if (label.equals("OK")) {
	    this.confirm();
	} else if (label.equals("Tutup")) {
	    int result = this.dispatcher.dispatch("tutup", "sebelum", null);
	    if (result == 0) {
		BibleSearchCanvas.clearInstance();
		this.dispatcher.dispatch("tutup", "sesudah", null);
	    }
	}
    }

    private void refreshMenu() {
	// setItem swaps the parsed row in place without moving the selection. It returns false and
	// changes nothing if the index is out of range, which the three constructor rows prevent.
	this.setItem(0, "<b>Kitab : #arrow_left# " + this.bibleRef.getText()
		+ " #arrow_right#");
	this.setItem(1, "<b>Pasal : #arrow_left# " + this.bibleRef.getLine()
		+ " #arrow_right#");
	this.setItem(2, "<b>Ayat : #arrow_left# "
		+ this.bibleRef.getColumn() + " #arrow_right#");
	this.repaint();
    }

    /**
     * Steps for the selected row are: 1 or LEFT gives -1, 3 or RIGHT gives +1, 4 and 6 give ∓5,
     * and 7 and 9 give ∓10. Star and pound jump to the first or last value. For example, with row
     * 1 at chapter 3, key 9 calls setLine(13).
     */
    protected final void keyPressed(int keycode) {
	int index = this.getSelectedIndex();
	int offset = 0;
	// Keys 4 and 6 are tested before the game actions, since some phones map them to LEFT/RIGHT.
	if (keycode == Canvas.KEY_NUM4) {
	    offset = -5;
	} else if (keycode == Canvas.KEY_NUM6) {
	    offset = 5;
	} else if ((this.getGameAction(keycode) == Canvas.LEFT) || (keycode == Canvas.KEY_NUM1)) {
	    offset = -1;
	} else if ((this.getGameAction(keycode) == Canvas.RIGHT) || (keycode == Canvas.KEY_NUM3)) {
	    offset = 1;
	} else if (keycode == Canvas.KEY_NUM7) {
	    offset = -10;
	} else if (keycode == Canvas.KEY_NUM9) {
	    offset = 10;
	} else if (keycode == Canvas.KEY_STAR) {
	    if (index == 0) {
		this.bibleRef.goToFirstBook();
	    } else if (index == 1) {
		this.bibleRef.goToFirstChapter();
	    } else if (index == 2) {
		this.bibleRef.goToFirstVerse();
	    }
	    this.refreshMenu();
	} else if (keycode == Canvas.KEY_POUND) {
	    if (index == 0) {
		this.bibleRef.goToLastBook();
	    } else if (index == 1) {
		this.bibleRef.goToLastChapter();
	    } else if (index == 2) {
		this.bibleRef.goToLastVerse();
	    }
	    this.refreshMenu();
	}
	// Star and pound leave offset at 0, so they also fall through to the FIRE test and
	// super.keyPressed below. On rows 3 and later a nonzero offset changes nothing, but
	// refreshMenu still repaints.
	if (offset != 0) {
	    if (index == 0) {
		this.bibleRef.setBookIndex(this.bibleRef.getBookIndex()
			+ offset);
	    } else if (index == 1) {
		this.bibleRef.setLine(this.bibleRef.getLine() + offset);
	    } else if (index == 2) {
		this.bibleRef.setColumn(this.bibleRef.getColumn() + offset);
	    }
	    this.refreshMenu();
	} else {
	    // FIRE confirms from any row, not only the first three.
	    if (this.getGameAction(keycode) == Canvas.FIRE) {
		this.confirm();
	    } else {
		super.keyPressed(keycode);
		// After UP or DOWN navigation, the stronger accent marks the three editable rows and the
		// paler one marks the notice rows. The colour is stored for later paints.
		if (this.getSelectedIndex() < 3) {
		    this.setHighlightColor(GraphicsState.packColor(0x5b, 0x84, 0xdb));
		} else {
		    this.setHighlightColor(GraphicsState.packColor(200, 224, 250));
		}
	    }
	}
    }
}
