/*
 * Reads text lines out of a Buffer and matches its leading bytes against an Options trie, stepping
 * through segments in place without skipping any bytes. readLine reads byteCount bytes and skips
 * what follows them, while selectPrefix returns a trie result or a negative sentinel.
 */
package app.io;

import I1.Intrinsics;

import P1.Charsets;

import o2.Buffer;
import o2.Options;
import o2.Segment;

public abstract class BufferUtil {
    /**
     * Lowercase hex digit bytes, indexed by digit value and built once at class load.
     */
    public static final byte[] HEX_DIGITS;

    static {
        byte[] bytes = "0123456789abcdef".getBytes(Charsets.a);
        Intrinsics.d(bytes, "this as java.lang.String).getBytes(charset)");
        HEX_DIGITS = bytes;
    }

    /**
     * If byteCount > 0 and source.B at byteCount-1 is 13, that byte is left out of the line and
     * two bytes are skipped; otherwise byteCount bytes are read and one byte is skipped.
     */
    public static final String readLine(Buffer source, long byteCount) {
        if (byteCount > 0) {
            long newline = byteCount - 1;
            if (source.B(newline) == 13) {
                String line = source.F(newline, Charsets.a);
                source.skip(2L);
                return line;
            }
        }
        String line = source.F(byteCount, Charsets.a);
        source.skip(1L);
        return line;
    }

    public static final int selectPrefix(Buffer source, Options options, boolean selectTruncated) {
        Intrinsics.e(options, "options");
        Segment head = source.b;
        if (head != null) {
            byte[] bytes = head.a;
            int pos = head.b;
            int limit = head.c;
            // Each node holds prefixLen, then a result candidate that is -1 for none. A negative
            // prefixLen means the next -prefixLen values must all match in turn, followed by one
            // child. A positive prefixLen means prefixLen values followed by prefixLen children. A
            // child >= 0 is returned, and a negative child c continues at node -c.
            int[] trie = options.c;
            Segment segment = head;
            int result = -1;
            int trieIndex = 0;
            l1:
            while (true) {
                int nextIndex = trieIndex + 1;
                int prefixLen = trie[trieIndex];
                trieIndex += 2;
                int resultCandidate = trie[nextIndex];
                if (resultCandidate != -1) result = resultCandidate;
                if (segment == null) break;
                int nextPos;
                int selected;
                if (prefixLen < 0) {
                    int end = trieIndex + prefixLen * -1;
                    while (true) {
                        nextPos = pos + 1;
                        int b = bytes[pos] & 0xff;
                        int afterIndex = trieIndex + 1;
                        if (b != trie[trieIndex]) return result;
                        int isEnd = afterIndex == end ? 1 : 0;
                        if (nextPos == limit) {
                            Intrinsics.b(segment);
                            segment = segment.f;
                            Intrinsics.b(segment);
                            nextPos = segment.b;
                            bytes = segment.a;
                            limit = segment.c;
                            // Reaching head again ends the input. If the scan is not finished, the
                            // walk jumps to the truncation return; if it is, segment is cleared so
                            // the walk stops at the next node.
                            if (segment == head) {
                                if (isEnd == 0) break l1;
                                segment = null;
                            }
                        }
                        if (isEnd != 0) {
                            selected = trie[afterIndex];
                            break;
                        }
                        pos = nextPos;
                        trieIndex = afterIndex;
                    }
                } else {
                    nextPos = pos + 1;
                    int b = bytes[pos] & 0xff;
                    int valueEnd = trieIndex + prefixLen;
                    while (true) {
                        // For example, with node [2, -1, 97, 98, 0, -6] and byte 98, trie[5] = -6
                        // is selected and the walk continues at node 6; any byte other than 97 or
                        // 98 returns result.
                        if (trieIndex == valueEnd) return result;
                        if (b == trie[trieIndex]) {
                            selected = trie[trieIndex + prefixLen];
                            if (nextPos == limit) {
                                segment = segment.f;
                                Intrinsics.b(segment);
                                nextPos = segment.b;
                                bytes = segment.a;
                                limit = segment.c;
                                if (segment == head) segment = null;
                            }
                            break;
                        }
                        trieIndex++;
                    }
                }
                if (selected >= 0) return selected;
                trieIndex = -selected;
                pos = nextPos;
            }
            // Input ran out before a full match, so this returns -2 if requested, otherwise the
            // last candidate seen.
            if (selectTruncated) return -2;
            return result;
        }
        if (!selectTruncated) return -1;
        return -2;
    }
}
