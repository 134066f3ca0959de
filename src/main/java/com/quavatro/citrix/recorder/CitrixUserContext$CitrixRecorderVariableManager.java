package com.quavatro.citrix.recorder;

import com.quavatro.extensions.action.engine.VariableManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CitrixUserContext$CitrixRecorderVariableManager implements VariableManager {
    Map<String, String> vars = new ConcurrentHashMap<>();

    private CitrixUserContext$CitrixRecorderVariableManager() {
    }

    @Override
    public void setValue(String k, String v) {
        this.vars.put(k, v);
    }

    public String pollSharedValue(String s) {
        return null;
    }

    public String peekSharedValue(String s) {
        return null;
    }

    public String parseVariables(String input) {
        return StandaloneVariablesParser.parse(vars, input);
    }

    @Override
    public String getValue(String name) {
        return this.vars.get(name);
    }

    public int getSize(String s) {
        return 0;
    }

    public int getSharedQueueSize(String s) {
        return 0;
    }

    public boolean createSharedQueue(String s, int i, long l, String s1, char c, boolean b, boolean b1) {
        return false;
    }

    public boolean createSharedQueue(String s, int i, long l) {
        return false;
    }

    public void changeValue(String s) {

    }

    public boolean addSharedValue(String s, String s1) {
        return false;
    }

    CitrixUserContext$CitrixRecorderVariableManager(CitrixUserContext$1 marker) {
        this();
    }

}
