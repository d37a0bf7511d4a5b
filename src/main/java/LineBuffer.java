import java.util.Vector;

/**
 * Holds the parsed lines. The total height is the sum of the lines' heights.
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
				if(l.getWidth()>w)
				  w=l.getWidth();
				h+=l.getHeight();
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
		if(l.getWidth()>maxWidth)
 		  maxWidth=l.getWidth();
		totalHeight+=l.getHeight();
		lines.addElement(l);
	}

	private final void removeLine(int index){
		ItemList l=getLine(index);
		if(l!=null){
			totalHeight-=l.getHeight();
			lines.removeElementAt(index);
			int w=0;
			// After a removal the widest line is searched again over all remaining lines.
			for(int i=0,j=lines.size();i<j;i++){
				l=getLine(i);
				if(l!=null){
					if(l.getWidth()>w)
					  w=l.getWidth();
				}
			}
			maxWidth=w;
		}

	}
	public final int getTotalHeight(){
		return totalHeight;
	}
}
