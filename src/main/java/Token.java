/**
 * Holds a piece of text with the line and column where it occurs. toString prints it as the text
 * followed by line:column, and isSameAs compares all three fields, using equals for the text.
 */
public class Token {
     protected String text;
     protected int line;
     protected int column;
     
     /**
      * String Token -> Text line:column
      * Example : School 4:15
      */
     public String toString(){
       return text+" "+line+":"+column;
     }
     
	public final String getText() {
		return text;
	}
	public void setText(String text){
	   this.text=text;
	}
	public final int getLine() {
		return line;
	}
	public void setLine(int line){
	   this.line=line;
	}
	public final int getColumn() {
		return column;
	}
	public void setColumn(int column){
	   this.column=column;
	}
	public final boolean isSameAs(Token t) {
		if(text.equals(t.text) && line==t.line && column==t.column)
		  return true;
		return false;
	}
	public final void copyFrom(Token t) {
		text=t.text;
		line=t.line;
		column=t.column;
	}

}
