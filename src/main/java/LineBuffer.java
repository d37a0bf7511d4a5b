import java.util.Vector;

/**
 * Holds the parsed lines. The total height is the sum of the lines' selected indexes.
 */
public final class LineBuffer {
	private int totalHeight=0;
	private int maxWidth=0;
	private Vector lines=new Vector();
	protected final void compact(){
		int w=0;
		int h=0;
		// After a removal the index steps back, so the line that moved into this slot is checked
		// too.
		for(int i1=0,i=lines.size();i1<i;i1++){
			ItemList l=getLine(i1);
			if(l.getItems().size()==0){
				removeLine(i1);
				i1--;
				i=lines.size();
			}else{
				if(l.getScrollOffset()>w)
				  w=l.getScrollOffset();
				h+=l.getSelectedIndex();
			}
		}
		maxWidth=w;
		totalHeight=h;
		lines.trimToSize();
	}
	/**
	 * Gets the desired line from this LineBuffer
	 * @param i The index of the line
	 * @return The line, or null if there is no line with the supplied index
	 */
	public final ItemList getLine(int i){
		// An index out of range gives null.
		try{
			return (ItemList)lines.elementAt(i);
		}catch(Exception ex){}
		return null;
	}
	/**
	 * Gets the number of lines in this LineBuffer
	 * @return The number of lines
	 */
	public final int getLineCount(){
		return lines.size();
	}
	/**
	 * Adds a line to this LineBuffer
	 * @param l The line
	 */
	protected final void addLine(ItemList l){
		if(l.getScrollOffset()>maxWidth)
 		  maxWidth=l.getScrollOffset();
		totalHeight+=l.getSelectedIndex();
		lines.addElement(l);
	}

	private final void removeLine(int index){
		ItemList l=getLine(index);
		if(l!=null){
			totalHeight-=l.getSelectedIndex();
			lines.removeElementAt(index);
			int w=0;
			// After a removal the widest line is searched again over all remaining lines.
			for(int i=0,j=lines.size();i<j;i++){
				l=getLine(i);
				if(l!=null){
					if(l.getScrollOffset()>w)
					  w=l.getScrollOffset();
				}
			}
			maxWidth=w;
		}

	}
	public final int getTotalHeight(){
		return totalHeight;
	}
}
