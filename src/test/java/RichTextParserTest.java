/*
 * Checks how RichTextParser turns marked-up text into lines of segments. Each segment string
 * starts with one letter for its kind, followed by its value. The tests cover style and colour
 * tags, links, image keys, and line breaking at the maximum width. Parsing needs the emulator
 * running, so setUp starts it first.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

public class RichTextParserTest
{
  private RichTextParser parser;

  @Before
  public void setUp() throws Exception
  {
    Emulator.start();
    parser = new RichTextParser();
    // A width of 1000 keeps each short sample on one line, which segments() depends on.
    parser.setMaxWidth(1000);
  }

  private String segments(String text)
  {
    LineBuffer b = parser.parse(text, 0);
    assertEquals(1, b.getLineCount());
    return b.getLine(0).getItems().toString();
  }

  @Test
  public void tagsBecomeStyleSegments()
  {
    // Each opening tag gives a 1 and each closing tag a 0. The unclosed <i> leaves no I0.
    assertEquals("[B1, TAb, B0, I1, U1, Tc, U0]", segments("<b>Ab</b><i><u>c</u>"));
  }

  @Test
  public void colourTagsBecomePackedColours()
  {
    // A hex colour is packed with GraphicsState.packColor, the name red packs to 255, and a
    // closing tag resets the colour to 0.
    assertEquals("[C" + GraphicsState.packColor(0xff, 0x80, 0) + ", Tx, C255, Ty, C0, Tz]",
      segments("<#FF8000>x<red>y</red>z"));
  }

  @Test
  public void aUrlBecomesALink()
  {
    // A bare URL is wrapped in blue, italic and underline, and all three are reset right after the
    // link text.
    assertEquals("[Tlihat , C" + GraphicsState.packColor(0, 0, 255) + ", I1, U1, Lwww.contoh.id, C0, I0, U0, T ya]",
      segments("lihat www.contoh.id ya"));
  }

  @Test
  public void anUnknownTagOrLoneLessThanIsTextAndLaterTagsStillWork()
  {
    // A lone "<" and the unknown <p> stay as text, and the <i> after them is still read as a tag.
    assertEquals("[T1 , T< 2 , B1, Tx, B0, T<p>, I1, Ty]", segments("1 < 2 <b>x</b><p><i>y"));
  }

  @Test
  public void anImageKeyBecomesAnImageEntry()
  {
    ImageCache cache = new ImageCache();
    cache.addImage("#satu#", "/arrow_left.png");
    cache.addImage("#dua#", "/ayat.png");
    parser.setLinkMatcher(cache);
    // Image keys match regardless of case and are numbered in the order they were added, so #DUA#
    // gives 1 and #satu# gives 0.
    assertEquals("[Ta, M1, Tb, M0]", segments("a#DUA#b#satu#"));
    assertEquals("[Tlihat , C" + GraphicsState.packColor(0, 0, 255) + ", I1, U1, Lwww.contoh.id, C0, I0, U0, M0]",
      segments("lihat www.contoh.id#satu#"));
  }

  /**
   * The timeout fails the test instead of hanging if the parser keeps looking for a line wide
   * enough for the image.
   */
  @Test(timeout = 5000)
  public void anImageWiderThanTheLineGetsALineOfItsOwn()
  {
    ImageCache cache = new ImageCache();
    cache.addImage("#ayat#", "/ayat.png");
    parser.setLinkMatcher(cache);
    parser.setMaxWidth(8);
    // At a maximum width of 8 the image cannot fit, yet it still takes one line of its own.
    LineBuffer b = parser.parse("#ayat#", 0);
    assertEquals(1, b.getLineCount());
    assertEquals("[M0]", b.getLine(0).getItems().toString());
  }

  @Test
  public void closingAFontTagMeasuresTheTextAfterItInTheDefaultSize()
  {
    int plain = parser.parse("B", 0).getLine(0).getHeight();
    LineBuffer b = parser.parse("<font size=20>A</font>\nB", 0);
    assertEquals(plain, b.getLine(1).getHeight());
  }

  @Test
  public void addingALineKeepsItsWidth()
  {
    ItemList line = new ItemList();
    line.setWidth(50);
    new LineBuffer().addLine(line);
    // Adding the line to a buffer must not change the width already set on it.
    assertEquals(50, line.getWidth());
  }

  @Test
  public void linesBreakAtTheMaximumWidth()
  {
    String text = "Kejadian 1:1 teks contoh ayat";
    int width = parser.parse(text, 0).getLine(0).getWidth();
    // Half the one-line width forces the text onto three lines.
    parser.setMaxWidth(width / 2);
    LineBuffer b = parser.parse(text, 0);
    assertEquals(3, b.getLineCount());
    StringBuffer joined = new StringBuffer();
    for (int i = 0; i < b.getLineCount(); i++)
    {
      assertTrue(b.getLine(i).getWidth() <= width / 2);
      Vector items = b.getLine(i).getItems();
      for (int j = 0; j < items.size(); j++) joined.append(((String) items.elementAt(j)).substring(1));
    }
    // Each segment is stripped of its kind letter and joined again. Matching the input proves the
    // break loses or repeats no character.
    assertEquals(text, joined.toString());
  }
}
