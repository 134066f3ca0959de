/*
 * Runs action classes through Runner as one-line scripts against the example desktop under stubs.
 * Each script line is the action's class name followed by " | NAME=value" parameters. The tests
 * check the SampleResult's error flag, status code or response text. Runs within one test share
 * the session that a connect opens on its Host, and inputOf captures the input the client prints
 * so that key and mouse actions can be checked.
 */
package com.quavatro.citrix.actions;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavatro.extensions.action.engine.SampleResult;
import com.quavatro.stub.runner.Runner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Path;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The jobs of the actions, run as the runner runs a script against the example desktop of the ICA stand-in.
 */
class ReplayJobsTest {

    /**
     * The line ends at the PASSWORD key, so each caller appends the password and may add further
     * parameters after it.
     */
    private static final String CONNECT = "com.quavatro.citrix.actions.connect.CitrixConnect | SERVER_ADDRESS=ica.example.test"
            + " | DOMAIN=EXAMPLE | USERNAME=alice | OCR_DATA_PATH=/usr/share/tesseract-ocr/5/tessdata/eng.traineddata | PASSWORD=";

    /**
     * JUnit Jupiter creates a new test instance per method by default, so each test starts with
     * its own Host and no session.
     */
    private final Runner.Host host = new Runner.Host();

    @BeforeAll
    static void useTheExampleDesktop() {
        // The path is resolved against user.dir, so the tests expect to be run from the project
        // root.
        System.setProperty("ica.desktop", Path.of(System.getProperty("user.dir"), "stubs", "desktop").toString());
    }

    private SampleResult run(String line) throws Exception {
        // Callers omit the package prefix, which is prepended here; for example,
        // "windowwait.CitrixWindowWait | WINDOW_NAME=Notes".
        return Runner.run(host, "com.quavatro.citrix.actions." + line);
    }

    // What the ICA stand-in prints of the input it receives while the action runs.
    private String inputOf(String line) throws Exception {
        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final PrintStream stdout = System.out;
        // Autoflush sends each printed line to the buffer at once, and the finally block restores
        // the real stdout even when the assertion fails.
        System.setOut(new PrintStream(received, true));
        try {
            assertFalse(run(line).isError());
        } finally {
            System.setOut(stdout);
        }
        return received.toString();
    }

    @Test
    void connectLogsOnAndReportsAWrongPassword() throws Exception {
        assertFalse(Runner.run(host, CONNECT + "Secret123").isError());
        // A fresh Host for the wrong password keeps the session opened by the first connect out of
        // the second run.
        assertTrue(Runner.run(new Runner.Host(), CONNECT + "wrong").isError());
    }

    @Test
    void connectThenLogonAndTheSessionRules() throws Exception {
        // Before any connect, a window wait reports NEOLOAD_NO_SESSION_FOUND as its status code
        // rather than timing out.
        assertEquals("NEOLOAD_NO_SESSION_FOUND", run("windowwait.CitrixWindowWait | WINDOW_NAME=Notes").getStatusCode());
        // The connect is split into two runs through CONNECTION_MODE, and both the lower-case and
        // the upper-case mode names are accepted.
        assertFalse(Runner.run(host, CONNECT + "Secret123 | CONNECTION_MODE=connect").isError());
        assertFalse(Runner.run(host, CONNECT + "Secret123 | CONNECTION_MODE=LOGON").isError());
        assertFalse(run("windowwait.CitrixWindowWait | WINDOW_NAME=Notes | WINDOW_EVENT=CREATED").isError());
        // With a session already logged on through this host, another full connect must report an
        // error.
        assertTrue(Runner.run(host, CONNECT + "Secret123").isError());
    }

    @Test
    void waitsForWindowsAndTexts() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        assertFalse(run("windowwait.CitrixWindowWait | WINDOW_NAME=Invoice Viewer").isError());
        // The 300 ms cap ends the failing case quickly; Notes does not reach the default event
        // within that time.
        assertTrue(run("windowwait.CitrixWindowWait | WINDOW_NAME=Notes | WAIT_TIMEOUT_IN_MS=300").isError());
        final SampleResult unknownEvent = run("windowwait.CitrixWindowWait | WINDOW_NAME=Notes | WINDOW_EVENT=OPENED");
        // An unknown event name fails, and the response lists the valid names, checked here
        // through RESIZE, the last constant of WindowEventType.
        assertTrue(unknownEvent.isError() && unknownEvent.getResponseContent().contains("RESIZE"));
        assertFalse(run("textwait.CitrixTextWait | WINDOW_NAME=Invoice Viewer | TEXT=total 1250").isError());
        // The same text is not found in Notes, so the wait ends with an error after 300 ms.
        assertTrue(run("textwait.CitrixTextWait | WINDOW_NAME=Notes | TEXT=total 1250 | WAIT_TIMEOUT_IN_MS=300").isError());
    }

    @Test
    void readsTextAndScreenshotsAndWaitsForThem() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        // Only the given region of the window is read, and the recognised text is stored in the
        // host variable named by VARIABLE_NAME.
        assertFalse(run("textget.CitrixTextGet | WINDOW_NAME=Invoice Viewer | WINDOW_RECT=0,30,400,100 | VARIABLE_NAME=text").isError());
        assertEquals("Invoice 2024 total 1250", host.getValue("text"));

        // The hash and the tolerance data are saved as host variables so that the waits below can
        // reuse them.
        assertFalse(run("screenshotget.CitrixScreenshotGet | WINDOW_NAME=Notes | CITRIX_HASH_VARIABLE_NAME=hash"
                + " | TOLERANCE_DATA_VARIABLE_NAME=tolerance").isError());
        assertFalse(run("screenshotwait.CitrixScreenshotWait | WINDOW_NAME=Notes | CITRIX_HASHES=" + host.getValue("hash")).isError());
        // The hash taken from Notes does not match Invoice Viewer, so this wait times out.
        assertTrue(run("screenshotwait.CitrixScreenshotWait | WINDOW_NAME=Invoice Viewer | WAIT_TIMEOUT_IN_MS=300 | CITRIX_HASHES="
                + host.getValue("hash")).isError());
        // Waiting by tolerance data at the HIGH level, instead of by exact hashes, also passes for
        // the same window.
        assertFalse(run("screenshotwait.CitrixScreenshotWait | WINDOW_NAME=Notes | TOLERANCE_LEVEL=HIGH | TOLERANCE_DATA="
                + host.getValue("tolerance")).isError());
    }

    @Test
    void typesASpecialKeyWithItsModifiers() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        // The modifier names are run together without a separator. (?s) lets .* cross lines, and
        // the pattern needs both modifiers down in turn, then the key down and up, then the
        // modifiers up in the order they went down.
        assertTrue(inputOf("keytype.CitrixKeyType | KEY=KEY_F5 | MODIFIERS=MODIFIER_SHIFTMODIFIER_CTRL")
                .matches("(?s).*key down 16.*key down 17.*key down 116.*key up 116.*key up 16.*key up 17.*"));
        final SampleResult unknown = run("keytype.CitrixKeyType | KEY=KEY_NOPE");
        // An unknown key name fails with a response that lists the valid keys, checked here
        // through KEY_F12.
        assertTrue(unknown.isError() && unknown.getResponseContent().contains("KEY_F12"));
    }

    @Test
    void doubleClicksInAWindowAtThePositionTheRecorderWrites() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        // 100,70 joined as the recorder writes it, in the window at 20,30
        final String input = inputOf("mouseclick.CitrixMouseClick | WINDOW_NAME=Invoice Viewer | POSITION=10070 | IS_DOUBLE_CLICK=true");
        // Splitting with limit -1 keeps trailing empty pieces, so the piece count minus one counts
        // every occurrence. Two presses are expected at 120,100, the window origin plus the
        // offset, and the captured input serves as the failure message.
        assertEquals(2, input.split("mouse down button 1 mods 0 at 120,100", -1).length - 1, input);
    }

    @Test
    void textTypeReportsThatTheKeyboardLayoutCannotBeRead() throws Exception {
        Runner.run(host, CONNECT + "Secret123");
        // KeySequence looks its keyboard-layout function up in user32 by hidden names
        final SampleResult typed = run("texttype.CitrixTextType | TEXT=abc");
        // The action must fail with the link error in its response rather than type anything.
        assertTrue(typed.isError() && typed.getResponseContent().contains("UnsatisfiedLinkError"));
    }
}
