// Stand-in for the load-testing tool's helper library: turns a rect relative to a window into screen coordinates.
package com.quavatro.action.window;

import com.quavatro.extensions.action.engine.Logger;

import java.util.Optional;

public final class WindowRectUtil {
    private WindowRectUtil() {
    }

    public static Optional<WindowRect> computeAbsoluteWindowRect(Optional<WindowRect> parent, Optional<WindowRect> rel, Logger logger) {
        Optional<WindowRect> abs = parent.isPresent() && rel.isPresent()
                ? Optional.of(WindowRect.of(parent.get().getPosX() + rel.get().getPosX(),
                        parent.get().getPosY() + rel.get().getPosY(), rel.get().getWidth(), rel.get().getHeight()))
                : rel.or(() -> parent);
        if (logger.isDebugEnabled()) {
            logger.debug("absolute rect " + abs.map(WindowRect::toString).orElse("full screen")
                    + " from parent " + parent.orElse(null) + " and rect " + rel.orElse(null));
        }
        return abs;
    }
}
