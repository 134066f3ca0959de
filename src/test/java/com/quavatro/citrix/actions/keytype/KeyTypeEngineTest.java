package com.quavatro.citrix.actions.keytype;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavatro.citrix.actions.connect.ConnectAction;
import com.quavatro.citrix.actions.connect.ConnectOptionKeys;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.SampleResult;
import com.quavatro.stub.runner.Runner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class KeyTypeEngineTest {

    @Test
    void typesASpecialKeyWithModifiersAndRejectsAnUnknownKey() throws Exception {
        final Path desktop = Path.of(System.getProperty("user.dir"), "stubs", "desktop");
        System.setProperty("ica.desktop", desktop.toString());
        final Properties account = new Properties();
        try (Reader reader = Files.newBufferedReader(desktop.resolve("desktop.properties"))) {
            account.load(reader);
        }
        final Runner.Host host = new Runner.Host();
        assertFalse(new ConnectAction().execute(host, List.of(
                new ActionParameter(ConnectOptionKeys.SERVER_ADDRESS.getName(), account.getProperty("server")),
                new ActionParameter(ConnectOptionKeys.USERNAME.getName(), account.getProperty("user")),
                new ActionParameter(ConnectOptionKeys.PASSWORD.getName(), account.getProperty("password")),
                new ActionParameter(ConnectOptionKeys.OCR_DATA_PATH.getName(), "/usr/share/tesseract-ocr/5/tessdata/eng.traineddata"))).isError());

        final ByteArrayOutputStream received = new ByteArrayOutputStream();
        final PrintStream stdout = System.out;
        System.setOut(new PrintStream(received, true));
        final SampleResult typed;
        try {
            typed = new KeyTypeEngine().execute(host, List.of(new ActionParameter("KEY", "KEY_F5"),
                    new ActionParameter("MODIFIERS", "MODIFIER_SHIFTMODIFIER_CTRL")));
        } finally {
            System.setOut(stdout);
        }
        assertFalse(typed.isError());
        assertTrue(received.toString().matches("(?s).*key down 16.*key down 17.*key down 116.*key up 116.*"), received.toString());

        final SampleResult unknown = new KeyTypeEngine().execute(host, List.of(new ActionParameter("KEY", "KEY_NOPE")));
        assertTrue(unknown.isError());
        assertTrue(unknown.getResponseContent().contains("KEY_F12"), unknown.getResponseContent());
    }
}
