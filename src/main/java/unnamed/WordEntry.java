package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class WordEntry extends WordItem {
    public int offset = 0;
    public int length = 0;
    public int extra = 0;

    public String word;

    public WordEntry(String word) {
        this.word = word;
    }

    public WordEntry(String word, int offset, int length, int extra) {
        this.word = word;
        this.offset = offset;
        this.length = length;
        this.extra = extra;
    }

    public final String getWord() {
        return word;
    }

    public final boolean readFrom(DataInputStream in) {
        try {
            this.word = in.readUTF();
            if (this.word == null || this.word.length() == 0) {
                return false;
            }
            this.offset = in.readInt();
            this.length = in.readInt();
            this.extra = in.readInt();
        } catch (IOException e) {
            return false;
        }
        return true;
    }

    public final byte[] toBytes() {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        DataOutputStream os = new DataOutputStream(b);
        try {
            os.writeUTF(word);
            os.writeInt(offset);
            os.writeInt(length);
            os.writeInt(extra);
        } catch (IOException e) {
        }
        return b.toByteArray();
    }
}
