/*
 * Opens a Citrix client session, or logs on through one that already exists, and reports the
 * outcome as a SampleResult. execute reads the connect mode: CONNECT and CONNECT_AND_LOGON go to
 * runConnection, and any other mode goes to logonIfNeeded. runConnection checks the options in
 * turn: the OCR data file, window size, color depth and authentication type. It then builds the
 * client and fills its COM connection through configureSession. Finally it stores the client in
 * the context and opens the session with a timeout. Every user-facing text comes from the messages
 * array, which the static initializer fills when the class loads.
 */
package com.quavatro.citrix.actions.connect;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.session2.Client;
import com.quavatro.citrix.session2.ColorDepth;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.config.ActionParams;
import com.quavatro.citrix.config.ActionFlag;
import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.citrix.session.CitrixClientFactory;
import com.quavatro.citrix.session.CitrixSessionApi;
import com.quavatro.citrix.events2.CitrixException;
import com.quavatro.citrix.events2.InitException;
import com.quavatro.citrix.events2.StoppedException;
import com.quavatro.citrix.events2.NotWindowsException;
import com.quavatro.citrix.events2.WrappedException;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.File;
import java.util.Map;
import java.util.Optional;

public class ConnectAction extends CitrixEngineBase<CitrixSessionApi> implements ActionEngine
{

	@Override
	protected boolean validate(Map<String, Optional<String>> options)
	{
		// Any option map passes here. Bad values are caught later in runConnection, where each one
		// becomes an error result.
		return true;
	}

	@Override
	public SampleResult execute(final Context context, final CitrixSessionApi session, final Map<String, Optional<String>> options)
			throws InterruptedException
	{
		// Both connect modes share runConnection, which reads the mode again and passes it on to
		// openSession. Any other mode works on the session that already exists.
		final ConnectMode mode = ActionParams.getConnectionMode(options);
		if(mode == ConnectMode.CONNECT_AND_LOGON)
		{
			return runConnection(context, session, options);
		}
		else if(mode == ConnectMode.CONNECT)
		{
			return runConnection(context, session, options);
		}
		return logonIfNeeded(context, session);
	}

	private SampleResult runConnection(final Context context, final CitrixSessionApi session, final Map<String, Optional<String>> options) throws InterruptedException
	{
		// A non-null session means this context already holds one, so a second connect returns an
		// error result and does not replace it.
		if(session != null)
		{
			return ResultFactory.newErrorResult(context, messages[31], messages[34]);
		}
		// The OCR data file must exist before Citrix is set up. Its absolute path goes to the
		// factory and is also added to the error text.
		final File ocrDataFile = ActionParams.getOcrDataFile(context, options);
		if (!ocrDataFile.exists())
		{
			return ResultFactory.newErrorResult(context, messages[16], messages[18]
					+ ocrDataFile.getAbsolutePath());
		}
		// Checking the debug level first skips building the message string when debug logging is
		// off.
		if (context.getLogger().isDebugEnabled())
		{
			context.getLogger().debug(messages[11] + ocrDataFile.getAbsolutePath());
		}

		// WINDOW_SIZE must be in the map with a value, because Optional.get throws on an empty
		// value. If parsing fails, the result is an error result that quotes the raw size.
		final String size = options.get(ConnectOptionKeys.WINDOW_SIZE.getName()).get();
		WindowRect windowRect;
		try
		{
			windowRect = ActionParams.parseWindowRect(size);
		}
		catch (Exception e)
		{
			return ResultFactory.newErrorResult(context, messages[27],
					messages[30] + size, e);
		}

		Optional<ColorDepth> colorDepth;
		try
		{
			// valueOf runs only when a value is present and needs an exact, case-sensitive match
			// to an enum constant. An absent value gives an empty Optional, and the connection's
			// depth is left as it was.
			colorDepth = options.get(ConnectOptionKeys.COLOR_DEPTH.getName()).map(ColorDepth::valueOf);
		}
		catch (Exception e)
		{
			return ResultFactory.newErrorResult(context, messages[21], messages[17], e);
		}

		Optional<String> authenticationType;
		try
		{
			authenticationType = ActionParams.getAuthenticationType(options);
		}
		catch (Exception e)
		{
			return ResultFactory.newErrorResult(context, messages[9], messages[32], e);
		}
		// applyParams runs only after every parse above has succeeded, so a rejected option
		// returns before it touches the context.
		ActionParams.applyParams(options, context);

		CitrixSessionApi client;
		try
		{
			//This call initialize Citrix
			client = CitrixClientFactory.create(windowRect, context, ocrDataFile.getAbsolutePath(),
					options.get(ConnectOptionKeys.NO_GUI_MODE.getName()),
					options.get(ConnectOptionKeys.HIDDEN_RECORDING_MODE.getName()),
					options.get(ConnectOptionKeys.USE_CACHE_FOR_HASHES.getName()));
		}
		catch (StoppedException e)
		{
			// A thrown exception goes to the first catch clause it matches, in the order written.
			// Each clause logs the full exception and returns an error result. WrappedException
			// reports its cause, not the wrapper.
			context.getLogger().error(messages[4], e);
			return ResultFactory.newErrorResult(context, messages[23],
					messages[3]);
		}
		catch (InitException e)
		{
			context.getLogger().error(messages[20], e);
			return ResultFactory.newErrorResult(context, messages[25],
					messages[12]);
		}
		catch (NotWindowsException e)
		{
			context.getLogger().error(messages[7], e);
			return ResultFactory.newErrorResult(context, messages[13],
					messages[19]);
		}
		catch (WrappedException e)
		{
			context.getLogger().error(messages[14], e);
			return ResultFactory.newErrorResult(context, messages[5],
					messages[29] + e.getCause().toString());
		}
		catch (CitrixException e)
		{
			context.getLogger().error(messages[24], e);
			return ResultFactory.newErrorResult(context, messages[6],
					messages[22] + e.toString());
		}
		// The connection is set up before it is stored and opened. Because the client is stored
		// before openSession, a failed open still leaves it in the context, flagged by
		// setOpenFailed.
		configureSession(client, options, windowRect, colorDepth, authenticationType);
		storeSession(context, client);

		final long timeout = ActionParams.getConnectTimeout(options);
		final ConnectMode mode = ActionParams.getConnectionMode(options);
		// An empty Optional means the open succeeded. A present event describes why it failed.
		final Optional<OptionalEvent> open = client.openSession(timeout, mode);
		if (open.isPresent())
		{
			client.setOpenFailed(true);

			if (open.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED))
			{
				// An interrupted open returns null and no result.
				return null;
			}
			if (open.get().matches(OperationEvent.ICO_ERROR_UNSUPPORTED_FUNCTION))
			{
				return ResultFactory.newErrorResult(context, messages[26],
						messages[2] + open.get());
			}
			return ResultFactory.newErrorResult(context, messages[10],
					messages[33] + open.get());
		}
		else
		{
			// On success the variable is set for both modes. CONNECT returns the messages[8] text,
			// and CONNECT_AND_LOGON falls through to the messages[15] text.
			context.getVariableManager().setValue(messages[28], messages[1]);
			if(mode == ConnectMode.CONNECT)
			{
				return ResultFactory.newOkResult(context, messages[8] + client.getName());
			}
		}
		return ResultFactory.newOkResult(context, messages[15] + client.getName());
	}

	private SampleResult logonIfNeeded(final Context context, final CitrixSessionApi session)
	{
		if(session == null)
		{
			return ResultFactory.newErrorResult(context, messages[40], messages[39]);
		}
		// Logon passes a timeout of 0L and the LOGON mode to the existing session. Its failure
		// handling mirrors runConnection.
		final Optional<OptionalEvent> event = session.openSession(0L, ConnectMode.LOGON);
		final boolean isInterrupted;
		if (event.isPresent())
		{
			session.setOpenFailed(true);
			isInterrupted = event.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED);
		}
		else
		{
			return ResultFactory.newOkResult(context, messages[37] + session.getName());
		}
		if (isInterrupted)
		{
			return null;
		}
		else
		{
			if (event.get().matches(OperationEvent.ICO_ERROR_UNSUPPORTED_FUNCTION))
			{
				return ResultFactory.newErrorResult(context, messages[35],
						messages[36] + event.get());
			}
			else
			{
				return ResultFactory.newErrorResult(context, messages[38],
						messages[41] + event.get());
			}
		}
	}

	private void configureSession(
			final CitrixSessionApi client, final Map<String, Optional<String>> options,
			final WindowRect windowRectangle,
			final Optional<ColorDepth> colorDepth,
			final Optional<String> authenticationType)
	{
		// The color depth, authentication, size, server, domain, user, password property,
		// application and client name are set first. The generic prefixed options are applied
		// last, so their setProperty calls run after all the dedicated setters.
		final Client comConnection = client.getSession().getComConnection();

		colorDepth.ifPresent(comConnection::setColorDepth);
		authenticationType.ifPresent(e -> applyAuthentication(comConnection, e));

		comConnection.setWidth(windowRectangle.getWidth());
		comConnection.setHeight(windowRectangle.getHeight());
		comConnection.setServerAddress(options.get(ConnectOptionKeys.SERVER_ADDRESS.getName()).get());
		// DOMAIN may be absent and defaults to the empty string. SERVER_ADDRESS, USERNAME and
		// PASSWORD must be present, or get throws.
		comConnection.setDomain(options.get(ConnectOptionKeys.DOMAIN.getName()).orElse(""));
		comConnection.setUsername(options.get(ConnectOptionKeys.USERNAME.getName()).get());
		comConnection.setProperty(messages[43], options.get(ConnectOptionKeys.PASSWORD.getName()).get());

		final Optional<String> app = options.get(ConnectOptionKeys.APPLICATION.getName());
		if (app.isPresent())
		{
			final String appName;
			if(app.get().startsWith(""))
			{
				appName = app.get();
			}
			else
			{
				appName = ""+app.get();
			}
			comConnection.setApplication(appName);
		}

		final Optional<String> clientName = options.get(ConnectOptionKeys.CLIENTNAME.getName());
		if (clientName.isPresent())
		{
			comConnection.setClientName(clientName.get());
		}
		// Only entries whose key starts with messages[0] are passed to the connection as raw
		// properties.
		options.entrySet().stream()
				.filter(ConnectAction::isConnectOption)
				.forEach(e -> applyOption(comConnection, e));
	}

	@Override
	protected Option[] getOptions()
	{
		return ConnectOptionKeys.values();
	}

	private static void applyOption(final Client comConnection, final Map.Entry<String, Optional<String>> entry)
	{
		final String name = entry.getKey();
		final Optional<String> value = entry.getValue();
		if (value.isPresent())
		{
			// The property name is the key with its first messages[42].length() characters
			// removed. For example, with a four-character prefix, a seven-character key yields a
			// three-character name. Entries with empty values are skipped.
			comConnection.setProperty(name.substring(messages[42].length()), value.get());
		}
	}

	private static boolean isConnectOption(final Map.Entry<String, Optional<String>> e)
	{
		return e.getKey().startsWith(messages[0]);
	}

	/**
	 * Sets secure password option for authentication.
	 */
	public static void applyAuthentication(final Client comConnection, final String authenticationType)
	{
		// The logon type is always set. Only a type that does not parse to BASIC turns on
		// non-basic logon, and BASIC leaves that flag as it was.
		comConnection.setLogonType(authenticationType);
		if (ActionParams.parseAuthenticationType(authenticationType) != ActionFlag.BASIC)
		{
			comConnection.setNonBasicLogon(true);
		}
	}

	/**
	 * Restores a text scrambled with a five-step XOR key.
	 */
	private static String decode(final String encoded)
	{
		// Each character is XORed with a key chosen by its position mod 5, so position 7 uses the
		// same key as position 2. XOR undoes itself, so decoding twice returns the input. The
		// result is interned, so equal texts share one instance.
		final char[] chars = encoded.toCharArray();
		for (int position = 0; position < chars.length; position++)
		{
			final int key;
			switch (position % 5)
			{
			case 0:
				key = 1;
				break;
			case 1:
				key = 73;
				break;
			case 2:
				key = 9;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 2;
				break;
			}
			chars[position] = (char) (chars[position] ^ key);
		}
		return new String(chars).intern();
	}


	private static final String[] messages;

	private static final String THIRTEENTH_TEXT;

	private static final String ELEVENTH_TEXT;

	private static final String FOURTH_TEXT;

	private static final String SEVENTH_TEXT;

	private static final String NINTH_TEXT;

	private static final String TWELFTH_TEXT;

	private static final String FIRST_TEXT;

	private static final String TENTH_TEXT;

	private static final String EIGHTH_TEXT;

	private static final String FIFTH_TEXT;

	private static final String SECOND_TEXT;

	private static final String THIRD_TEXT;

	private static final String SIXTH_TEXT;

	/**
	 * This block runs once when the class loads, before any method can read messages.
	 */
	static
	{
		FIRST_TEXT = decode("");
		SECOND_TEXT = decode("");
		THIRD_TEXT = decode("");
		FOURTH_TEXT = decode("");
		FIFTH_TEXT = decode("");
		SIXTH_TEXT = decode("");
		SEVENTH_TEXT = decode("");
		EIGHTH_TEXT = decode("");
		NINTH_TEXT = decode("");
		TENTH_TEXT = decode("");
		ELEVENTH_TEXT = decode("");
		TWELFTH_TEXT = decode("");
		THIRTEENTH_TEXT = decode("");

		final String[] encoded = {
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", "", "", "", "", "", "", "",
				"", "", "", ""
		};
		// The loop needs encoded to have at least 44 entries. messages is assigned only after all
		// of them are decoded, which makes indexes 0 to 43 valid everywhere.
		final String[] unscrambled = new String[44];
		for (int index = 0; index < unscrambled.length; index++)
		{
			unscrambled[index] = decode(encoded[index]);
		}
		messages = unscrambled;
	}

}
