import java.util.Vector;

/**
 * EventDispatcher adalah menangani semua pem-
 * forward:ingan event untuk semua obyek pendengar yang
 * terlampir.
 */
public final class EventDispatcher
{

  /**
   * Listeners are called in the order they were attached.
   */
  private Vector handlers = null;
  /**
   * Passed as the first argument to every listener, which uses it to route the event. It is null
   * when the no-argument constructor is used.
   */
  private String name = null;

  /**
   * Buat objek tanpa sebuah nama.
   */
  public EventDispatcher()
  {
    this.handlers = new Vector();
  }

  /**
   * Buat obyek dengan sebuah nama yang diberikan.
   * @param n nama untuk obyek.
   */
  public EventDispatcher(String n)
  {
    this.handlers = new Vector();
    this.name = n;
  }

  /**
   * Set the event dispatcher name
   * @param value the dispatcher's name
   */
  public final void setName(String value)
  {
    this.name = value;
  }

  /**
   * Attach listener to this event dispatcher.
   * @param h the event listener to attach.
   * @return the index of the attached event listener,
   * but -1 if the event listener was already
   * present in the list.
   */
  public final int addHandler(EventListener h)
  {
    // indexOf compares with equals. Attaching the same listener again returns -1 and leaves the
    // list unchanged.
    int i = this.handlers.indexOf(h);
    if (i < 0)
    {
      this.handlers.addElement(h);
      return (this.handlers.size() - 1);
    }

    return -1;
  }

  /**
   * Clear all the event listeners, if any.
   */
  public final void clearHandlers()
  {
    this.handlers.removeAllElements();
  }

  /**
   * Dispatch an event of the given type 
   * to all attached listeners. Every listener is called;
   * the last value different from zero returned by a
   * listener is given back.
   * @param eventType jenis kejadian yaitu bisa berupa pencet tombol.
   * @param action sebuah deskripsi action, seperti loadingError.
   * @param data kejadian terikat data.
   * @return nilai terakhir yang bukan nol dari pendengar,
   * atau 0 bila tidak ada.
   */
  public final int dispatch(String eventType, String action, Object data)
  {
    int result = 0;
    int size = this.handlers.size();
    for (int i = 0; i < size; i++)
    {
      // An exception from one listener is only logged. The remaining listeners still run.
      try
      {
        EventListener h = (EventListener) this.handlers.elementAt(i);
        int r = h.handleEvent(this.name, eventType, action, data);
        // The last non-zero value wins. Example: listeners returning 1, 0, 2 give 2.
        if (r != 0) result = r;
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
    }
    return result;
  }

}
