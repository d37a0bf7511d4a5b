/*
 * Builds a full-page about screen from rich-text lines, using the application's link matcher,
 * highlight colour and keyboard layout. One command, "Tutup", is attached. Both that command and
 * the fire key return to the reading screen and dispose the shared static instance.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;

public final class AboutScreen extends ItemListCanvas implements CommandListener{


	private CommandMenu commands=new CommandMenu();
	public static AboutScreen instance=null;
	
	public AboutScreen() {
		super();

		getLayout().setLinkMatcher(Main.imageCache);
		this.setFullPage(true);
		this.setHighlightColor(GraphicsState.packColor(200,224,250));
		this.addItem("<b><font size=\"20\"><#ff0000>Terang <#0000AA>Alkitab");
		this.addItem("<b>Versi "+Main.version);
		this.addItem("<b>http://www.alkitab-app.example");
		this.addItem("\n");
		this.addItem("Dibuat Oleh: <b>Andi Wijaya");
		this.addItem("\n");
                this.addItem("<#0000ff>Alkitab versi berikutnya akan diintegrasikan dengan renungan harian");
		this.addItem("<#0000ff>Anda bisa membantu pelayanan kami melalui ");
		this.addItem("Rekening BCA-KCU Salatiga");
		this.addItem("Atas Nama : Andi Wijaya");
		this.addItem("No Rekening: 1234567890");
		this.addItem("<#0000ff>Tuhan Memberkati");


		
		this.setTitle("About");
		commands.setTarget(this);
		// The label text is what commandAction compares against, so the two strings must change
		// together.
		commands.addLabel("Tutup");
		
		commands.setLayout(SettingsStore.keyboardLayout);
		this.setCommandListener(this);

		this.repaint();
	}


    public final void dispose(){
      
      super.dispose();
    }

    /**
      * Command for closing
      */
	private static void close(){
		// The reading screen is shown first, then the static instance is disposed and cleared if
		// one is stored.
		ReadingScreen.getInstance().show();
		if(instance!=null){
		   instance.dispose();
		}
        instance=null;
	}

    public final void commandAction(Command cmd, Displayable d) {
      String label=cmd.getLabel();
      if(label.equals("Tutup")){
         close();
      }
    }


  protected final void keyPressed(int keyCode){
    int gameAction=getGameAction(keyCode);
     switch(gameAction){
		// The fire key closes the screen just as the Tutup command does, while every other key
		// keeps the list canvas's default handling.
		case Canvas.FIRE: close();
                    break;
        default: super.keyPressed(keyCode);
                 break;
    }
  }

}
