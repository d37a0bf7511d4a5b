/*
 * Checks that EventDispatcher calls each listener in the order added and returns the last non-zero
 * result. A listener that throws does not stop the rest.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class EventDispatcherTest
{
  private final StringBuffer calls = new StringBuffer();

  private EventListener returning(final int value)
  {
    return new EventListener()
    {
      public int handleEvent(String group, String type, String time, Object data)
      {
        calls.append(group).append(value);
        if (value < 0) throw new IllegalStateException("listener fails");
        return value;
      }
    };
  }

  @Test
  public void theLastNonZeroResultWinsAndAThrowingListenerStopsNoOther()
  {
    EventDispatcher d = new EventDispatcher("G");
    d.addHandler(returning(1));
    d.addHandler(returning(2));
    d.addHandler(returning(-1));
    d.addHandler(returning(0));
    // Results 1, 2, a throw and 0 in turn: the throw and the 0 leave 2 as the last non-zero
    // result.
    assertEquals(2, d.dispatch("ok", "sebelum", null));
    // Four calls in order, tagged with the dispatcher's group, show that the throwing listener did
    // not stop the last one.
    assertEquals("G1G2G-1G0", calls.toString());
  }
}
