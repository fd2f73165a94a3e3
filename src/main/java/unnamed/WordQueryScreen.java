/*
 * Sets up a BaseForm whose result pane shows multi-line prompt text and reads from a new
 * WordIndex; every key press calls the navigator's onShow and reports the key as handled.
 */
package unnamed;

public final class WordQueryScreen extends BaseForm {

        public WordQueryScreen(String title, DictCanvas canvas){
            super(title, canvas, 1);
            resultPane.setText("\u8bf7\u5728\u4e0a\u9762\u7684\u8f93\n\u5165\u6846\u4e2d\u8f93\u5165\u60a8\n\u8981\u67e5\u8be2\u7684\u5355\u8bcd");
            resultPane.multiLine = true;
            wordIndex = new WordIndex("ce");
            resultPane.source = wordIndex;
        }

        public final boolean handleKey(int keycode) {
            navigator.onShow();
            return true;
        }
}
