/*
 * Configures Tesseract from one file path and reads text page by page. The language is the file
 * name up to its first dot, and the data path is the file's folder with backslashes turned to
 * slashes, so "C:\tess\eng.traineddata" gives language "eng" and data path "C:/tess". Setup runs
 * at most once per instance; later calls set the image and region and then ask for that page's
 * text. close releases the engine.
 */
package com.quavatro.citrix.capture.ocr;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.IIOImage;

import net.sourceforge.tess4j.Tesseract;

final class FileOcr extends Tesseract {

    /**
     * Flips to true on the first setup, and compareAndSet lets only one caller win it.
     */
    private final AtomicBoolean initialized = new AtomicBoolean();
    private final String filePath;

    FileOcr(final String filePath) {
        super();
        this.filePath = filePath;
    }

    protected String pageText(final IIOImage iioImage, final Rectangle rectangle, final int pageNum) throws IOException, NoSuchElementException {
        if (!OcrException.trace) {
            // set up from the file's name and folder only on the first call
            if (this.initialized.compareAndSet(false, true)) {
                final File image = new File(this.filePath);
                // A name without a dot yields the whole name as the language, while an empty name
                // makes nextToken throw NoSuchElementException.
                final StringTokenizer tok = new StringTokenizer(image.getName(), ".");
                setLanguage(tok.nextToken());
                setDatapath(image.getParent().replace('\\', '/'));
                super.init();
            }
            super.setImage(iioImage.getRenderedImage());
            super.setROI(rectangle);
        }
        return getOCRText(null, pageNum);
    }

    public void close() {
        super.dispose();
    }
}
