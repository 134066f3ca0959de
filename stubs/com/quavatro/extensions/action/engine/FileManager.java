// Stand-in for the load-testing tool's file manager (resolves a file by name).
package com.quavatro.extensions.action.engine;

import java.io.File;

@FunctionalInterface
public interface FileManager {
    File getFile(String name);
}
