/*
 * Keeps a URL and returns the stream from URL.openStream on each open call, so any IOException
 * comes from that call.
 */
package app.io.source;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class UrlInputSource
        implements InputSource {

    private final URL url;
    public static boolean flag;

    public UrlInputSource(URL url) {
        this.url = url;
    }

    @Override
    public InputStream open() throws IOException {
        return url.openStream();
    }

}
