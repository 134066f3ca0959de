/*
 * Connects a new session from an .ica file. It checks that the OCR data file exists and that the
 * .ica path is a regular file, then opens the file's settings. It copies the server address,
 * domain, user name and password options over the matching entries and writes the result to a
 * temporary copy. A client sized by the file's window rectangle is then built, pointed at that
 * copy, stored in the context and opened. An existing session or the LOGON mode is handed to
 * ConnectAction instead. The result is ok when the session opens, null on an interruption and an
 * error otherwise.
 */
package com.quavatro.citrix.actions.connectica;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.window.WindowRect;
import com.quavatro.citrix.actions.connect.ConnectAction;
import com.quavatro.citrix.actions.connect.ConnectOptionKeys;
import com.quavatro.citrix.actions.connectica.ica.IcaSettings;
import com.quavatro.citrix.config.ActionParams;
import com.quavatro.citrix.config.ConnectMode;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.citrix.core.FileResolver;
import com.quavatro.citrix.events2.CitrixException;
import com.quavatro.citrix.session.CitrixClientFactory;
import com.quavatro.citrix.session.CitrixSessionApi;
import com.quavatro.citrix.state.OperationEvent;
import com.quavatro.citrix.state.OptionalEvent;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.File;
import java.util.Map;
import java.util.Optional;

public class ConnectIcaEngine extends CitrixEngineBase<CitrixSessionApi> implements ActionEngine {

    // texts hidden like those of the other actions
    private static final String[] messages = {
            "", "", "", "", "", "", "", "", ""
    };

    // The options written into the .ica file, each under the key messages[5 + its index] of section messages[4].
    private static final IcaOption[] FILE_OPTIONS = {IcaOption.SERVER_ADDRESS, IcaOption.DOMAIN, IcaOption.USERNAME, IcaOption.PASSWORD};

    /**
     * Every option map passes here, so bad values show up only as error results from execute.
     */
    @Override
    protected boolean validate(Map<String, Optional<String>> options) {
        return true;
    }

    @Override
    protected Option[] getOptions() {
        return IcaOption.values();
    }

    @Override
    public SampleResult execute(final Context context, final CitrixSessionApi session, final Map<String, Optional<String>> options)
            throws InterruptedException {
        final ConnectMode mode = ActionParams.getConnectionMode(options);
        if (session != null || mode == ConnectMode.LOGON) {
            // a second connect and a logon are the connect engine's own answers
            return new ConnectAction().execute(context, session, options);
        }
        // The OCR data check comes first, so a missing data file fails before the .ica file is
        // read.
        final File ocrDataFile = ActionParams.getOcrDataFile(context, options);
        if (!ocrDataFile.exists()) {
            return ResultFactory.newErrorResult(context, messages[0], messages[1] + ocrDataFile.getAbsolutePath());
        }
        final File icaFile = FileResolver.resolve(context, options.get(IcaOption.ICA_FILE.getName()).orElse(""));
        if (!icaFile.isFile()) {
            return ResultFactory.newErrorResult(context, OperationEvent.ICO_ERROR_ICAFILE_NOT_FOUND.name(),
                    messages[1] + icaFile.getAbsolutePath());
        }
        // All three are assigned inside the try, and the catch returns, so they are always set for
        // the code after it. A failure while reading the options or the file gives the same error
        // result.
        final Optional<String> authentication;
        final WindowRect windowRect;
        final File written;
        try {
            authentication = ActionParams.getAuthenticationType(options);
            final IcaSettings settings = IcaSettings.open(context.getLogger(), icaFile);
            // A file with no window rectangle falls back to parsing the default value of the
            // WINDOW_SIZE option.
            windowRect = settings.getWindowRect()
                    .orElseGet(() -> ActionParams.parseWindowRect(ConnectOptionKeys.WINDOW_SIZE.getDefaultValue()));
            for (int index = 0; index < FILE_OPTIONS.length; index++) {
                // The key is copied to a local because the lambda cannot capture the changing
                // index. Indexes 0 to 3 use keys 5 to 8, and only options that are present
                // overwrite the file's entries.
                final String key = messages[5 + index];
                options.get(FILE_OPTIONS[index].getName()).ifPresent(value -> settings.replace(messages[4], key, value));
            }
            written = settings.writeToTempFile();
        } catch (Exception e) {
            return ResultFactory.newErrorResult(context, messages[0], messages[1] + icaFile.getAbsolutePath(), e);
        }
        ActionParams.applyParams(options, context);

        final CitrixSessionApi client;
        try {
            client = CitrixClientFactory.create(windowRect, context, ocrDataFile.getAbsolutePath(), Optional.empty(),
                    options.get(IcaOption.HIDDEN_RECORDING_MODE.getName()), options.get(IcaOption.USE_CACHE_FOR_HASHES.getName()));
        } catch (CitrixException e) {
            return ResultFactory.newErrorResult(context, messages[0], messages[2], e);
        }
        // The connection is given the path of the written copy, not the original file, so it reads
        // the replaced entries.
        client.getSession().getComConnection().setHost(written.getAbsolutePath());
        authentication.ifPresent(value -> ConnectAction.applyAuthentication(client.getSession().getComConnection(), value));
        // The client is stored before opening, so the context holds it even when opening fails;
        // setOpenFailed below then marks it.
        storeSession(context, client);

        // An empty result means the session opened; any event is a failure.
        final Optional<OptionalEvent> open = client.openSession(ActionParams.getConnectTimeout(options), mode);
        if (!open.isPresent()) {
            return ResultFactory.newOkResult(context, messages[3] + client.getName());
        }
        client.setOpenFailed(true);
        if (open.get().matches(OperationEvent.NEOLOAD_OPERATION_INTERRUPTED)) {
            // An interrupted operation returns null rather than an error result.
            return null;
        }
        return ResultFactory.newErrorResult(context, open.get().toString(), messages[1] + icaFile.getAbsolutePath());
    }
}
