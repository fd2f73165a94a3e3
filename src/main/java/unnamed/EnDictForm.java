/*
 * Builds a dictionary form whose result pane shows a multi-line prompt and looks words up through
 * an "ec" word index.
 */
package unnamed;

public final class EnDictForm extends BaseForm {
   public EnDictForm(String title, DictCanvas canvas) {
      super(title, canvas, 0);
      super.resultPane.setText("请在上面的输\n入框中输入您\n要查询的单词");
      super.resultPane.multiLine = true;
      super.wordIndex = new WordIndex("ec");
      // The pane and the form share this one index object.
      super.resultPane.source = super.wordIndex;
   }

   public final void onItemAction(Widget item) {
      if(item == super.inputField) {
         super.showInput();
      }

   }
}
