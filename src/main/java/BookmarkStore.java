/**
 * Stores bookmarked verses as serialized StoredAyat records in the "ayatmas" record store, through
 * one lazily created shared instance. closeInstance() closes and drops that instance, so the next
 * getInstance() opens the store again.
 */
public final class BookmarkStore extends RecordStoreCache
{
	private static String bookmarkStoreName = "ayatmas";

	protected BookmarkStore()
	{
		super(bookmarkStoreName);
	}

	public final void addBookmark(StoredAyat bookmark)
	{
		super.addRecord(bookmark.serialize());
	}

	public final StoredAyat getBookmark(int id)
	{
		return new StoredAyat(super.getRecord(id));
	}

	public final void setBookmark(int id, StoredAyat bookmark)
	{
		super.updateRecord(id, bookmark.serialize());
	}

	private static BookmarkStore instance;

	public static BookmarkStore getInstance()
	{
		if(instance == null)
		{
			instance = new BookmarkStore();
		}

		return instance;
	}

	public static void closeInstance()
	{
		if(instance != null)
		{
			instance.close();
		}

		instance = null;
	}
}
