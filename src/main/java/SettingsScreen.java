/*
 * Lets the user pick a key layout from 0 to 3 and a time offset, shown as three list items: the
 * layout name, the offset, and the current date shifted by Record.dateAfterHours. Changes stay in
 * this screen's fields until "OK" copies them into SettingsStore's static fields and record store.
 * "OK" also pushes the new layout to any open screen with a menu; "Tutup" or # leaves without
 * saving. A worker thread started in the constructor refreshes the date line every second until
 * dispose() clears running.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class SettingsScreen extends ItemListCanvas implements Runnable, CommandListener
{
	private CommandMenu menu;
	private int timeOffset;
	private int keyLayout;
	private Thread worker;
	/**
	 * Volatile so that the worker thread sees dispose() clearing it.
	 */
	private volatile boolean running;
	
	public SettingsScreen()
	{
		this.menu = new CommandMenu();
		this.timeOffset = SettingsStore.gmtFixed;
		this.keyLayout = SettingsStore.keyboardLayout;
		this.running = true;
		
		getLayout().setLinkMatcher(Main.imageCache);
		
		addItem("<b>Susunan Tombol: #arrow_left# " + getLayoutName() + " #arrow_right#");
		addItem("<b>Penyesuaian Waktu: #arrow_left# " + timeOffset + " #arrow_right#");
		addItem("<b><#BBBBBB>" + Record.formatDate(Record.dateAfterHours(timeOffset)));
		this.setTitle("Setelan");

		menu.setTarget(this);
		menu.addLabel("OK");
		menu.addLabel("Tutup");
		menu.setLayout(SettingsStore.keyboardLayout);

		this.setCommandListener(this);
		this.refreshItems();
		this.worker = new Thread(this);
		this.worker.start();
	}
	
	public static SettingsScreen instance;
	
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
		synchronized(this)
		{
			// The worker exits at its next loop test, after it finishes the sleep and refresh in
			// progress.
			this.running = false;
		}
		
		super.dispose();
	}
	
	private static void closeScreen()
	{
		// The reading screen is made current before this one is disposed.
		ReadingScreen.getInstance().show();
		
		closeInstance();
	}
	
	public final void commandAction(Command cmd, Displayable dsp)
	{
		String label = cmd.getLabel();
		
		if(label.equals("OK"))
		{
			SettingsStore.keyboardLayout = this.keyLayout;
			SettingsStore.getInstance().updateSetting("KeyboardLayout", SettingsStore.keyboardLayout);
			
			SettingsStore.gmtFixed = this.timeOffset;
			SettingsStore.getInstance().updateSetting("GMTFixed", SettingsStore.gmtFixed);
			
			if(ReadingScreen.instance != null)
			{
				ReadingScreen.instance.resetMenuLayout();
			}
			
			if(BibleSearchCanvas.instance != null)
			{
				BibleSearchCanvas.instance.resetMenuLayout();
			}
			
			if(AyatListScreen.instance != null)
			{
				AyatListScreen.instance.resetMenuLayout();
			}
			
			ReadingScreen.getInstance().show();
			closeInstance();
		}
		else if(label.equals("Tutup"))
		{
			closeScreen();
		}
	}

	/**
	 * Maps 0 to 3 to a display name; any other value gives an empty string.
	 */
	private String getLayoutName()
	{
		String result;

		result = "";

		if(keyLayout == 0)
		{
			result = "Symbian";
		}
		else if(keyLayout == 1)
		{
			result = "Motorola";
		}
		else if(keyLayout == 2)
		{
			result = "Sony Erricson";
		}
		else if(keyLayout == 3)
		{
			result = "Nokia Java";
		}

		return result;
	}
	
	private void refreshItems()
	{
		this.setItem(0, "<b>Susunan Tombol: #arrow_left# " + getLayoutName() + " #arrow_right#");
		this.setItem(1, "<b>Penyesuaian Waktu: #arrow_left# " + timeOffset + " #arrow_right#");
		this.setItem(2, "<b><#BBBBBB>" + Record.formatDate(Record.dateAfterHours(timeOffset)));

		this.repaint();
	}

	protected final void keyPressed(int keyCode)
	{
		int index;
		int keyAction;

		index = this.getSelectedIndex();
		keyAction = this.getGameAction(keyCode);
		
		if(keyAction == LEFT || keyAction == RIGHT)
		{
			if(index == 0)
			{
				if(keyAction == LEFT)
				{
					keyLayout--;
				}
				else if(keyAction == RIGHT)
				{
					keyLayout++;
				}

				// Wraps both ways: LEFT from 0 gives 3, and RIGHT from 3 gives 0.
				if(keyLayout < 0)
				{
					keyLayout = 3;
				}
				else if(keyLayout > 3)
				{
					keyLayout = 0;
				}
			}
			else if(index == 1)
			{
				// The offset has no bounds; each press changes it by one.
				if(keyAction == LEFT)
				{
					timeOffset--;
				}
				else if(keyAction == RIGHT)
				{
					timeOffset++;
				}
			}

			refreshItems();
		}
		else if(keyCode == KEY_POUND)
		{
			closeScreen();
		}
		else
		{
			super.keyPressed(keyCode);
		}
	}

	public final void run()
	{
		while(running)
		{
			try
			{
				Thread.sleep(1000);

				this.setItem(2, "<b><#BBBBBB>" + Record.formatDate(Record.dateAfterHours(timeOffset)));

				this.repaint();
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				
				this.running = false;
			}
		}
	}
}
