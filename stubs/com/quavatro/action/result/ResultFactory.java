// Stand-in for the load-testing tool's helper library: builds OK and error sample results with an XML body.
package com.quavatro.action.result;

import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.SampleResult;

public final class ResultFactory {
    public enum State { OK, ERROR }

    private static final String OK_STATUS_CODE = "OK";

    private ResultFactory() {
    }

    public static SampleResult newOkResult(Context context, String message) {
        return newResult(State.OK, OK_STATUS_CODE, message);
    }

    public static SampleResult newErrorResult(Context context, String statusCode, String message) {
        return newResult(State.ERROR, statusCode, message);
    }

    public static SampleResult newErrorResult(Context context, String statusCode, String message, Exception e) {
        context.getLogger().error(message, e);
        return newResult(State.ERROR, statusCode, message + ": " + e.getMessage());
    }

    private static SampleResult newResult(State state, String statusCode, String message) {
        SampleResult result = new SampleResult();
        result.setStatusCode(statusCode);
        result.setError(state != State.OK);
        try {
            result.setResponseContent(XMLResultWriter.transformDocumentToString(XMLResultWriter.generateDocument(state, message)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
