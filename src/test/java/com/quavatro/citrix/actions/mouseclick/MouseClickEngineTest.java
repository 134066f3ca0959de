package com.quavatro.citrix.actions.mouseclick;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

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

class MouseClickEngineTest {

    @Test
    void doubleClicksInAWindowAtThePositionTheRecorderWrites() throws Exception {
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
        final SampleResult clicked;
        try {
            // 100,70 written as the recorder does, inside "Invoice Viewer" at 20,30 of the example desktop
            clicked = new MouseClickEngine().execute(host, List.of(new ActionParameter("POSITION", "10070"),
                    new ActionParameter("IS_DOUBLE_CLICK", "true"), new ActionParameter("WINDOW_NAME", "Invoice Viewer")));
        } finally {
            System.setOut(stdout);
        }
        assertFalse(clicked.isError());
        assertEquals(2, received.toString().split("mouse down button 1 mods 0 at 120,100", -1).length - 1, received.toString());
    }
}
