/*
 * Converts a byte buffer of single-byte ASCII and two-byte codes into chars. A constructor call
 * loads a static code table from a resource once, and the static decode method depends on it, so
 * an instance must be created before the first decode. decode indexes that table for codes inside
 * its range. Codes outside the range are matched against two parallel symbol arrays, with a space
 * as the fallback.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;

public final class GbDecoder {
   /**
    * Shared by all instances and filled only by the first constructor call.
    */
   private static short[] gbTable = null;

   public GbDecoder() {
      if(gbTable == null) {
         gbTable = new short[6768];
         InputStream in = this.getClass().getResourceAsStream("/dict/gbcode.dat");

         try {
            int[] bytes = new int[2];

            for(int i = 0; i < gbTable.length; ++i) {
               bytes[0] = in.read();
               bytes[1] = in.read();
               // Each entry is two bytes combined high byte first.
               gbTable[i] = (short)(bytes[0] << 8 | bytes[1]);
            }

            in.close();
         } catch (IOException e) {
         }

      }
   }

   /**
    * Writes at most one char per input byte, so out needs at least length slots; returns how many
    * chars were written.
    */
   public static int decode(byte[] data, int length, char[] out) {
      int outCount = 0;
      int tableIndex = 0;

      for(int pos = 0; pos < length; ++pos) {
         int lead;
         // Bytes below 128 pass through as single chars; any other byte starts a two-byte code,
         // and pos then skips its second byte.
         if((lead = data[pos] & 255) < 128) {
            out[outCount++] = (char)lead;
         } else {
            int trail = data[pos + 1] & 255;
            ++pos;
            // A lead byte of 254 becomes ';' regardless of the second byte.
            if(lead == 254) {
               out[outCount++] = ';';
            } else {
               try {
                  // Row and cell come from the low seven bits of each byte with 94 cells per row;
                  // for example, lead 0xB0 (176) and trail 0xA1 (161) give (48-48)*94 + (33-33) =
                  // 0, the first table entry.
                  tableIndex = ((lead & 127) - 48) * 94 + ((trail & 127) - 33);
                  // Lead bytes below 0xB0 give a negative index, for example 0xA1 gives (33-48)*94
                  // plus the cell, so they fall through to the symbol search.
                  if(tableIndex >= 0 && tableIndex < gbTable.length) {
                     out[outCount++] = (char)gbTable[tableIndex];
                  } else {
                     char symbol = ' ';

                     // Entry k of gbSymbolPairs pairs with symbolChars[k]; the loop does not stop
                     // early, so the last matching pair wins.
                     for(int k = 0; k < gbSymbolPairs.length; ++k) {
                        if(gbSymbolPairs[k][0] == lead && gbSymbolPairs[k][1] == trail) {
                           symbol = symbolChars[k];
                        }
                     }

                     out[outCount++] = symbol;
                  }
               } catch (Exception e) {
                  System.out.println("have error");
               }
            }
         }
      }

      return outCount;
   }

   private static char[][] gbSymbolPairs = new char[][]{{'\u00a1', '\u00a1'}, {'\u00a1', '\u00a2'}, {'\u00a1', '\u00a3'}, {'\u00a1', '\u00aa'}, {'\u00a1', '\u00ab'}, {'\u00a1', '\u00ac'}, {'\u00a1', '\u00ad'}, {'\u00a1', '\u00ae'}, {'\u00a1', '\u00af'}, {'\u00a1', '\u00b0'}, {'\u00a1', '\u00b1'}, {'\u00a1', '\u00b2'}, {'\u00a1', '\u00b3'}, {'\u00a1', '\u00b4'}, {'\u00a1', '\u00b5'}, {'\u00a1', '\u00b6'}, {'\u00a1', '\u00b7'}, {'\u00a1', '\u00b8'}, {'\u00a1', '\u00b9'}, {'\u00a1', '\u00ba'}, {'\u00a1', '\u00bb'}, {'\u00a1', '\u00bc'}, {'\u00a1', '\u00bd'}, {'\u00a1', '\u00be'}, {'\u00a1', '\u00bf'}, {'\u00a1', '\u00c0'}, {'\u00a1', '\u00c1'}, {'\u00a1', '\u00c2'}, {'\u00a1', '\u00c3'}, {'\u00a1', '\u00c4'}, {'\u00a1', '\u00c5'}, {'\u00a1', '\u00c6'}, {'\u00a1', '\u00c7'}, {'\u00a1', '\u00c8'}, {'\u00a1', '\u00c9'}, {'\u00a1', '\u00ca'}, {'\u00a1', '\u00cb'}, {'\u00a1', '\u00cc'}, {'\u00a1', '\u00cd'}, {'\u00a1', '\u00ce'}, {'\u00a1', '\u00cf'}, {'\u00a1', '\u00d0'}, {'\u00a1', '\u00d1'}, {'\u00a1', '\u00d2'}, {'\u00a1', '\u00d3'}, {'\u00a1', '\u00d4'}, {'\u00a1', '\u00d5'}, {'\u00a1', '\u00d6'}, {'\u00a1', '\u00d7'}, {'\u00a1', '\u00d8'}, {'\u00a1', '\u00d9'}, {'\u00a1', '\u00da'}, {'\u00a1', '\u00db'}, {'\u00a1', '\u00dc'}, {'\u00a1', '\u00dd'}, {'\u00a1', '\u00de'}, {'\u00a1', '\u00df'}, {'\u00a1', '\u00e0'}, {'\u00a1', '\u00e1'}, {'\u00a1', '\u00e2'}, {'\u00a1', '\u00e3'}, {'\u00a1', '\u00e4'}, {'\u00a1', '\u00e5'}, {'\u00a1', '\u00e6'}, {'\u00a1', '\u00e7'}, {'\u00a1', '\u00e9'}, {'\u00a1', '\u00ea'}, {'\u00a1', '\u00eb'}, {'\u00a1', '\u00ec'}, {'\u00a1', '\u00ed'}, {'\u00a1', '\u00ee'}, {'\u00a1', '\u00ef'}, {'\u00a1', '\u00f0'}, {'\u00a1', '\u00f1'}, {'\u00a1', '\u00f2'}, {'\u00a1', '\u00f3'}, {'\u00a1', '\u00f4'}, {'\u00a1', '\u00f5'}, {'\u00a1', '\u00f6'}, {'\u00a1', '\u00f7'}, {'\u00a1', '\u00f8'}, {'\u00a1', '\u00f9'}, {'\u00a1', '\u00fa'}, {'\u00a1', '\u00fb'}, {'\u00a1', '\u00fc'}, {'\u00a1', '\u00fd'}, {'\u00a6', '\u00c1'}, {'\u00a6', '\u00c2'}, {'\u00a6', '\u00c3'}, {'\u00a6', '\u00c4'}, {'\u00a6', '\u00c5'}, {'\u00a6', '\u00c6'}, {'\u00a6', '\u00c7'}, {'\u00a6', '\u00c8'}, {'\u00a6', '\u00c9'}, {'\u00a6', '\u00ca'}, {'\u00a6', '\u00cb'}, {'\u00a6', '\u00cc'}, {'\u00a6', '\u00cd'}, {'\u00a6', '\u00ce'}, {'\u00a6', '\u00cf'}, {'\u00a6', '\u00d0'}, {'\u00a6', '\u00d1'}, {'\u00a6', '\u00d2'}, {'\u00a6', '\u00d3'}, {'\u00a6', '\u00d4'}, {'\u00a6', '\u00d5'}, {'\u00a6', '\u00d6'}, {'\u00a6', '\u00d7'}, {'\u00a6', '\u00d8'}, {'\u00a3', '\u00a8'}, {'\u00a3', '\u00a9'}, {'\u00a9', '\u00a4'}, {'\u00a1', '\u00a4'}};
   private static char[] symbolChars = new char[]{'\u3000', '\u3001', '\u3002', '\u2014', '\uff5e', '\u2016', '\u2026', '\u2018', '\u2019', '\u201c', '\u201d', '\u3014', '\u3015', '\u3008', '\u3009', '\u300a', '\u300b', '\u300c', '\u300d', '\u300e', '\u300f', '\u3016', '\u3017', '\u3010', '\u3011', '\u00b1', '\u00d7', '\u00f7', '\u2236', '\u2227', '\u2228', '\u2211', '\u220f', '\u222a', '\u2229', '\u2208', '\u2237', '\u221a', '\u22a5', '\u2225', '\u2220', '\u2312', '\u2299', '\u222b', '\u222e', '\u2261', '\u224c', '\u2248', '\u223d', '\u221d', '\u2260', '\u226e', '\u226f', '\u2264', '\u2265', '\u221e', '\u2235', '\u2234', '\u2642', '\u2640', '\u00b0', '\u2032', '\u2033', '\u2103', '\uff04', '\uffe0', '\uffe1', '\u2030', '\u00a7', '\u2116', '\u2606', '\u2605', '\u25cb', '\u25cf', '\u25ce', '\u25c7', '\u25c6', '\u25a1', '\u25a0', '\u25b3', '\u25b2', '\u203b', '\u2192', '\u2190', '\u2191', '\u2193', '\u03b1', '\u03b2', '\u03b3', '\u03b4', '\u03b5', '\u03b6', '\u03b7', '\u03b8', '\u03b9', '\u03ba', '\u03bb', '\u03bc', '\u03bd', '\u03be', '\u03bf', '\u03c0', '\u03c1', '\u03c3', '\u03c4', '\u03c5', '\u03c6', '\u03c7', '\u03c8', '\u03c9', '\uff08', '\uff09', '\u2500', '\u00b7'};
}
