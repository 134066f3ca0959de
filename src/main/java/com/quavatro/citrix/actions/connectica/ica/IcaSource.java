package com.quavatro.citrix.actions.connectica.ica;

import com.google.common.io.Files;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.Charset;

interface IcaSource {

    Reader openReader() throws IOException;

    Writer openWriter(final File outputIca) throws IOException;

    static IcaSource fromFile(final File icaFile) throws IOException {
        final String content = Files.toString(icaFile, Charset.defaultCharset());
        final String charset = CharsetExtractor.INSTANCE.apply(content);

        return new FileSource(icaFile, charset);
    }

    static IcaSource fromString(final String content) {
        final String charset = CharsetExtractor.INSTANCE.apply(content);
        return new StringSource(content, charset);
    }
}
