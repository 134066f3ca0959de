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

	EnginePool poolFor(String language) {
		try {
			return pools.get(language, () -> newPool(language));
		} catch (ExecutionException ex) {
			throw Throwables.propagate(ex.getCause());
		}
	}

	private static EnginePool newPool(String language) throws Exception {
		return EnginePool.create(language);
	}
}
