/*
 * A named thread that destroys the given process when it runs.
 */
package app.process.pipe;

final class ProcessKiller extends Thread {
    final Process process;

    private static final String threadName;
    static {
        {
            char[] chars = "".toCharArray();
            for (int i = 0; i < chars.length; ++i)
                chars[i] = (char)(
                    chars[i] ^ (
                        i % 5 == 0 ? 67 :
                        i % 5 == 1 ? 92 :
                        i % 5 == 2 ? 21 :
                        i % 5 == 3 ? 115 : 26
                    )
                );
            // The name is built once, when the class loads, and then interned.
            threadName = new String(chars).intern();
        }
    }

    ProcessKiller(Process process) {
        this.process = process;
        setName(threadName);
        // With a null context class loader, this thread keeps no reference to its creator's
        // loader.
        setContextClassLoader(null);
    }

    @Override public void run() {
        process.destroy();
    }
}
