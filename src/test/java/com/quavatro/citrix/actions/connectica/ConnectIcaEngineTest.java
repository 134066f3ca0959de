/*
 * Runs CitrixConnectICA through Runner with an ICA file path under the example desktop. It checks
 * that a file that does not exist is reported with the status code named after
 * OperationEvent.ICO_ERROR_ICAFILE_NOT_FOUND, rather than with a generic error.
 */
package com.quavatro.citrix.actions.connectica;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.extensions.action.engine.SampleResult;
import com.quavatro.stub.runner.Runner;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ConnectIcaEngineTest {

    private static final Path DESKTOP = Path.of(System.getProperty("user.dir"), "stubs", "desktop");

    @BeforeAll
    static void useTheDesktop() {
        System.setProperty("ica.desktop", DESKTOP.toString());
    }

    private static SampleResult connect(String icaFile, String parameters) throws Exception {
        // Extra parameters are appended exactly as given, so each must begin with " | "; an empty
        // string adds none, leaving only ICA_FILE and OCR_DATA_PATH.
        return Runner.run(new Runner.Host(), CitrixConnectICA.class.getName() + " | ICA_FILE=" + DESKTOP.resolve(icaFile)
                + " | OCR_DATA_PATH=/usr/share/tesseract-ocr/5/tessdata/eng.traineddata" + parameters);
    }

    @Test
    void aMissingIcaFileIsNamed() throws Exception {
        assertEquals(OperationEvent.ICO_ERROR_ICAFILE_NOT_FOUND.name(), connect("missing.ica", "").getStatusCode());
    }
}
