import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * RichText Parser
 */

public final class RichTextParser {
	

    /**
     * Turns markup into a LineBuffer. Each line is an ItemList whose items are a one-letter tag
     * followed by a value, e.g. "B1", "C255" or "Thello". A line's width is its used width in
     * pixels.
     */
    private int defaultColor=GraphicsState.packColor(0,0,0); //warna hitam
	private int bgColor=-1;
	private boolean detectLinks=true;
	private boolean detectUrls=true;
	private int minFontSize=7;
	private int maxFontSize=20;
	private int defaultFontSize=10;
	private boolean allowSizeChange=true;
	private boolean allowColorChange=true;
	private int lineHeight=10;
 
	private int maxWidth=200;
	private Image img;
	private Graphics g;
	private GraphicsState style;
	private ImageCache linkMatcher;

	public RichTextParser() {
      // The 1x1 image exists only to supply a Graphics for measuring text.
      img=Image.createImage(1,1);
      g=img.getGraphics();
      style=new GraphicsState(g);
      linkMatcher=new ImageCache();
	}

	public final ImageCache getLinkMatcher(){
	   return this.linkMatcher;
	}

	public final void setLinkMatcher(ImageCache cache){
	   this.linkMatcher=cache;
	}

	/**
	 * Lakukan parsing pada raw text,
	 * @param sourceText Text yang ingin di parsing
	 * @param maxLine tidak dipakai
	 * @return LineBuffer yang telah di parsing
	 */
	public final LineBuffer parse(String sourceText,int maxLine){
	    // addText breaks lines on '\r' only, so '\n' is converted first.
	    sourceText=sourceText.replace('\n','\r');
		style.reset();
		LineBuffer l;
		l=new LineBuffer();
		ItemList i=new ItemList();
		i.setWidth(0);
		i.setHeight(lineHeight);
		l.addLine(i);
		// If the markup parse throws, the known tags are stripped and the rest is added as plain
		// text. It goes into a new buffer, so nothing that the failed parse had added is kept.
		try{
		  parseMarkup(sourceText.replace('\n','\r'),l);
		  l.compact();
		}catch(Exception ex){
		  l=new LineBuffer();
		  i=new ItemList();
		  i.setHeight(lineHeight);
		  l.addLine(i);
		  style.reset();
         sourceText=sourceText.replace('\n','\r');
         StringBuffer sb=new StringBuffer();
         String curText=sourceText;
         String cmpCurText=sourceText.toLowerCase();
		  int skipCount;
		  while(cmpCurText.length()>0){
             skipCount=0;
             if(cmpCurText.startsWith("</font>"))
               skipCount+=7;
             else if(cmpCurText.startsWith("<b>"))
               skipCount+=3;
             else if(cmpCurText.startsWith("<u>"))
               skipCount+=3;
             else if(cmpCurText.startsWith("<i>"))
               skipCount+=3;
             else if(cmpCurText.startsWith("<s>"))
               skipCount+=3;
             else if(cmpCurText.startsWith("</b>"))
               skipCount+=4;
             else if(cmpCurText.startsWith("</i>"))
               skipCount+=4;
             else if(cmpCurText.startsWith("</u>"))
               skipCount+=4;
             else if(cmpCurText.startsWith("</s>"))
               skipCount+=4;
             else if(cmpCurText.startsWith("<font ")){
               int temp=cmpCurText.indexOf(">");
               if(temp>0)
                 skipCount+=temp+1;
             }
             // Any character that does not start a known tag is copied on its own. This always
             // moves the loop forward by at least one.
             if(skipCount==0){
               skipCount++;
 	           sb.append(curText.substring(0,skipCount));
             }   
             cmpCurText=cmpCurText.substring(skipCount);
             curText=curText.substring(skipCount);
          }
			             
          sourceText=sb.toString(); 
		  this.addText(l,"T",sourceText);  
		}
		return l;
	}

	/**
	 * Parsing Markup untuk Rich text
	 * @param text Text
	 * @param l lineBuffer yg ingin diparsing
	 */
	private void parseMarkup(String text, LineBuffer l){
		String cmpText,curText;
		int oldPos;
		// Tags are matched on the lower-cased copy, while text is taken from curText so it keeps
		// its case.
		cmpText=text.toLowerCase();
		curText=text;
		int i=0;
		int pos=0;
		int end=curText.length();
		while(pos<end){
			oldPos=pos;
			i++;
			if(cmpText.startsWith("<font ",pos)){
				String cmpTemp=cmpText.substring(pos);
				int closePos=cmpTemp.indexOf(">");
				if(closePos>=0){
					// paramText is everything between "<font " and ">". For <font size="20"> it is
					// size="20".
					String paramText=cmpText.substring(pos+6,pos+closePos);
					pos+=closePos+1;
					String font,size,bgcol;
					String td=curText.substring(pos);
					// The last argument, "", is returned when the attribute is absent, so a
					// missing attribute adds no entry.
					font=getAttribute(paramText,"face","Arial","");
					size=getAttribute(paramText,"size",String.valueOf(defaultFontSize),"");
					bgcol=getAttribute(paramText,"bgcol",String.valueOf(bgColor),"");
					try{
						if(font.length()>0)
						  this.addEntry(l,"N",font);
						if(size.length()>0 && allowSizeChange){
							int fs=parseIntSafe(size,defaultFontSize);
						  	// Sizes are clamped to 7..20. size=30 gives 20 and size=5 gives 7.
						  	if(fs<minFontSize){
						  	  size=String.valueOf(minFontSize);
						  	  fs=minFontSize;
						  	}else if(fs>maxFontSize){
						  	  size=String.valueOf(maxFontSize);
						  	  fs=maxFontSize;
						  	}
						    style.setFontSize(fs);
						    this.addEntry(l,"S",size);
						}
						if(bgcol.length()>0 && allowColorChange){
							style.setBackgroundColor(GraphicsState.parseColor(bgcol,bgColor));
							addNumber(l,"G",style.getBackgroundColor());
						}
					 }catch(Exception ex){
					 }
					 // The remainder after the tag is parsed recursively and then consumed whole,
					 // so this loop ends after it.
					 parseMarkup(td,l);
					 pos+=td.length();
				 }else{
					String temp=curText.substring(pos);
					this.addText(l,"T",temp);
					pos+=temp.length();
				 }
			}else if(cmpText.startsWith("</font>",pos)){
 			     // </font> restores the default size and background, not the values that were
 			     // active before the tag.
 			     style.setFontSize(defaultFontSize);
 			     style.setBackgroundColor(bgColor);
 			     addNumber(l,"S",defaultFontSize);
				 addNumber(l,"G",bgColor);
                 pos+=7;
			}else if(cmpText.startsWith("<b>",pos)){
				pos+=3;
				style.setBold(true);
				addFlag(l,"B",true);
			}else if(cmpText.startsWith("<i>",pos)){
				pos+=3;
				style.setItalic(true);
				addFlag(l,"I",true);
			}else if(cmpText.startsWith("<s>",pos)){
				pos+=3;
				addFlag(l,"R",true);
			}else if(cmpText.startsWith("<u>",pos)){
				pos+=3;
				style.setUnderlined(true);
				addFlag(l,"U",true);
			}else if(cmpText.startsWith("</b>",pos)){
				pos+=4;
				style.setBold(false);
				addFlag(l,"B",false);
			}else if(cmpText.startsWith("</i>",pos)){
				pos+=4;
				style.setItalic(false);
				addFlag(l,"I",false);
			}else if(cmpText.startsWith("</s>",pos)){
				pos+=4;
				addFlag(l,"R",false);
			}else if(cmpText.startsWith("</u>",pos)){
				pos+=4;
				style.setUnderlined(false);
				addFlag(l,"U",false);
			}else if(cmpText.startsWith("<black>",pos)){
				pos+=7;
				style.setColor(0,0,0);
				addNumber(l,"C",0);
			}else if(cmpText.startsWith("<blue>",pos)){
				pos+=6;
				style.setColor(0,0,255);
				addNumber(l,"C",GraphicsState.packColor(0,0,255));
			}else if(cmpText.startsWith("<cyan>",pos)){
				pos+=6;
				style.setColor(0,130,130);
				addNumber(l,"C",GraphicsState.packColor(0,130,130));
			}else if(cmpText.startsWith("<gray>",pos)){
				pos+=6;
				style.setColor(64,64,64);
				addNumber(l,"C",GraphicsState.packColor(64,64,64));
			}else if(cmpText.startsWith("<green>",pos)){
				pos+=7;
				style.setColor(0,130,0);
				addNumber(l,"C",GraphicsState.packColor(0,130,0));
			}else if(cmpText.startsWith("<pink>",pos)){
				pos+=6;
				style.setColor(255,64,255);
				addNumber(l,"C",GraphicsState.packColor(255,64,255));
			}else if(cmpText.startsWith("<purple>",pos)){
				pos+=8;
				style.setColor(64,0,64);
				addNumber(l,"C",GraphicsState.packColor(64,0,64));
			}else if(cmpText.startsWith("<orange>",pos)){
				pos+=8;
				style.setColor(255,127,0);
				addNumber(l,"C",GraphicsState.packColor(255,127,0));
			}else if(cmpText.startsWith("<red>",pos)){
				pos+=5;
				style.setColor(255,0,0);
				addNumber(l,"C",GraphicsState.packColor(255,0,0));
			}else if(cmpText.startsWith("<yellow>",pos)){
				pos+=8;
				style.setColor(64,64,0);
				addNumber(l,"C",GraphicsState.packColor(64,64,0));
			}else if(cmpText.startsWith("</",pos)){
				int p=cmpText.substring(pos).indexOf(">");
				if(p>=0){
					pos+=p+1;
					style.setPackedColor(defaultColor);   //kembali ke warna default
					addNumber(l,"C",defaultColor);
				}else{
					String temp=curText.substring(pos);
					this.addText(l,"T",temp);
					pos+=temp.length();
				}
			}else if(cmpText.startsWith("<#",pos)&&pos+8<end){
				int p=cmpText.substring(pos).indexOf(">");
				if(p>=0){
					String colorS=cmpText.substring(pos+2,pos+8);
					style.setPackedColor(GraphicsState.parseColor(colorS,defaultColor));
					addNumber(l,"C",style.getColor());
					pos+=p+1;
				}else{
					String temp=curText.substring(pos);
					this.addText(l,"T",temp);
					pos+=temp.length();
				}
            }else{
               String cmpTemp=cmpText.substring(pos);
               int textEnd=cmpTemp.indexOf("\u001b[");
               // A '<' at the start is no known tag, so it stays text and the scan starts after it.
               int searchFrom=1,tagPos;
               String temp;
               while((tagPos=cmpTemp.indexOf("<",searchFrom))>0){
                   //Lewati smiley yang berakhir dengan '<'
                   boolean doContinue=false;
                   // A '<' that ends a smiley such as ">:d<" belongs to the text, and the scan
                   // resumes after it.
                   if(tagPos>=3){
                       temp=cmpTemp.substring(tagPos-3,tagPos+1);
                       if(temp.equals(">=d<")||temp.equals("[-o<")||temp.equals(">:d<")){
                           searchFrom=tagPos+1; 
                           doContinue=true;
                       }
                   }
                   if(tagPos>=2&&doContinue==false){
                       temp=cmpTemp.substring(tagPos-2,tagPos+1);
                       if(temp.startsWith("=-<")||temp.startsWith(":-<")){
                           searchFrom=tagPos+1;
                           doContinue=true;
                       }
                   }
                   if(doContinue==true)
                       continue; 

                   //Lewati smiley yang diawali '<'
                   if(cmpTemp.startsWith("<:-p",tagPos)||
                      cmpTemp.startsWith("<):)",tagPos)||
                      cmpTemp.startsWith("<=-p",tagPos)||
                      cmpTemp.startsWith("<)=)",tagPos)){
                      searchFrom=tagPos+4; 
                      continue;
                   }

                   if(tagPos<textEnd||textEnd<0){
                       textEnd=tagPos;
                   }
                   break;
               }
               if(textEnd<=0)
               textEnd=cmpTemp.length();

               parseLinks(curText.substring(pos,pos+textEnd),l);
               pos+=textEnd;
			}
			// Stops when an iteration consumed nothing, because the loop could otherwise never
			// end.
			if(pos<=oldPos){
			  System.out.println("Error "+this.toString()+",Parser:Illegal step");
              break;
			}

			// i counts the tokens at this level. After 50 the rest of the text is dropped.
			if(i==50){
			  System.out.println("Error "+this.toString()+",Parser:To many stack");
			  break;
			}
		}
	}

	/**
	 * Parsing RichText untuk LINKS
	 * @param text Rich Text
	 * @param l LineBuffer yg ingin diparsing
	 */
	private void parseLinks(String text,LineBuffer l){
		String cmpText,curText;
		while(true){
			curText=text;
			cmpText=curText.toLowerCase();
			int nextUrl=-1;
			if(detectUrls){
				if((nextUrl=cmpText.indexOf("www."))<0)
					nextUrl=cmpText.indexOf("ftp.");
				if(nextUrl<0)
					nextUrl=cmpText.indexOf("http:");
				if(nextUrl<0)
					nextUrl=cmpText.indexOf("wap:");
				if(nextUrl>=0){
					if(nextUrl>0)
					  parseLinks(text.substring(0,nextUrl),l);
					int nextSpace=-1;
					// A URL ends at the next space. The rest, starting with that space, goes round
					// the loop again.
					if((nextSpace=cmpText.indexOf(" ",nextUrl))>nextUrl){
						String url=text.substring(nextUrl,nextSpace);
						addLink(url,l);
						text=text.substring(nextSpace);
						continue;
					}else{
						CacheEntry entry=new CacheEntry();
						int i=-1;
						if(detectLinks)
						   i=linkMatcher.findEntry(cmpText.substring(nextUrl),entry);
						if(i>=0){
							// i counts from the URL's start.
							String txt=text.substring(nextUrl,nextUrl+i);
							if(txt.length()>0)
							  addLink(txt,l);
							addLinkInfo(l,entry);
							String remainder=text.substring(nextUrl+i+entry.getKey().length());
							if(remainder.length()>0){
								text=remainder;
								continue;
							}else
								return;
						}else{
							String url=text.substring(nextUrl);
							addLink(url,l);
							return;
						}
					}
				}
			}
			int i=-1;
			if(nextUrl<0){
				CacheEntry entry=new CacheEntry();
				if(detectLinks)
				  i=linkMatcher.findEntry(cmpText,entry);
				if(i>=0){
					// Text before the match is parsed recursively, so it can still hold further
					// matches.
					String txt=text.substring(0,i);
					if(txt.length()>0)
                      parseLinks(txt,l);
					addLinkInfo(l,entry);
					String remainder=text.substring(i+entry.getKey().length());
					if(remainder.length()>0){
						text=remainder;
						continue;
					}else
						return;
				}else{
					addText(l,"T",text);
					return;
				}
			}
			return;
		}
	}

	/**
	 * Menambahkan sebuah Link pada lineBuffer
	 * @param link Link yang akan ditambahkan
	 * @param l LineBuffer tujuan
	 */
	private void addLink(String link,LineBuffer l){
		// A link is forced to blue, italic and underlined. Afterwards the colour is restored, and
		// only the flags this method switched on are switched off again.
		int oldColor=style.getColor();
		boolean oldItalic=style.isItalic();
		boolean oldUnder=style.isUnderlined();
		style.setColor(0,0,255);
		addNumber(l,"C",style.getColor());
		if(!style.isItalic()){
			style.setItalic(true);
			this.addFlag(l,"I",true);
		}
		if(!style.isUnderlined()){
			style.setUnderlined(true);
			this.addFlag(l,"U",true);
		}
		addText(l,"L",link);
		style.setPackedColor(oldColor);
		addNumber(l,"C",oldColor);
		if(!oldItalic){
			style.setItalic(false);
			addFlag(l,"I",false);
		}
		if(!oldUnder){
			style.setUnderlined(false);
			addFlag(l,"U",false);
		}
	}

	/**
	 * Getattribute untuk Rich Text
     * @param line raw RichText
	 * @param name name parameter
	 * @param defaultValue tidak dipakai
	 * @param dummyValue nilai yang dikembalikan bila parameter tidak ditemukan
	 * @return Nilai yang dicari, atau dummyValue
	 */
	private static String getAttribute(String line,String name,String defaultValue,String dummyValue){
		// The name is found by substring search, so "size=" also matches inside a longer attribute
		// name. A quoted value runs to the closing quote, e.g. face="Times New" gives Times New.
		// An unquoted value runs to a space or '>'.
		String value=dummyValue;
		String cmpLine=line.toLowerCase();
		int i=0;
		if((i=cmpLine.indexOf(name.toLowerCase()+"="))>=0){
			value=line.substring(i+name.length()+1);
			if(value.startsWith("\"")){
				value=value.substring(1);
				int i1=0;
				if((i1=value.indexOf("\""))>=0){
					value=value.substring(0,i1);
				}else if((i1=value.indexOf(" "))>=0){
					value=value.substring(0,i1);
				}else if((i1=value.indexOf(">"))>=0){
					value=value.substring(0,i1);
				}
			}else{
				int i1=0;
				if((i1=value.indexOf(" "))>=0){
					value=value.substring(0,i1);
				}else if((i1=value.indexOf(">"))>=0){
					value=value.substring(0,i1);
				}
			}
		}
		return value;
	}
	
	/**
	 * Added Text pada lineBuffer
	 * @param l Linebuffer tujuan
	 * @param tag Tag untuk teks
     * @param text Teks yang akan ditambahkan
	 */
     private void addText(LineBuffer l, String tag, String text){
		 int i;
		 i=text.indexOf('\r',0);
	     while(i>=0){
		    // An empty segment on a still-empty line adds an empty "T" item. Without it, newLine
		    // would not start a line, and "\r\r" would lose its blank line.
		    String curText=text.substring(0,i);
            if(curText.length()>0){
               this.addWord(l,tag,curText);
            }else if(l.getLine(l.getLineCount()-1).getItems().size()==0)
               this.addSizedText(l,"T","");
            this.newLine(l);
            text=text.substring(i+1);
			i=text.indexOf('\r',0);
		 }
		 if(text.length()>0)
            this.addWord(l,tag,text);
	}

	/**
	 * Added Word pada lineBuffer
	 * @param l LineBuffer tujuan
	 * @param tag Tag untuk kata
	 * @param word kata yang akan ditambahkan
	 */
	private void addWord(LineBuffer l,String tag,String word){
		// Shortens the candidate one character at a time until it fits the line. With 150 of 200
		// pixels used, only a prefix at most 50 pixels wide is kept. Words break at any character,
		// not at spaces, and the rest continues on a new line.
		int offset=0;
		int len=word.length();
		ItemList currentLine=l.getLine(l.getLineCount()-1);
		int w;
		boolean ok=false;
		while(len>0){
			String curWord=word.substring(offset,offset+len);
			w=style.getTextWidth(curWord);
      if(currentLine.getWidth()+w>maxWidth){
				len--;
				continue;
			}
			currentLine.setWidth(currentLine.getWidth()+w);
			addSizedText(l,tag,curWord);
			String rem=word.substring(len);
			if(rem.length()>0){
				newLine(l);
				addText(l,tag,rem);
			}
			ok=true;
			break;
		}
		// When not even one character fits, the whole word is retried on a new line.
		if(ok==false&&word.length()>0){
			newLine(l);
			addText(l,tag,word);	
		}
	}
   
	/**
	 * Added Link Info pada lineBuffer
	 * @param l LineBuffer tujuan
	 * @param entry CacheEntry tambahan yang ingin ditambahkan
	 */
	private void addLinkInfo(LineBuffer l,CacheEntry entry){
		while(true){
			ItemList line=l.getLine(l.getLineCount()-1);
			// The entry goes on the first line with room for it, or on an empty line when it is wider
			// than a whole line. A taller entry raises the line height to its height plus 2.
			if(entry.getWidth()+line.getWidth()<=maxWidth||line.getWidth()==0){
					line.setWidth(line.getWidth()+entry.getWidth());
					if(entry.getHeight()>line.getHeight()+2){
					  line.setHeight(entry.getHeight()+2);
					}
					this.addNumber(l,"M",entry.getIndex());
					break;
			  }
			newLine(l);
		}
	}

	/**
	 * Added text with size pada lineBuffer
	 * @param l LineBuffer tujuan
	 * @param tag Tag untuk text
	 * @param text text yang akan ditambahkan
	 */
	private void addSizedText(LineBuffer l,String tag,String text){
		int h=style.getFontHeight();
	    ItemList line=l.getLine(l.getLineCount()-1);
		// A line's height is the tallest font height used on it.
		if(h>line.getHeight())
		  line.setHeight(h);
		addEntry(l,tag,text);
	}

	/**
	 * Added Newline pada lineBuffer
	 * @param l LineBuffer tujuan
	 */
	private void newLine(LineBuffer l){
	  ItemList line=l.getLine(l.getLineCount()-1);
	  // A new line is added only when the current one has items, so repeated calls never stack
	  // empty lines.
	  if(line.getItems().size()>0){
				ItemList newLine=new ItemList();
				newLine.setWidth(0);
				newLine.setHeight(lineHeight);
				l.addLine(newLine);
	  }
	}

	/**
	 * Added Flag pada LineBuffer
	 * @param l LineBuffer tujuan
	 * @param tag flag tag
	 * @param v true or false
	 */
	private void addFlag(LineBuffer l,String tag, boolean v){
		if(v)
		  addEntry(l,tag,"1");
		else
		  addEntry(l,tag,"0");
	}

   /**
    * Added number pada lineBuffer
	* @param l LineBuffer tujuan
	* @param tag flag tag
	* @param value nilai numb
    */
	private void addNumber(LineBuffer l,String tag,int value){
		addEntry(l,tag,String.valueOf(value));
	}

	/**
	 * Added Entry (String) pada LineBuffer
	 * @param l LineBuffer tujuan
	 * @param tag tag untuk entry
	 * @param value nilai entry
	 */
	private static void addEntry(LineBuffer l,String tag,String value){
		l.getLine(l.getLineCount()-1).getItems().addElement(tag+value);
	}

	/**
	 * Parsing Text ke int
	 */
	private static int parseIntSafe(String i,int defaultValue){
	   // Input that is not a number gives defaultValue. "abc" with default 10 returns 10.
	   int res=defaultValue;
	   try{
	     res=Integer.parseInt(i);
		}catch(Exception ex){}
		return res;
	}

	/**
	 * Set maksimal lebar RichText
	 * @param maxWidth maksimal lebar richtext
	 */
	public final void setMaxWidth(int maxWidth){
	   this.maxWidth=maxWidth;
	}
}
