package com.quavatro.citrix.actions.connectica.ica;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;

final class FileSource implements IcaSource {

    final File file;
    final String charset;

    FileSource(final File icaFile, final String charset) {
        super();
        this.file = icaFile;
        this.charset = charset;
    }

    @Override
    public Reader openReader() throws IOException {
        return new InputStreamReader(new FileInputStream(file), charset);
    }

    @Override
    public Writer openWriter(final File file) throws IOException {
        return new OutputStreamWriter(new FileOutputStream(file), charset);
    }
}
