/*
 * Wraps a stream that is already open. Every open call returns that same stream object rather than
 * a fresh one.
 */
package app.io.source;

import java.io.IOException;
import java.io.InputStream;

public class StreamInputSource
        implements InputSource {

    final InputStream stream;

    public StreamInputSource(InputStream stream) {
        super();
        this.stream = stream;
    }

    @Override
    public InputStream open() throws IOException {
        return stream;
    }

}
