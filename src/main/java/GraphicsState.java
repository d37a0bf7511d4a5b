import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * GraphicsState menyimpan state-state 
 * yang terkait dengan grafik seperti clipping 
 * dan lain-lain, dan menyediakan method-method
 * akses ke state tersebut.
 */
public final class GraphicsState
{

  /**
   * Null until setGraphics gets a non-null context. Every drawing, font and color method
   * dereferences it.
   */
  private Graphics g = null;

  /**
   * The clip fields are only stored here. They reach the Graphics context only through applyClip.
   */
  private int clipX = 0;
  private int clipY = 0;
  private int clipWidth = 0;
  private int clipHeight = 0;

  /**
   * Packed like renderColor. -1 is the default, no background, and reset restores it.
   */
  private int backgroundColor = -1;
  /**
   * Packed as 0x00BBGGRR, the same layout packColor builds.
   */
  private int renderColor = 0;

  public GraphicsState()
  {

  }

  /**
   * Set the graphics context.
   * @param ng the Graphics context in which to set.
   */
  public final void setGraphics(Graphics ng)
  {
    this.g = ng;
    // Defaults are applied only for a real context. Passing null leaves the stored colors and
    // clip fields unchanged.
    if (this.g != null)
    {
      reset();
    }
  }

  /**
   * Free the graphics context.
   */
  public final void clear()
  {
    this.g = null;
  }

  /**
   * Create object with a graphics context.
   * @param ng the Graphics context passed for creation
   * purpose.
   */
  public GraphicsState(Graphics ng)
  {
    setGraphics(ng);
  }

  /**
   * Get the graphics context.
   * @return Graphics context.
   */
  public final Graphics getGraphics()
  {
    return this.g;
  }

  /**
   * Get x position for clip.
   * @return x for clip.
   */
  public final int getClipX()
  {
    return this.clipX;
  }

  /**
   * Set x position for clip.
   * @param value x for clip.
   */
  public final void setClipX(int value)
  {
    this.clipX = value;
  }

  /**
   * Get y position for clip.
   * @return y for clip.
   */
  public final int getClipY()
  {
    return this.clipY;
  }

  /**
   * Set y position for clip.
   * @param value y for clip.
   */
  public final void setClipY(int value)
  {
    this.clipY = value;
  }

  /**
   * Get width for clip.
   * @return width for clip.
   */
  public final int getClipWidth()
  {
    return this.clipWidth;
  }

  /**
   * Set width for clip.
   * @param value width for clip.
   */
  public final void setClipWidth(int value)
  {
    this.clipWidth = value;
  }

  /**
   * Get height for clip.
   * @return height for clip.
   */
  public final int getClipHeight()
  {
    return this.clipHeight;
  }

  /**
   * Set height for clip.
   * @param value height for clip.
   */
  public final void setClipHeight(int value)
  {
    this.clipHeight = value;
  }

  /**
   * Get the width of a text using the current font.
   * @param s the text for which to get the width.
   * @return the text width.
   */
  public final int getTextWidth(String s)
  {
    return this.g.getFont().stringWidth(s);
  }

  /**
   * Get the height of the text using the current font.
   * @return the text height.
   */
  public final int getFontHeight()
  {
    return this.g.getFont().getHeight();
  }

  /**
   * Keeps the current italic and underline bits and changes only bold.
   */
  public final void setBold(boolean v)
  {
    this.applyStyle(this.g, v, this.g.getFont().isItalic(), this.g.getFont().
      isUnderlined());
  }

  public final void setItalic(boolean v)
  {
    this.applyStyle(this.g, this.g.getFont().isBold(), v, this.g.getFont().
      isUnderlined());
  }

  public final boolean isItalic()
  {
    return this.g.getFont().isItalic();
  }

  public final void setUnderlined(boolean v)
  {
    this.applyStyle(this.g, this.g.getFont().isBold(), this.g.getFont().
      isItalic(), v);
  }

  public final boolean isUnderlined()
  {
    return this.g.getFont().isUnderlined();
  }

  /**
   * Apply style styleFlags to the given Graphics <code>g</code>.
   * @param g The Graphics using which to change font style.
   * @param isBold boolean for style "Bold".
   * @param isItalic boolean for style "Italic".
   * @param isUnderline boolean for style "Underline".
   */
  private static void applyStyle(Graphics g, boolean isBold, boolean isItalic,
    boolean isUnderline)
  {

    // Face and size are kept.
    Font f = g.getFont();
    int style = Font.STYLE_PLAIN;

    if (isBold) style += Font.STYLE_BOLD;
    if (isItalic) style += Font.STYLE_ITALIC;
    if (isUnderline) style += Font.STYLE_UNDERLINED;
    g.setFont(Font.getFont(f.getFace(), style, f.getSize()));
  }

  /**
   * Set a color using the color packed as 0x00BBGGRR into an integer.
   * @param color the packed color.
   */
  public final void setPackedColor(int color)
  {
    // The top byte is masked off first, so the value is non-negative and % gives each byte.
    // Example: 0x00336699 gives r=0x99, g=0x66, b=0x33.
    this.renderColor = (color & 0x00FFFFFF);

    int r = this.renderColor % (256);
    int p = (this.renderColor - r) / (256);
    int g = p % (256);
    p = (p - g) / (256);
    int b = p % (256);
    this.g.setColor(r, g, b);
  }

  /**
   * Set a color through its RGB values.
   * @param r the red value for the color.
   * @param g the green value for the color.
   * @param b the blue value for the color.
   */
  public final void setColor(int r, int g, int b)
  {
    // r, g and b are expected in 0 to 255. packColor does not mask them, and Graphics.setColor
    // rejects values outside that range.
    this.renderColor = packColor(r, g, b);
    this.g.setColor(r, g, b);
  }

  /**
   * Mendapatkan color properti yang dipack.
   * @return packed color.
   */
  public final int getColor()
  {
    return this.renderColor;
  }

  /**
   * Set the background color.
   * @param value the packed background color, or -1 for none.
   */
  public final void setBackgroundColor(int value)
  {
    this.backgroundColor = value;
  }

  /**
   * Get the background color.
   * @return the packed background color, or -1 for none.
   */
  public final int getBackgroundColor()
  {
    return this.backgroundColor;
  }

  /**
   * Set the size of the font used by this Graphics context.
   * Below 10 gives a small font, 10 to 18 a medium one,
   * above 18 a large one.
   * @param fontSize font size.
   */
  public final void setFontSize(int fontSize)
  {
    Font f = this.g.getFont();
    int size = Font.SIZE_MEDIUM;

    // Examples: 9 gives small, 10 and 18 give medium, 19 gives large. Face and style are kept.
    if (fontSize < 10)
    {
      size = Font.SIZE_SMALL;
    }
    else if (fontSize >= 10 && fontSize <= 18)
    {
      size = Font.SIZE_MEDIUM;
    }
    else
    {
      size = Font.SIZE_LARGE;
    }

    this.g.setFont(Font.getFont(f.getFace(), f.getStyle(), size));
  }

  /**
   * Reset Graphics context to default settings.
   */
  public final void reset()
  {
    // Plain style, black, medium font and no background. The stored clip fields are not reset.
    applyStyle(this.g, false, false, false);
    setPackedColor(0);
    setFontSize(10);
    this.backgroundColor = -1;
  }

  /**
   * Apply the stored clip rect to the Graphics context.
   * @return array of integer containing the previous clip rect. 
   */
  public final int[] applyClip()
  {
    // Applies the stored rectangle and returns the one it replaced, so a caller can restore it
    // with replaceClip.
    return replaceClip(this.g, this.clipX, this.clipY, this.clipWidth,
      this.clipHeight);
  }

  /**
   * Replace Graphics clip rect.
   * @param clip array of clip reactangle.
   * @return the previous clip rect.
   */
  public final int[] replaceClip(int[] clip)
  {
    return replaceClip(this.g, clip);
  }

  /**
   * Replace current Graphics clip rect.
   * @param g the Graphics context to operate.
   * @param cX x position to replace with.
   * @param cY y position to replace with.
   * @param cWidth width to replace with.
   * @param cHeight height to replace with.
   * @return integer array containing
   * the old clip settings that were 
   * replaced.
   */
  public static int[] replaceClip(Graphics g, int cX, int cY, int cWidth,
    int cHeight)
  {

    // The old clip is read before setClip overwrites it.
    int[] clip = new int[]
    {
      g.getClipX(), g.getClipY(), g.getClipWidth(), g.getClipHeight()
    };

    g.setClip(cX, cY, cWidth, cHeight);
    return clip;
  }

  /**
   * Replace current Graphics clip rect.
   * @param g the Graphics context to operate.
   * @param clip integer array containing 
   * clip position parameters.
   * @return integer array containing
   * the old clip settings that were 
   * replaced.
   */
  public static int[] replaceClip(Graphics g, int[] clip)
  {
    // clip must hold at least four values, in the order x, y, width, height.
    return replaceClip(g, clip[0], clip[1], clip[2], clip[3]);
  }

  /**
   * Pack RGB values into 24bit integer.
   * @param r the red value.
   * @param g the green value.
   * @param b the blue value.
   * @return the packed 24 bit integer value.
   */
  public static final int packColor(int r, int g, int b)
  {
    // b << 8 << 8 equals b << 16. Example: packColor(0x99, 0x66, 0x33) gives 0x336699.
    return (r + (g << 8) + (b << 8 << 8));
  }

  /**
   * Parse a color written as six hex digits,
   * optionally prefixed by "#" or "0x".
   * @param s the color string.
   * @param c value returned when the string has the wrong length.
   * @return the packed color.
   */
  public static int parseColor(String s, int c)
  {
    // Only a wrong length returns c. Invalid hex digits are not rejected. Example: "#FF8000" gives
    // 0x0080FF.
    if (s.length() < 6) return c;
    if (s.startsWith("#"))
    {
      s = s.substring(1);
    }
    // Strings of six or more characters keep at least five after "#" is removed, so substring(0,
    // 2) is in range.
    if (s.substring(0, 2).toLowerCase().equals("0x"))
    {
      s = s.substring(2);
    }
    if (s.length() != 6) return c;
    int r = parseHexByte(s.substring(0, 2), 0);
    int g = parseHexByte(s.substring(2, 4), 0);
    int b = parseHexByte(s.substring(4, 6), 0);
    return packColor(r, g, b);
  }

  /**
   * Parse a hex string to the respective
   * integer value.
   * @param s the hex string to parse.
   * @param def unused.
   * @return int value of the hex string.
   */
  private static int parseHexByte(String s, int def)
  {

    byte[] bytes = null;
    try
    {
      // Falls back to the platform default encoding if US-ASCII is not supported.
      bytes = s.toLowerCase().getBytes("US-ASCII");
    }
    catch (Exception ex)
    {
      bytes = s.toLowerCase().getBytes();
    }
    int num = 0;
    if (bytes != null)
    {
      // Only the first two bytes are used. One byte gives a single digit, and an empty string
      // gives 0.
      if (bytes.length > 1)
      {
        int b0 = hexDigitValue(bytes[0]);
        int b1 = hexDigitValue(bytes[1]);

        num = 16 * b0 + b1;
      }
      else if (bytes.length == 1)
      {
        num = hexDigitValue(bytes[0]);
      }
    }
    return num;
  }

  /**
   * Get the numeric value of a hex digit.
   * If d is a valid hex digit, the returned value
   * is between 0 and 15; otherwise it has no defined meaning.
   */
  private static int hexDigitValue(byte d)
  {
    // Expects lowercase input. Example: 'c' (99) gives 99 - 87 = 12.
    int value = d & 0xFF;
    if (value >= '0' && value <= '9') value -= '0';
    // Tests the original byte d, not value, so a digit already converted above is not adjusted
    // again.
    if (d >= 'a' && d <= 'f') value -= 'a' - 10;
    return value;
  }
}
