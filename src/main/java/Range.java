/**
 * Class Range berisikan jumlah ayat satu pasal dan nomor file yang memuatnya.
 */

public final class Range {
	private int verseCount=-1;
	private int fileIndex=-1;
	public Range(int verseCount, int fileIndex) {
		this.verseCount = verseCount;
		this.fileIndex = fileIndex;
	}
	public final int getVerseCount() {
		return verseCount;
	}
	public final int getFileIndex() {
		return fileIndex;
	}
}
