/*
 * Shows one verse at a time with its reference in a header bar. Keys and menu commands move
 * through the text, toggle a bookmark on the current verse, or open the search, bookmark list,
 * settings and about screens. Moves go through ReadingPosition, and reloadVerse then loads the
 * verse with PassageLoader and rescans BookmarkStore, which sets the header color. While a load
 * runs, the loading flag makes key presses and commands be ignored and makes paint draw "Loading".
 * The screen also handles "FrameCari" events from the search canvas to jump to a chosen reference.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class ReadingScreen extends ItemListCanvas implements CommandListener, EventListener
{
	private ReadingPosition position;
	private boolean firstPaint;
	private boolean bookmarked;
	private CommandMenu menu;
	/**
	 * True only while reloadVerse is running.
	 */
	private boolean loading;

	public ReadingScreen()
	{
		this.position = new ReadingPosition();
		this.firstPaint = true;
		this.bookmarked = false;
		this.menu = new CommandMenu();
		this.loading = false;

		setTitle("Alkitab");

		setShowAccentBg(false);
		hideSelectedBg(false);
		hideScrollbar(false);
		
		setHighlightColor(GraphicsState.packColor(200, 224, 250));

		// The book is set first because the line and column clamps read the book the position
		// currently points at.
		position.setText("Kejadian");
		position.setLine(1);
		position.setColumn(1);

		menu.setTarget(this);
		// commandAction matches these exact labels, so a renamed label must also change there.
		menu.addLabel("Cari");
		menu.addLabel("Ayat Mas");
		menu.addLabel("Ubah Tanda");
		menu.addLabel("Setelan");
		menu.addLabel("About");
		menu.addLabel("Tutup");
		menu.setLayout(SettingsStore.keyboardLayout);

		PassageLoader loader = PassageLoader.getInstance();

		loader.getDispatcher().addHandler(this);

		setCommandListener(this);

		repaint();
	}
	
	public final void resetMenuLayout()
	{
		menu.setLayout(SettingsStore.keyboardLayout);
	}

	public final void moveTo(Token reference)
	{
		position.setText(reference.getText());
		position.setLine(reference.getLine());
		position.setColumn(reference.getColumn());

		reloadVerse();
	}

	private void reloadVerse()
	{
		PassageLoader loader;
		LabelToken verse;
		BookmarkStore bookmarks;
		StoredAyat bookmark;
		int size;

		loading = true;
		this.repaint();

		loader = PassageLoader.getInstance();

		// Both branches below add exactly one item, which paint relies on when it reads
		// getItem(0).
		verse = loader.loadPassage(position.getText(), position.getLine(), position.getColumn());

		this.clear();
		
		if(verse != null)
		{
			this.addItem(verse.getLabel());

			bookmarks = BookmarkStore.getInstance();

			// Bookmark state is recomputed only when a verse was found; otherwise the previous
			// value stays.
			bookmarked = false;

			size = bookmarks.size();

			// A linear scan of every stored bookmark, indices 0 to size() - 1.
			for(int i = 0; i < size; i++)
			{
				bookmark = bookmarks.getBookmark(i);

				if(bookmark.isSameAs(verse))
				{
					bookmarked = true;
					break;
				}
			}
		}
		else
		{
			this.addItem("<red>ayat tidak ditemukan");
		}
		
		loading = false;
		
		this.repaint();
	}

	public static ReadingScreen instance;

	public static ReadingScreen getInstance()
	{
		if(instance == null)
		{
			instance = new ReadingScreen();
		}

		return instance;
	}

	public final void dispose()
	{

	}

	public final void show()
	{
		//show halaman ini
		Main.display.setCurrent(this);
		
		this.repaint();
	}

	private void toggleBookmark()
	{
		BookmarkStore bookmarks = BookmarkStore.getInstance();
		StoredAyat bookmark;

		int index = -1;
		int size;

		bookmarked = false;

		size = bookmarks.size();

		// Matches the current position, not the loaded verse. A hit is deleted by the same 0-based
		// index; otherwise a copy of the position is stored.
		for(int i = 0; i < size; i++)
		{
			bookmark = bookmarks.getBookmark(i);

			if(bookmark.isSameAs(position))
			{
				index = i;

				break;
			}
		}

		if(index >= 0)
		{
			bookmarks.deleteRecord(index);

			bookmarked = false;
		}
		else
		{
			bookmark = new StoredAyat();
			bookmark.copyFrom(position);

			bookmarks.addBookmark(bookmark);

			bookmarked = true;
		}

		// Reloading rescans the store, so bookmarked is set again from what was actually saved.
		reloadVerse();
	}

	protected final void keyPressed(int keyCode)
	{
		boolean processed;
		int keyAction;

		if(loading) return;

		// processed stays true for keys this screen does not consume, so the list's own handling,
		// such as scrolling, runs at the end.
		processed = true;

		keyAction = this.getGameAction(keyCode);

		// Up and down only change verse when the text is already at its start or end. Otherwise
		// the list handles the key and scrolls. KEY_NUM3 is always left to the list.
		if(keyAction == UP && keyCode != KEY_NUM3) //up
		{
			if(this.isAtStart())
			{
				processed = false;

				goToPreviousVerse();
				reloadVerse();
			}
		}
		else if(keyAction == DOWN && keyCode != KEY_NUM8) //down
		{
			if(this.hasNext())
			{
				//lanjut bawah
				processed = false;

				goToNextVerse();
				reloadVerse();
			}
		}
		else if(keyAction == LEFT) //left
		{
			processed = false;
			goToPreviousVerse();
			reloadVerse();
		}
		else if(keyAction == RIGHT) //right
		{
			processed = false;
			goToNextVerse();
			reloadVerse();
		}
		else if(keyAction == FIRE) //center
		{
			processed = false;

			toggleBookmark();

			reloadVerse();
		}

		if(processed)
		{
			super.keyPressed(keyCode);
		}
	}

	private void goToPreviousVerse()
	{
		position.previousVerse();
		reloadVerse();
	}

	private void goToNextVerse()
	{
		position.nextVerse();
		reloadVerse();
	}
	
	public final int handleEvent(String group, String type, String time, Object data)
	{
		int result;
		Token reference;
		
		result = 0;
		
		// commandAction gives the search canvas dispatcher this group name before showing it.
		if(group.equals("FrameCari")) //event dari frame cari
		{
			// ok/sebelum - tampilkan referensi yg dipilih, return 1 kalau tidak ada
			// tutup/sebelum - kembali ke halaman ini

			if(type.equals("ok"))
			{
				if(time.equals("sebelum"))
				{
					reference = (Token)data;

					if(reference != null)
					{
						getInstance().moveTo(reference);
						getInstance().show();
					}
					else
					{
						result = 1;
					}
				}
			}
			else if(type.equals("tutup"))
			{
				if(time.equals("sebelum"))
				{
					getInstance().show();
				}
			}
		}
		
		return result;
	}

	protected final void paint(Graphics g)
	{
		int top;
		int height;

		g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM));

		// The header height is the bold font's height plus 2 pixels. With an 18-pixel font, the
		// list starts at y 20 and gets getHeight() - 20.
		top = g.getFont().getHeight() + 2;

		height = this.getHeight() - top;

		if(firstPaint)
		{
			firstPaint = false;

			//resize
			this.setBounds(0, top, this.getWidth(), height);
			// The first paint only sizes the list and loads the verse; reloadVerse's own repaint
			// draws the result.
			reloadVerse();
			
			return;
		}

		if(bookmarked)
		{
			g.setColor(243, 81, 27);
		}
		else
		{
			//bg top
			g.setColor(11, 54, 157);
		}

		g.fillRect(0, 0, this.getWidth(), top);

		//position string
		g.setColor(255, 255, 255);
		g.drawString(position.toString(), 0, 0, 0);

		// The accent background turns on only when the verse text is taller than the list area.
		if(getItem(0).getBuffer().getTotalHeight() > height)
		{
			setShowAccentBg(true);
		}
		else
		{
			setShowAccentBg(false);
		}
		
		if(loading)
		{
			g.drawString("Loading", 0, 0, 0);
		}
		else
		{
			super.paint(g);
		}
	}
	
	public final void commandAction(Command cmd, Displayable dsp)
	{
		String label;
		
		if(loading) return;
		
		label = cmd.getLabel();
		
		if(label.equals("Cari"))
		{
			BibleSearchCanvas.getInstance().getDispatcher().setName("FrameCari");
			// Clearing the handlers first leaves this screen as the only receiver of search
			// events.
			BibleSearchCanvas.getInstance().getDispatcher().clearHandlers();
			BibleSearchCanvas.getInstance().getDispatcher().addHandler(this);
			
			BibleSearchCanvas.getInstance().setTitle("Alkitab Cari");
			BibleSearchCanvas.getInstance().applyReference(this.position);
			BibleSearchCanvas.getInstance().show();
		}
		else if(label.equals("Ayat Mas"))
		{
			AyatListScreen.getInstance().show();
		}
		else if(label.equals("Ubah Tanda"))
		{
			toggleBookmark();
		}
		else if(label.equals("Setelan"))
		{
			SettingsScreen settings;
			
			if(SettingsScreen.instance == null)
			{
				SettingsScreen.instance = new SettingsScreen();
			}
			
			settings = SettingsScreen.instance;
			
			Main.display.setCurrent(settings);
			settings.repaint();
		}
		else if(label.equals("About"))
		{
			AboutScreen about;
			
			if(AboutScreen.instance == null)
			{
				AboutScreen.instance = new AboutScreen();
			}
			
			about = AboutScreen.instance;
			
			Main.display.setCurrent(about);
			about.repaint();
		}
		else if(label.equals("Tutup"))
		{
			// Shuts the application down, then disposes and drops the shared instance, so
			// getInstance() would build a new one.
			Main.instance.shutdown();
			
			if(instance != null)
			{
				instance.dispose();
			}
			
			instance = null;
		}
	}
}
