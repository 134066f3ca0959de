// Stand-in for the load-testing tool's action parameter (name, value and kind of value).
package com.quavatro.extensions.action;

public class ActionParameter {
    public enum Type { TEXT, PASSWORD }

    private final String name;
    private final String value;
    private final Type type;

    public ActionParameter(String name, String value) {
        this(name, value, Type.TEXT);
    }

    public ActionParameter(String name, String value, Type type) {
        this.name = name;
        this.value = value;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
