package com.quavatro.citrix.state;

public enum OperationEvent {
	ICO_ERROR_ICAFILE_NOT_FOUND(2), ICO_ERROR_UNSUPPORTED_FUNCTION(3), NEOLOAD_LOGON_FAILED,
	NEOLOAD_MISSING_CONNECT_BEFORE_LOGON, NEOLOAD_NO_ICACLIENT_FOUND, NEOLOAD_NO_SESSION_FOUND,
	NEOLOAD_OPERATION_INTERRUPTED, NEOLOAD_OPERATION_TIMEOUT;

	// the client's error code for the ICO errors; 0 for the plug-in's own events
	private final int code;

	OperationEvent() {
		this(0);
	}

	OperationEvent(int code) {
		this.code = code;
	}

	static OperationEvent fromCode(int code) {
		for (OperationEvent event : values()) {
			if (event.code != 0 && event.code == code) {
				return event;
			}
		}
		return null;
	}
}
