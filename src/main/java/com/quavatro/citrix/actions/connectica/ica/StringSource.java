package com.quavatro.citrix.actions.connectica.ica;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

final class StringSource implements IcaSource {

    final String content;
    final String charset;

    StringSource(final String content, final String charset) {
        super();
        this.content = content;
        this.charset = charset;
    }

    @Override
    public Reader openReader() throws IOException {
        return new StringReader(this.content);
    }

    @Override
    public Writer openWriter(final File file) throws IOException {
        return new OutputStreamWriter(new FileOutputStream(file), this.charset);
    }
}
