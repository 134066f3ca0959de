/*
 * Drives CitrixRecorder through a connect, lets it record the input of the example desktop, then
 * disconnects. It checks the actions reported to the listener: a window wait on Notes with the
 * ACTIVATED event, a single click in Notes, and a key type of F5 with Shift. Each action is kept
 * as a triple of timestamp, action type and parameter map.
 */
package com.quavatro.citrix.recorder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import com.quavatro.citrix.actions.connect.ConnectOptionKeys;
import com.quavatro.citrix.actions.keytype.CitrixKeyType;
import com.quavatro.citrix.actions.keytype.KeyTypeParameter;
import com.quavatro.citrix.actions.mouseclick.CitrixMouseClick;
import com.quavatro.citrix.actions.mouseclick.MouseClickParameter;
import com.quavatro.citrix.actions.windowwait.CitrixWindowWait;
import com.quavatro.citrix.actions.windowwait.WindowWaitParameter;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.stub.runner.Runner;

import java.nio.file.Path;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.apache.commons.lang3.tuple.Triple;
import org.junit.jupiter.api.Test;

class DefaultCitrixRecorderTest {

    @Test
    void recordsTheWindowActivationTheClickAndTheSpecialKey() throws Exception {
        // The property is set before the recorder is created, since connect starts playing the
        // desktop's input.
        System.setProperty("ica.desktop", Path.of(System.getProperty("user.dir"), "stubs", "desktop").toString());
        // A CopyOnWriteArrayList lets the polling loop below read the size while the listener adds
        // entries.
        final List<Triple<Long, String, Map<String, String>>> actions = new CopyOnWriteArrayList<>();
        final CitrixRecorder recorder = CitrixRecorder.of(new CitrixRecorderListener() {
            // The connection callbacks do nothing, because the test checks only the recorded
            // actions.
            @Override public void connectAndLogon(long elapsedTime) { }
            @Override public void connect(long elapsedTime) { }
            @Override public void logon(long elapsedTime) { }
            @Override public void disconnected() { }
            // Collectors.toMap throws if two parameters share a name or a value is null, so such
            // an action would make this callback throw instead of recording it.
            @Override public void action(long timestamp, String actionUid, List<ActionParameter> parameters,
                    Optional<byte[]> response, Optional<String> windowChecksum) {
                actions.add(Triple.of(timestamp, actionUid,
                        parameters.stream().collect(Collectors.toMap(ActionParameter::getName, ActionParameter::getValue))));
            }
        }, new Runner.Host(), System.getProperty("java.io.tmpdir"));

        // the stand-in plays the example desktop's input.txt: a window activation, a click, Shift+F5 and three letters
        assertFalse(recorder.connect(List.of(
                new ActionParameter(ConnectOptionKeys.SERVER_ADDRESS.getName(), "ica.example.test"),
                new ActionParameter(ConnectOptionKeys.DOMAIN.getName(), "EXAMPLE"),
                new ActionParameter(ConnectOptionKeys.USERNAME.getName(), "alice"),
                new ActionParameter(ConnectOptionKeys.PASSWORD.getName(), "Secret123"),
                new ActionParameter(ConnectOptionKeys.OCR_DATA_PATH.getName(), "/usr/share/tesseract-ocr/5/tessdata/eng.traineddata"))).isError());
        // Polls at most 100 times with 100 ms sleeps, about 10 seconds in all, and stops as soon
        // as three actions have arrived.
        for (int i = 0; i < 100 && actions.size() < 3; i++) {
            Thread.sleep(100);
        }
        // Disconnect with an empty parameter list must succeed before the actions are checked.
        assertFalse(recorder.disconnect(List.of()).isError());

        // Sorting by timestamp fixes the order, whatever order the callbacks arrived in.
        actions.sort(Comparator.comparing(Triple::getLeft));
        // The list's contents become the failure message, showing what was recorded.
        assertEquals(3, actions.size(), actions.toString());
        // Action types are compared with getType of fresh action instances rather than with
        // literal strings.
        assertEquals(new CitrixWindowWait().getType(), actions.get(0).getMiddle());
        assertEquals("Notes", actions.get(0).getRight().get(WindowWaitParameter.WINDOW_NAME.getName()));
        assertEquals("ACTIVATED", actions.get(0).getRight().get(WindowWaitParameter.WINDOW_EVENT.getName()));
        assertEquals(new CitrixMouseClick().getType(), actions.get(1).getMiddle());
        assertEquals("Notes", actions.get(1).getRight().get(MouseClickParameter.WINDOW_NAME.getName()));
        // The single click is recorded with IS_DOUBLE_CLICK as the string false.
        assertEquals("false", actions.get(1).getRight().get(MouseClickParameter.IS_DOUBLE_CLICK.getName()));
        assertEquals(new CitrixKeyType().getType(), actions.get(2).getMiddle());
        assertEquals(SpecialKey.KEY_F5.name(), actions.get(2).getRight().get(KeyTypeParameter.KEY.getName()));
        // Only Shift is held for F5, so MODIFIERS holds that single name.
        assertEquals(KeyModifier.MODIFIER_SHIFT.name(), actions.get(2).getRight().get(KeyTypeParameter.MODIFIERS.getName()));
    }
}
