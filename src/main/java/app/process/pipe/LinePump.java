/*
 * Reads text lines from an input stream until end of stream, passing each line to an optional
 * listener and copying it to an optional writer. Failures from the listener, the writer or the
 * reader are stored in a volatile field that getError returns. Once an error is stored, the
 * listener is no longer called. When reading ends, the reader is closed, and then markFinished
 * runs and threads waiting on this pump are woken, both under the pump's monitor.
 */
package app.process.pipe;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;

public class LinePump extends PumpBase {
    private final BufferedReader reader;
    private final LineListener listener;
    private final PrintWriter output;
    private volatile Exception error = null;

    private static final int bufferSize = 1024;

    private static final String[] messages;
    static {
        String[] strings = new String[3];
        {
            strings[0] = ("");
        }
        {
            strings[1] = ("");
        }
        {
            strings[2] = ("");
        }
        messages = strings;
    }

    public LinePump(InputStream input) {
        this(input, (LineListener)null);
    }

    public LinePump(InputStream input, LineListener listener) {
        this(input, null, listener);
    }

    public LinePump(InputStream input, PrintWriter output) {
        this(input, output, null);
    }

    public LinePump(
        InputStream input, PrintWriter output, LineListener listener
    ) {
        // Decodes with the platform default charset and buffers 1024 chars.
        this.reader = new BufferedReader(
            new InputStreamReader(input), bufferSize
        );
        this.output = output;
        this.listener = listener;
    }

    @Override
    public void run() {
        // If the writer already reports an error before the first line, no line is copied to it
        // and no error is stored for it.
        boolean hadOutputError = output != null && output.checkError();
        try {
            String line = reader.readLine();
            while (line != null) {
                try {
                    // The listener is skipped after any error or once the pump is stopped, but
                    // reading and copying go on, so the source is still drained to its end.
                    if (error == null && listener != null &&
                            !isStopped()) {
                        listener.onLine(line);
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Once the output reports an error, lines are no longer copied to it
                if (output != null && !hadOutputError) {
                    output.println(line);
                    output.flush();
                    hadOutputError = output.checkError();
                    if (hadOutputError) {
                        // This replaces any error already stored, including one thrown by the
                        // listener.
                        error = new IOException(String.format(messages[1], line));
                    }
                }
                line = reader.readLine();
            }
        } catch(IOException e) {
            error = e;
        } finally {
            try {
                reader.close();
            } catch (IOException e) {
                if (error == null) {
                    error = e;
                }
            }
            // Waiters are woken only after the reader is closed and any error is stored.
            synchronized (this) {
                markFinished();
                this.notifyAll();
            }
        }
    }

    public void flushOutput() {
        if (output == null) return;
        output.flush();
        // An error is stored only if none is stored yet, so the first recorded failure is kept.
        if (output.checkError() && error == null) {
            error = new IOException(messages[0]);
        }
    }

    public void closeOutput() {
        if (output == null) return;
        output.close();
        if (output.checkError() && error == null) {
            error = new IOException(messages[2]);
        }
    }

    public Exception getError() {
        return error;
    }
}
