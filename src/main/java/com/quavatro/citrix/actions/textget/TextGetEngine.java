/*
 * Reads text from a region of a remote session's screen and returns it as an XML sample result.
 * execute can resolve a named window to its rectangle and parse an optional rectangle string.
 * WindowRectUtil merges the two into one absolute region, which is also stored in
 * absoluteWindowRect. A present left value from getText makes the call fail; otherwise
 * buildSampleResult wraps the right value, the captured text, and the variable name in XML content
 * elements.
 */
package com.quavatro.citrix.actions.textget;

import com.google.common.base.Strings;
import com.quavatro.action.argument.Option;
import com.quavatro.action.result.ResultFactory;
import com.quavatro.action.result.XMLResultWriter;
import com.quavatro.action.window.WindowMatcher;
import com.quavatro.action.window.WindowRect;
import com.quavatro.action.window.WindowRectUtil;
import com.quavatro.citrix.common.AbstractCitrixAction;
import com.quavatro.citrix.session.CitrixSession;
import com.quavatro.extensions.action.engine.ActionEngine;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

import java.io.IOException;
import java.util.Map;
import java.util.Optional;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

import org.apache.commons.lang3.tuple.Pair;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class TextGetEngine extends AbstractCitrixAction<CitrixSession> implements ActionEngine {

  /**
   * execute and buildSampleResult read this array by fixed index, so the order of entries in the
   * initializer must not change; 16 is the highest index read.
   */
  private static final String[] messages;
  private static final String firstConstant;
  private static final String secondConstant;
  private static final String thirdConstant;
  private static final String fourthConstant;
  static{
    firstConstant = decode("");
    secondConstant = decode("");
    thirdConstant = decode("");
    fourthConstant = decode("");
    messages = new String[] {
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode(""),
        decode("")
    };
  }

  /** Undoes the XOR masking of the string constants, one character at a time. */
  private static String decode(final String masked) {
    // Characters are changed in place in the array returned by toCharArray, so the argument string
    // stays unchanged.
    final char[] chars = masked.toCharArray();
    int index = 0;
    do {
      final int key;
      // The key repeats every five positions. For example, position 7 gives 7 % 5 = 2 and so key
      // 1, while position 9 gives 4 and falls to the default key 86.
      switch(index % 5) {
        case 0:
          key = 72;
          break;
        case 1:
          key = 4;
          break;
        case 2:
          key = 1;
          break;
        case 3:
          key = 6;
          break;
        default:
          key = 86;
      }
      chars[index] = (char)(chars[index] ^ key);
      ++index;
    } while(index < chars.length);
    return (new String(chars)).intern();
  }

  /**
   * The error flag is set only if building or serializing the XML throws, and then no response
   * content is set.
   */
  private static SampleResult buildSampleResult(final Context context, final Optional<String> textResult, final Optional<String> varName) {
    final SampleResult sampleResult = new SampleResult();
    sampleResult.setStatusCode(TextGetEngine.messages[10]);
    sampleResult.setError(false);
    context.getLogger().debug(TextGetEngine.messages[13]);
    try {
      // Empty text is handled like missing text, so both produce the same document shape.
      final Optional<String> text = textResult.flatMap(TextGetEngine::emptyToOptional);
      final Document doc = XMLResultWriter.generateDocument(ResultFactory.State.OK,
          text.map(TextGetEngine::getDefaultText).orElse(TextGetEngine.messages[12]));
      final Element node = doc.createElement(TextGetEngine.messages[14]);
      // Without text, this element is still added but stays empty; the variable-name element
      // follows the same rule.
      text.ifPresent(node::setTextContent);
      XMLResultWriter.addContentElement(doc, node);
      final Element variableNameNode = doc.createElement(TextGetEngine.messages[15]);
      varName.ifPresent(variableNameNode::setTextContent);
      XMLResultWriter.addContentElement(doc, variableNameNode);
      sampleResult.setResponseContent(XMLResultWriter.transformDocumentToString(doc));
    }
    catch (TransformerException | ParserConfigurationException e) {
      sampleResult.setError(true);
      context.getLogger().error(TextGetEngine.messages[11] + e.getMessage(), e);
    }
    return sampleResult;
  }

  /**
   * Returns an error result early for an unmatched window name, an unparseable rectangle, an error
   * reported by getText, or an IOException.
   */
  @Override
  public SampleResult execute(final Context context, final CitrixSession session, final Map<String, Optional<String>> parameters) {
    // Stays empty when no window name is given, so only the rectangle parameter feeds the merge
    // below.
    Optional<WindowRect> parentWindowRect = Optional.empty();
    final Optional<String> windowName = parameters.get(TextGetParameter.WINDOW_NAME.getName());
    if (windowName.isPresent()) {
      final WindowMatcher winMatcher = WindowMatcher.from(windowName.get(),
          Optional.empty());
      final Optional<WindowRect> winMatch = session.getWindowManager().findWindow(winMatcher).map(Pair::getLeft);
      if (!winMatch.isPresent()) {
        return ResultFactory.newErrorResult(context, TextGetEngine.messages[0],
            TextGetEngine.messages[2] + windowName.get());
      }
      parentWindowRect = winMatch;
      if (context.getLogger().isDebugEnabled()) {
        context.getLogger().debug(TextGetEngine.messages[4] + windowName.get() + TextGetEngine.messages[8] + winMatch.get());
      }
    }
    final Optional<String> windowRectString = parameters.get(TextGetParameter.WINDOW_RECT.getName());
    Optional<WindowRect> windowRect;
    try {
      // parseFromString reports bad input with IllegalArgumentException, which is caught below to
      // report the parameter name and the raw string.
      windowRect = windowRectString.map(WindowRect::parseFromString);
    }
    catch (IllegalArgumentException e) {
      return ResultFactory.newErrorResult(context, TextGetEngine.messages[9],
          TextGetParameter.WINDOW_RECT.getName() + TextGetEngine.messages[6] + windowRectString.orElse(""));
    }
    final Optional<WindowRect> absWindowRect = WindowRectUtil.computeAbsoluteWindowRect(parentWindowRect, windowRect, context.getLogger());
    // Assigned on every call, as null when absent, so no rectangle from an earlier call remains.
    absoluteWindowRect = absWindowRect.orElse(null);
    final Optional<String> varName = parameters.get(TextGetParameter.VARIABLE_NAME.getName());
    // Only "true", in any letter case, gives true. The entry must hold a value because get is
    // called on it directly.
    final boolean inverseText = Boolean.parseBoolean(parameters.get(TextGetParameter.INVERSE_COLOR.getName()).get());
    try {
      final Pair<Optional<String>, Optional<String>> result = session.getText(varName, inverseText, absWindowRect);
      // A present left value carries the session's error text, and any captured text is then
      // dropped.
      if (result.getLeft().isPresent()) {
        return ResultFactory.newErrorResult(context, TextGetEngine.messages[5],
            TextGetEngine.messages[1] + result.getLeft().get());
      }
      return buildSampleResult(context, result.getRight(), varName);
    }
    catch (IOException e) {
      return ResultFactory.newErrorResult(context, TextGetEngine.messages[7],
          TextGetEngine.messages[3], e);
    }
  }

  @Override
  protected Option[] getOptions() {
    return TextGetParameter.values();
  }

  /**
   * Returns messages[16] for every input; the text itself appears only in the content element.
   */
  private static String getDefaultText(final String text) {
    return TextGetEngine.messages[16];
  }

  private static Optional<String> emptyToOptional(final String s) {
    return Optional.ofNullable(Strings.emptyToNull(s));
  }
}
