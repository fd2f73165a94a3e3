/*
 * Runs a multi-panel dictionary canvas with English-to-Chinese and Chinese-to-English forms,
 * details, help, about, bookmarks and history. layoutUi builds every panel, registers it with
 * addPanel and keeps the returned index, so it must run before any other navigation method. Every
 * switch goes through showPanel, which swaps the soft-key command set for the target panel.
 * commandAction then routes those commands by identity. Each panel's backIndex decides where the
 * back command leads, and the routing code keeps those values pointing at the dictionary panel the
 * user came from.
 */
package unnamed;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.game.Sprite;

import main.Dict;

public final class DictScreen extends DictCanvas {
   /**
    * Shared input box of at most 20 characters with constraint 0 (any text); onShow prepares and
    * shows it, and its OK press comes back through commandAction.
    */
   public static TextBox inputBox = new TextBox("请输入单词：", "", 20, 0);
   private static DictScreen instance;
   /**
    * Loaded on first use by drawBackground and then reused.
    */
   private Image backgroundImage;
   public DictionaryPanel detailForm;
   public AboutScreen aboutForm;
   public HelpScreen helpForm;
   public EnDictForm enDictForm;
   public WordQueryScreen cnDictForm;
   public HistoryScreen bookmarkForm;
   public HistoryPanel historyForm;
   /**
    * Each index field holds the value addPanel returned in layoutUi and is compared with
    * panelIndex or super.current, so the fields mean nothing until layoutUi has run.
    */
   private int enDictIndex;
   private int cnDictIndex;
   private int mainMenuIndex;
   private int helpIndex;
   private int aboutIndex;
   private int detailIndex;
   private int bookmarkIndex;
   private int historyIndex;
   /**
    * Commands are single shared instances that commandAction compares by reference; updateCommands
    * attaches a subset of them for each panel.
    */
   public Command clearCommand = new Command("清除", Command.ITEM, 2);
   public Command backCommand = new Command("返回", Command.BACK, 3);
   public Command exitCommand2 = new Command("退出", Command.BACK, 2);
   public Command deleteCommand = new Command("删除", Command.ITEM, 2);
   public Command bookmarkCommand = new Command("书签", Command.ITEM, 2);
   public Command historyCommand = new Command("历史", Command.ITEM, 2);
   public Command okCommand = new Command("确定", Command.BACK, 2);
   public Command enDictCommand = new Command("英汉词典", Command.ITEM, 2);
   public Command cnDictCommand = new Command("汉英词典", Command.ITEM, 2);
   public Command addBookmarkCommand = new Command("加入书签", Command.ITEM, 2);

   /**
    * Private; instances are made only through createInstance.
    */
   private DictScreen(Dict dict) {
      super(dict);
   }

   public final void bindListener() {
   }

   /**
    * Strips every command this class can attach so the next panel starts from an empty set; MIDP
    * ignores removal of a command that is not present.
    */
   private void clearCommands() {
      this.removeCommand(super.aboutCommand);
      this.removeCommand(this.addBookmarkCommand);
      this.removeCommand(this.bookmarkCommand);
      this.removeCommand(this.cnDictCommand);
      this.removeCommand(this.clearCommand);
      this.removeCommand(this.deleteCommand);
      this.removeCommand(this.enDictCommand);
      this.removeCommand(super.exitCommand);
      this.removeCommand(super.helpCommand);
      this.removeCommand(this.historyCommand);
      this.removeCommand(this.exitCommand2);
      this.removeCommand(this.backCommand);
   }

   /**
    * Builds the instance only on the first call; later calls keep the first Dict and ignore the
    * argument.
    */
   public static void createInstance(Dict dict) {
      if(instance == null) {
         instance = new DictScreen(dict);
      }
   }

   /**
    * The forms are stored in fields before registration because the command handlers reach them
    * directly, while the main menu is reached only through its index; the addPanel order fixes the
    * index values.
    */
   public final void layoutUi() {
      this.detailForm = new DictionaryPanel("详情", this);
      this.helpForm = new HelpScreen("帮助", this);
      this.aboutForm = new AboutScreen("关于", this);
      this.enDictForm = new EnDictForm("英汉词典", this);
      this.cnDictForm = new WordQueryScreen("汉英词典", this);
      this.bookmarkForm = new HistoryScreen("书签", this);
      this.historyForm = new HistoryPanel("历史", this);
      this.mainMenuIndex = this.addPanel(new MenuScreen("主菜单", this));
      this.enDictIndex = this.addPanel(this.enDictForm);
      this.cnDictIndex = this.addPanel(this.cnDictForm);
      this.helpIndex = this.addPanel(this.helpForm);
      this.aboutIndex = this.addPanel(this.aboutForm);
      this.detailIndex = this.addPanel(this.detailForm);
      this.bookmarkIndex = this.addPanel(this.bookmarkForm);
      this.historyIndex = this.addPanel(this.historyForm);
      // Ends on the main menu so its (empty) command set and the stack clearing in showPanel take
      // effect.
      this.showPanel(this.mainMenuIndex);
   }

   /**
    * Maps main-menu items 0 to 4 to the two dictionaries, help, about and exit; for example, item
    * 2 rewinds help, shows it and points its back target at the main menu, while any other value
    * only repaints.
    */
   public final void onNumber(int menuItem) {
      switch(menuItem) {
      case 0:
         this.enDictForm.reset();
         this.showPanel(this.enDictIndex);
         this.repaint();
         return;
      case 1:
         this.cnDictForm.reset();
         this.showPanel(this.cnDictIndex);
         this.repaint();
         return;
      case 2:
         this.helpForm.resetScroll();
         this.showPanel(this.helpIndex);
         this.helpForm.backIndex = this.mainMenuIndex;
         this.repaint();
         return;
      case 3:
         this.showPanel(this.aboutIndex);
         this.aboutForm.backIndex = this.mainMenuIndex;
         this.repaint();
         return;
      case 4:
         super.dict.exitApp();
         return;
      default:
         this.repaint();
         return;
      }
   }

   /**
    * The main menu, and any index not matched here, gets no commands at all; the listener is
    * registered again on each switch.
    */
   private void updateCommands(int panelIndex) {
      this.clearCommands();
      if(panelIndex != this.mainMenuIndex) {
         if(panelIndex == this.enDictIndex) {
            // Dictionary panels can clear input and jump to the other dictionary, bookmarks or
            // history.
            this.addCommand(this.clearCommand);
            this.addCommand(this.backCommand);
            this.addCommand(this.cnDictCommand);
            this.addCommand(this.bookmarkCommand);
            this.addCommand(this.historyCommand);
            this.addCommand(super.aboutCommand);
            this.addCommand(super.helpCommand);
            this.addCommand(super.exitCommand);
         } else if(panelIndex == this.cnDictIndex) {
            this.addCommand(this.clearCommand);
            this.addCommand(this.enDictCommand);
            this.addCommand(this.bookmarkCommand);
            this.addCommand(this.historyCommand);
            this.addCommand(super.aboutCommand);
            this.addCommand(super.helpCommand);
            this.addCommand(this.backCommand);
            this.addCommand(super.exitCommand);
         } else if(panelIndex == this.helpIndex) {
            this.addCommand(this.backCommand);
            this.addCommand(super.exitCommand);
         } else if(panelIndex == this.aboutIndex) {
            this.addCommand(this.backCommand);
            this.addCommand(super.exitCommand);
         } else if(panelIndex == this.detailIndex) {
            // Only the detail panel offers adding the shown word to bookmarks.
            this.addCommand(this.addBookmarkCommand);
            this.addCommand(this.backCommand);
            this.addCommand(this.bookmarkCommand);
            this.addCommand(this.historyCommand);
            this.addCommand(super.aboutCommand);
            this.addCommand(super.helpCommand);
            this.addCommand(super.exitCommand);
         } else if(panelIndex == this.historyIndex) {
            this.addCommand(this.deleteCommand);
            this.addCommand(super.aboutCommand);
            this.addCommand(super.helpCommand);
            this.addCommand(this.backCommand);
            this.addCommand(super.exitCommand);
         } else if(panelIndex == this.bookmarkIndex) {
            this.addCommand(this.deleteCommand);
            this.addCommand(super.aboutCommand);
            this.addCommand(super.helpCommand);
            this.addCommand(this.backCommand);
            this.addCommand(super.exitCommand);
         }
      }

      this.setCommandListener(this);
   }

   /**
    * Commands are rebuilt after the superclass switch; returning to the main menu also empties the
    * inherited navigation stack and blanks both dictionary forms, so a later entry starts fresh.
    */
   public final void showPanel(int panelIndex) {
      super.showPanel(panelIndex);
      this.updateCommands(panelIndex);
      if(panelIndex == this.mainMenuIndex) {
         super.stack.removeAllElements();
         this.enDictForm.reset();
         this.cnDictForm.reset();
      }
   }

   /**
    * drawRegion rejects a region outside the source image, so back.png must be at least as large
    * as the canvas.
    */
   public final void drawBackground(Graphics graphics) {
      if(this.backgroundImage == null) {
         try {
            this.backgroundImage = Image.createImage("/res/back.png");
         } catch (Exception e) {
            e.printStackTrace();
         }
      }

      graphics.drawRegion(this.backgroundImage, 0, 0, this.getWidth(), this.getHeight(), Sprite.TRANS_NONE, 0, 0, 0);
   }

   /**
    * Clears the box, attaches OK with this class as listener and hands the display to it; the
    * typed word is read back in the okCommand branch of commandAction.
    */
   public final void onShow() {
      inputBox.setString("");
      inputBox.addCommand(this.okCommand);
      inputBox.setCommandListener(this);
      super.dict.getDisplay().setCurrent(inputBox);
   }

   /**
    * Branches that change panels also call setCurrent(this), because the command may come from
    * inputBox rather than this canvas.
    */
   public final void commandAction(Command command, Displayable displayable) {
      if(command == super.exitCommand && super.dict != null) {
         super.dict.exitApp();
      } else if(command == this.exitCommand2 && super.dict != null) {
         super.dict.exitApp();
      } else if(command == super.helpCommand) {
         this.helpForm.resetScroll();
         this.helpForm.backIndex = super.current;
         this.showPanel(this.helpIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == super.aboutCommand) {
         this.aboutForm.backIndex = super.current;
         this.showPanel(this.aboutIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == this.backCommand) {
         // Back follows the backIndex of whichever panel is showing.
         this.showPanel(this.currentPanel().backIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == this.okCommand) {
         // Switches to the Chinese-English panel, then passes the typed text to its queryWord.
         if(displayable == inputBox) {
            this.showPanel(this.cnDictIndex);
            ((WordQueryScreen)this.panelAt(this.cnDictIndex)).queryWord(inputBox.getString());
            super.dict.getDisplay().setCurrent(this);
         }
      } else if(command == this.enDictCommand) {
         this.enDictForm.reset();
         this.showPanel(this.enDictIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == this.cnDictCommand) {
         this.cnDictForm.reset();
         this.showPanel(this.cnDictIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == this.clearCommand) {
         // Clear affects only the dictionary form on screen; on any other panel it does nothing.
         if(super.current == this.enDictIndex) {
            this.enDictForm.reset();
         } else if(super.current == this.cnDictIndex) {
            this.cnDictForm.reset();
         }
      } else if(command == this.bookmarkCommand) {
         // From history, bookmarks inherit history's back target so back skips history; from
         // details, displayMode 0 leads back to the English form and any other value to the
         // Chinese form; elsewhere the list is reset and back returns to the current panel.
         if(super.current == this.historyIndex) {
            this.bookmarkForm.backIndex = this.historyForm.backIndex;
         } else if(super.current == this.detailIndex) {
            if(this.detailForm.displayMode == 0) {
               this.bookmarkForm.backIndex = this.enDictIndex;
            } else {
               this.bookmarkForm.backIndex = this.cnDictIndex;
            }
         } else {
            this.bookmarkForm.reset();
            this.bookmarkForm.backIndex = super.current;
         }

         this.showPanel(this.bookmarkIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == this.historyCommand) {
         // Mirrors the bookmark branch with the roles of the two lists swapped.
         if(super.current == this.historyIndex) {
            this.historyForm.backIndex = this.bookmarkForm.backIndex;
         } else if(super.current == this.detailIndex) {
            if(this.detailForm.displayMode == 0) {
               this.historyForm.backIndex = this.enDictIndex;
            } else {
               this.historyForm.backIndex = this.cnDictIndex;
            }
         } else {
            this.historyForm.reset();
            this.historyForm.backIndex = super.current;
         }

         this.showPanel(this.historyIndex);
         super.dict.getDisplay().setCurrent(this);
      } else if(command == this.deleteCommand) {
         // Removes the selected entry from whichever list is showing.
         if(super.current == this.bookmarkIndex) {
            this.bookmarkForm.removeSelected();
         } else if(super.current == this.historyIndex) {
            this.historyForm.removeSelected();
         }
      } else if(command == this.addBookmarkCommand) {
         // Bookmarks the entry currently held by the detail panel using its mode, word and block
         // and word numbers.
         this.addToBookmarks(this.detailForm.displayMode, this.detailForm.word, this.detailForm.blockNo, this.detailForm.wordNo);
      }

   }

   /**
    * Mode 0 fills the detail panel for the English form and mode 1 for the Chinese form, each
    * recording the lookup in history; any other mode returns without changing panels.
    */
   public final void onLookupResult(int mode, int blockNo, int wordNo, String word, String text, String syn, String ant) {
      if(mode == 0) {
         this.detailForm.setEntry(0, blockNo, wordNo, word, text, syn, ant);
         this.detailForm.backIndex = this.enDictIndex;
         this.addToHistory(mode, word, blockNo, wordNo);
      } else if(mode != 1) {
         return;
      }

      if(mode == 1) {
         this.detailForm.setEntry(1, blockNo, wordNo, word, text, syn, ant);
         this.detailForm.backIndex = this.cnDictIndex;
         this.addToHistory(mode, word, blockNo, wordNo);
      }

      // Reached only for mode 0 or 1, since other modes returned above.
      this.showPanel(this.detailIndex);
   }

   /**
    * Lets the matching form open the chosen entry, sets details to go back to that form and shows
    * details; modes other than 0 and 1 are ignored.
    */
   public final void onSelect(int mode, int blockNo, int wordNo) {
      if(mode == 0) {
         this.enDictForm.openEntry(mode, blockNo, wordNo);
         this.detailForm.backIndex = this.enDictIndex;
         this.showPanel(this.detailIndex);
      } else if(mode == 1) {
         this.cnDictForm.openEntry(mode, blockNo, wordNo);
         this.detailForm.backIndex = this.cnDictIndex;
         this.showPanel(this.detailIndex);
      }

   }

   private void addToHistory(int mode, String word, int blockNo, int wordNo) {
      this.historyForm.add(mode, word, blockNo, wordNo);
   }

   /**
    * After adding, it shows the bookmark list with back leading to the English form for mode 0 and
    * to the Chinese form for any other mode.
    */
   private void addToBookmarks(int mode, String word, int blockNo, int wordNo) {
      this.bookmarkForm.add(mode, word, blockNo, wordNo);
      if(mode == 0) {
         this.bookmarkForm.backIndex = this.enDictIndex;
      } else {
         this.bookmarkForm.backIndex = this.cnDictIndex;
      }

      this.showPanel(this.bookmarkIndex);
      super.dict.getDisplay().setCurrent(this);
   }
}
