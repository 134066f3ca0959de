/*
 * Builds a minimal standalone action-engine Context for the recorder from a map-backed variable
 * manager, a file manager that returns null for every name, and a map-backed virtual user with
 * fixed labels. of seeds the temporary folder into the variables before wrapping the three helpers
 * and the logger. Most other context, variable and user methods return empty strings, zero, false
 * or null, so callers get real data only from the two maps and the logger. The public flowCounter
 * and the shared UsageCounter.count each get incremented only while the other is nonzero.
 */
package com.quavatro.citrix.recorder;

import com.shared.runtime.flow.state.UsageCounter;
import com.quavatro.extensions.action.engine.CertificateManager;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.FileManager;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.Proxy;
import com.quavatro.extensions.action.engine.ProxyType;
import com.quavatro.extensions.action.engine.RuntimeMode;
import com.quavatro.extensions.action.engine.VariableManager;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Final, with a constructor that always throws, so of is the only way to use it.
 */
public final class CitrixUserContext {
    /**
     * Public and mutable; read by of and by the context constructor, which increments it.
     */
    public static int flowCounter;
    /**
     * Key under which of stores the temporary folder path.
     */
    private static final String variableName = decode("");

    // strings are stored XOR-masked with a rotating five-value key
    private static String decode(String encoded) {
        // Same masking scheme as the ICA factory but with its own masks, for example index 6 uses
        // 6 % 5 = 1, mask 127.
        char[] chars = encoded.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 76;
                    break;
                case 1:
                    mask = 127;
                    break;
                case 2:
                    mask = 105;
                    break;
                case 3:
                    mask = 97;
                    break;
                default:
                    mask = 92;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    public static Context of(Logger logger, String tmpFolder) {
        // Read before the context is built, so the later check sees the old value. If flowCounter
        // is 0 and UsageCounter.count is 3, the constructor sets flowCounter to 1, but this method
        // still leaves UsageCounter.count at 3.
        int counter = CitrixUserContext.flowCounter;
        // Passes a null marker only to reach the package-level constructor, which ignores it.
        VariableManager variableManager = new CitrixRecorderVariableManager(null);
        variableManager.setValue(variableName, tmpFolder);
        // Any file lookup through this context yields null.
        FileManager fileManager = filename -> null;
        CitrixRecorderVirtualUser virtualUser = new CitrixRecorderVirtualUser(null);
        CitrixRecorderContext context = new CitrixRecorderContext(variableManager, logger,
                fileManager, virtualUser);
        if (counter != 0) {
            int count = UsageCounter.count;
            count++;
            UsageCounter.count = count;
        }
        return context;
    }

    /**
     * Private constructor
     */
    private CitrixUserContext() {
        super();
        // Throwing here also stops reflective instantiation, not only direct calls.
        throw new IllegalAccessError();
    }

    // marker type for the package-level constructors of the context helpers
    static class AccessMarker {}

    /**
     * Holds the four collaborators given by of and answers every other query with a fixed value.
     */
    static class CitrixRecorderContext implements Context {
        private final VariableManager variableManager;
        private final Logger logger;
        private final FileManager fileManager;
        private final VirtualUser virtualUser;

        public CitrixRecorderContext(VariableManager variableManager, Logger logger, FileManager fileManager, VirtualUser virtualUser) {
            int counter = CitrixUserContext.flowCounter;
            this.variableManager = variableManager;
            this.logger = logger;
            this.fileManager = fileManager;
            this.virtualUser = virtualUser;
            // Increments flowCounter only while UsageCounter.count is nonzero, which mirrors the
            // check in of.
            if (UsageCounter.count != 0) {
                counter++;
                CitrixUserContext.flowCounter = counter;
            }
        }

        /**
         * No platform is attached, so all platform URLs, test and project data, and the token come
         * back as empty strings.
         */
        public String getWebPlatformRunningTestUrl() {
            return "";
        }

        public String getWebPlatformFrontUrl() {
            return "";
        }

        public String getWebPlatformApiUrl() {
            return "";
        }

        @Override
        public VariableManager getVariableManager() {
            return this.variableManager;
        }

        public String getTestStatus() {
            return "";
        }

        public String getTestName() {
            return "";
        }

        public String getTestId() {
            return "";
        }

        public String getScenarioName() {
            return "";
        }

        @Override
        public RuntimeMode getRuntimeMode() {
            // Always reports CHECK_VU, whatever the caller does.
            return RuntimeMode.CHECK_VU;
        }

        /**
         * Both proxy lookups return null, so callers must handle a missing proxy.
         */
        public Proxy getProxyByType(ProxyType proxyType, URL url) {
            return null;
        }

        public Proxy getProxyByName(String s, URL url) {
            return null;
        }

        public String getProjectName() {
            return "";
        }

        @Override
        public Logger getLogger() {
            return this.logger;
        }

        public FileManager getFileManager() {
            return this.fileManager;
        }

        public long getElapsedTime() {
            return 0L;
        }

        @Override
        public VirtualUser getCurrentVirtualUser() {
            return this.virtualUser;
        }

        /**
         * There is no certificate manager, and callers get null.
         */
        public CertificateManager getCertificateManager() {
            return null;
        }

        public String getAccountToken() {
            return "";
        }
    }

    static class CitrixRecorderVariableManager implements VariableManager {
        /**
         * ConcurrentHashMap rejects null keys and values, so setValue or getValue with null throws
         * NullPointerException instead of storing or returning null.
         */
        Map<String, String> vars = new ConcurrentHashMap<>();

        private CitrixRecorderVariableManager() {
        }

        @Override
        public void setValue(String k, String v) {
            this.vars.put(k, v);
        }

        /**
         * No shared queues exist here: polls and peeks give null, sizes give 0, creates and adds
         * give false, and changeValue does nothing.
         */
        public String pollSharedValue(String s) {
            return null;
        }

        public String peekSharedValue(String s) {
            return null;
        }

        public String parseVariables(String input) {
            // Hands over the live map, so values set later are seen by later parses.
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

        /**
         * Lets of build the instance even though the no-argument constructor is private.
         */
        CitrixRecorderVariableManager(AccessMarker marker) {
            this();
        }

    }

    static class CitrixRecorderVirtualUser implements VirtualUser {
	
        /**
         * Also a ConcurrentHashMap, so put, get or remove with a null key, or put with a null
         * value, throws NullPointerException.
         */
        final Map<Object, Object> map = new ConcurrentHashMap<>();
	
        /**
         * Index 0 feeds getCurrentStep, 1 getPopulationName and 2 getName.
         */
        private static final String[] labels = {
                decode(""),
                decode(""),
                decode("")
        };

        // strings are stored XOR-masked with a rotating five-value key
        private static String decode(String encoded) {
            // Uses masks distinct from the outer decode, so each routine only unmasks strings from
            // its own class.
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

        private CitrixRecorderVirtualUser() {
        }

        /**
         * Cookie, runtime-variable and iteration calls change nothing, because the only state this
         * user has is the map.
         */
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

        /**
         * The id is empty, while the elapsed time and iteration stay at zero for the object's
         * whole life.
         */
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

        /**
         * Delegates to the private constructor and ignores the marker, which of passes as null.
         */
        CitrixRecorderVirtualUser(AccessMarker marker) {
            this();
        }
    }
}
