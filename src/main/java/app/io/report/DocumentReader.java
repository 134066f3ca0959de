/*
 * Creates a document reader from a file, stream, URL or URL connection. Each constructor forwards
 * its arguments unchanged to BaseDocumentReader and adds no behaviour of its own. Only the
 * constructors that take a boolean flag declare ParsingIOException next to IOException, so callers
 * using those forms must handle the more specific failure.
 */
package app.io.report;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class DocumentReader
        extends BaseDocumentReader {

    public DocumentReader(File document) throws IOException {
        super(document);
    }

    public DocumentReader(InputStream stream) throws IOException {
        super(stream);
    }

    public DocumentReader(InputStream stream, boolean flag) throws IOException,
            ParsingIOException {
        super(stream, flag);
    }

    public DocumentReader(URL url) throws IOException {
        super(url);
    }

    public DocumentReader(URLConnection connection) throws IOException {
        super(connection);
    }

    public DocumentReader(InputStream stream, String encoding)
            throws IOException {
        super(stream, encoding);
    }

    /**
     * The strategy string is passed through as given, and the superclass decides what it means.
     */
    public DocumentReader(InputStream stream, String encoding, boolean flag,
            String strategy) throws IOException, ParsingIOException {
        super(stream, encoding, flag, strategy);
    }

    public DocumentReader(InputStream stream, String encoding, boolean flag)
            throws IOException, ParsingIOException {
        super(stream, encoding, flag);
    }

}
