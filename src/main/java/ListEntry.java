/**
 * Holds one list item's parsed LineBuffer; the constructor's text argument isn't stored.
 */
final public class ListEntry {

    private LineBuffer buffer = new LineBuffer();

    public ListEntry(String text, LineBuffer content) {
	this.buffer = content;
    }

    public final LineBuffer getBuffer() {
	return this.buffer;
    }
}
