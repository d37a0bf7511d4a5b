/**
 * Class Range berisikan index start&ed,
 */

public final class Range {
	private int start=-1;
	private int end=-1;
	public Range(int start, int end) {
		this.start = start;
		this.end = end;
	}
	public final int getStart() {
		return start;
	}
	public final int getEnd() {
		return end;
	}
}
