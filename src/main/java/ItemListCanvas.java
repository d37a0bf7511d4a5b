/*
 * A scrollable list canvas whose items are rich-text strings, each parsed by RichTextParser into a
 * LineBuffer of ItemList lines made of one-letter-tagged segments. The selection is the pair
 * selectedIndex and selectedLine. UP and DOWN move it through moveBy and moveLine, either item by
 * item or line by line, wrapping at both ends. paint chooses the starting item and y offset so the
 * selection shows or the last page is filled, then drawBlock and drawLine render each line with a
 * fill chosen by mode, followed by a scrollbar thumb placed by selectedIndex. setBounds, called on
 * first use from addItem or paint, records the canvas size and sets the parser's wrapping width.
 */
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ItemListCanvas extends Canvas {


    // parameters
    private int highlightColor = GraphicsState.packColor(0x5b, 0x84, 0xdb);
    private int backgroundColor = GraphicsState.packColor(0xec, 0xf5, 0xff);
    /**
     * Fill for the unselected lines of the selected item when moving item by item (drawLine mode
     * 1).
     */
    private int selectColor = GraphicsState.packColor(0x8f, 0xac, 0xe7);
    /**
     * Copied from backgroundColor when the object is built; paint fills the whole clip with it
     * before drawing items.
     */
    private int panelColor = backgroundColor;
    private int borderColor = GraphicsState.packColor(0x00, 0x00, 0x00);
    /**
     * Taken off the parser's wrapping width in setBounds and off the item clip in paint.
     */
    private int scrollbarWidth = 5;
    private int thumbLength = 10;
    private int thumbWidth = 3;
    private int topMargin = 2;
    private int bottomMargin = 2;
    private int thumbOffset = 1;
    private int thumbColor = GraphicsState.packColor(0x00, 0x00, 0xff);
    private int extraCount = 0;
    /**
     * Space left above the first item in paint; moveBy and hasNext also subtract it to get the
     * usable view height.
     */
    private int sideMargin = 2;
    /**
     * Space kept free at the bottom of the view; items are clipped and stopped above it.
     */
    private int footerHeight = 2;
    private int extraSpace = 0;
    private boolean showBackground = true;
    private boolean showNormalBg = true;
    private boolean showSelectedBg = true;
    private boolean showAccentBg = true;
    private boolean showScrollbar = true;
    /**
     * When true, movement is always line by line and paint starts drawing at the selected line.
     */
    private boolean fullPageMode = false;

    // state
    private GraphicsState renderer;
    private RichTextParser layout;
    private Vector items = new Vector();

    /**
     * -1 means nothing is selected; the first accepted addItem moves it to 0.
     */
    private int selectedIndex = -1;
    /**
     * Line inside the selected item. In item-by-item mode paint draws with -1 instead, so the
     * whole selected item is accented.
     */
    private int selectedLine = 0;
    /**
     * Cleared by setBounds, which addItem or paint then call only once.
     */
    private boolean needsLayout = true;

    public ItemListCanvas() {
        super();
        this.renderer = new GraphicsState();
        this.layout = new RichTextParser();
    }

    /**
     * After this, renderer and items are null, so the canvas can no longer be painted or given
     * items.
     */
    public void dispose() {
        this.renderer.clear();
        this.renderer = null;
        this.items.removeAllElements();
        this.items = null;
    }

    public final RichTextParser getLayout() {
        return this.layout;
    }

    public final void setHighlightColor(int highlightColor) {
        this.highlightColor = highlightColor;
    }

    public final void hideScrollbar(boolean show) {
        this.showScrollbar = false;
    }

    public final void setFullPage(boolean fullPage) {
        this.fullPageMode = fullPage;
    }

    /**
     * Text that parses to zero lines is rejected with -1. Otherwise the entry is appended and its
     * position returned; for example, the first item in an empty list returns 0 and becomes
     * selected.
     */
    public final int addItem(String text) {
        int index = -1;
        LineBuffer buffer = this.layout.parse(text,0);
        ListEntry holder = new ListEntry(null,buffer);
        if (holder.getBuffer().getLineCount() <= 0) {
            index = -1;
        } else {
            if (this.needsLayout) {
                // The first accepted item sets the bounds from the canvas size if paint has not
                // done so yet.
                this.setBounds(0, 0, getWidth(), getHeight());
            }
            if (index < 0 || index >= this.items.size()) {
                this.items.addElement(holder);
                index = this.items.size() - 1;
            } else {
                this.items.insertElementAt(holder, index);
            }
            // Only the first item changes the selection; later ones leave it where it is.
            if (this.selectedIndex == -1) {
                this.selectItem(0);
            }
        }
        return index;
    }

    /**
     * The text is parsed before the range check. An out-of-range index returns false and leaves
     * the list unchanged, and the selection index and line are kept either way.
     */
    public final boolean setItem(int index, String text) {
        LineBuffer buffer = this.layout.parse(text,0);
        ListEntry holder = new ListEntry(null,buffer);
        if ((index < 0) || (index >= this.items.size())) {
            return false;
        }
        this.items.setElementAt(holder, index);
        return true;
    }

    /**
     * Any bad index yields null instead of an exception, so callers test for null.
     */
    public final ListEntry getItem(int index) {
        try {
            return (ListEntry) this.items.elementAt(index);
        } catch (Exception ex) {
            return null;
        }
    }

    private LineBuffer getItemLines(int index) {
        LineBuffer buffer = null;
        ListEntry holder = this.getItem(index);
        if (holder != null) {
            buffer = holder.getBuffer();
        }
        return buffer;
    }

    public final void clear() {
        this.items.removeAllElements();
        this.selectedIndex = -1;
        this.selectedLine = 0;
    }

    public final boolean isAtStart() {
        if ((this.selectedIndex == 0) && (this.selectedLine == 0)) {
            return true;
        }
        return false;
    }

    /**
     * True only when the selection is on the last item and at its end. In full-page mode that
     * means its last line. Otherwise an item that fits the view always counts as at the end, and a
     * taller one only on its last line. For example, on a 3-line last item that is taller than the
     * view, selectedLine 2 gives true.
     */
    public final boolean hasNext() {
        boolean hasNext = false;
        if (this.selectedIndex >= 0) {
            if (this.selectedIndex + 1 == this.items.size()) {
                ListEntry holder = this.getItem(this.selectedIndex);
                if (this.fullPageMode) {
                    hasNext = (this.selectedLine + 1) == holder.getBuffer().getLineCount();
                } else {
                    int bottom = this.renderer.getClipHeight() - this.sideMargin - this.footerHeight;
                    if (holder.getBuffer().getTotalHeight() >= bottom) {
                        hasNext = (this.selectedLine + 1) == holder.getBuffer().getLineCount();
                    } else {
                        hasNext = true;
                    }
                }
            }
        }
        return hasNext;
    }

    public final int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * Clamps the index: below -1 becomes -1, and at or past size becomes the last item (or -1 for
     * an empty list). With 5 items, selectItem(5) selects 4. The line is always reset to 0.
     */
    private void selectItem(int index) {
        int target = 0;
        if (index < -1) {
            target = -1;
        } else {
            if (index >= this.items.size()) {
                target = this.items.size() - 1;
            } else {
                target = index;
            }
        }
        this.selectedIndex = target;
        this.selectedLine = 0;
    }

    /**
     * The x argument is ignored and the clip always starts at 0. Wrapping width is the width minus
     * the scrollbar when one is shown.
     */
    public final void setBounds(int x, int y, int width, int height) {
        this.needsLayout = false;
        this.renderer.setClipX(0);
        this.renderer.setClipY(y);
        this.renderer.setClipWidth(width);
        this.renderer.setClipHeight(height);
        int effectiveWidth = this.renderer.getClipWidth();
        if (this.showScrollbar) {
            effectiveWidth -= this.scrollbarWidth;
        }
        this.layout.setMaxWidth(effectiveWidth);
    }

    /**
     * Draws one parsed line and returns y advanced by the line's height. That height is also used
     * for every fill.
     */
    private int drawLine(int x, int y, ItemList line, int mode) {
        Graphics canvas = this.renderer.getGraphics();
        Vector items = line.getItems();
        int previousColor = 0;
        // Mode 0, 1 or 2 picks the background, select or highlight fill. Any other mode draws no
        // fill. The previous colour is restored so the text keeps its own colour.
        if ((mode >= 0) && (mode <= 2)) {
            previousColor = this.renderer.getColor();
            if ((mode == 0) && (this.showNormalBg)) {
                this.renderer.setPackedColor(this.backgroundColor);
                this.renderer.getGraphics().fillRect(this.renderer.getClipX(), y - 1, this.renderer.getClipWidth() - this.renderer.getClipX(), line.getHeight());
            } else if ((mode == 1) && (this.showSelectedBg)) {
                this.renderer.setPackedColor(this.selectColor);
                this.renderer.getGraphics().fillRect(this.renderer.getClipX(), y - 1, this.renderer.getClipWidth() - this.renderer.getClipX(), line.getHeight());
            } else if ((mode == 2) && (this.showAccentBg)) {
                this.renderer.setPackedColor(this.highlightColor);
                this.renderer.getGraphics().fillRect(this.renderer.getClipX(), y - 1, this.renderer.getClipWidth() - this.renderer.getClipX(), line.getHeight());
            }
            this.renderer.setPackedColor(previousColor);
        }
        int count = items.size();
        int textWidth = 0;
        // each segment is a one-letter tag followed by its value
        for (int index = 0; index < count; index++) {
            String segment = (String) items.elementAt(index);
            String key = segment.substring(0,1);
            String value = segment.substring(1,segment.length());
            Image glyph = null;
            if (key.equals("N")) {
                // nothing to draw
            } else if (key.equals("S")) {
                this.renderer.setFontSize(Integer.parseInt(value));
            } else if (key.equals("C")) {
                this.renderer.setPackedColor(Integer.parseInt(value));
            } else if (key.equals("G")) {
                this.renderer.setBackgroundColor(Integer.parseInt(value));
            } else if (key.equals("B")) {
                this.renderer.setBold(value.equals("1"));
            } else if (key.equals("I")) {
                this.renderer.setItalic(value.equals("1"));
            } else if (key.equals("U")) {
                this.renderer.setUnderlined(value.equals("1"));
            } else if (key.equals("R")) {
                value.equals("1");
            } else if (key.equals("T")) {
                textWidth = this.renderer.getTextWidth(value);
                // A background colour of 0 or more is filled behind the text run.
                if (this.renderer.getBackgroundColor() >= 0) {
                    previousColor = this.renderer.getColor();
                    this.renderer.setPackedColor(this.renderer.getBackgroundColor());
                    canvas.fillRect(x, y - 1, textWidth, line.getHeight());
                    this.renderer.setPackedColor(previousColor);
                }
                // The baseline is placed 5 pixels above the bottom of the line.
                canvas.drawString(value, x, y + line.getHeight() - 5, Graphics.BASELINE | Graphics.LEFT);
                x += textWidth;
            } else if (key.equals("L")) {
                textWidth = this.renderer.getTextWidth(value);
                if (this.renderer.getBackgroundColor() >= 0) {
                    previousColor = this.renderer.getColor();
                    this.renderer.setPackedColor(this.renderer.getBackgroundColor());
                    canvas.fillRect(x, y - 1, textWidth, line.getHeight());
                    this.renderer.setPackedColor(previousColor);
                }
                canvas.drawString(value, x, y + line.getHeight() - 5, Graphics.BASELINE | Graphics.LEFT);
                x += textWidth;
            } else if (key.equals("M")) {
                // The value is an index into the link matcher. When no image is found, x still
                // advances by 16 pixels so the following text keeps its place.
                glyph = this.layout.getLinkMatcher().getEntry(Integer.parseInt(value)).getImage();
                if (glyph != null) {
                    canvas.drawImage(glyph, x, y, Graphics.TOP | Graphics.LEFT);
                    x += glyph.getWidth();
                } else {
                    x += 16;
                }
            }
        }
        return y + line.getHeight();
    }

    /**
     * Resets the renderer for each item, then draws its lines top to bottom and returns the y just
     * below the last one. In full-page mode only the selected line gets the accent and the rest
     * get the normal fill. For the selected item in item mode, selectedLine -1 accents every line;
     * otherwise only that line is accented and the others get the select fill.
     */
    private int drawBlock(int x, int y, LineBuffer lines, boolean isSelected, boolean fullPage, int selectedLine) {
        int lastY = y;
        this.renderer.reset();
        int lineCount = lines.getLineCount();
        for (int index = 0; index < lineCount; index++) {
            ItemList line = lines.getLine(index);
            if (fullPage) {
                if (isSelected && (selectedLine == index)) {
                    this.drawLine(x, lastY, line, 2);
                } else {
                    this.drawLine(x, lastY, line, 0);
                }
            } else if (isSelected) {
                if (selectedLine == -1) {
                    this.drawLine(x, lastY, line, 2);
                } else if (index == selectedLine) {
                    this.drawLine(x, lastY, line, 2);
                } else {
                    this.drawLine(x, lastY, line, 1);
                }
            } else {
                this.drawLine(x, lastY, line, 0);
            }
            lastY += line.getHeight();
        }
        return lastY;
    }

    /**
     * In item mode, an item no taller than the view is stepped over whole, and a taller one is
     * walked through line by line via moveLine. For example, with 3 short items and item 0
     * selected, UP gives index -1, so selectItem(3) clamps to item 2 and scrollToEnd puts the line
     * on its last line.
     */
    private void moveBy(int direction) {
        int bottom = this.renderer.getClipHeight() - this.sideMargin - this.footerHeight;
        int index = this.selectedIndex;
        if (this.fullPageMode) {
            this.moveLine(direction);
        } else {
            LineBuffer buffer = this.getItemLines(index);
            if (buffer != null) {
                if (direction > 0) {
                    if (buffer.getTotalHeight() <= bottom) {
                        index += direction;
                        if (index >= this.items.size()) {
                            this.selectItem(0);
                            return;
                        }
                        this.selectItem(index);
                    } else {
                        this.moveLine(direction);
                    }
                } else if (buffer.getTotalHeight() <= bottom) {
                    index += direction;
                    if (index >= 0) {
                        this.selectItem(index);
                        // Moving up lands on the last line, so a tall item is entered from its
                        // bottom.
                        this.scrollToEnd();
                        return;
                    }
                    this.selectItem(this.items.size());
                    this.scrollToEnd();
                } else {
                    this.moveLine(direction);
                }
            } else if (this.items.size() > 0) {
                this.selectItem(0);
            } else {
                this.selectItem(-1);
            }
        }
    }

    private void moveLine(int direction) {
        int index = this.selectedIndex;
        // With no selection but some items, the move starts from item 0 while still using the
        // current selectedLine.
        if (index < 0) {
            if (this.items.size() > 0) {
                index = 0;
            }
        }
        LineBuffer buffer = this.getItemLines(index);
        if (buffer != null) {
            int newLine = this.selectedLine + direction;
            if (newLine >= buffer.getLineCount()) {
                index++;
                if (index >= this.items.size()) {
                    this.selectItem(0);
                } else {
                    this.selectItem(index);
                }
            } else if (newLine < 0) {
                index--;
                if (index < 0) {
                    this.selectItem(this.items.size());
                    this.scrollToEnd();
                } else {
                    this.selectItem(index);
                    this.scrollToEnd();
                }
            } else {
                this.selectedLine += direction;
            }
        } else {
            this.selectItem(-1);
        }
    }

    private void scrollToEnd() {
        LineBuffer buffer = this.getItemLines(this.selectedIndex);
        if (buffer != null) {
            this.selectedLine = buffer.getLineCount() - 1;
        } else {
            this.selectedLine = 0;
        }
    }

    /**
     * Chooses the first item to draw and its starting y, draws items down to the footer inside a
     * clip that leaves out the scrollbar, then draws the scrollbar.
     */
    protected void paint(Graphics g) {
        if (this.needsLayout) {
            this.setBounds(0, 0, getWidth(), getHeight());
        }
        this.renderer.setGraphics(g);
        // The clip returned here is restored at the very end of paint.
        int oldClip[] = this.renderer.applyClip();
        Graphics canvas = this.renderer.getGraphics();
        if (this.showBackground) {
            this.renderer.setPackedColor(this.panelColor);
            canvas.fillRect(this.renderer.getClipX(), this.renderer.getClipY(), this.renderer.getClipWidth(), this.renderer.getClipHeight());
        }
        if (this.items.size() > 0) {
            try {
         
                int x = this.renderer.getClipX();
                int index = this.selectedIndex;
                int line = this.selectedLine;
                if (index < 0) {
                    index = 0;
                }
                // y starts below the side margin, and bottom is the clip bottom less the footer.
                // usedHeight keeps this top y as the limit when laying out the last page.
                int y = this.renderer.getClipY() + this.sideMargin;
                int bottom = this.renderer.getClipY() + this.renderer.getClipHeight() - this.footerHeight;
                int windowHeight = this.renderer.getClipHeight() - this.sideMargin - this.footerHeight;
                int usedHeight = y;
                int filledTo = y;
                boolean pageFull = false;
                // scroll line by line in full page mode or when the first item is taller than the view
                boolean needsLineStart = this.fullPageMode;
                if ((!needsLineStart) && (this.getItemLines(index) != null) && (this.getItemLines(index).getTotalHeight() > windowHeight)) {
                    needsLineStart = true;
                }
                // Adds up whole items from the selected one. If they leave space, the code walks
                // lines back from the end of the list so that the last item ends at bottom. For
                // example, with bottom 98, a top of 2 and three 30-pixel items, y only falls to 8.
                // Because that stays above 2, index becomes 0 and drawing starts at y 2.
                if (!needsLineStart) {
                    int count = this.items.size();
                    for (int i = index; i < count; i++) {
                        LineBuffer lines = this.getItemLines(i);
                        if (lines != null) {
                            if ((filledTo + lines.getTotalHeight()) > bottom) {
                                pageFull = true;
                                break;
                            }
                            filledTo += lines.getTotalHeight();
                        }
                    }
                    // When the backward walk reaches the top, index is the item holding that line.
                    // y then keeps falling to that item's first line, so the item may begin above
                    // the view.
                    if (!pageFull) {
                        y = bottom;
                        for (int i = this.items.size() - 1; i >= 0; i--) {
                            LineBuffer lines = this.getItemLines(i);
                            if (lines != null) {
                                for (int lineIndex = lines.getLineCount() - 1; lineIndex >= 0; lineIndex--) {
                                    ItemList drawLine = lines.getLine(lineIndex);
                                    if (drawLine != null) {
                                        y -= drawLine.getHeight();
                                        if (y <= usedHeight) {
                                            index = i;
                                            pageFull = true;
                                        }
                                    }
                                }
                            }
                            if (pageFull) {
                                break;
                            }
                        }
                        if (y > usedHeight) {
                            index = 0;
                            y = usedHeight;
                        }
                    }
                    // -1 tells drawBlock to accent every line of the selected item.
                    line = -1;
                } else {
                    // Counts lines from the selected line forward. If they overflow the view, the
                    // selected line is drawn at the top. If not, whole items are taken back from
                    // the end until one starts at or above the top.
                    int count = this.items.size();
                    for (int i = index; i < count; i++) {
                        int startLineIndex = (i == index) ? line : 0;
                        LineBuffer lines = this.getItemLines(i);
                        if (lines != null) {
                            int totalLines = lines.getLineCount();
                            for (int lineIndex = startLineIndex; lineIndex < totalLines; lineIndex++) {
                                ItemList drawLine = lines.getLine(lineIndex);
                                if (drawLine != null) {
                                    if ((filledTo + drawLine.getHeight()) > bottom) {
                                        pageFull = true;
                                        break;
                                    }
                                    filledTo += drawLine.getHeight();
                                }
                            }
                        }
                    }
                    if (!pageFull) {
                        y = bottom;
                        for (int i = this.items.size() - 1; i >= 0; i--) {
                            LineBuffer lines = this.getItemLines(i);
                            if ((lines != null) && (y -= lines.getTotalHeight()) <= usedHeight) {
                                index = i;
                                pageFull = true;
                                break;
                            }
                        }
                        if (!pageFull) {
                            y = usedHeight;
                            index = 0;
                        }
                    } else {
                        y = usedHeight;
                        LineBuffer lines = this.getItemLines(index);
                        if (lines != null) {
                            for (int i = 0; i < line; i++) {
                            	
                                ItemList drawLine = lines.getLine(i);
                                if (drawLine != null) {
                                    y -= drawLine.getHeight();
                                }
                            }
                        }
                    }
                }
                // Narrows the clip to the item area, leaving out the scrollbar and footer; the
                // returned clip is put back after the items are drawn.
                int newClip[] = GraphicsState.replaceClip(canvas, this.renderer.getClipX(), this.renderer.getClipY(), this.renderer.getClipWidth() - this.renderer.getClipX() - (this.showScrollbar ? this.scrollbarWidth : 0), this.renderer.getClipHeight() - footerHeight);
                int count = this.items.size();
                for (int i = index; i < count; i++) {
                    LineBuffer lines = this.getItemLines(i);
                    if (lines != null) {
                        // Only the selected item is passed its line; every other item is drawn as
                        // unselected.
                        if (i == this.selectedIndex) {
                            this.drawBlock(x, y, lines, true, this.fullPageMode, line);
                        } else {
                            this.drawBlock(x, y, lines, false, this.fullPageMode, -1);
                        }
                        y += lines.getTotalHeight();
                        // Drawing stops once an item ends at or past the footer.
                        if (y >= bottom) {
                            break;
                        }
                    }
                }
                GraphicsState.replaceClip(canvas, newClip);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Graphics barGraphics = this.renderer.getGraphics();
        if (this.showScrollbar) {
            this.renderer.setPackedColor(this.borderColor);
            barGraphics.fillRect(this.renderer.getClipWidth() - this.scrollbarWidth, this.renderer.getClipY(), this.scrollbarWidth, this.renderer.getClipHeight());
            int count = this.items.size();
            // The thumb is shown only when there is more than one item, and its position follows
            // the selected item, not the line. For example, clip height 100 gives span 86; with 5
            // items and index 2, the offset is 86*2/4 = 43.
            if (count > 1) {
                int index = this.selectedIndex;
                if (index < 0) {
                    index = 0;
                }
                int span = this.renderer.getClipHeight() - this.thumbLength - this.topMargin - this.bottomMargin;
                int offset = span * index / (count - 1);
                int thumbY = this.renderer.getClipY() + this.topMargin + offset;
                this.renderer.setPackedColor(this.thumbColor);
                barGraphics.fillRect(this.renderer.getClipWidth() - this.scrollbarWidth + this.thumbOffset, thumbY, this.thumbWidth, this.thumbLength);
            }
        }
        this.renderer.replaceClip(oldClip);
    }

    /**
     * Keys 2 and 8 are ignored even on phones that map them to UP or DOWN, and so are all other
     * game actions. Each move repaints.
     */
    protected void keyPressed(int keycode) {
        if ((keycode != Canvas.KEY_NUM2) && (keycode != Canvas.KEY_NUM8)) {
            int action = this.getGameAction(keycode);
            if (action == Canvas.UP) {
                this.moveBy(-1);
                this.repaint();
            } else if (action == Canvas.DOWN) {
                this.moveBy(1);
                this.repaint();
            }
        }
    }

    public final void hideSelectedBg(boolean show) {
        this.showSelectedBg = false;
    }

    public final void setShowAccentBg(boolean show) {
        this.showAccentBg = show;
    }
}
