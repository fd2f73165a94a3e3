/*
 * Browses a dictionary stored as numbered block resources under /dict/<dictName>/. The constructor
 * reads /dict/<dictName>.idx into keys, the lowercased first word of each block; loadIndexBlock
 * reads <n>.idx into words and readDefinition takes line n of <n>.dat, so word i and definition
 * line i correspond. find, next, prev and seek move cursor and top inside words and load a
 * neighbouring block when they cross its edge. getColumn returns the definition or a line from the
 * sa or as resources, found through their own key tables and word blocks; all text is decoded with
 * GbDecoder and split on '\n'.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.midlet.MIDlet;

/*
 * 单词索引
 */
public final class WordIndex {
    private static GbDecoder decoder = new GbDecoder();
    /**
     * Trimmed words of the block loaded by loadIndexBlock; cursor, top and lastIndex index into
     * it.
     */
    private Vector words = new Vector();
    private Vector asWords = new Vector();
    private Vector saWords = new Vector();
    /**
     * Lowercased first word of each sa block, loaded on first use by readSaMeaning.
     */
    public String[] saKeys;
    public String[] asKeys;

    //每个块的首单词
    public String keys[];

    /**
     * Index of the first word on the displayed page, moved by next and prev so the cursor stays
     * within pageSize rows of it.
     */
    private int top = 0;//显示的头
    public int cursor = 0;
    private int lastIndex = 0;
    public int blockNo = 0;//块号
    /**
     * Numbers of the blocks currently held in saWords and asWords, used to name the matching .dat
     * files.
     */
    private int saBlock = 0;
    private int asBlock = 0;
    private int pageSize = 6;
    public String dictName;

    public WordIndex(String dictName) {
        this.dictName = dictName;
        loadHeader();
    }

    /**
     * Wraps the word under the cursor in a new WordEntry whose mode and numbers are 0.
     */
    public final WordItem current() {
        return new WordEntry((String) words.elementAt(cursor));
    }

    public final WordItem entryAt(int i) {
        if (i < 0 || i >= words.size()) {
            return null;
        }
        return new WordEntry((String) words.elementAt(i));
    }

    public final int getTop() {
        return top;
    }

    public final boolean isCursorAt(int i) {
        if (cursor == i) {
            return true;
        }
        return false;
    }

    /**
     * Looks the word up in lowercase: first in the loaded block, then in the block chosen by
     * findBlock. A word past the end of its block moves to the first word of the next block, and
     * past the last word of the last block puts cursor and top on the last word; true is returned
     * on every path.
     */
    public final boolean find(WordItem entry) {
        if (this.findInPage(entry.getWord().toLowerCase())) {
            return true;
        }
        loadBlockFor(entry.getWord().toLowerCase()); //换了之后再查找
        if (findInPage(entry.getWord().toLowerCase())) {
            return true;
        }
        // A word that sorts after the last word of a non-final block lies between blocks, so
        // loading the next block puts the cursor on the first following word.
        if (blockNo < keys.length - 1 && ((String) words.lastElement()).compareTo(entry.getWord().toLowerCase()) < 0) {
            loadIndexBlock(blockNo + 1); //在两块之间，取下一块的首词
        }
        if (blockNo >= keys.length - 1) {
           if (((String) words.lastElement()).compareTo(entry.getWord().toLowerCase()) < 0) {
               cursor = lastIndex; //最后一页最后一行
               top = cursor;
           }
        }

        return true;
    }

    //只在装入的当前页面中查找
    private boolean findInPage(String key) {
         // Only searches when the key lies between the first and last word, and picks the first
         // word not less than it, e.g. ["cat", "dog", "egg"] with "dz" selects index 2.
         if (words == null || words.size() == 0) //没有装入页面
            return false;
        if (((String) words.firstElement()).toLowerCase().compareTo(key) <= 0 &&
                ((String) words.lastElement()).toLowerCase().compareTo(key) >= 0) {
            for (int i = 0; i < words.size(); i++) {
                if (((String) words.elementAt(i)).toLowerCase().compareTo(key)
                    >= 0) {
                    top = i;
                    cursor = i;
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    //寻找装入，并且要求已经装入Keys了
    private boolean loadBlockFor(String key) {
        findBlock(key);
        loadIndexBlock(blockNo);
        return true;
    }

   
    //顺序查找单词所在的块
    private int findBlock(String key) {
        // Stops at the first key greater than the query and picks the block before it, e.g. keys
        // ["a", "f", "m"] with "g" gives block 1; a query below keys[0] gives 0 and one after
        // every key gives the last block. keys must already be loaded.
        for (int i = 0; i < keys.length; i++) {
            blockNo = i;

            if (keys[i].compareTo(key) > 0) {
                blockNo = i > 0 ? i - 1 : 0; //键是块的首单词，单词在前一块
                break;
            }
        }
        return blockNo;
    }

    //装入索引文件为word vector
    private boolean loadIndexBlock(int block) {
        // Reads /dict/<dictName>/<block>.idx, skips its first line, and replaces words with the
        // trimmed lines after it; text after the last newline is dropped. A first line that is
        // empty returns false and leaves words and blockNo unchanged.
        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;

        StringBuffer filename = new StringBuffer(256);
        filename.append("/dict/");
        filename.append(dictName);
        filename.append("/");
        filename.append(block);
        filename.append(".idx");  //字典文件名

        idxFile = filename.toString();

        idx = readResource(idxFile);
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);
        p = src.indexOf('\n');
        // p <= 0 covers both a missing newline and an empty first line.
        if (p <= 0) {
            return false;//读取错误
            //必须大于１（不计换行符号)
        }

        //清空
        words.removeAllElements();

        p++; //开始点

        while ((p = src.indexOf('\n', oldp = p)) >= 0) {
            words.addElement((src.substring(oldp, p)).trim());
            p++;//越过换行符
        }

        blockNo = block;
        // A freshly loaded block always starts with cursor and top on its first word.
        cursor = top = 0;
        lastIndex = words.size() - 1;
        return true;

    }

    /**
     * Reads a whole resource in 1024-byte chunks until end of stream; returns null when it is
     * missing or an IOException occurs.
     */
    private static byte[] readResource(String path) {
        byte[] res = null;
        InputStream in = null;

        in = MIDlet.class.getResourceAsStream(path);

        if (in == null) {
            return null;
        }

        int count = 0;
        ByteArrayOutputStream received = new ByteArrayOutputStream();
        try {
            res = new byte[1024];
            //读到流尾：available()可能小于资源的长度
            while ((count = in.read(res, 0, res.length)) != -1) {
                received.write(res, 0, count);
            }
            res = received.toByteArray();

            in.close();
        } catch (IOException e) {
            return null;
        }
        return res;
    }

    //把字典文件的字节解码为字符
    private static int decodeBytes(byte[] srcBuf, int srcLength, char[] dstBuf,
                            int dstLength) {

        // Returns the number of chars written to dstBuf, which callers use as the string length;
        // callers size dstBuf at one char per byte.
        return GbDecoder.decode(srcBuf, srcLength, dstBuf);

    }

    //光标下移动一个单词
    public final int next() {
        // Moves the cursor down one word; scrolls top once the cursor is pageSize rows below it,
        // e.g. top 0 and cursor 5 going to 6 sets top to 1. Past the end of a block the next block
        // is loaded with cursor 0, and in the last block the cursor stays on the last word.
        cursor++;
        if (cursor - top >= pageSize) { //到了下页

            if (blockNo == keys.length - 1) { //最后一块
                if (cursor >= words.size()) { // 到底了
                    cursor--; //退回
                    return 0;
                }
                // Near the end of the last block the page stops scrolling, so the cursor moves
                // down within the final page instead.
                if (lastIndex - top < pageSize) //不够一页
                    return 0;
            }

            top++;

        }

        if (cursor >= words.size()) { //本块到底,换块
            if (blockNo + 1 < keys.length) {
                blockNo++;
                loadIndexBlock(blockNo);
            } else {
                cursor--;
            }
        }

        return 0;
    }

    //光标上移一个单词
    public final int prev() {
        // Moves the cursor up one word; above the first word the previous block is loaded with the
        // cursor on its last word and a full page ending there, e.g. lastIndex 49 gives cursor 49,
        // top 44. In the first block it stops at 0.
        cursor--;
        if (cursor < top) {//需要换页
            top--;
        }
        if (cursor < 0) {
            if (blockNo > 0) {
                blockNo--;
                loadIndexBlock(blockNo);
                cursor = lastIndex;
                top = cursor - pageSize + 1;
            } else {
                //到最上了
                cursor = 0;
                top = 0;

                return 0;
            }

        }
        // A block shorter than a page would give a negative top, so the page starts at the cursor
        // instead.
        if (top < 0) { //到最上了
            top = cursor;
        }

        return 0;
    }

    /**
     * Column 0 is the definition, 1 the sa line and 2 the as line for the cursor word; other
     * columns give null.
     */
    public final String getColumn(int column) {
        switch (column) {
        case 0:

            return readDefinition(cursor);

        case 1:
            return readSaMeaning(cursor);
        case 2:
            return readAsMeaning(cursor);
        default:
            break;
        }
        return null;
    }

    //读取当前块中第wordNo行的定义
    private String readDefinition(int wordNo) {
        // Reads /dict/<dictName>/<blockNo>.dat and returns line wordNo counted from 0, with '_'
        // turned into spaces and trimmed; null when the file has fewer lines. The .dat file has no
        // header line, unlike the .idx file, so its line i matches words index i.
        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;
        int linecount = 0;

        StringBuffer filename = new StringBuffer(256);
        filename.append("/dict/");
        filename.append(dictName);
        filename.append("/");
        filename.append(blockNo);
        filename.append(".dat");
             idxFile = filename.toString();

        idx = readResource(idxFile); //读取去完整文件来

        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);
        src = new String(charBuffer, 0, charLength);//取出完整文件后取出所要的＊相
        p = src.indexOf('\n');

        while (p >= 0) {

            if (linecount == wordNo) {
                return src.substring(oldp, p).replace('_', ' ').trim();
            }
            oldp = p + 1;
            p = src.indexOf('\n', oldp);
            linecount++;
        }

        return null;

    }

    //得到sa中的释义
    private String readSaMeaning(int wordNo) {
        // A trailing '1' is stripped, e.g. "bank1" is looked up as "bank", and a trailing '2' to
        // '9' gives null; sa lookups run only for the "ec" dictionary name.
        if (dictName != "ec") {
            return null;
        }

        String curWord = (String) words.elementAt(wordNo);
        curWord = curWord.replace('_', ' ');
        char ch = curWord.charAt(curWord.length() - 1);
        String tmpWord = null;
        if (ch == '1') { //表示两种意义
            tmpWord = curWord.substring(0, curWord.length() - 1);
        } else if (ch > '1' && ch <= '9') {
            return null; //不是主要意思
        } else {
            tmpWord = curWord;
        }

        // The sa block is reloaded only when the word lies outside the range already in saWords,
        // choosing the block the same way findBlock does.
        if (saWords.size() == 0 ||
            tmpWord.compareTo((String) saWords.firstElement()) < 0 ||
            tmpWord.compareTo((String) saWords.lastElement()) > 0) {
            //不在已装入的范围内，需要重新装载
            int saIndex = 0;
            if (saKeys == null) {
                loadSaIndex(); //装入sa索引
            }

            //顺序查找所在的块
            for (int i = 0; i < saKeys.length; i++) {
                saIndex = i;
                if (saKeys[i].compareTo(tmpWord) > 0) {
                    saIndex = i > 0 ? i - 1 : 0;

                    break;
                }
            }
            loadSaBlock(saIndex); //装入
        }

        //从后向前查找
        int index = saWords.size() - 1;
        while (index >= 0) {
            int comp = tmpWord.compareTo((String) saWords.elementAt(index));
            if (comp < 0) {
                index--;
                continue;
            } else if (comp > 0) {
                return null;
            }
            break;

        }
        if (index < 0) {
            return null;
        }

        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;
        int linecount = 0;

        StringBuffer filename = new StringBuffer(256);
        // The match index is the line to read from /dict/sa/<saBlock>.dat; unlike readDefinition
        // the line is not trimmed.
        filename.append("/dict/sa/");
        filename.append(saBlock);
        filename.append(".dat");
        idxFile = filename.toString();

        idx = readResource(idxFile); //读取去完整文件来
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);//取出完整文件后取出所要的＊相

        p = src.indexOf('\n');

        while (p >= 0) {

            if (linecount == index) {

                return src.substring(oldp, p).replace('_', ' ');
            }
            oldp = p + 1;
            p = src.indexOf('\n', oldp);
            linecount++;
        }

        return null;
    }

    //得到as中的释义
    private String readAsMeaning(int wordNo) {
        // Same lookup as readSaMeaning, using asKeys, asWords and the /dict/as/ resources.
        if (dictName != "ec") {
            return null;
        }

        String curWord = (String) words.elementAt(wordNo);
        curWord = curWord.replace('_', ' ');
        char ch = curWord.charAt(curWord.length() - 1);
        String tmpWord = null;
        if (ch == '1') { //表示两种意义
            tmpWord = curWord.substring(0, curWord.length() - 1);
        } else if (ch > '1' && ch <= '9') {
            return null; //不是主要意思
        } else {
            tmpWord = curWord;
        }

        if (asWords.size() == 0 || tmpWord.compareTo((String) asWords.firstElement()) < 0 ||
            tmpWord.compareTo((String) asWords.lastElement()) > 0) {
            //不在已装入的范围内，需要重新装载
            int asIndex = 0;
            if (asKeys == null) {
                loadAsIndex(); //装入as索引
            }

            System.out.println("load the file end");
            //顺序查找所在的块
            for (int i = 0; i < asKeys.length; i++) {
                System.out.println(asKeys[i]);
                asIndex = i;
                if (asKeys[i].compareTo(tmpWord) > 0) {
                    asIndex = i > 0 ? i - 1 : 0;
                    break;
                }
            }
            loadAsBlock(asIndex); //装入
        }
        //从后向前查找
        int index = asWords.size() - 1;
        while (index >= 0) {
            int comp = tmpWord.compareTo((String) asWords.elementAt(index));
            if (comp < 0) {
                index--;
                continue;
            } else if (comp > 0) {
                return null;
            }
            break;

        }
        if (index < 0) {
            return null;
        }

        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;
        int linecount = 0;

        StringBuffer filename = new StringBuffer(256);
        filename.append("/dict/as/");
        filename.append(asBlock);
        filename.append(".dat");
        idxFile = filename.toString();
        System.out.println(idxFile);
        idx = readResource(idxFile); //读取去完整文件来
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);//取出完整文件后取出所要的＊相

        p = src.indexOf('\n');

        while (p >= 0) {
            if (linecount == index) {
                return src.substring(oldp, p).replace('_', ' ');
            }
            oldp = p + 1;
            p = src.indexOf('\n', oldp);
            linecount++;
        }

        return null;
    }

    /**
     * Reads /dict/sa.idx: the first line is the key count used to size saKeys once, and each later
     * line is stored lowercased.
     */
    private void loadSaIndex() {
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;
        int len = 0;

        idx = readResource("/dict/sa.idx");
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);
        p = src.indexOf('\n');
        if (p <= 0) {
            return; //错误
        }
        //长度在首行
        len = Integer.parseInt((src.substring(0, p)));
        if (saKeys == null) {
            saKeys = new String[len];
        }

        p++;
        int loop = 0;
        while ((p = src.indexOf('\n', oldp = p)) >= 0) {
            saKeys[loop] = (src.substring(oldp, p)).toLowerCase();
            loop++;
            p++;//越过换行符
        }

    }

    /**
     * Reads /dict/as.idx the same way into asKeys.
     */
    private void loadAsIndex() {
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;
        int len = 0;

        idx = readResource("/dict/as.idx");
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);
        p = src.indexOf('\n');
        if (p <= 0) {
            return; //错误
        }
        //长度在首行
        len = Integer.parseInt((src.substring(0, p)));
        if (asKeys == null) {
            asKeys = new String[len];
        }

        p++;
        int loop = 0;
        while ((p = src.indexOf('\n', oldp = p)) >= 0) {
            asKeys[loop] = (src.substring(oldp, p)).toLowerCase();
            loop++;
            p++;//越过换行符
        }
    }

    //装入as块的单词
    private void loadAsBlock(int block) {
        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;

        StringBuffer filename = new StringBuffer(256);
        filename.append("/dict/");
        filename.append("as");
        filename.append("/");
        filename.append(block);
        filename.append(".idx");  //字典文件名

        idxFile = filename.toString();

        idx = readResource(idxFile);
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);
        p = src.indexOf('\n');
        if (p <= 0) {
            return;//读取错误
            //必须大于１（不计换行符号)
        }

        //清空
        asWords.removeAllElements();

        p++; //开始点

        while ((p = src.indexOf('\n', oldp = p)) >= 0) {
            asWords.addElement(src.substring(oldp, p));
            p++;//越过换行符
        }
        asBlock = block;

    }

    //装入sa块的单词
    private void loadSaBlock(int block) {
        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;

        StringBuffer filename = new StringBuffer(256);
        filename.append("/dict/");
        filename.append("sa");
        filename.append("/");
        filename.append(block);
        filename.append(".idx");  //字典文件名

        idxFile = filename.toString();

        idx = readResource(idxFile);
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);
        p = src.indexOf('\n');
        if (p <= 0) {
            return;//读取错误
            //必须大于１（不计换行符号)
        }

        //清空
        saWords.removeAllElements();

        p++; //开始点

        while ((p = src.indexOf('\n', oldp = p)) >= 0) {
            saWords.addElement(src.substring(oldp, p));
            p++;//越过换行符
        }
        saBlock = block;

    }

    /**
     * Builds keys from /dict/<dictName>.idx: the trimmed first line gives the count that sizes
     * keys once, and each later line is stored lowercased and trimmed. An empty first line leaves
     * keys null.
     */
    private void loadHeader() {

        //装入索引文件
        int loopno = 0;

        String idxFile = null;
        byte[] idx = null;
        char[] charBuffer = null;
        int charLength = 0;
        String src = null;
        int oldp = 0;
        int p = 0;

        StringBuffer filename = new StringBuffer(256);
        filename.append("/dict/");
        filename.append(dictName);

        filename.append(".idx");  //索引文件名

        //建立keys
        idxFile = filename.toString();

        idx = readResource(idxFile);
        charBuffer = new char[idx.length];
        charLength = decodeBytes(idx, idx.length, charBuffer,
                                 charBuffer.length);

        src = new String(charBuffer, 0, charLength);

        p = src.indexOf('\n');

        if (p <= 0) {
            return;//读取错误
            //必须大于１（不计换行符号)
        }

        //首行为索引项数
        loopno = Integer.parseInt((src.substring(0, p)).trim());

        if (keys == null) {
            keys = new String[loopno];
        }
        //循环加入之

        loopno = 0;
        p++;
        while ((p = src.indexOf('\n', oldp = p)) >= 0) {
            keys[loopno] = (src.substring(oldp, p)).toLowerCase().trim();

            loopno++;
            p++;//越过换行符
        }

    }

    /**
     * Puts cursor and top on row i of the given block, loading the block only when it differs from
     * the current one or nothing is loaded yet; i is used as given.
     */
    public final void seek(int blockNo, int i) {
        if (this.blockNo != blockNo || words.size() == 0) { //新建的索引还没有装入块
            this.loadIndexBlock(blockNo);
            this.blockNo = blockNo;
        }
        this.top = i;
        this.cursor = i;
        this.lastIndex = words.size() - 1;
    }

}
