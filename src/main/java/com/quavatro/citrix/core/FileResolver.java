package com.quavatro.citrix.core;

import com.quavatro.extensions.action.engine.Context;

import java.io.File;

public final class FileResolver {

	private FileResolver() {
	}

	// A relative path is taken from the working folder.
	public static File resolve(Context context, String path) {
		return new File(path).getAbsoluteFile();
	}
}
