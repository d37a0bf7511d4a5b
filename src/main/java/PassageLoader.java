/**
 * Turns a book name, chapter and verse into a LabelToken. It looks the book up in BibleIndex,
 * finds which passage file holds the chapter, and keeps the last PassageFile it loaded, so
 * consecutive verses from the same file skip re-reading it. Each call dispatches a "Reading" Start
 * event before the lookup and an End event after it, whatever the outcome; the result is null when
 * the book, the chapter or the chapter's text is not found.
 */
public final class PassageLoader
{
	private PassageFile chapterCache;
	private EventDispatcher dispatcher;

	protected PassageLoader()
	{
		this.dispatcher = new EventDispatcher("Reader");
	}

	public final EventDispatcher getDispatcher()
	{
		return dispatcher;
	}

	public final LabelToken loadPassage(String book, int chapter, int verse)
	{
		LabelToken result;
		int reload;
		Chapter kitab;
		Range chKitab;
		BibleIndex index;

		result = null;

		index = BibleIndex.getInstance();

		//cari kitab
		kitab = index.getBookByName(book);

		dispatcher.dispatch("Reading", "Start", null);

		if(kitab != null)
		{
			//pasal terdapat pada file mana
			if(chapter > 0 && chapter <= kitab.getItemCount())
			{
				chKitab = kitab.getItem(chapter);

				if(chKitab != null)
				{
					reload = 1;

					if(chapterCache != null)
					{
						// Book names are compared with ==, as String references, against the name
						// taken from kitab.getName() when the cached file was built.
						if(chapterCache.getBookName() == kitab.getName() && chapterCache.getFileIndex() == chKitab.getFileIndex())
						{
							reload = 0;
						}
					}

					if(reload != 0)
					{
						chapterCache = new PassageFile(kitab.getName(), chKitab.getFileIndex());	
					}

					TextList kata;

					kata = chapterCache.getChapter(chapter);

					if(kata != null)
					{
						// The verse number is not range-checked here; it goes straight to
						// TextList.getLine.
						String label = kata.getLine(verse);

						result = new LabelToken(book, chapter, verse, label);
					}
				}
			}
		}
		else
		{
			System.out.println("kitab tidak ditemukan");
		}

		dispatcher.dispatch("Reading", "End", null);

		return result;
	}

	public final void clearCache()
	{
		if(chapterCache != null)
		{
			chapterCache.clearChapters();
			chapterCache = null;
		}
	}

	public static PassageLoader instance;

	public static PassageLoader getInstance()
	{
		if(instance == null)
		{
			instance = new PassageLoader();
		}

		return instance;
	}
}
