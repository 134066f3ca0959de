// Stand-in for the load-testing tool's sample result (status code, error flag, response content).
package com.quavatro.extensions.action.engine;

public class SampleResult {
    private String statusCode;
    private boolean error;
    private String responseContent;

    public String getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public String getResponseContent() {
        return responseContent;
    }

    public void setResponseContent(String responseContent) {
        this.responseContent = responseContent;
    }
}
