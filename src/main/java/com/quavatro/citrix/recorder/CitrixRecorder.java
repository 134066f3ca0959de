/*
 * Defines the contract of a Citrix recorder: connecting and disconnecting with parameter lists
 * that yield SampleResults, capturing screenshots as bytes, recording design actions, and helper
 * methods for hashing and reading screen images. The static factory of hands back the default
 * implementation, which reports to the given listener and writes to the given logger and temporary
 * folder.
 */
package com.quavatro.citrix.recorder;

import com.quavatro.extensions.action.ActionParameter;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.SampleResult;

import java.awt.image.BufferedImage;
import java.util.List;
import java.util.Optional;

public interface CitrixRecorder {

    // creates the default recorder implementation
    public static CitrixRecorder of(
            CitrixRecorderListener listener, Logger logger, String tmpFolder) {
        return DefaultCitrixRecorder.of(listener, logger, tmpFolder);
    }

    /**
     * connect and connectICA take the same parameter list and return a SampleResult, so callers
     * choose the entry point for the connection kind they need.
     */
    public SampleResult connect(List<ActionParameter> parameters);

    public SampleResult connectICA(List<ActionParameter> parameters);

    boolean isConnected();

	byte[] screenshot();

    byte[] screenshotWithWindowsMetadatas();

    SampleResult disconnect(List<ActionParameter> parameters);

    /**
     * Takes the screenshot as raw bytes and an optional window checksum, matching the listener's
     * action callback.
     */
    public void designActionAdded(
            long timestamp, String actionUid,
            List<ActionParameter> parameters,
            byte[] screenshot,
            Optional<String> windowChecksum);

    // helpers
    String computeFullscreenScreenshotHash();

    /**
     * Hashes only the rectangle given by its top-left corner and size, unlike the fullscreen
     * variant.
     */
    String computeRegionScreenshotHash(int x, int y, int width, int height);

    String helperScreenshotToTolerance(byte[] bytes);

    String helperScreenshotToText(String ocrData, BufferedImage dotNetBitmap, boolean invertColors);

    boolean checkWindowsDetectable();

    void setVariable(String name, String value);

    String clientVersion();

}
