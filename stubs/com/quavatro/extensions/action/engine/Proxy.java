// Stand-in for the load-testing tool's proxy (named in signatures only).
package com.quavatro.extensions.action.engine;

public interface Proxy {
}
