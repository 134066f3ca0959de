package com.quavatro.citrix.recorder;

import com.quavatro.extensions.action.engine.VirtualUser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class CitrixUserContext$CitrixRecorderVirtualUser implements VirtualUser {
	
    final Map<Object, Object> map = new ConcurrentHashMap<>();
	
    private static final String[] labels = {
            decode(""),
            decode(""),
            decode("")
    };

    // strings are stored XOR-masked with a rotating five-value key
    private static String decode(String encoded) {
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 20;
                    break;
                case 1:
                    mask = 65;
                    break;
                case 2:
                    mask = 38;
                    break;
                case 3:
                    mask = 4;
                    break;
                default:
                    mask = 126;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    private CitrixUserContext$CitrixRecorderVirtualUser() {
    }

    public void clearCookies() {
		
    }

    public void setCookieForServer(String s, String s1) {
		
    }

    @Override
    public Object remove(Object o) {
        return map.remove(o);
    }

    @Override
    public void put(Object o, Object v) {
        map.put(o, v);
    }

    @Override
    public Object get(Object o) {
        return map.get(o);
    }

    public void clearRuntimeVariables() {
		
    }

    public void goToNextIteration() {

    }

    public String getPopulationName() {
        return labels[1];
    }

    public String getName() {
        return labels[2];
    }

    public String getId() {
        return "";
    }

    public long getElapsedTime() {
        return 0L;
    }

    @Override
    public String getCurrentStep() {
        return labels[0];
    }

    @Override
    public int getCurrentIteration() {
        return 0;
    }

    CitrixUserContext$CitrixRecorderVirtualUser(CitrixUserContext$1 marker) {
        this();
    }
}
