// Stand-in for the ICA client control and its session objects, working on the files of a Desktop.
package com.quavatro.stub.ica;

import com4j.Com4jObject;
import com4j.ComException;
import com4j.ExecutionException;

import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

public final class IcaClient extends ComObject {
    /** getStatus() codes; 0 is no error. */
    static final int LOGON_FAILED = 1, ICA_FILE_NOT_FOUND = 2, SERVER_NOT_FOUND = 4;
    private static final Map<String, String> KEYS = Map.of(
            "SessionServer", "address", "SessionDomain", "domain", "SessionUsername", "username");

    private final Desktop desktop;
    /** Named properties, lower case: address, domain, username, password and whatever else is set. */
    private final Map<String, String> props = Collections.synchronizedMap(new HashMap<>());
    /** The user input received, one readable line each. */
    final List<String> input = new CopyOnWriteArrayList<>();
    private volatile String host;
    private volatile int status;
    private volatile boolean connected;
    private volatile Sess session;

    private IcaClient(Desktop desktop) {
        this.desktop = desktop;
    }

    public static <T> T create(Class<T> type) {
        try {
            return new IcaClient(new Desktop()).as(type);
        } catch (IOException e) {
            throw new ExecutionException(e);
        }
    }

    @Override
    Object call(String call, Object[] a) throws IOException {
        return switch (call) {
            case "setServerAddress1" -> props.put("address", (String) a[0]);
            case "setDomain1" -> props.put("domain", (String) a[0]);
            case "setUsername1" -> props.put("username", (String) a[0]);
            case "setProperty2" -> props.put(((String) a[0]).toLowerCase(), (String) a[1]);
            case "setHost1" -> host = (String) a[0];
            case "getHost0" -> host;
            case "getStatus0" -> status;
            case "isConnected0" -> connected;
            case "getWindowHandle0" -> 0L;
            case "getClientVersion0" -> desktop.get("version");
            case "getSession0" -> session;
            case "getSessionId0" -> host != null ? host : props.get("address");
            case "getProperty1" -> props.get(KEYS.get(((Enum<?>) a[0]).name()));
            case "connect0" -> {
                connect();
                yield null;
            }
            case "disconnect0", "reset0", "close0" -> {
                if (connected) {
                    connected = false;
                    fire(7);
                }
                yield null;
            }
            default -> NONE;
        };
    }

    /** Fires connecting, then connected and logged on, or the failure with its status code. */
    private void connect() throws IOException {
        // No connection is made in this stub. The address is only compared with the desktop's
        // server entry, and the user name, password and domain with its account entries. The ICA
        // client instead opens a network session to the server, which checks the logon.
        status = 0;
        fire(13);
        if (host != null) {
            final Map<String, String> ica = Desktop.readIca(host);
            if (ica == null) {
                fail(ICA_FILE_NOT_FOUND, 4);
                return;
            }
            props.putAll(ica);
        }
        if (!desktop.get("server").equalsIgnoreCase(props.get("address"))) {
            fail(SERVER_NOT_FOUND, 4);
            return;
        }
        session = new Sess();
        connected = true;
        fire(3);
        final String domain = props.getOrDefault("domain", "");
        if (desktop.get("user").equalsIgnoreCase(props.get("username")) && desktop.get("password").equals(props.get("password"))
                && (domain.isEmpty() || domain.equalsIgnoreCase(desktop.get("domain")))) {
            fire(5);
            EVENTS.execute(session::logOn);
        } else {
            connected = false;
            fail(LOGON_FAILED, 6);
        }
    }

    private void fail(int code, int dispid) {
        status = code;
        fire(dispid);
    }

    private void received(String what) {
        input.add(what);
        System.out.println("ICA stand-in: " + what);
    }

    /** The session: its windows, screenshots, keyboard and mouse. */
    final class Sess extends ComObject {
        private final List<Win> windows = new ArrayList<>();
        private final Input keyboard = new Input();
        private final Input mouse = new Input();
        private final AtomicBoolean playing = new AtomicBoolean();
        private volatile int active;
        /** Only read and written on the event thread. */
        private boolean loggedOn;

        Sess() {
            for (final String[] w : desktop.windows) {
                windows.add(new Win(w));
                if (w[0].startsWith("*")) {
                    active = windows.get(windows.size() - 1).id;
                }
            }
        }

        @Override
        Object call(String call, Object[] a) {
            return switch (call) {
                case "getWindows0" -> new Windows();
                case "getWindow1" -> windows.get((Integer) a[0]);
                case "getActiveWindow0" -> windows.stream().filter(w -> w.id == active).findFirst().orElse(null);
                case "getMouse0" -> mouse;
                case "getKeyboard0" -> keyboard;
                case "getDisplaySettings0" -> new Shot(0, 0, desktop.screen.getWidth(), desktop.screen.getHeight());
                case "createDisplaySettings4" -> new Shot((Integer) a[0], (Integer) a[1], (Integer) a[2], (Integer) a[3]);
                default -> NONE;
            };
        }

        /** The active window's foreground event reaches a sink once it is advised and the user is logged on. */
        @Override
        void advised(Object[] sink) {
            EVENTS.execute(() -> {
                sinks.add(sink);
                if (loggedOn) {
                    announce(sink);
                }
            });
        }

        void logOn() {
            loggedOn = true;
            sinks.forEach(this::announce);
        }

        private void announce(Object[] sink) {
            fireTo(sink, 5, active);
        }

        void activate(int id) {
            active = id;
            fire(5, id);
        }

        /** Plays the desktop's input.txt once both the keyboard and the mouse have a sink (the recorder). */
        void play() {
            if (keyboard.sinks.isEmpty() || mouse.sinks.isEmpty() || !playing.compareAndSet(false, true)) {
                return;
            }
            final Thread thread = new Thread(this::playback, "ICA stand-in input");
            thread.setDaemon(true);
            thread.start();
        }

        private void playback() {
            try {
                for (final String line : desktop.lines("input.txt")) {
                    if (!connected || session != this) {
                        return;
                    }
                    final String[] t = line.split("\\s+");
                    final Object[] n = Arrays.stream(t).skip(1).map(Integer::decode).toArray();
                    switch (t[0]) {
                        case "wait" -> Thread.sleep((Integer) n[0]);
                        case "activate" -> activate((Integer) n[0]);
                        case "click" -> {
                            mouse.fire(3, n);
                            mouse.fire(2, n);
                        }
                        case "keydown" -> keyboard.fire(2, n);
                        case "keyup" -> keyboard.fire(1, n);
                        default -> System.out.println("ICA stand-in: unknown input line: " + line);
                    }
                }
            } catch (IOException | InterruptedException | RuntimeException e) {
                System.out.println("ICA stand-in: input playback stopped: " + e);
            }
        }

        final class Windows extends ComObject {
            @Override
            Object call(String call, Object[] a) {
                return switch (call) {
                    case "getItem1" -> windows.get((Integer) a[0]);
                    case "iterator0" -> windows.stream().map(w -> (Com4jObject) w.as(Com4jObject.class)).iterator();
                    case "getLeft0" -> windows.size();
                    default -> NONE;
                };
            }
        }

        final class Win extends ComObject {
            final int id;
            private final int x, y, width, height;
            private final String caption;

            Win(String[] w) {
                id = Integer.parseInt(w[0].replace("*", ""));
                x = Integer.parseInt(w[1]);
                y = Integer.parseInt(w[2]);
                width = Integer.parseInt(w[3]);
                height = Integer.parseInt(w[4]);
                caption = w.length > 5 ? w[5] : "";
            }

            @Override
            Object call(String call, Object[] a) {
                return switch (call) {
                    case "getLeft0" -> x;
                    case "getTop0" -> y;
                    case "getWidth0" -> width;
                    case "getHeight0" -> height;
                    case "getCaption0" -> caption;
                    case "getId0" -> id;
                    case "activate0" -> {
                        activate(id);
                        yield null;
                    }
                    default -> NONE;
                };
            }
        }

        /** Keyboard (key down/up) or mouse (move/up/down with button, modifiers, x, y). */
        final class Input extends ComObject {
            @Override
            Object call(String call, Object[] a) {
                final String where = a.length == 4 ? " button " + a[0] + " mods " + a[1] + " at " + a[2] + "," + a[3] : "";
                final String what = switch (call) {
                    case "keyDown1" -> "key down " + a[0];
                    case "keyUp1" -> "key up " + a[0];
                    case "mouseMove4" -> "mouse move" + where;
                    case "mouseUp4" -> "mouse up" + where;
                    case "mouseDown4" -> "mouse down" + where;
                    default -> null;
                };
                if (what == null) {
                    return NONE;
                }
                // Keyboard and mouse calls here are only added to input and printed. Unlike the
                // ICA client, which sends them to the remote session, nothing is passed on.
                received(what);
                return null;
            }

            @Override
            void advised(Object[] sink) {
                super.advised(sink);
                play();
            }
        }
    }

    /** A screenshot of a region of the screen: apply() writes it as BMP to the file path; getHash() answers its hash. */
    final class Shot extends ComObject {
        private final Rectangle region;
        private volatile String title;

        Shot(int x, int y, int width, int height) {
            region = new Rectangle(x, y, width, height)
                    .intersection(new Rectangle(desktop.screen.getWidth(), desktop.screen.getHeight()));
            if (region.isEmpty()) {
                throw new ComException("region outside the screen", 0x80070057);
            }
        }

        /**
         * Every screenshot reads the fixed screen.png that Desktop loads once, so the same region
         * always gives the same pixels and the same hash. The ICA client's screenshots instead
         * follow the live session display.
         */
        private int[] pixels() {
            return desktop.screen.getRGB(region.x, region.y, region.width, region.height, null, 0, region.width);
        }

        @Override
        Object call(String call, Object[] a) throws Exception {
            return switch (call) {
                case "setFilePath1" -> title = (String) a[0];
                case "apply0" -> {
                    final BufferedImage image = new BufferedImage(region.width, region.height, BufferedImage.TYPE_INT_RGB);
                    image.setRGB(0, 0, region.width, region.height, pixels(), 0, region.width);
                    ImageIO.write(image, "bmp", new File(title));
                    yield null;
                }
                case "getHash0" -> {
                    final ByteBuffer rgb = ByteBuffer.allocate(region.width * region.height * 4);
                    for (final int p : pixels()) {
                        rgb.putInt(p & 0xFFFFFF);
                    }
                    yield HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest(rgb.array()));
                }
                default -> NONE;
            };
        }
    }
}
