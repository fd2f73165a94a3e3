/*
 * Scrolling page of fixed help text with a scroll bar at the right edge. paint draws the title and
 * then as many lines as fit, starting at topIndex. handleKey moves topIndex by one on UP or DOWN
 * and asks the navigator to repaint. resetScroll only returns to the first line, so the caller
 * must repaint.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * 帮助界面
 */
public final class HelpScreen
    extends TitledContainer {
  /**
   * The number of entries sets both the scroll limit and the scroll bar proportions.
   */
  public static final String[] HELP_LINES = {
      "在进入主界面后利用方",
      "向键【上下】键选择您",
      "要查询的栏目，利用【",
      "确定】键进入浏览，利",
      "用方向键【上下】键选",
      "择您要查询的词条，利",
      "用【确定】键进入浏览",
      "详细解释，如果页面的",
      "内容超过一页，可以使",
      "用方向键【上下】键进",
      "行翻页操作。利用【返",
      "回】键返回上一级菜单",
      "。在进行英汉单词查询",
      "时，如果被查询的单词",
      "的同义词，反义词条目",
      "为亮显，则表明该条目",
      "可用；如为灰显，则表",
      "明该条目不可用。该条",
      "目亮显时，您可以利用",
      "方向键【左右】选取查",
      "询相应的条目。如果您",
      "要查询已经查询过的单",
      "词，可以按【更多】键",
      "进入选取历史项，快捷",
      "地查询历史条目；如果",
      "您要保留某个单词，可",
      "以将该单词查询页面添",
      "加到书签，可以按【更",
      "多】键进入选取书签项",
      "快捷地查询这个单词。"};
  private int topIndex = 0, visibleCount = 8;

  /**
   * 创建帮助界面
   */
  public HelpScreen(String title, DictCanvas context) {
    super(title, context);
  }

  /**
   * 重载绘图函数
   */
  public final void paint(javax.microedition.lcdui.Graphics g) {
    paintTitle(g);
    int lineHeight = titleFont.getHeight();
    int itemHeight = lineHeight;
    //可显示的帮助文本的行数
    //lineHeight * r + itemHeight = height 即计算一页总共能放置多少行帮助文字
    int r = height / lineHeight - 1;
    int x = width / 2;
    int y = itemHeight + 2+ 2;

    // Draws at most r lines. With height 200 and a 20-pixel font, r is 9, so lines topIndex to
    // topIndex+8 appear.
    for (int i = topIndex; i < HELP_LINES.length; i++) {
      g.drawString(HELP_LINES[i], x, y,javax.microedition.lcdui.Graphics.HCENTER|
                   javax.microedition.lcdui.Graphics.TOP);
      y += lineHeight;
      if (i - topIndex + 1 >= r) {
        break;
      }
    }
    //滚动条高度
    int scrollHeight = (height - itemHeight) * visibleCount /
        HELP_LINES.length;
    //滚动条定位
    int posY = itemHeight +
        (height - itemHeight) * topIndex /
        HELP_LINES.length - scrollHeight / 2;
    // The thumb height uses visibleCount, 8, not r. With height 200 and itemHeight 20 the thumb is
    // 180*8/30 = 48 pixels. topIndex 10 gives posY 20+60-24 = 56, topIndex 0 pins it under the
    // title, and topIndex 22 or more pins it to the bottom at 152.
    if (topIndex == 0) {
      posY = itemHeight;
    }
    else if (HELP_LINES.length - topIndex <= visibleCount) {
      posY = height - scrollHeight;
    }
    if (posY < itemHeight) {
      posY = itemHeight;
    }
    int oldColor = g.getColor();
    g.setColor(0x243A90);
    g.fillRect(width - 4, itemHeight, 4, height - itemHeight);
    g.setColor(0xB0BDF1);
    g.fillRect(width - 4 + 1, posY, 2, scrollHeight);
    g.setColor(oldColor);
  }

  /**
   * 重载按键响应事件
   */
  public final boolean handleKey(int keyCode) {
    switch (keyCode) {
      case Canvas.DOWN: {
        int itemHeight = titleFont.getHeight();
        int r = height / itemHeight - 1;
        topIndex++;
        // Undoing the step stops scrolling once the last line is on screen, so topIndex never
        // passes HELP_LINES.length - r; with r at 9 the limit is 21.
        if (topIndex + r > HELP_LINES.length) {
          topIndex--;
        }
        navigator.refresh();
        break;
      }
      case Canvas.UP: {
        topIndex--;
        if (topIndex < 0) {
          topIndex = 0;
        }
        navigator.refresh();
        break;
      }
      default:
        return false;
    }
    return true;
  }

  public final void resetScroll() {
    topIndex = 0;
  }
}
