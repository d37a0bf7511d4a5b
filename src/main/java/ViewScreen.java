/*
 * Shows a single verse for a given Token reference, with the reference in a header bar, and loads
 * it through PassageLoader when the reference is set and on the first paint. Closing asks this
 * screen's dispatcher first: it dispatches "tutup"/"sebelum", and only a return of 0 lets the
 * screen close and send "tutup"/"sesudah". "Ke Alkitab" instead hands the reference to the reading
 * screen, releases AyatListScreen and closes this screen without those events.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ViewScreen extends ItemListCanvas implements CommandListener
{
	private Token reference;
	private EventDispatcher dispatcher;
	private CommandMenu menu;
	private boolean firstPaint;

	public ViewScreen()
	{
		this.reference = new Token();
		this.dispatcher = new EventDispatcher();
		this.menu = new CommandMenu();
		this.firstPaint = true;

		setTitle("Alkitab Lihat");

		setFullPage(true);
		hideScrollbar(false);
		
		setHighlightColor(GraphicsState.packColor(200, 224, 250));

		menu.setTarget(this);
		menu.addLabel("Ke Alkitab");
		menu.addLabel("Tutup");
		menu.setLayout(SettingsStore.keyboardLayout);

		this.setCommandListener(this);

		this.menu.setLayout(SettingsStore.keyboardLayout);
	}

	private static ViewScreen instance;

	public static ViewScreen getInstance()
	{
		if(instance == null)
		{
			instance = new ViewScreen();
		}

		return instance;
	}

	private static void closeInstance()
	{
		if(instance != null)
		{
			instance.dispose();
		}

		instance = null;
	}

	public final void dispose()
	{

	}

	public final void setReference(Token reference)
	{
		// The verse loads at once; the first paint loads it again after placing the list below the
		// header.
		this.reference = reference;

		reloadVerse();
	}

	private void reloadVerse()
	{
		PassageLoader loader;

		LabelToken verse;

		loader = PassageLoader.getInstance();

		verse = loader.loadPassage(reference.getText(), reference.getLine(), reference.getColumn());

		this.clear();

		this.addItem(verse.getLabel());

		this.repaint();
	}

	public final EventDispatcher getDispatcher()
	{
		return dispatcher;
	}

	private void close()
	{
		int handled;

		handled = dispatcher.dispatch("tutup", "sebelum", null);

		// A non-zero return from dispatch keeps the screen open, and no "sesudah" event is sent.
		if(handled == 0)
		{
			closeInstance();

			dispatcher.dispatch("tutup", "sesudah", null);
		}
	}

	public final void commandAction(Command cmd, Displayable dsp)
	{
		String label = cmd.getLabel();

		if(label.equals("Tutup"))
		{
			close();			
		}
		else if(label.equals("Ke Alkitab"))
		{
			// The reading screen is moved and shown before this screen is dropped.
			ReadingScreen.getInstance().moveTo(reference);
			ReadingScreen.getInstance().show();
			
			AyatListScreen.release();
			
			closeInstance();
		}
	}

	protected final void paint(Graphics g)
	{
		int top;
		int height;

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

		top = g.getFont().getHeight() + 2;

		height = this.getHeight() - top;

		if(firstPaint)
		{
			firstPaint = false;

			//resize
			this.setBounds(0, top, this.getWidth(), height);

			reloadVerse();

			return;
		}

		g.setColor(94, 0, 179);

		g.fillRect(0, 0, this.getWidth(), top);

		//judul
		g.setColor(255, 255, 255);
		g.drawString(reference.toString(), 0, 0, 0);

		// The accent background turns on only when the verse text is taller than the list area.
		if(getItem(0).getBuffer().getTotalHeight() > height)
		{
			setShowAccentBg(true);
		}
		else
		{
			setShowAccentBg(false);
		}

		super.paint(g);
	}

	/**
	 * The list gets every key first. After that, FIRE (except KEY_NUM5) or # closes the view.
	 */
	protected final void keyPressed(int keyCode)
	{
		super.keyPressed(keyCode);

		int keyAction = getGameAction(keyCode);

		if(keyAction == FIRE && keyCode != KEY_NUM5)
		{
			close();
			
			return;
		}

		if(keyCode == KEY_POUND)
		{
			close();
		}
	}
}
