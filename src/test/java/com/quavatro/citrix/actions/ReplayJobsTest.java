package com.quavatro.citrix.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavatro.extensions.action.engine.SampleResult;
import com.quavatro.stub.runner.Runner;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The connect, wait and get jobs, run as the runner runs a script against the example desktop of the ICA stand-in.
 */
class ReplayJobsTest {

    private static final String CONNECT = "com.quavatro.citrix.actions.connect.CitrixConnect | SERVER_ADDRESS=ica.example.test"
            + " | DOMAIN=EXAMPLE | USERNAME=alice | OCR_DATA_PATH=/usr/share/tesseract-ocr/5/tessdata/eng.traineddata | PASSWORD=";

    private final Runner.Host host = new Runner.Host();

    @BeforeAll
    static void useTheExampleDesktop() {
        System.setProperty("ica.desktop", Path.of(System.getProperty("user.dir"), "stubs", "desktop").toString());
    }

    private SampleResult run(String line) throws Exception {
        return Runner.run(host, "com.quavatro.citrix.actions." + line);
    }

    @Test
    void connectLogsOnAndReportsAWrongPassword() throws Exception {
        assertFalse(Runner.run(host, CONNECT + "Secret123").isError());
        assertTrue(Runner.run(new Runner.Host(), CONNECT + "wrong").isError());
    }

    @Test
    void waitsForWindowsAndTexts() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        assertFalse(run("windowwait.CitrixWindowWait | WINDOW_NAME=Invoice Viewer").isError());
        assertTrue(run("windowwait.CitrixWindowWait | WINDOW_NAME=Notes | WAIT_TIMEOUT_IN_MS=300").isError());
        final SampleResult unknownEvent = run("windowwait.CitrixWindowWait | WINDOW_NAME=Notes | WINDOW_EVENT=OPENED");
        assertTrue(unknownEvent.isError() && unknownEvent.getResponseContent().contains("RESIZE"));
        assertFalse(run("textwait.CitrixTextWait | WINDOW_NAME=Invoice Viewer | TEXT=total 1250").isError());
        assertTrue(run("textwait.CitrixTextWait | WINDOW_NAME=Notes | TEXT=total 1250 | WAIT_TIMEOUT_IN_MS=300").isError());
    }

    @Test
    void readsTextAndScreenshotsAndWaitsForThem() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        assertFalse(run("textget.CitrixTextGet | WINDOW_NAME=Invoice Viewer | WINDOW_RECT=0,30,400,100 | VARIABLE_NAME=text").isError());
        assertEquals("Invoice 2024 total 1250", host.getValue("text"));

        assertFalse(run("screenshotget.CitrixScreenshotGet | WINDOW_NAME=Notes | CITRIX_HASH_VARIABLE_NAME=hash"
                + " | TOLERANCE_DATA_VARIABLE_NAME=tolerance").isError());
        assertFalse(run("screenshotwait.CitrixScreenshotWait | WINDOW_NAME=Notes | CITRIX_HASHES=" + host.getValue("hash")).isError());
        assertTrue(run("screenshotwait.CitrixScreenshotWait | WINDOW_NAME=Invoice Viewer | WAIT_TIMEOUT_IN_MS=300 | CITRIX_HASHES="
                + host.getValue("hash")).isError());
        assertFalse(run("screenshotwait.CitrixScreenshotWait | WINDOW_NAME=Notes | TOLERANCE_LEVEL=HIGH | TOLERANCE_DATA="
                + host.getValue("tolerance")).isError());
    }
}
