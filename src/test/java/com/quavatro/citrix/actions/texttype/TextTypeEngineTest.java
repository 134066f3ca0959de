package com.quavatro.citrix.actions.texttype;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.quavatro.citrix.actions.connect.ConnectAction;
import com.quavatro.citrix.actions.connect.ConnectOptionKeys;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.SampleResult;
import com.quavatro.stub.runner.Runner;

import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import org.junit.jupiter.api.Test;

class TextTypeEngineTest {

    @Test
    void reportsThatKeySequenceCannotLoad() throws Exception {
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

        // the keyboard-layout lookup in user32 goes by hidden names, so KeySequence cannot load
        final SampleResult typed = new TextTypeEngine().execute(host, List.of(new ActionParameter("TEXT", "abc"),
                new ActionParameter("MODIFIERS", "MODIFIER_SHIFT")));
        assertTrue(typed.isError());
        assertTrue(typed.getResponseContent().contains("UnsatisfiedLinkError"), typed.getResponseContent());
    }
}
