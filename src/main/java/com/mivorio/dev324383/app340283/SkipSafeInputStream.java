/*
 * An input stream whose skip keeps going until the requested count is reached or the stream ends.
 */
package com.mivorio.dev324383.app340283;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

final class SkipSafeInputStream extends FilterInputStream {
    public SkipSafeInputStream(InputStream in) {
        super(in);
    }

    @Override
    public final long skip(long pos) throws IOException {
        long skipped = 0;

        while (skipped < pos) {
            long toSkip = in.skip(pos - skipped);
            // When the wrapped skip makes no progress, one byte is read to tell a stall from the
            // end of the stream. For example, asking to skip 10 when only 4 bytes remain returns
            // 4.
            if (toSkip == 0) {
                if (read() < 0)
                    break;
                toSkip = 1;
            }
            skipped += toSkip;
        }
        return skipped;
    }
}
