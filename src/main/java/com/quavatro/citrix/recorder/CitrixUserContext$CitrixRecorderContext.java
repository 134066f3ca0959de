package com.quavatro.citrix.recorder;

import com.shared.runtime.flow.state.UsageCounter;
import com.quavatro.extensions.action.engine.CertificateManager;
import com.quavatro.extensions.action.engine.Context;
import com.quavatro.extensions.action.engine.FileManager;
import com.quavatro.extensions.action.engine.Logger;
import com.quavatro.extensions.action.engine.Proxy;
import com.quavatro.extensions.action.engine.ProxyType;
import com.quavatro.extensions.action.engine.RuntimeMode;
import com.quavatro.extensions.action.engine.VariableManager;
import com.quavatro.extensions.action.engine.VirtualUser;

import java.net.URL;

class CitrixUserContext$CitrixRecorderContext implements Context {
    private final VariableManager variableManager;
    private final Logger logger;
    private final FileManager fileManager;
    private final VirtualUser virtualUser;

    public CitrixUserContext$CitrixRecorderContext(VariableManager variableManager, Logger logger, FileManager fileManager, VirtualUser virtualUser) {
        int counter = CitrixUserContext.flowCounter;
        this.variableManager = variableManager;
        this.logger = logger;
        this.fileManager = fileManager;
        this.virtualUser = virtualUser;
        if (UsageCounter.count != 0) {
            counter++;
            CitrixUserContext.flowCounter = counter;
        }
    }

    public String getWebPlatformRunningTestUrl() {
        return "";
    }

    public String getWebPlatformFrontUrl() {
        return "";
    }

    public String getWebPlatformApiUrl() {
        return "";
    }

    @Override
    public VariableManager getVariableManager() {
        return this.variableManager;
    }

    public String getTestStatus() {
        return "";
    }

    public String getTestName() {
        return "";
    }

    public String getTestId() {
        return "";
    }

    public String getScenarioName() {
        return "";
    }

    @Override
    public RuntimeMode getRuntimeMode() {
        return RuntimeMode.CHECK_VU;
    }

    public Proxy getProxyByType(ProxyType proxyType, URL url) {
        return null;
    }

    public Proxy getProxyByName(String s, URL url) {
        return null;
    }

    public String getProjectName() {
        return "";
    }

    @Override
    public Logger getLogger() {
        return this.logger;
    }

    public FileManager getFileManager() {
        return this.fileManager;
    }

    public long getElapsedTime() {
        return 0L;
    }

    @Override
    public VirtualUser getCurrentVirtualUser() {
        return this.virtualUser;
    }

    public CertificateManager getCertificateManager() {
        return null;
    }

    public String getAccountToken() {
        return "";
    }
}
