import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Item;

/**
 * CommandMenu menyusun command dari daftar label
 * pada sebuah target.
 */
public final class CommandMenu
{

  /**
   * Holds the commands this menu has installed on the target. setLayout removes them from the
   * target before building new ones.
   */
  private Vector commands = null;
  // label: adalah label untuk command yang muncul pada client.
  private Vector labels = null;

  // target: Displayable (targetType 0) atau Item (targetType 1)
  private Object target = null;
  /**
   * -1 means no target yet. setLayout then only stores the layout.
   */
  private int targetType = -1;

  // menu layout
  private int layout = 0;

  /**
   * Buat object CommandMenu baru.
   */
  public CommandMenu()
  {
    this.commands = new Vector();
    this.labels = new Vector();
  }

  /**
   * Add a command label.
   * @param s the label to add.
   */
  public final void addLabel(String s)
  {
    this.labels.addElement(s);
  }

  /**
   * Set the target for the commands as a Displayable.
   * @param t the Displayable target.
   */
  public final void setTarget(Displayable t)
  {
    this.target = t;
    this.targetType = 0;
  }

  /**
   * Create a command.
   * @param v the Vector to which to add the command.
   * @param t the target to which to add the command.
   * @param label the command's label.
   * @param type the command's type.
   * @param priority the command's priority.
   */
  private static void addCommand(Vector v, Displayable t, String label, int type,
    int priority)
  {
    // Create command:
    Command c = new Command(label, type, priority);
    // Add to vector
    v.addElement(c);
    // Add to installed target
    t.addCommand(c);
  }

  /**
   * Set the command layout style (0 to 3) and rebuild
   * the commands on the target.
   * @param n the selected layout style.
   */
  public final void setLayout(int n)
  {
    this.layout = n;
    if (this.target == null)
    {
      return;
    }
    if (this.targetType == 0)
    {
      // Remove existing commands:
      Displayable t = (Displayable) this.target;
      Vector v = this.commands;
      int s = v.size();
      for (int i = 0; i < s; i++)
      {
        Command c = (Command) v.elementAt(i);
        t.removeCommand(c);
      }
      v.removeAllElements();
      // Rebuild all commands:

      int l = 0;
      int priority = 0;
      s = this.labels.size();
      // With no labels the old commands are removed and nothing is added.
      if (s > 0)
      {
        // Layout 0: the first label is CANCEL, and the rest are OK with priorities 0, 1, 2 and so
        // on.
        if (this.layout == 0)
        {
          if (s > 0)
          {
            addCommand(v, t, (String) this.labels.elementAt(0), Command.CANCEL, 0);
          }
          for (int i = 1; i < s; i++)
          {
            addCommand(v, t, (String) this.labels.elementAt(i), Command.OK, priority++);
          }
        }
        else if (this.layout == 1)
        {
          // Layout 1: the second label is CANCEL, the first is OK with priority 0, and labels from
          // the third on follow as OK.
          if (s > 1)
          {
            addCommand(v, t, (String) this.labels.elementAt(1), Command.CANCEL, 0);
          }
          if (s > 0)
          {
            addCommand(v, t, (String) this.labels.elementAt(0), Command.OK, priority++);
          }
          for (int i = 2; i < s; i++)
          {
            addCommand(v, t, (String) this.labels.elementAt(i), Command.OK, priority++);
          }
        }
        else if ((this.layout == 2) || (this.layout == 3))
        {
          // Layouts 2 and 3 are the same: every label but the last is OK, and the last is CANCEL.
          // Any other layout value adds nothing.
          l = s - 1;
          for (int i = 0; i < l; i++)
          {
            addCommand(v, t, (String) this.labels.elementAt(i), Command.OK, priority++);
          }
          if (s > 0)
          {
            addCommand(v, t, (String) this.labels.elementAt(l), Command.CANCEL, 0);
          }
        }
      }
      return;
    }
    // For an Item target the layout is ignored. Every label becomes OK with its index as priority.
    if (this.targetType == 1)
    {
      // Remove existing commands:
      Item it = (Item) this.target;
      Vector v = this.commands;
      int s = v.size();
      for (int i = 0; i < s; i++)
      {
        Command c = (Command) v.elementAt(i);
        it.removeCommand(c);
      }
      v.removeAllElements();
      // Rebuild all commands:
      s = this.labels.size();
      for (int i = 0; i < s; i++)
      {
        String label = (String) this.labels.elementAt(i);
        Command c = new Command(label, Command.OK, i);
        this.commands.addElement(c);
        it.addCommand(c);
      }
    }
  }

}
