/*
 * A history entry: the word text plus the mode, block number and word number that locate it in a
 * dictionary index. toBytes writes the word as modified UTF-8 followed by the three ints, and
 * readFrom reads them back in that same order, so the two must change together; readFrom rejects
 * an empty word.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class WordEntry extends WordItem {
    public int mode = 0;
    public int blockNo = 0;
    public int wordNo = 0;

    public String word;

    public WordEntry(String word) {
        this.word = word;
    }

    public WordEntry(String word, int mode, int blockNo, int wordNo) {
        this.word = word;
        this.mode = mode;
        this.blockNo = blockNo;
        this.wordNo = wordNo;
    }

    public final String getWord() {
        return word;
    }

    /**
     * Fills this entry from the stream and returns false on an empty word or any IOException,
     * leaving the ints untouched when the word is empty.
     */
    public final boolean readFrom(DataInputStream in) {
        try {
            this.word = in.readUTF();
            if (this.word == null || this.word.length() == 0) {
                return false;
            }
            this.mode = in.readInt();
            this.blockNo = in.readInt();
            this.wordNo = in.readInt();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    /**
     * Output is 2 length bytes, the UTF-8 word and 12 bytes of ints, e.g. "apple" gives 2 + 5 + 12
     * = 19 bytes.
     */
    public final byte[] toBytes() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(b);
        try {
            os.writeUTF(word);
            os.writeInt(mode);
            os.writeInt(blockNo);
            os.writeInt(wordNo);
        } catch (IOException e) {
        }
        return b.toByteArray();
    }
}
