package com.quavatro.citrix.recorder.queue;

import com.quavatro.citrix.session2.MouseButton;

import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

final class CitrixRecorderQueueCaptureMouse$Click {
	private final long timestamp;
	private final MouseButton button;
	private final int posX;
	private final int posY;
	private final long time;
	private final Future<byte[]> screenshot;

	private CitrixRecorderQueueCaptureMouse$Click(final long timestamp, final MouseButton button, final int posX, final int posY, final Future<byte[]> screenshot) {
		this.timestamp = timestamp;
		this.button = button;
		this.posX = posX;
		this.posY = posY;
		this.time = System.currentTimeMillis();
		this.screenshot = screenshot;
	}

	@Override
	public int hashCode() {

		return Objects.hash(button, posX, posY);
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null || getClass() != obj.getClass()) {
			return false;
		}
		final CitrixRecorderQueueCaptureMouse$Click that = (CitrixRecorderQueueCaptureMouse$Click)obj;
		return Objects.equals(button, that.button) && Objects.equals(posX, that.posX) && Objects.equals(posY, that.posY);
	}

	private byte[] waitAndGetScreenshot() {
		try {
			return (screenshot == null) ? null : screenshot.get(1000L, TimeUnit.MILLISECONDS);
		} catch (final InterruptedException | ExecutionException | TimeoutException e) {
			return null;
		}
	}
}
