// Stand-in for the load-testing tool's start: runs a script of actions in one virtual user, or a recording.
package com.quavatro.stub.runner;

import com.quavatro.citrix.common.CitrixAction;
import com.quavatro.citrix.recorder.CitrixRecorder;
import com.quavatro.citrix.recorder.CitrixRecorderListener;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.RuntimeMode;
import com.quavatro.extensions.action.engine.SampleResult;
import com.quavatro.extensions.action.engine.VariableManager;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.Callable;

/**
 * Usage: {@code Runner <script>} runs each line {@code <action class> | NAME=value | ...} in order in one virtual user
 * and prints its result; {@code Runner record <ms> | NAME=value | ...} records a session opened with those connect
 * parameters for that long and prints the recorded actions.
 */
public final class Runner {

    /** The virtual user and its context: its objects, variables and log. */
    public static final class Host implements Context, VirtualUser, VariableManager, Logger {
        private final Map<Object, Object> objects = new HashMap<>();
        private final Map<String, String> variables = new HashMap<>();

        @Override public Logger getLogger() { return this; }
        @Override public VariableManager getVariableManager() { return this; }
        @Override public VirtualUser getCurrentVirtualUser() { return this; }
        @Override public RuntimeMode getRuntimeMode() { return RuntimeMode.CHECK_VU; }
        @Override public Object get(Object key) { return objects.get(key); }
        @Override public void put(Object key, Object value) { objects.put(key, value); }
        @Override public Object remove(Object key) { return objects.remove(key); }
        @Override public String getCurrentStep() { return "script"; }
        @Override public int getCurrentIteration() { return 1; }
        @Override public String getValue(String name) { return variables.get(name); }
        @Override public void setValue(String name, String value) {
            variables.put(name, value);
            System.out.println("  variable " + name + " = " + value);
        }
        @Override public boolean isDebugEnabled() { return Boolean.getBoolean("runner.debug"); }
        @Override public void debug(String message) { System.out.println("  debug: " + message); }
        @Override public void warn(String message) { System.out.println("  warn: " + message); }
        @Override public void error(String message) { System.out.println("  error: " + message); }
        @Override public void error(String message, Throwable t) { System.out.println("  error: " + message + " " + t); }
    }

    private Runner() {
    }

    /** Runs one script line: creates the action, takes its engine and executes it with the line's parameters. */
    public static SampleResult run(Host host, String line) throws ReflectiveOperationException {
        final String[] parts = line.split("\\|");
        final CitrixAction action = (CitrixAction) Class.forName(parts[0].trim()).getConstructor().newInstance();
        return action.getEngineClass().getConstructor().newInstance().execute(host, parameters(parts));
    }

    private static List<ActionParameter> parameters(String[] parts) {
        final List<ActionParameter> parameters = new ArrayList<>();
        for (int i = 1; i < parts.length; i++) {
            final String[] pair = parts[i].trim().split("=", 2);
            parameters.add(new ActionParameter(pair[0], pair.length > 1 ? pair[1] : ""));
        }
        return parameters;
    }

    public static void main(String[] args) throws Exception {
        if (args[0].equals("record")) {
            record(String.join(" ", args).substring("record".length()));
            return;
        }
        final Host host = new Host();
        for (String line : Files.readAllLines(Path.of(args[0]))) {
            if (line.isBlank() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            report(() -> run(host, line));
        }
        System.exit(0);
    }

    private static void print(SampleResult result) {
        System.out.println(result == null ? "  interrupted" : "  status=" + result.getStatusCode() + " error=" + result.isError()
            + "\n  " + result.getResponseContent());
    }

    /** Prints the action's result, or reports an action that throws as its error, as the tool does, and the run goes on. */
    private static void report(Callable<SampleResult> action) throws Exception {
        try {
            print(action.call());
        } catch (RuntimeException e) {
            System.out.println("  error=true exception:");
            e.printStackTrace(System.out);
        }
    }

    private static void record(String line) throws Exception {
        final String[] parts = line.split("\\|");
        final CitrixRecorder recorder = CitrixRecorder.of(new CitrixRecorderListener() {
            @Override public void connectAndLogon(long elapsedTime) { System.out.println("recorded connect and logon"); }
            @Override public void connect(long elapsedTime) { System.out.println("recorded connect"); }
            @Override public void logon(long elapsedTime) { System.out.println("recorded logon"); }
            @Override public void disconnected() { System.out.println("recorded disconnect"); }
            @Override public void action(long timestamp, String actionUid, List<ActionParameter> parameters,
                    Optional<byte[]> response, Optional<String> windowChecksum) {
                final StringBuilder text = new StringBuilder("recorded action " + actionUid);
                parameters.forEach(p -> text.append(" | ").append(p.getName()).append('=').append(p.getValue()));
                System.out.println(text);
            }
        }, new Host(), System.getProperty("java.io.tmpdir"));
        report(() -> recorder.connect(parameters(parts)));
        Thread.sleep(Long.parseLong(parts[0].trim()));
        report(() -> recorder.disconnect(List.of()));
        Thread.sleep(500);
        System.exit(0);
    }
}
