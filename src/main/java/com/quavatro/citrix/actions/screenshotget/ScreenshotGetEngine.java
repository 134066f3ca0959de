/*
 * Runs the screenshot action against a Citrix session: it resolves an optional named window to a
 * parent rectangle, parses an optional rectangle parameter, combines the two into an absolute
 * rectangle, then reads a hash and serialized tolerance data for that area from the session's
 * recording state. Each value is stored in a context variable when one is named, and both are
 * returned in an XML result. An unknown window, an unparsable rectangle or a read I/O error each
 * becomes an error result. The shared ScreenshotGetOption.flag gates these steps; while it is
 * nonzero, execute returns null unless the rectangle fails to parse.
 */
package com.quavatro.citrix.actions.screenshotget;

import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.result.XMLResultWriter;
import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.action.window.WindowRectUtil;
import com.quavatro.citrix.session.CitrixEngine;
import com.quavatro.citrix.core.CitrixEngineBase;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.tuple.Pair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class ScreenshotGetEngine extends CitrixEngineBase<CitrixEngine> implements ActionEngine {

	  /**
	   * Fourteen decoded texts used as result status, XML element names, log text and error texts,
	   * each addressed by fixed index.
	   */
	  private final static String[] messages;
	  private final static String primaryKeyName;
	  private final static String secondaryKeyName;
	  private final static String tertiaryKeyName;

	  // Decodes the XOR-masked string table
	  static {
		String[] values = new String[14];
		String primary = null;
		String secondary = null;
		String tertiary = null;
		String str = "";
		// The pass order is states 13, 14 and 15, which fill the tertiary, secondary and primary
		// names, then states -1 through 11, which fill slots 0 to 12, then state 12, which fills
		// slot 13 and exits; that is seventeen passes in all.
		int state = 13;
		decode:
		while (true) {
			int key;
			char[] data = str.toCharArray();
			int n = data.length;
			for (int i = 0; i < n; i++) {
				char oldChar = data[i];
				// The same five-position XOR cycle as the action class, with different keys.
				switch (i % 5) {
					case 0:
						key = 45;
						break;
					case 1:
						key = 127;
						break;
					case 2:
						key = 96;
						break;
					case 3:
						key = 115;
						break;
					default:
						key = 61;
						break;
				}
				data[i] = (char) (oldChar ^ key);
			}
			str = new String(data).intern();
			switch (state) {
				case 12:
					values[13] = str;
					break decode;
				case 13:
					tertiary = str;
					state = 14;
					break;
				case 14:
					secondary = str;
					state = 15;
					break;
				case 15:
					primary = str;
					state = -1;
					break;
				default:
					// state -1 fills slot 0, states 0 to 11 fill the slot after their own number
					values[state + 1] = str;
					state++;
					break;
			}
			// Clears the working string before the next pass; the final state leaves the loop
			// before reaching this line.
			str = "";
		}
		tertiaryKeyName = tertiary;
		secondaryKeyName = secondary;
		primaryKeyName = primary;
		messages = values;
	  }

		@Override
		public com.quavatro.extensions.action.engine.SampleResult execute(Context context, CitrixEngine engine,
				Map<String, Optional<String>> parameters) {
			// Snapshot of the shared flag, checked before each stage below.
			int flag= ScreenshotGetOption.flag;
	    Optional<WindowRect> parentRect = Optional.empty();
	    try
	    {
	    // Expects the parameters map to hold an Optional under every option name; a missing key
	    // would make this value null.
	    Optional<String> windowNameParam = parameters.get(ScreenshotGetOption.WINDOW_NAME.getName());
        if (flag == 0) {
	    	if (windowNameParam.isPresent()) {
				// findWindow yields an optional pair whose left side is the matched window's
				// rectangle.
				Optional<WindowRect> windowRect = engine.getPanel().findWindow(WindowMatcher.from(windowNameParam.get(), Optional.empty()))
						.map(Pair::getLeft);
				if (flag == 0) {
					if (!windowRect.isPresent()) {
						// A named window that cannot be found ends the action with an error that
						// includes the requested name.
						return ResultFactory.newErrorResult(context, messages[11],
								messages[7] + windowNameParam.get());
					} else {
						parentRect = windowRect;
						if (flag == 0) {
							if (context.getLogger().isDebugEnabled()) {
								context.getLogger().debug(messages[12] + windowNameParam.get() + messages[13]
										+ windowRect.get());
							}
						}
					}
				}
			}
        }
        Optional<String> windowRectParam = parameters.get(ScreenshotGetOption.WINDOW_RECT.getName());
        Optional<WindowRect> windowRect;
        try {
        	// A string that parseFromString rejects with IllegalArgumentException becomes the
        	// error result below, naming the parameter and its raw value.
        	windowRect = windowRectParam.map(new Function<String, WindowRect>() {
    			public WindowRect apply(String rectStr) {
    				return WindowRect.parseFromString(rectStr);
    			}
    		});
        } 
        	catch (IllegalArgumentException error) {
			return ResultFactory.newErrorResult(context, messages[9],
					ScreenshotGetOption.WINDOW_RECT.getName() + messages[10] + windowRectParam.orElse(""));
		}
        	if(flag == 0){
            Optional<WindowRect> absoluteWindowRect = WindowRectUtil.computeAbsoluteWindowRect(parentRect, windowRect,
					context.getLogger());

            // Inherited engine state set to the rectangle being captured, or to null when none was
            // computed.
            currentWindowRect = absoluteWindowRect.orElse(null);
			Optional<String> optionalStoringHashVariable = parameters
					.get(ScreenshotGetOption.CITRIX_HASH_VARIABLE_NAME.getName());
			Optional<String> optionalStoringToleranceData = parameters
					.get(ScreenshotGetOption.TOLERANCE_DATA_VARIABLE_NAME.getName());
               try {
				// Both readers receive the same rectangle, so the hash and the tolerance data
				// describe the same screen area.
				String citrixHash = engine.getRecordingState().hashReader().readRect(absoluteWindowRect)
				  ;
				String toleranceData = engine.getRecordingState().signatureReader().readRect(absoluteWindowRect).serialize();
				// Variables are written only after both reads succeed, so an I/O error leaves them
				// unchanged.
				optionalStoringHashVariable.ifPresent((storingHashVariable) -> {
					storeCitrixHash(context, citrixHash, storingHashVariable);
				});
				optionalStoringToleranceData.ifPresent((storingToleranceDataVariable) -> {
					storeToleranceData(context, toleranceData, storingToleranceDataVariable);
				});
				return buildResult(context, citrixHash, toleranceData);
          }
		catch (IOException error) {
			return ResultFactory.newErrorResult(context, messages[6], messages[8],
					error);
		}
           }
	    }
        catch (IllegalArgumentException error) {
            throw error;
	    }
		// Reached only when the flag is nonzero and the rectangle parsed.
		return null;
	}

	@Override
	protected Option[] getOptions() {
		return ScreenshotGetOption.values();
	}

	private static void storeToleranceData(Context context, String toleranceData, String storingToleranceDataVariable) {
		context.getVariableManager().setValue(storingToleranceDataVariable, toleranceData);
	}

	private static void storeCitrixHash(Context context, String hash, String storingHashVariable) {
		context.getVariableManager().setValue(storingHashVariable, hash);
	}

	/**
	 * Builds a successful result whose XML content holds a hash element followed by a
	 * tolerance-data element.
	 */
	private static SampleResult buildResult(Context context, String hash, String toleranceData) {
		SampleResult sampleResult = new SampleResult();
		sampleResult.setStatusCode(messages[0]);
		sampleResult.setError(false);

		context.getLogger().debug(messages[2]);
		try {
			Document doc = XMLResultWriter.generateDocument(ResultFactory.State.OK, messages[3]);
			Element hashElement = doc.createElement(messages[4]);
			hashElement.setTextContent(hash);
			XMLResultWriter.addContentElement(doc, hashElement);
			Element toleranceDataElement = doc.createElement(messages[1]);
			toleranceDataElement.setTextContent(toleranceData);
			XMLResultWriter.addContentElement(doc, toleranceDataElement);

			sampleResult.setResponseContent(XMLResultWriter.transformDocumentToString(doc));
		} catch (TransformerException | ParserConfigurationException exception) {
			// On an XML failure the status code stays set, but the result is marked as an error
			// and gets no response content.
			sampleResult.setError(true);
			context.getLogger().error(messages[5] + exception.toString());
		}

		return sampleResult;
	}

}
