/*
 * Loads the book and chapter index from the "/index.dat" resource into a list of Chapter entries,
 * one per book, each holding one Range per chapter with its verse count and the number of the
 * passage file that stores it. Lookups work by 1-based position or by case-insensitive name.
 * getInstance() builds the single shared instance lazily on first use.
 */
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class BibleIndex
{
	/**
	 * Books in file order, so position 0 holds book index 1.
	 */
	private Vector books;
	
	protected BibleIndex()
	{
		books = new Vector();
		
		try
		{
			int jmlKitab;
			int jmlPasal;
			int jmlAyat;
			
			int fileNo;
			
			InputStream is;
			Chapter book;
			Range chapter;
			
			is = getClass().getResourceAsStream("/index.dat");
			
			// Layout, one byte per value: a book count, then for each book a name length, the name
			// bytes, a chapter count, and for each chapter a verse count and a file number. The
			// count must be 66, or nothing is loaded. Since read() returns 0 to 255, no count or
			// file number can exceed 255.
			jmlKitab = is.read();
			
			if(jmlKitab != -1 && jmlKitab == 66)
			{
				for(int i = 0; i < jmlKitab; i++)
				{
					//baca nama kitab
					
					int len;
					byte namaKitab[];
					int read;
					
					len = is.read();
					
					if(len != 1 && len > 0)
					{
						namaKitab = new byte[len];
					}
					else
					{
						System.out.println("size nama kitab error");
						// A bad entry stops the loop, but books already added stay, so
						// getBookCount() can be below the header count.
						break;
					}
					
					read = is.read(namaKitab);
					
					if(read != 1 && read == len)
					{
						book = new Chapter(Record.fromBytes(namaKitab));
						
						books.addElement(book);
					}
					else
					{
						System.out.println("nama kitab error");
						break;
					}
					
					//baca jumlah pasal
					
					jmlPasal = is.read();
					
					if(jmlPasal != -1)
					{
						// Example: a chapter count of 3 followed by 31 0, 25 0, 24 1 puts chapters
						// 1 and 2 in file 0 and chapter 3 in file 1.
						for(int x = 0; x < jmlPasal; x++)
						{
							jmlAyat = is.read();

							if(jmlAyat == -1 || jmlAyat <= 0)
							{
								System.out.println("jumlah ayat error");
								break;
							}
							
							fileNo = is.read();
							
							if(fileNo != -1 && fileNo >= 0)
							{
								chapter = new Range(jmlAyat, fileNo);
								book.addItem(chapter);
							}
							else
							{
								System.out.println("nomor file error");
							}
						}
					}
					else
					{
						System.out.println("jumlah pasal error");
						break;
					}
				}
			}
			else
			{
				System.out.println("jumlah kitab error");
			}
			
			is.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Index 0, or an index above getBookCount(), throws ArrayIndexOutOfBoundsException from
	 * Vector.elementAt.
	 */
	public final Chapter getBook(int index)
	{
		//index base 1
		return (Chapter)books.elementAt(index - 1);
	}
	
	public final int getBookCount()
	{
		return books.size();
	}

	public final Chapter getBookByName(String name)
	{
		Chapter result;
		int index;

		result = null;

		index = findBookIndex(name);

		if(index > 0)
		{
			result = getBook(index);
		}

		return result;
	}

	public final int findBookIndex(String name)
	{
		int index;
		Chapter book;
		int size;
		String kitab;

		kitab = name.toLowerCase();
		index = -1;

		size = books.size();

		// Returns the first 1-based match, so a duplicate name resolves to the earlier book. It
		// returns -1 when nothing matches, which getBookByName turns into null.
		for(int i = 1; i <= size; i++)
		{
			book = getBook(i);

			if(book.getName().toLowerCase().equals(kitab))
			{
				index = i;

				break;
			}
		}

		return index;
	}
	
	/**
	 * Drops every book and the list itself; the shared instance field is not reset here.
	 */
	public final void clear()
	{
		books.removeAllElements();
		books = null;
	}
	
	public static BibleIndex instance;
	
	public static BibleIndex getInstance()
	{
		if(instance == null)
		{
			instance = new BibleIndex();
		}
		return instance;
	}
}
