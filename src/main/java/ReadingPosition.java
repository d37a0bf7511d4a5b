/**
 * Tracks the current reading place as a Token: its text is the book name, its line the chapter and
 * its column the verse, plus the book's 1-based index in BibleIndex. Every setter runs
 * clampPosition, which wraps out-of-range values to the other end. After a book or chapter change,
 * it also lowers a chapter or verse that no longer exists. previousVerse and nextVerse rely on
 * this to step across chapter and book boundaries, wrapping from the last book to the first and
 * back.
 */
public final class ReadingPosition extends Token
{
	private int bookIndex;

	public final void setText(String str)
	{
		this.text = str;

		// An unknown name gives -1, which the clamp wraps to the last book.
		bookIndex = BibleIndex.getInstance().findBookIndex(str);

		clampPosition(true, false, false);
	}

	public final void setBookIndex(int i)
	{
		this.bookIndex = i;

		clampPosition(true, false, false);
	}
	
	public final int getBookIndex()
	{
		return this.bookIndex;
	}

	public final void setColumn(int i)
	{
		this.column = i;

		clampPosition(false, false, true);
	}

	public final void setLine(int i)
	{
		this.line = i;

		clampPosition(false, true, false);
	}

	public final void goToFirstBook()
	{
		setBookIndex(1);
	}

	public final void goToLastBook()
	{
		setBookIndex(BibleIndex.getInstance().getBookCount());
	}

	public final void goToFirstChapter()
	{
		setLine(1);
	}

	public final void goToLastChapter()
	{
		BibleIndex bibleIndex = BibleIndex.getInstance();

		setLine(bibleIndex.getBook(bookIndex).getItemCount());
	}

	public final void goToFirstVerse()
	{
		setColumn(1);
	}

	/**
	 * The current chapter's verse count is its last verse number. Set the line before
	 * calling this.
	 */
	public final void goToLastVerse()
	{
		BibleIndex bibleIndex = BibleIndex.getInstance();

		Chapter book = bibleIndex.getBook(bookIndex);

		setColumn(book.getItem(line).getVerseCount());
	}

	public final void previousVerse()
	{
		if(column == 1)
		{
			if(line == 1)
			{
				// The order matters: the book changes first, then the chapter, because the last
				// verse is read from the chapter now in line.
				setBookIndex(bookIndex - 1);

				goToLastChapter();
				goToLastVerse();
			}
			else
			{
				setLine(line - 1);

				goToLastVerse();
			}
		}
		else
		{
			setColumn(column - 1);
		}
	}

	public final void nextVerse()
	{
		BibleIndex bibleIndex = BibleIndex.getInstance();

		Chapter book;
		Range chapter;
		
		book = bibleIndex.getBookByName(this.text);
		chapter = book.getItem(line);

		if(column == chapter.getVerseCount())
		{
			// At the final verse of the last book, bookIndex + 1 exceeds the count and wraps to
			// book 1.
			if(line == book.getItemCount())
			{
				setBookIndex(bookIndex + 1);

				goToFirstChapter();
				goToFirstVerse();
			}
			else
			{
				setLine(line + 1);

				goToFirstVerse();
			}
		}
		else
		{
			setColumn(column + 1);
		}
	}

	private void clampPosition(boolean clampBook, boolean clampChap, boolean clampVerse)
	{
		BibleIndex bibleIndex = BibleIndex.getInstance();

		Chapter book;
		Range chapter;

		if(clampBook)
		{
			if(bookIndex <= 0)
			{
				bookIndex = bibleIndex.getBookCount();
			}
			else if(bookIndex > bibleIndex.getBookCount())
			{
				bookIndex = 1;
			}

			book = bibleIndex.getBook(bookIndex);

			this.text = book.getName();

			if(line > book.getItemCount())
			{
				line = book.getItemCount();

				clampChap = true;
			}
		}

		if(clampChap)
		{
			book = bibleIndex.getBook(bookIndex);

			if(line <= 0)
			{
				line = book.getItemCount();
			}
			else if(line > book.getItemCount())
			{
				line = 1;
			}
			
			chapter = book.getItem(line);

			if(column > chapter.getVerseCount())
			{
				column = chapter.getVerseCount();

				clampVerse = true;
			}
		}

		if(clampVerse)
		{
			book = bibleIndex.getBook(bookIndex);

			chapter = book.getItem(line);
			
			if(column <= 0)
			{
				column = chapter.getVerseCount();
			}
			else if(column > chapter.getVerseCount())
			{
				column = 1;
			}
		}
	}
}
