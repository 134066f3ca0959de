/*
 * Connects a virtual user to a remote session, or runs the logon step on a session that already
 * exists, and turns each outcome into a sample result. execute reads the connection action and
 * sends CONNECT and CONNECT_AND_LOGON to connectAndRun, and every other action to logon.
 * connectAndRun checks the OCR data file, window size, color depth and logon type in turn and
 * stops at the first failure. It then creates the session, fills its client config, registers it
 * and runs the connection with the configured timeout. All result and log texts come from the
 * static messages table, which the static initializer fills once when the class loads.
 */
package com.quavatro.citrix.actions.connect;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.core.AbstractCitrixAction;
import com.quavatro.citrix.config.ActionSettings;
import com.quavatro.citrix.core.config.ConnectionAction;
import com.quavatro.citrix.core.config.LogonType;
import com.quavatro.citrix.core.session.SessionFactory;
import com.quavatro.citrix.core.session.VirtualUser;
import com.quavatro.citrix.core.session.exception.ConnectionException;
import com.quavatro.citrix.core.session.exception.LogonException;
import com.quavatro.citrix.core.session.exception.ProtocolException;
import com.quavatro.citrix.core.session.exception.SessionException;
import com.quavatro.citrix.core.session.exception.SessionStartException;
import com.quavatro.citrix.core.session.status.Filter;
import com.quavatro.citrix.core.session.status.TextWaitOption;
import com.quavatro.citrix.ica.ColorDepth;
import com.quavatro.citrix.ica.IcaConfig;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.File;
import java.util.Map;
import java.util.Optional;

/**
 * Each step reports problems as an error result instead of throwing; only InterruptedException
 * from execute escapes to the caller.
 */
public class CitrixConnectAction extends AbstractCitrixAction<VirtualUser> implements ActionEngine {
	


	/**
	 * Holds 44 texts at indices 0 to 43, each assigned in the static initializer; most error
	 * results use one index as the title and another as the detail.
	 */
	private  static final String[] messages=new String[44];
	// decoded together with the messages, not read by this action
	 private static final String firstSpareText;
	 private static final String secondSpareText;
	 private static final String thirdSpareText;
	 private static final String fourthSpareText;
	 private static final String fifthSpareText;
	 private static final String sixthSpareText;
	 private static final String seventhSpareText;
	 private static final String eighthSpareText;
	 private static final String ninthSpareText;
	 private static final String tenthSpareText;
	 private static final String eleventhSpareText;
	 private static final String twelfthSpareText;
	 private static final String thirteenthSpareText;

	
	/**
	 * Always ready, as no prerequisite checks are made.
	 * 
	 * @see com.quavatro.citrix.core.AbstractCitrixAction#isReady(java.util.Map)
	 */
	@Override
	protected boolean isReady(final Map<String, Optional<String>> options) {
		return true;
	}
	
	@Override
	public SampleResult execute(
			final Context context, final VirtualUser session, 
			final Map<String, Optional<String>> options) throws InterruptedException {
		// Any action other than the two connect values, including LOGON, falls to the else branch.
		ConnectionAction action=ActionSettings.getConnectionAction(options);
		if (action == ConnectionAction.CONNECT_AND_LOGON ||action == ConnectionAction.CONNECT) {
			return connectAndRun(context, session, options);
		} else {
			return logon(context, session);
		}
	}

	private SampleResult connectAndRun(
			final Context context, 
			final VirtualUser session, 
			final Map<String, Optional<String>> options) throws InterruptedException {
		// A connect needs a fresh user: an existing session is refused here, while logon below
		// refuses a missing one.
		if (session != null) {
			return ResultFactory.newErrorResult(context, messages[9], messages[20]);
		}
		// The file must exist before a session is created; when it is missing, the error detail
		// carries its absolute path.
		final File ocrDataFile = ActionSettings.getOcrDataFile(context, options);
		if (ocrDataFile.exists()) {
			if (context.getLogger().isDebugEnabled()) {
				context.getLogger().debug(messages[16] + ocrDataFile.getAbsolutePath());
			} 
		} else {
			return ResultFactory.newErrorResult(context, 
					messages[28], 
					messages[34] + ocrDataFile.getAbsolutePath());
		}
		
		// The window size option must be present, since get is called on the Optional without a
		// check.
		final String windowSizeText = options.get(ConnectOption.WINDOW_SIZE.getName()).get();
		WindowRect windowRect;
		try {
			windowRect = ActionSettings.parseWindowRect(windowSizeText);
		} catch (Exception parseExc) {
			return ResultFactory.newErrorResult(context, 
					messages[37], 
					messages[38] + windowSizeText, 
					parseExc);
		}
		
		Optional<ColorDepth> colorDepth;
		try {
			// An absent color depth stays empty and is skipped later; a name that valueOf rejects
			// throws and becomes an error result.
			colorDepth = options.get(ConnectOption.COLOR_DEPTH.getName())
							.map(ColorDepth::valueOf);
		} catch (Exception colorExc) {
			return ResultFactory.newErrorResult(context, 
					messages[15], 
					messages[30], 
					colorExc);
		}
		
		Optional<String> logonType;
		try {
			logonType = ActionSettings.findLogonType(options);
		} catch (Exception valExc) {
			return ResultFactory.newErrorResult(context, 
					messages[35], 
					messages[21], 
					valExc);
		}
		
		// Runs only after every option check above has passed, so a validation failure returns
		// before the virtual user is set up.
		ActionSettings.setupVirtualUser(options, context);
		VirtualUser createdSession;
		try {
			createdSession = SessionFactory.createSession(windowRect, context, 
							ocrDataFile.getAbsolutePath(), 
							options.get(ConnectOption.NO_GUI_MODE.getName()), 
							options.get(ConnectOption.HIDDEN_RECORDING_MODE.getName()), 
							options.get(ConnectOption.USE_CACHE_FOR_HASHES.getName()));
		} catch (ConnectionException cexc) {
			context.getLogger().error(messages[10], cexc);
			return ResultFactory.newErrorResult(context, 
					messages[23], 
					messages[19]);
		} catch (LogonException lexc) {
			context.getLogger().error(messages[8], lexc);
			return ResultFactory.newErrorResult(context, 
					messages[40], 
					messages[33]);
		} catch (SessionException sessExc) {
			context.getLogger().error(messages[26], sessExc);
			return ResultFactory.newErrorResult(context, 
					messages[29], 
					messages[41]);
		} catch (ProtocolException protocBugExc) {
			context.getLogger().error(messages[24], protocBugExc);
			// The detail uses the exception's cause, so a ProtocolException thrown here is
			// expected to carry one.
			return ResultFactory.newErrorResult(context, 
					messages[32], 
					messages[14] + protocBugExc.getCause().toString());
		} catch (SessionStartException sessStartExc) {
			context.getLogger().error(messages[22], sessStartExc);
			return ResultFactory.newErrorResult(context, 
					messages[25],
					messages[27] + sessStartExc.toString());
		}
		
		// The config is filled and the session registered before runConnection is called.
		configureSession(createdSession, options, windowRect, colorDepth, logonType);
		registerSession(context, createdSession);
		
		final long timeout = ActionSettings.getTimeout(options);
		// Read again from the same options, so it matches the value execute branched on.
		final ConnectionAction action = ActionSettings.getConnectionAction(options);
		Optional<Filter> filter = createdSession.runConnection(timeout, action);
		
		// A present filter means the run ended on a failure condition; the session is marked
		// failed before any of the three returns.
		if (filter.isPresent()) {
			createdSession.setFailed(true);
			if (filter.get().matches(TextWaitOption.NEOLOAD_OPERATION_INTERRUPTED)) {
				// An interrupted run returns null rather than a result.
				return null;
			}
			if (filter.get().matches(TextWaitOption.ICO_ERROR_UNSUPPORTED_FUNCTION)) {
				return ResultFactory.newErrorResult(context, 
						messages[11], 
						messages[13] + filter.get());
			} else {
				return ResultFactory.newErrorResult(context, 
						messages[18], 
						messages[31] + filter.get());
			}
		} else {
			// Set on every successful run, for both CONNECT and CONNECT_AND_LOGON; only the OK
			// message differs.
			context.getVariableManager().setValue(messages[17], messages[12]);
			if (action == ConnectionAction.CONNECT) {
				return ResultFactory.newOkResult(context, messages[36] + createdSession.getSessionName());
			}
			return ResultFactory.newOkResult(context, messages[39] + createdSession.getSessionName());
		}
	}

	private SampleResult logon(final Context context, final VirtualUser session) {
		if (session == null) {
			return ResultFactory.newErrorResult(context, 
					messages[2], 
					messages[6]);
		} else {
			// A zero timeout is passed here, unlike connectAndRun, which reads the timeout from
			// the options.
			final Optional<Filter> filter = session.runConnection(0L, ConnectionAction.LOGON);
			if (filter.isPresent()) {
				session.setFailed(true);
				// Same failure handling as connectAndRun: marked failed, null on interruption,
				// otherwise one of two error results.
				if (filter.get().matches(TextWaitOption.NEOLOAD_OPERATION_INTERRUPTED)) {
					return null;
				}
				if (filter.get().matches(TextWaitOption.ICO_ERROR_UNSUPPORTED_FUNCTION)) {
					return ResultFactory.newErrorResult(context, 
							messages[1], 
							messages[7] + filter.get());
				}
				return ResultFactory.newErrorResult(context, 
						messages[4], 
						messages[5] + filter.get());
			} else {
				
				return ResultFactory.newOkResult(context, messages[3] + session.getSessionName());
			}
		}
	}

	private void configureSession(
			final VirtualUser session, 
			final Map<String, Optional<String>> options, 
			final WindowRect windowRect,
			final Optional<ColorDepth> colorDepth, 
			final Optional<String> logonType) {
		final IcaConfig config = session.getClient().getConfig();
		// Color depth and logon type are applied only when present; the other settings follow.
		colorDepth.ifPresent(config::setColorDepth);
		logonType.ifPresent(t -> setLogonType(config, t));
		config.setWidth(windowRect.getWidth());
		config.setHeight(windowRect.getHeight());
		// Server address, username and password are required, since get is called on each
		// Optional; a missing domain becomes an empty string.
		config.setServerAddress(options.get(ConnectOption.SERVER_ADDRESS.getName()).get());
		config.setDomain(options.get(ConnectOption.DOMAIN.getName()).orElse(""));
		config.setUsername(options.get(ConnectOption.USERNAME.getName()).get());
		// The password is written as a plain property under the key at messages[42], not through
		// its own setter.
		config.setProperty(messages[42], options.get(ConnectOption.PASSWORD.getName()).get());
		Optional<String> appOption = options.get(ConnectOption.APPLICATION.getName());
		if (appOption.isPresent()) {
			config.setApplication(appOption.get().startsWith("") ? appOption.get() : "" + appOption.get());
		}
		final Optional<String> clientNameOption = options.get(ConnectOption.CLIENTNAME.getName());
		if (clientNameOption.isPresent()) {
			config.setClientName(clientNameOption.get());
		}
		
		// Runs last, so a pass-through entry that names a property already set above is written
		// after it.
		options.entrySet().stream().filter(CitrixConnectAction::isConnectionOption).forEach(entry -> 
		applyOption(config, entry));
	}

	@Override
	protected Option[] getOptions() {
		// The keys this action looks up in its options map come from these options' getName
		// values.
		return ConnectOption.values();
	}
	
	/**
	 * Entries with an empty value are skipped. The property name is the key with its first
	 * messages[43].length() characters removed; a 10-character key with a 4-character prefix
	 * yields its last 6 characters.
	 */
	private static void applyOption(final IcaConfig config, final Map.Entry<String, Optional<String>> entry) {
		final String key = entry.getKey();
		final Optional<String> val = entry.getValue();
		if (val.isPresent()) {
			final String optionKey = key.substring(messages[43].length());
			final String optionValue = val.get();
			config.setProperty(optionKey, optionValue);

		}
	}

	private static boolean isConnectionOption(final Map.Entry<String, Optional<String>> entry) {
		// Selects option entries whose key starts with messages[0]; only these are handed to
		// applyOption.
		return entry.getKey().startsWith(messages[0]);
	}

	/**
	 * The logon type text is stored unchanged; the non-basic flag is set only when it parses to
	 * something other than BASIC and is never cleared here.
	 */
	private static void setLogonType(final IcaConfig config, final String logonType) {
		config.setLogonType(logonType);
		if (ActionSettings.parseLogonType(logonType) == LogonType.BASIC) {
			return;
		}
		config.setNonBasicLogon(true);
	}

	/**
	 * Reverses the XOR masking applied to the string constants.
	 */
	private static String decode(final String encoded) {
		// Each character is XORed with one of five keys chosen by its index mod 5; index 6 gives 6
		// % 5 = 1, so key 118. XOR undoes itself, so the same routine turns a decoded text back
		// into its input.
		final char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			final int key;
			switch (index % 5) {
			case 0:
				key = 87;
				break;
			case 1:
				key = 118;
				break;
			case 2:
				key = 19;
				break;
			case 3:
				key = 2;
				break;
			default:
				key = 70;
				break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		// Interning makes equal decoded texts share one String instance.
		return new String(chars).intern();
	}

	static {
		// Static final fields must each be assigned exactly once here; the spare texts come first,
		// then messages in index order, so every slot is set before any method can read it.
		firstSpareText = decode("");
		secondSpareText = decode("");
		thirdSpareText = decode("");
		fourthSpareText = decode("");
		fifthSpareText = decode("");
		sixthSpareText = decode("");
		seventhSpareText = decode("");
		eighthSpareText = decode("");
		ninthSpareText = decode("");
		tenthSpareText = decode("");
		eleventhSpareText = decode("");
		twelfthSpareText = decode("");
		thirteenthSpareText = decode("");
		messages[0] = decode("");
		messages[1] = decode("");
		messages[2] = decode("");
		messages[3] = decode("");
		messages[4] = decode("");
		messages[5] = decode("");
		messages[6] = decode("");
		messages[7] = decode("");
		messages[8] = decode("");
		messages[9] = decode("");
		messages[10] = decode("");
		messages[11] = decode("");
		messages[12] = decode("");
		messages[13] = decode("");
		messages[14] = decode("");
		messages[15] = decode("");
		messages[16] = decode("");
		messages[17] = decode("");
		messages[18] = decode("");
		messages[19] = decode("");
		messages[20] = decode("");
		messages[21] = decode("");
		messages[22] = decode("");
		messages[23] = decode("");
		messages[24] = decode("");
		messages[25] = decode("");
		messages[26] = decode("");
		messages[27] = decode("");
		messages[28] = decode("");
		messages[29] = decode("");
		messages[30] = decode("");
		messages[31] = decode("");
		messages[32] = decode("");
		messages[33] = decode("");
		messages[34] = decode("");
		messages[35] = decode("");
		messages[36] = decode("");
		messages[37] = decode("");
		messages[38] = decode("");
		messages[39] = decode("");
		messages[40] = decode("");
		messages[41] = decode("");
		messages[42] = decode("");
		messages[43] = decode("");
	}
}
