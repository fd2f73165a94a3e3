/*
 * Wraps a searched word in a WordEntry and hands it to the pane's source, skipping lookup when no
 * source is set.
 */
package unnamed;

public final class SearchForm extends TextPane {
   public SearchForm(String title, BaseForm form) {
      super(title, form);
   }

   public final void search(String word) {
      if(super.source != null) {
         WordEntry entry = new WordEntry(word);
         super.source.find(entry);
      }
   }
}
