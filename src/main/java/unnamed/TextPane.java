/*
 * Widget that shows either wrapped, centered text when multiLine is set, or a window of words from
 * a WordIndex with the cursor row highlighted. When the cursor word is wider than the row,
 * drawItems starts a thread running run. That thread advances scrollOffset every 500 ms and asks
 * the listener to repaint, giving a marquee effect. scrollOffset and scrolling are shared between
 * that thread and painting, hence volatile. charsThatFit measures how many characters fit a width
 * and drives both text wrapping and row clipping.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 文本面板
 */
public class TextPane extends Widget implements Runnable {
    /**
     * Shared by all instances and loaded while it is still null; a failed load leaves it null
     * without error.
     */
    private static Image selectedImage = null;
    public String text;
    public Vector lines;//text的行集合
    public int visibleLines = 6;//可见行数默认6行
    public Font lineFont;
    public Font selectedFont;
    public int padding = 2;
    public volatile int scrollOffset = 0;//滚动偏移量，单位字符
    public volatile boolean scrolling = false;
    public boolean multiLine = false;
    public WordIndex source = null;
    private BaseForm listener;

    /**
     * 文本面板构造函数，为当前面板设置默认值
     * @param title        字符串
     * @param listener
     */
    public TextPane(String title, BaseForm listener) {
        super(title);
        lineFont = Font.getDefaultFont();
        selectedFont = Font.getDefaultFont();
        this.listener = listener;
        if (selectedImage == null) {
            try {
                selectedImage = Image.createImage("/res/selected.png");
            } catch (Exception ex) {
            }
        }
    }

    public final void paint(Graphics g) {
        drawBorder(g);
        if (multiLine) {
            drawCentered(g);
        } else {
            drawItems(g);
        }
    }

    public final void drawBorder(Graphics g) {
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        g.drawRect(left + padding, top + padding, width - 2 * padding, height - padding);
        g.setColor(oldColor);
        g.setFont(oldFont);
    }

    /**
     * Wraps again on every paint, so width changes made after setText are picked up. Lines are
     * centered on width / 2, and the block is centered vertically: with height 100, a 16-pixel
     * font and 3 lines, the first line sits at top + 26.
     */
    public final void drawCentered(Graphics g) {
        wrapText();
        int line; //行指针
        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        int lineX = width / 2;
        int lineY = top + (height - lineFont.getHeight() * lines.size()) / 2;
        for (line = 0; line < lines.size(); line++) {
            g.drawString( (String) lines.elementAt(line), lineX, lineY, Graphics.HCENTER | Graphics.TOP);
            lineY += lineFont.getHeight();
        }
        g.setColor(oldColor);
        g.setFont(oldFont);
    }

    public final void drawItems(Graphics g) {

        WordItem next = null;
        if (source == null) {
            return;
        }
        // A thread is started only when none is running and the offset is back at 0. A word that
        // fits resets the offset, so the next long word starts from its first character.
        if (selectedFont.stringWidth(source.current().getWord()) >= width - padding * 4) {
            //选中的单词宽于面板
            if (!scrolling && scrollOffset == 0) {
                Thread scroller = new Thread(this);
                scroller.start();
                scrolling = true;
            }
        } else {
            scrollOffset = 0;
        }

        int oldColor = g.getColor();
        Font oldFont = g.getFont();
        g.setFont(selectedFont);
        int lineX = left + padding * 2;
        int lineY = top + padding;
        int line = 0; //行指针
        int rowHeight = selectedFont.getHeight() + 3;
        int currentItem = source.getTop();
        // Rows start at source.getTop() and stop after visibleLines rows or when entryAt returns
        // null.
        while ( (next = source.entryAt(currentItem)) != null) {
            String s = next.getWord().replace('_', ' ');

            if (source.isCursorAt(currentItem)) {
                //图片高亮部分
                int[] brightUnderScoreImg = new int[(selectedFont.getHeight() + 4) * width];

                for (int m = 0; m < brightUnderScoreImg.length; m++) {
                    brightUnderScoreImg[m] = 0x30005AFF;
                }
                g.drawRGB(brightUnderScoreImg, 0, width, padding,
                          lineY - 2,
                          width - padding * 2, selectedFont.getHeight() + 4,
                          true);
                // Only the cursor row uses scrollOffset. The clip leaves width - 4 * padding
                // pixels, for example 112 with width 120 and padding 2.
                String value = s.substring(scrollOffset);
                //还可以显示的字符数目
                int newLine = charsThatFit(value,
                                           selectedFont, width - padding * 4, false);

                if (scrolling) {
                    value = s.substring(scrollOffset,                                         	scrollOffset + newLine);
                    TextRenderer.drawNumberedText(g, selectedFont, value, lineX, lineY);
                } else {
                    value = s.substring(0, newLine);
                    TextRenderer.drawNumberedText(g, selectedFont, value, lineX, lineY);

                }

            }

            else {
                int newLine = charsThatFit(s, selectedFont, width - padding * 4,
                                           false);
                String value = s.substring(0, newLine);
                TextRenderer.drawNumberedText(g, selectedFont, value, lineX, lineY);

            }

            lineY += rowHeight;
            line++;
            if (line >= visibleLines) {
                break;
            }
            currentItem++;
        }
        g.setColor(oldColor);
        g.setFont(oldFont);

    }

    /**
     * 设置文本面板的文字并包装，统一文档分页
     * @param text 文本面板中的文字内容
     */
    public final void setText(String text) {
        this.text = text;
        wrapText();
    }

    /**
     * 文本面板的文字包装，亦即对文本面板文字的换行操作
     */
    public final void wrapText() {
        // Null or empty text leaves lines as they were.
        if (text == null || text.length() == 0) {
            return;
        }
        if (lines == null) {
            lines = new Vector();
        } else {
            lines.removeAllElements();
        }
        String remaining = text;
        int newLine;
        // Only an empty string makes charsThatFit return 0, so the loop runs until remaining is
        // empty and the last element added is always "". For "ab\ncd" on a wide pane the lines are
        // "ab", "cd" and "".
        while ( (newLine = charsThatFit(remaining, lineFont, width, false)) !=
               0) {
            if (remaining.charAt(newLine - 1) == '\n') {
                lines.addElement(remaining.substring(0, newLine - 1));
            } else {
                lines.addElement(remaining.substring(0, newLine));
            }
            remaining = remaining.substring(newLine, remaining.length());
        }
        lines.addElement(remaining);
    }

    /**
     * 字词抓换
     * @param word      字符串
     * @param font      界面文字
     * @param width     面板宽度
     * @param wrapWords true换词false换字符
     * @return int      返回可以单行显示多少个字符
     */
    public static int charsThatFit(String word, Font font, int width, boolean wrapWords) {
        // Returns the number of leading characters to take: up to and including the first newline,
        // or those whose summed widths stay within width. It returns at least one for non-empty
        // input, so callers always advance. With 6-pixel characters and width 20, "abcdef" returns
        // 3.
        int c = '\0';
        int last = 0; //最后一个放得下的字符位置
        int charsWidth = 0;
        for (int i = 0; i < word.length(); i++) {
            c = word.charAt(i);
            //检测到换行符
            if (c == '\n') {
                if (i == 0) {
                    return 1;
                }
                return i + 1;
            }
            charsWidth += font.charWidth( (char) c);
            if (charsWidth > width) {
                // Word mode steps back to the nearest character below '0' or above '\200' and
                // breaks after it; if none is found, the character count is kept.
                if (wrapWords) {
                    for (int j = last; j >= 0; j--) {
                        c = word.charAt(j);
                        if ( (c < '0' || c > '\200')) {
                            last = j;
                            break;
                        }
                    }
                }
                return last + 1;
            }
            last = i;
        }
        if (word.length() > 0) {
            return word.length();
        }
        return 0;
    }

    /**
     * 线程中循环滚动选中项的文字
     */
    public void run() {
        // Stops once the cursor word fits or the listener is inactive. Clearing scrolling
        // afterwards lets a later paint start a new thread.
        while (selectedFont.stringWidth(source.current().getWord()) >= width -
               padding * 4 && listener.isActive()) {
            try {
                    Thread.sleep(500);
                    scrollOffset++;
                    // For a 10-character word the offset cycles from 0 to 8.
                    if (scrollOffset >=
                        source.current().getWord().length() - 1) {
                        scrollOffset = 0;
                    }
                    listener.requestRepaint();

            } catch (Exception ex) {
            }
        }

        scrolling = false;
    }
}
