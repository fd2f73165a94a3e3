/*
 * Abstract base for word entries; getWord returns an empty string unless overridden.
 */
package unnamed;

public abstract class WordItem {

    public WordItem() {
    }

    public String getWord() {
        return "";
    }
}
