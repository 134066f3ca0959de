// Stand-in for the load-testing tool's proxy type (named in signatures only).
package com.quavatro.extensions.action.engine;

public interface ProxyType {
}
