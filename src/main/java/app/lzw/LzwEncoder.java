/*
 * Packs variable-width LZW codes into a byte stream that is written as length-prefixed blocks. The
 * constructor keeps the index array and a minimum code size of at least two bits, and allocates
 * two parallel hash tables and a 256-byte block buffer. writeCode carries the bit buffer, the code
 * width and the block fill from one call to the next, so codes must be written in order on one
 * instance. Passing endCode flushes everything still pending.
 */
package app.lzw;

import java.io.IOException;
import java.io.OutputStream;

public final class LzwEncoder {

    public final int[] hashKeys;
    public final int[] hashCodes;
    public final byte[] blockBuffer;
    public final byte[] data;
    public final int minCodeSize;
    /**
     * Entry n is 2^n − 1, the mask that keeps the low n bits; for example, entry 5 is 31.
     */
    public final int[] bitMasks = new int[]{0, 1, 3, 7, 15, 31, 63, 127, 255, 511, 1023, 2047, 4095, 8191, 16383, 32767, 65535};
    public int tableSize;
    public int endCode;
    public int clearCode;
    public int codeSize;
    public int maxCode;
    public int prefixCode;
    public int nextCode;
    public boolean resetPending;
    public int bitBuffer;
    public int bitCount;
    public int blockLength;
    public int initCodeSize;

    public LzwEncoder(int width, int height, byte[] indices, int colorDepth) {
        // Colour depths below 2, such as 1, still get a 2-bit minimum code size.
        int initBits = Math.max(2, colorDepth);
        hashKeys = new int[5003];
        hashCodes = new int[5003];
        nextCode = 0;
        resetPending = false;
        bitBuffer = 0;
        bitCount = 0;
        blockBuffer = new byte[256];
        data = indices;
        minCodeSize = initBits;
    }

    // Appends a code of the current width to the bit buffer and writes full bytes out in blocks of up to 254.
    public final void writeCode(int code, OutputStream stream) throws IOException {
        // Drops any bits above the bitCount pending ones. At bitCount 0 the mask is 0, and the
        // else branch then loads the code directly.
        bitBuffer &= bitMasks[bitCount];
        if (bitCount > 0) {
            bitBuffer |= code << bitCount;
        } else {
            bitBuffer = code;
        }
        // Example: 3 pending bits plus a 9-bit code give 12 bits, so the loop emits one byte and
        // leaves 4 bits pending.
        bitCount += codeSize;
        while (bitCount >= 8) {
            blockBuffer[blockLength++] = (byte) (bitBuffer & 255);
            // A block holds at most 254 bytes and is written as its length byte followed by the
            // data.
            if (blockLength >= 254) {
                stream.write(blockLength);
                stream.write(blockBuffer, 0, blockLength);
                blockLength = 0;
            }
            bitBuffer >>= 8;
            bitCount -= 8;
        }
        // Widen the code size, or go back to the initial size after a table reset.
        if (nextCode > maxCode || resetPending) {
            if (resetPending) {
                codeSize = initCodeSize;
                maxCode = (1 << codeSize) - 1;
                resetPending = false;
            } else {
                ++codeSize;
                // At 12 bits maxCode becomes 4096 rather than 4095. For example, width 9 has
                // maxCode 511; once nextCode passes it, the width becomes 10 with maxCode 1023.
                maxCode = codeSize == 12 ? 4096 : (1 << codeSize) - 1;
            }
        }
        // On the end code, flush the remaining bits and the last partial block.
        if (code == endCode) {
            while (bitCount > 0) {
                blockBuffer[blockLength++] = (byte) (bitBuffer & 255);
                if (blockLength >= 254) {
                    stream.write(blockLength);
                    stream.write(blockBuffer, 0, blockLength);
                    blockLength = 0;
                }
                bitBuffer >>= 8;
                bitCount -= 8;
            }
            // Partly filled blocks are written only here, so a block shorter than 254 bytes can
            // appear only at the end of the stream.
            if (blockLength > 0) {
                stream.write(blockLength);
                stream.write(blockBuffer, 0, blockLength);
                blockLength = 0;
            }
        }

    }
}
