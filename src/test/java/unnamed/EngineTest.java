/*
 * Tests the GB2312 decoder on one-byte, two-byte and table-miss input. Also tests that WordIndex
 * finds the nearest word, moves across its two blocks and stops at either end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The dictionary engine: GB2312 decoding and the word index over blocks. */
public class EngineTest {
    /**
     * Casting each int to byte wraps values above 127, so 0xD2 becomes -46.
     */
    private static String decode(int... bytes) {
        new GbDecoder();
        byte[] data = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            data[i] = (byte) bytes[i];
        }
        // One char per byte is always enough, since the cases below turn one byte into one char
        // and two bytes into one; decode returns how many it wrote.
        char[] out = new char[data.length];
        return new String(out, 0, GbDecoder.decode(data, data.length, out));
    }

    @Test
    public void gbDecoderReadsAsciiHanziSymbolsAndTheSemicolonLead() {
        assertEquals("a", decode('a'));
        assertEquals("银", decode(0xD2, 0xF8));
        assertEquals(";", decode(0xFE, 0xA1));
        assertEquals("、", decode(0xA1, 0xA2));
        assertEquals("a symbol not in its table is a space", " ", decode(0xA3, 0xAC));
    }

    @Test
    public void wordIndexMovesAcrossBlocksAndFindsTheNearestWord() {
        // The "ec" data the later asserts rely on is split into two blocks, and column 1 holds
        // synonyms while column 2 holds antonyms.
        WordIndex index = new WordIndex("ec");
        index.find(new WordEntry("able"));
        assertEquals("a word of the first of two blocks", "able", index.current().getWord());
        assertEquals("its synonyms and antonyms, in the first of two blocks", "capable,competent", index.getColumn(1));
        assertEquals("unable,incapable", index.getColumn(2));

        // "bank" is no headword, so find lands on the first word at or after it, "bank1", which
        // starts block 1.
        index.find(new WordEntry("bank"));
        assertEquals("between two blocks: the first word of the next", "bank1", index.current().getWord());
        assertEquals(1, index.blockNo);

        // prev from the first word of block 1 goes to the last word of block 0, and next comes
        // back.
        index.prev();
        assertEquals("account", index.current().getWord());
        assertEquals(0, index.blockNo);
        index.next();
        assertEquals("bank1", index.current().getWord());

        // "Zoo" sorts past every word, so the index rests on the last one with it at the top, and
        // next there stays put.
        index.find(new WordEntry("Zoo"));
        assertEquals("past the last word: the last word", "happy", index.current().getWord());
        assertEquals(index.cursor, index.getTop());
        index.next();
        assertEquals("happy", index.current().getWord());

        // prev at the first word stays on it.
        index.find(new WordEntry("a"));
        index.prev();
        assertEquals("a", index.current().getWord());
    }
}
