/*
 * Full-screen canvas that holds a list of TitledContainer panels, shows one at a time and forwards
 * key presses to it. Panels are registered with addPanel, which returns the index that showPanel,
 * panelAt and onNumber work with. current holds the shown index, and -1 means no panel is shown.
 * paint fills the background and then delegates to the current panel, and keyPressed sorts keys
 * into clear, digit and game-action calls on that panel. layoutUi, onNumber, commandAction,
 * onShow, onLookupResult and onSelect do nothing here and are hooks for subclasses.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CommandListener;

import main.Dict;

/**
 * 面板画布
 */
public class DictCanvas extends javax.microedition.lcdui.Canvas implements CommandListener{
    public java.util.Vector stack = new java.util.Vector();
    public java.util.Vector panels = new java.util.Vector();
    public int current = -1;
    public Dict dict;
    public javax.microedition.lcdui.Command helpCommand = new javax.microedition.
        lcdui.Command("帮助", javax.microedition.lcdui.Command.ITEM, 2);
    //提供关于对话框
    public javax.microedition.lcdui.Command aboutCommand = new javax.microedition.
        lcdui.Command("关于", javax.microedition.lcdui.Command.ITEM, 2);
    public javax.microedition.lcdui.Command exitCommand = new javax.microedition.lcdui.
        Command("退出", javax.microedition.lcdui.Command.EXIT, 2);
    public int backgroundColor = 0xFFFFFF;
    /**
     * initUi runs before the canvas is made current, so layoutUi can add panels before the first
     * paint. A subclass layoutUi also runs here, before that subclass's own field initializers
     * have been applied.
     */
    public DictCanvas(Dict dict) {
        this.dict = dict;
        this.initUi();
        //显示当前窗口为DictCanvas
        dict.getDisplay().setCurrent(this);
    }

    public final void initUi() {
        bindListener();
        layoutUi();
    }

    public void bindListener() {
        this.setCommandListener(this);
    }

    public void layoutUi() {}

    /**
     * Sizes the panel to the whole canvas as measured now and returns its position in panels, the
     * index later passed to showPanel.
     */
    public final int addPanel(TitledContainer panel) {
        panel.setBounds(0, 0, this.getWidth(),
                        this.getHeight());
        panels.
            addElement(panel);
        return panels.size() - 1;
    }

    public void onNumber(int index) {}

    /**
     * An index outside panels leaves current unchanged, but a repaint is still requested.
     */
    public void showPanel(int index) {
        if (index >= 0 && index < panels.size()) {
            current = index;
        }
        this.repaint();
    }

    public final TitledContainer currentPanel() {
        if (current >= 0 && current < panels.size()) {
            return (TitledContainer) panels.
                elementAt(current);
        } else {
            return null;
        }
    }

    public final TitledContainer panelAt(int index) {
        if (index >= 0 && index < panels.size()) {
        return (TitledContainer) panels.elementAt(index);
    } else {
        return null;
    }
    }

    /**
     * Receives this canvas's commands because bindListener registers it as the listener; it does
     * nothing here.
     */
    public void commandAction(javax.microedition.lcdui.Command c, javax.microedition.lcdui.Displayable s) {
       }

       public void paint(javax.microedition.lcdui.Graphics g) {
           drawBackground(g);
           int size = panels.size();
           if (size <= 0) {
               return;
           }
           // Nothing beyond the background is drawn while current is -1 or out of range.
           if (current >= 0 && current < this.panels.size()) {
               ( (TitledContainer) panels.
                elementAt(current)).paint(g);
           }

       }
       /**
        * Restores the previous color so the panel paints with the color it had before.
        */
       public void drawBackground(javax.microedition.lcdui.Graphics g) {
           int oldColor = g.getColor();
           g.setColor(backgroundColor);
           g.fillRect(0,0,this.getWidth(),this.getHeight());
           g.setColor(oldColor);
       }

       public void onShow() {}
       public final void refresh() {
           this.repaint();
       }
       /**
        * Keys are dropped while no panel is current. Any key that is not -11, -8 or a digit goes
        * through getGameAction, so panels receive constants such as Canvas.UP or Canvas.FIRE
        * rather than raw key codes.
        */
       public void keyPressed(int keyCode) {
           if (currentPanel() != null) {
               //判断键值
               switch (keyCode) {
                   case -11:
                       //设备专用键，忽略
                       break;
                   case -8:
                       //设备专用键
                       currentPanel().handleClearKey(keyCode);
                       break;
                   case Canvas.KEY_NUM0:
                   case Canvas.KEY_NUM1:
                   case Canvas.KEY_NUM2:
                   case Canvas.KEY_NUM3:
                   case Canvas.KEY_NUM4:
                   case Canvas.KEY_NUM5:
                   case Canvas.KEY_NUM6:
                   case Canvas.KEY_NUM7:
                   case Canvas.KEY_NUM8:
                   case Canvas.KEY_NUM9:
                       currentPanel().handleNumberKey(keyCode);
                       break;
                   default:
                       currentPanel().handleKey(
                           this.getGameAction(keyCode));
                       break;
               }
           }
       }

       public void onLookupResult(int mode,int blockNo,int wordNo,String
                                  word,String text,String syn,String ant) {

       }

       public void onSelect(int mode,int blockNo,int wordNo) {
       }

       /**
        * Compares by identity; a null argument returns true when no panel is current.
        */
       public final boolean isCurrent(TitledContainer panel) {
           if (panel == currentPanel()) {
               return true;
           } else {
               return false;
           }
       }
   }
