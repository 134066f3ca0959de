// Stand-in for the load-testing tool's certificate manager (named in signatures only).
package com.quavatro.extensions.action.engine;

public interface CertificateManager {
}
