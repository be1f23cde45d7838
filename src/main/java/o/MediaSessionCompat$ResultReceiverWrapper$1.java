/*
 * An input stream that reads its source in 8-byte blocks and decrypts each block with
 * getQueueItem.ICustomTabsCallback, using the key material held by a
 * MediaSessionCompat$ResultReceiverWrapper. fill() loads and decrypts a block only once the
 * current one is used up, reading one byte ahead to detect the last block, whose final byte gives
 * how many trailing bytes to drop. In mode 2, each decrypted block is XORed with the previous
 * ciphertext block, starting from the given IV.
 */
package o;

import java.io.BufferedInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class MediaSessionCompat$ResultReceiverWrapper$1 extends FilterInputStream {
    private MediaSessionCompat$ResultReceiverWrapper cipher;
    private int[] output;
    private final int rounds;
    /**
     * pos and limit both start at 8, so the first read calls fill() and loads a block.
     */
    private int pos = 8;
    private int limit = 8;
    /**
     * Integer.MAX_VALUE means no look-ahead byte has been read yet.
     */
    private int blockLength = Integer.MAX_VALUE;
    private byte[] block = new byte[8];
    private byte[] iv = new byte[8];
    /**
     * Holds the current block's ciphertext, which becomes the IV for the next block in mode 2.
     */
    private byte[] prevBlock = new byte[8];
    private int mode;

    public MediaSessionCompat$ResultReceiverWrapper$1(InputStream inputStream, int[] key, byte[] initVector, int rounds, boolean option, int mode) {
        super(new BufferedInputStream(inputStream, 4096));
        // Rounds are clamped to 3..16, so 20 becomes 16 and 1 becomes 3.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        this.output = new int[2];
        this.mode = mode;
        // initVector is read only in mode 2, where it needs at least 8 bytes.
        if (mode == 2) {
            System.arraycopy(initVector, 0, this.iv, 0, 8);
        }
        this.cipher = new MediaSessionCompat$ResultReceiverWrapper(key, this.rounds, true, option);
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read() throws IOException {
        fill();
        if (this.pos >= this.limit) {
            return -1;
        }
        // Masking returns 0..255, keeping -1 for end of stream.
        return this.block[this.pos++] & 255;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int read(byte[] buffer, int offset, int length) throws IOException {
        int end = offset + length;
        for (int index = offset; index < end; index++) {
            fill();
            if (this.pos >= this.limit) {
                // Returns the number of bytes copied so far (index - offset), or -1 when none were
                // copied. For offset 0 and length 10 with 6 bytes left, it returns 6. A length of
                // 0 returns 0.
                return index == offset ? -1 : length - (end - index);
            }
            buffer[index] = this.block[this.pos++];
        }
        return length;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public long skip(long count) throws IOException {
        long skipped = 0;
        // Skipping reads and decrypts byte by byte, because each byte depends on decrypting its
        // whole block.
        while (skipped < count && read() != -1) {
            skipped++;
        }
        return skipped;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public int available() throws IOException {
        // Only counts bytes left in the current decrypted block, not in the source.
        fill();
        return this.limit - this.pos;
    }

    @Override // java.io.FilterInputStream, java.io.InputStream
    public boolean markSupported() {
        return false;
    }

    // Decrypts the current block in place; mode 2 chains each block with the previous ciphertext.
    private void processBlock() {
        if (this.mode == 2) {
            System.arraycopy(this.block, 0, this.prevBlock, 0, this.block.length);
        }
        byte[] data = this.block;
        // Packs bytes 0-3 and 4-7 big-endian into two ints; the masks drop sign extension from
        // negative bytes.
        getQueueItem.ICustomTabsCallback((data[0] << 24 & ~0xffffff) + (data[1] << 16 & 0xff0000)
                + (data[2] << 8 & 0xff00) + (data[3] & 255),
                (~0xffffff & data[4] << 24) + (0xff0000 & data[5] << 16)
                + (0xff00 & data[6] << 8) + (data[7] & 255), false,
                this.rounds, this.cipher.onNavigationEvent, this.cipher.extraCallback, this.output);
        int high = this.output[0];
        int low = this.output[1];
        // Writes the two result ints back big-endian, overwriting the ciphertext in place.
        data[0] = (byte) (high >> 24);
        data[1] = (byte) (high >> 16);
        data[2] = (byte) (high >> 8);
        data[3] = (byte) high;
        data[4] = (byte) (low >> 24);
        data[5] = (byte) (low >> 16);
        data[6] = (byte) (low >> 8);
        data[7] = (byte) low;
        if (this.mode == 2) {
            // The ciphertext saved before decryption becomes the IV for the next block.
            xorWithIv();
            System.arraycopy(this.prevBlock, 0, this.iv, 0, this.prevBlock.length);
        }
    }

    private void xorWithIv() {
        for (int i = 0; i < 8; i++) {
            this.block[i] ^= this.iv[i];
        }
    }

    // Reads the next 8-byte block once the current one is consumed; the byte read ahead tells
    // whether more blocks follow, and the last block's final byte holds its padding length.
    private int fill() throws IOException {
        if (this.blockLength == Integer.MAX_VALUE) {
            // On the first call, the look-ahead is simply the first byte of the source.
            this.blockLength = this.in.read();
        }
        if (this.pos == 8) {
            int filled = 1;
            // The look-ahead byte is already the block's first byte, so only 7 more are read.
            this.block[0] = (byte) this.blockLength;
            if (this.blockLength >= 0) {
                do {
                    int read = this.in.read(this.block, filled, 8 - filled);
                    if (read <= 0) {
                        break;
                    }
                    filled += read;
                } while (filled < 8);
                // A source that ends partway through a block throws IllegalStateException rather
                // than IOException.
                if (filled < 8) {
                    throw new IllegalStateException("unexpected block size");
                }
                processBlock();
                // If no byte follows, this block is the last one.
                int next = this.in.read();
                this.blockLength = next;
                this.pos = 0;
                // For the last block, block[7] gives the count of bytes to drop. With block[7] =
                // 3, limit is 5 and bytes 0..4 are served.
                this.limit = next < 0 ? 8 - (this.block[7] & 255) : 8;
            } else {
                // Reached when a new block is needed but no look-ahead byte exists. An empty
                // source, or a last block with block[7] = 0 that has been fully read, ends here.
                throw new IllegalStateException("unexpected block size");
            }
        }
        return this.limit;
    }
}
