/*
 * Main menu of five fixed entries. paint lays them out in equal rows and highlights the selected
 * one. UP and DOWN move the selection with wraparound, and FIRE passes the selected index to
 * navigator.onNumber, so the index, not the label, decides the action.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

/**
 * 主系统
 */
public final class MenuScreen extends TitledContainer {
  /**
   * Order matters: each entry's position is the number onNumber receives.
   */
  public static final String[] MENU_ITEMS = {"英汉词典", "汉英词典", "帮助", "关于", "退出"};
  private int selected = 0;

  /**
   * 主菜单
   */
  public MenuScreen(String title,DictCanvas navigator){
    super(title,navigator);
  }

  /**
   * 面板绘制，为每一个选项分配空间且将选择的选项反灰高亮
   */
  public final void paint(javax.microedition.lcdui.Graphics g){
   paintTitle(g);
    //行.每项的像素多少
   int itemHeight=height/(MENU_ITEMS.length+2);
   //网格的横坐标，取屏幕横坐标的中值
   int x=width/2;
   //纵坐标起点
   int y=itemHeight+2+2;
   // Two spare rows leave room for the title. With height 210, itemHeight is 30 and entries start
   // at y 34, 64 and so on.
   for(int i=0;i<MENU_ITEMS.length;i++){
     if(i==selected){
       //按键高亮
       //绘制选中的按钮背景
       int[] brightUnderScoreImg = new int[(javax.microedition.lcdui.Font.
                                            getDefaultFont().getHeight() + 2) *
                                           width];
       for (int m = 0; m < brightUnderScoreImg.length; m++) {
         // ARGB value with alpha 0x30; drawRGB with processAlpha true blends this band over the
         // background instead of covering it.
         brightUnderScoreImg[m] = 0x30005AFF;
       }
       //绘制选中项的背景
       g.drawRGB(brightUnderScoreImg, 0, width, 0,
                 y + itemHeight / 4, width,
                 javax.microedition.lcdui.Font.getDefaultFont().getHeight() + 2,
                 true);
     }
     //绘制菜单文字居中
     g.drawString(MENU_ITEMS[i],x,y+itemHeight/4+1,javax.microedition.lcdui.Graphics.HCENTER|
                   javax.microedition.lcdui.Graphics.TOP);
     y+=itemHeight;
   }
 }

  /**
   * 向上下键选择项目
   * 选择后在进行重绘
   */
  public final boolean handleKey(int keyCode){
    switch(keyCode){
      case Canvas.DOWN:
        // From the last entry, 4, DOWN wraps to 0; UP below 0 wraps to 4.
        selected=(selected+1)%MENU_ITEMS.length;
        navigator.refresh();
        break;
      case Canvas.UP:
        selected--;
        if(selected<0){
          selected=MENU_ITEMS.length-1;
        }
        navigator.refresh();
        break;
      case Canvas.FIRE:
        navigator.onNumber(selected);
        break;
      default:
        return false;
    }
    return true;
  }

  /**
   * Digit keys are not handled by this menu.
   */
  public final boolean handleNumberKey(int keyCode){
    return false;
  }
}
