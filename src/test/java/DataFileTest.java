/*
 * Checks how the data classes handle broken or out-of-range data. An index whose book count is not
 * 66 holds no books, and a corrupt chapter file keeps only what it can read. The passage loader
 * returns null for chapters or books outside the index. Every stream opened while reading a
 * chapter file is closed.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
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
    // The broken directory comes before the class directory, so its index.dat is found first. A
    // null parent stops the loader from delegating to the test's own copy of BibleIndex.
    URL broken = DataFileTest.class.getResource("/broken/");
    URLClassLoader loader = new URLClassLoader(new URL[] {broken, classes}, null);
    Constructor c = loader.loadClass("BibleIndex").getDeclaredConstructor();
    // setAccessible allows the constructor to be called even when it is not public.
    c.setAccessible(true);
    Object index = c.newInstance();
    // The reflected int comes back boxed, so it is compared as Integer 0.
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
    // File 2 of Rusak has a bad header, so it yields no chapter 1 at all.
    assertNull(new PassageFile("Rusak", 2).getChapter(1));
  }

  @Test
  public void loaderFindsNoPassageOutsideTheIndex()
  {
    PassageLoader loader = PassageLoader.getInstance();
    // Kejadian has chapters 1 to 3, so 0 and 4 both fall outside the index.
    assertNull(loader.loadPassage("Kejadian", 0, 1));
    assertNull(loader.loadPassage("Kejadian", 4, 1));
    assertNull(loader.loadPassage("Tidak Ada", 1, 1));
  }

  @Test
  public void eachLoadedChapterFileIsClosed() throws Exception
  {
    // A one-element array lets the anonymous loader change the count from inside.
    final int[] open = {0};
    URL classes = PassageFile.class.getProtectionDomain().getCodeSource().getLocation();
    // Every resource stream opened through this loader adds one to the count, and its close takes
    // one off. The count ends at zero only if each stream was closed.
    URLClassLoader loader = new URLClassLoader(new URL[] {classes, DataFileTest.class.getResource("/")}, null)
    {
      public InputStream getResourceAsStream(String name)
      {
        open[0]++;
        return new FilterInputStream(super.getResourceAsStream(name))
        {
          public void close() throws IOException
          {
            open[0]--;
            super.close();
          }
        };
      }
    };
    Constructor c = loader.loadClass("PassageFile").getDeclaredConstructor(String.class, int.class);
    c.newInstance("Kejadian", 1);
    // Rusak file 2 has a bad header, so this checks that the stream is closed on the failing path
    // too.
    c.newInstance("Rusak", 2);
    assertEquals(0, open[0]);
    loader.close();
  }
}
