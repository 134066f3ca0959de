/*
 * Runs a recording against one user context. connect and connectICA execute the connect engines by
 * reflection, with the recording-mode option added as true. The queue built in the constructor is
 * put in the virtual user; it gathers input and calls back the event methods, which pass each
 * event to the listener as an action. The screenshot, hash, version and detection methods read the
 * session held in the virtual user under the base engine's class. The methods that call
 * session().get() therefore need a prior connect, or they throw NoSuchElementException. disconnect
 * closes the queue and tells the listener.
 */
package com.quavatro.citrix.recorder;

import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.screenshot.ScreenshotFormat;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.actions.connect.CitrixConnect;
import com.quavatro.citrix.actions.connect.ConnectOptionKeys;
import com.quavatro.citrix.actions.connectica.CitrixConnectICA;
import com.quavatro.citrix.actions.connectica.IcaOption;
import com.quavatro.citrix.capture.ImageInverter;
import com.quavatro.citrix.capture.SignatureFiles;
import com.quavatro.citrix.capture.RectFunction;
import com.quavatro.citrix.capture.ocr.OcrEngine;
import com.quavatro.citrix.capture.ocr.OcrException;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.recorder.queue.CitrixRecorderConnectEvent;
import com.quavatro.citrix.recorder.queue.CitrixRecorderDesignEvent;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueue;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueueEvent;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueueListener;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueueMouseEvent;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueueSpecialKeyEvent;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueueTextEvent;
import com.quavatro.citrix.recorder.queue.CitrixRecorderQueueWindowActivateEvent;
import com.quavatro.citrix.session.CitrixSessionApi;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.SampleResult;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.imageio.ImageIO;

final class DefaultCitrixRecorder implements CitrixRecorder, CitrixRecorderQueueListener {
	/**
	 * The two queue timings, 1 s here and 0.5 s below, are fixed when the queue is built.
	 */
	private static final long KEYBOARD_DELAY_IN_MS = 1000L;
	private static final long DOUBLE_CLICK_PERIOD_IN_MS = 500L;
	/**
	 * Passed to the session's disconnect call as 60000 ms.
	 */
	private static final long DISCONNECT_TIMEOUT_IN_MS = 60000L;

	private final CitrixRecorderListener listener;
	private final Context context;
	private final String tmpFolder;
	private final CitrixRecorderQueue queue;

	private DefaultCitrixRecorder(final CitrixRecorderListener listener, final Context context, final String tmpFolder) {
		this.listener = listener;
		this.context = context;
		this.tmpFolder = tmpFolder;
		// The fields above are set first because the queue receives this as its listener, and its
		// callbacks read listener and context.
		this.queue = CitrixRecorderQueue.of(KEYBOARD_DELAY_IN_MS, DOUBLE_CLICK_PERIOD_IN_MS, this, context.getLogger());
		// the recording session reads its window, mouse, keyboard, design and connection listeners from the virtual user
		// under its hidden keys, blank at run time
		context.getCurrentVirtualUser().put("", queue);
	}

	static CitrixRecorder of(final CitrixRecorderListener listener, final Logger logger, final String tmpFolder) {
		// The same temporary folder feeds both the user context and the OCR temp files below.
		return new DefaultCitrixRecorder(listener, CitrixUserContext.of(logger, tmpFolder), tmpFolder);
	}

	@Override
	public SampleResult connect(final List<ActionParameter> parameters) {
		return record(new CitrixConnect().getEngineClass(), parameters, ConnectOptionKeys.HIDDEN_RECORDING_MODE.getName());
	}

	@Override
	public SampleResult connectICA(final List<ActionParameter> parameters) {
		return record(new CitrixConnectICA().getEngineClass(), parameters, IcaOption.HIDDEN_RECORDING_MODE.getName());
	}

	private SampleResult record(final Class<? extends ActionEngine> engine, final List<ActionParameter> parameters,
			final String recordingMode) {
		// The list is copied so the caller's list is left untouched, and the recording flag is
		// appended as the string true.
		final List<ActionParameter> recording = new ArrayList<>(parameters);
		recording.add(new ActionParameter(recordingMode, Boolean.TRUE.toString()));
		try {
			// The engine class needs a public no-argument constructor. Any reflective failure
			// becomes an IllegalStateException rather than an error result.
			return engine.getConstructor().newInstance().execute(context, recording);
		} catch (final ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	private Optional<CitrixSessionApi> session() {
		// Empty when nothing is stored under the base engine's class; a stored value of another
		// type throws ClassCastException here.
		return Optional.ofNullable((CitrixSessionApi) context.getCurrentVirtualUser().get(CitrixEngineBase.class));
	}

	@Override
	public boolean isConnected() {
		// the session's isOpenFailed() flags a failed connect or logon; isDisconnectStarted() a started disconnect
		return session().filter(s -> !s.isOpenFailed() && !s.isDisconnectStarted()).isPresent();
	}

	@Override
	public byte[] screenshot() {
		// Optional.empty() asks for no rectangle, as the fullscreen hash does; only the region
		// hash passes one.
		return read(session().get().getRecordingState().screenshotReader(), Optional.empty());
	}

	@Override
	public byte[] screenshotWithWindowsMetadatas() {
		return read(session().get().getRecordingState().dataReader(), Optional.empty());
	}

	@Override
	public SampleResult disconnect(final List<ActionParameter> parameters) {
		final Optional<CitrixSessionApi> session = session();
		// Without a session the error is the no-session event's name. With one, it is the text of
		// the event disconnect returns, if any.
		final Optional<String> error = session.isPresent()
				? session.get().disconnect(DISCONNECT_TIMEOUT_IN_MS).map(Object::toString)
				: Optional.of(OperationEvent.NEOLOAD_NO_SESSION_FOUND.name());
		// The queue is closed and the listener told in every case, error or not.
		queue.close();
		listener.disconnected();
		// The error text serves as both code and message. The ok branch runs only with a session,
		// since an absent one always yields an error, so session.get() there has a value.
		return error.map(e -> ResultFactory.newErrorResult(context, e, e))
				.orElseGet(() -> ResultFactory.newOkResult(context, session.get().getName()));
	}

	@Override
	public void designActionAdded(final long timestamp, final String actionUid, final List<ActionParameter> parameters,
			final byte[] screenshot, final Optional<String> windowChecksum) {
		queue.designActionAdded(timestamp, actionUid, parameters, screenshot, windowChecksum);
	}

	@Override
	public String computeFullscreenScreenshotHash() {
		return read(session().get().getRecordingState().hashReader(), Optional.empty());
	}

	@Override
	public String computeRegionScreenshotHash(final int x, final int y, final int width, final int height) {
		return read(session().get().getRecordingState().hashReader(), Optional.of(WindowRect.of(x, y, width, height)));
	}

	@Override
	public String helperScreenshotToTolerance(final byte[] bytes) {
		try {
			return SignatureFiles.read(ImageIO.read(new ByteArrayInputStream(bytes)));
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	@Override
	public String helperScreenshotToText(final String ocrData, final BufferedImage image, final boolean invertColors) {
		Path file = null;
		try {
			if (invertColors) {
				ImageInverter.create().invertColors(image);
			}
			// The file goes in the recorder's folder with default name parts, and the image is
			// written to disk because the OCR engine is given a path.
			file = Files.createTempFile(Path.of(tmpFolder), null, null);
			ImageIO.write(image, ScreenshotFormat.PNG.shortName(), file.toFile());
			return OcrEngine.create(ocrData).recognize(file.toString());
		} catch (final IOException | OcrException e) {
			throw new IllegalStateException(e);
		} finally {
			// file stays null if createTempFile failed, so only a created file is deleted, whether
			// OCR succeeded or threw.
			if (file != null) {
				file.toFile().delete();
			}
		}
	}

	@Override
	public boolean checkWindowsDetectable() {
		// False when there is no session, a null panel, or a panel with no named rectangles.
		return session().map(CitrixSessionApi::getPanel).map(panel -> !panel.getNamedRects().isEmpty()).orElse(false);
	}

	@Override
	public void setVariable(final String name, final String value) {
		context.getVariableManager().setValue(name, value);
	}

	@Override
	public String clientVersion() {
		return session().get().getSession().getComConnection().getClientVersion();
	}

	/**
	 * IOException is wrapped in UncheckedIOException so the interface methods above declare no
	 * checked exception.
	 */
	private static <T> T read(final RectFunction<T> reader, final Optional<WindowRect> rect) {
		try {
			return reader.readRect(rect);
		} catch (final IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/**
	 * A null screenshot becomes Optional.empty(); only mouse and design events pass one.
	 */
	private void action(final CitrixRecorderQueueEvent event, final byte[] screenshot, final Optional<String> windowChecksum) {
		listener.action(event.getTimestamp(), event.toCustomActionType(), event.toCustomActionParameters(),
				Optional.ofNullable(screenshot), windowChecksum);
	}

	@Override
	public void event(final CitrixRecorderQueueMouseEvent event) {
		action(event, event.getScreenshot(), Optional.empty());
	}

	@Override
	public void event(final CitrixRecorderQueueWindowActivateEvent event) {
		action(event, null, Optional.empty());
	}

	@Override
	public void event(final CitrixRecorderQueueSpecialKeyEvent event) {
		action(event, null, Optional.empty());
	}

	@Override
	public void event(final CitrixRecorderQueueTextEvent event) {
		action(event, null, Optional.empty());
	}

	@Override
	public void event(final CitrixRecorderDesignEvent event) {
		// The design event's recorded response goes to the listener in the window-checksum slot.
		action(event, event.getScreenshot(), event.getRecordedResponse());
	}

	@Override
	public void event(final CitrixRecorderConnectEvent event) {
		// CONNECT_AND_LOGON and CONNECT have their own listener calls; every other mode falls
		// through to logon.
		switch (event.getConnectMode()) {
			case CONNECT_AND_LOGON:
				listener.connectAndLogon(event.getTimestamp());
				break;
			case CONNECT:
				listener.connect(event.getTimestamp());
				break;
			default:
				listener.logon(event.getTimestamp());
		}
	}
}
