package com.quavatro.citrix.recorder;

// marker type for the package-level constructors of the context helpers
class CitrixUserContext$1 {}
