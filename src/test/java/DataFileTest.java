import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.lang.reflect.Constructor;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class DataFileTest
{
  @Test
  public void anIndexWhoseBookCountIsNot66StaysEmpty() throws Exception
  {
    // BibleIndex loaded apart, so that its "/index.dat" is the broken one in test resources.
    URL classes = BibleIndex.class.getProtectionDomain().getCodeSource().getLocation();
    URL broken = DataFileTest.class.getResource("/broken/");
    URLClassLoader loader = new URLClassLoader(new URL[] {broken, classes}, null);
    Constructor c = loader.loadClass("BibleIndex").getDeclaredConstructor();
    c.setAccessible(true);
    Object index = c.newInstance();
    assertEquals(0, index.getClass().getMethod("getBookCount").invoke(index));
    loader.close();
  }

  @Test
  public void aShortVerseStopsItsChapterAndABadHeaderHoldsNoChapter()
  {
    PassageFile file = new PassageFile("Rusak", 1);
    assertEquals("abc", file.getChapter(1).getLine(1));
    try
    {
      file.getChapter(1).getLine(2);
      throw new AssertionError("the short verse was kept");
    }
    catch (ArrayIndexOutOfBoundsException expected)
    {
    }
    assertNull(file.getChapter(3));
    assertNull(new PassageFile("Rusak", 2).getChapter(1));
  }

  @Test
  public void loaderFindsNoPassageOutsideTheIndex()
  {
    PassageLoader loader = PassageLoader.getInstance();
    assertNull(loader.loadPassage("Kejadian", 0, 1));
    assertNull(loader.loadPassage("Kejadian", 4, 1));
    assertNull(loader.loadPassage("Tidak Ada", 1, 1));
  }
}
