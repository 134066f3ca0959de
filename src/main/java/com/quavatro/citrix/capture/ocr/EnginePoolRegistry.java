/*
 * Keeps one EnginePool per data path for the life of the JVM, held in a Guava cache with no
 * eviction, so every caller using the same path shares one pool and its limits.
 */
package com.quavatro.citrix.capture.ocr;

import com.google.common.base.Throwables;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import java.util.concurrent.ExecutionException;

final class EnginePoolRegistry {

	private final Cache<String, EnginePool> pools = CacheBuilder.newBuilder().build();

	protected final static EnginePoolRegistry instance = new EnginePoolRegistry();

	private EnginePoolRegistry() {
	}

	EnginePool poolFor(String ocrDataPath) {
		try {
			return pools.get(ocrDataPath, () -> newPool(ocrDataPath));
		} catch (ExecutionException ex) {
			// An exception thrown while building the pool is unwrapped and rethrown unchecked.
			throw Throwables.propagate(ex.getCause());
		}
	}

	private static EnginePool newPool(String ocrDataPath) throws Exception {
		return EnginePool.create(ocrDataPath);
	}
}
