/*
 * Reads one verse-text resource, "/alkitab/<book> <index>.txt", entirely in the constructor and
 * keeps one TextList of verse lines for each chapter it covers. The file starts with its first and
 * last chapter numbers. Then, for each chapter, it holds a verse count and each verse as a
 * two-byte big-endian length followed by that many text bytes, decoded by Record.fromBytes.
 * getChapter finds a chapter's list by its offset from the first chapter.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class PassageFile
{
	private String bookName;
	private int fileIndex;
	private int firstChapter;
	private int lastChapter;
	private Vector chapters;

	public PassageFile(String book, int index)
	{
		this.fileIndex = -1;
		this.firstChapter = -1;
		this.lastChapter = -1;

		this.chapters = new Vector();

		this.bookName = book;
		this.fileIndex = index;

		InputStream is = null;

		try
		{
			int chapStart;
			int chapEnd;

			is = getClass().getResourceAsStream("/alkitab/" + book + " " + index + ".txt");

			//baca pasal awal
			chapStart = is.read();

			if(chapStart != 0 && chapStart > 0)
			{
				firstChapter = chapStart;
			}
			else
			{
				System.out.println("read pasal awal error");
				return;
			}

			//baca pasal akhir
			chapEnd = is.read();

			if(chapEnd != 0 && chapEnd > 0)
			{
				lastChapter = chapEnd;
			}
			else
			{
				System.out.println("read pasal akhir error");
				return;
			}

			for(int i = firstChapter; i <= lastChapter; i++)
			{
				//read jumlah ayat per pasal
				int jmlAyat = is.read();

				TextList pasal;
				String line;

				// The chapter is added before its verse count is checked, so a chapter with a bad
				// count still holds its slot, but empty.
				pasal = new TextList(i);

				chapters.addElement(pasal);

				if(jmlAyat != 0 && jmlAyat > 0)
				{
					for(int x = 0; x < jmlAyat; x++)
					{
						//read panjang ayat
						byte [] lengthBytes = new byte[2];
						int read = is.read(lengthBytes);

						if(read == 2)
						{
							// Big-endian: the bytes 0x01 and 0x2C give 256 + 44 = 300 bytes of
							// text.
							int verseLength = ((lengthBytes[0] & 0xFF) << 8) + (lengthBytes[1] & 0xFF);

							byte [] text = new byte[verseLength];
							// A read that returns fewer bytes than asked counts as a failure and
							// ends this chapter's verses.
							read = is.read(text);

							if(read == verseLength)
							{
								line = Record.fromBytes(text);

								pasal.addLine(line);
							}
							else
							{
								System.out.println("read isi ayat pada pasal " + x + " error");
								break;
							}
						}
						else
						{
							System.out.println("read panjang ayat pada pasal " + x + " error");
							break;
						}
					}
				}
				else
				{
					System.out.println("read jumlah ayat pada pasal " + i + " error");
					break;
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Closed on every path, the early returns after a header error included.
			try
			{
				if(is != null)
				{
					is.close();
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	protected final String getBookName()
	{
		return bookName;
	}

	protected final int getFileIndex()
	{
		return fileIndex;
	}

	protected final void clearChapters()
	{
		chapters.removeAllElements();
		chapters = null;
	}

	protected final TextList getChapter(int no)
	{
		TextList result;

		result = null;

		if(no >= firstChapter && no <= lastChapter)
		{
			// Example: a file covering chapters 3 to 5 returns element 1 for chapter 4. Numbers
			// outside that range give null.
			result = (TextList)chapters.elementAt(no - firstChapter);
		}

		return result;
	}
}
