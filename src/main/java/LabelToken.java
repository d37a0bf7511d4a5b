/**
 * A token which has label
 */

public final class LabelToken extends Token{
	private String label;
	
	/**
	 * Fills the inherited text and position fields directly, then keeps the label for getLabel.
	 */
	protected LabelToken(String text,int line,int col,String label){
		this.text=text;
		this.line=line;
		this.column=col;
		this.label=label;
	}
	public final String getLabel(){
		return label;
	}
}
