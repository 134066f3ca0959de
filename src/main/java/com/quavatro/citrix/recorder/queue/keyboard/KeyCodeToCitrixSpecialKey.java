package com.quavatro.citrix.recorder.queue.keyboard;

import com.quavatro.citrix.keyboard.SpecialKey;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Function;

final class KeyCodeToCitrixSpecialKey implements Function<Integer, Optional<SpecialKey>> {

    protected static final Function<Integer,Optional<SpecialKey>> INSTANCE = new KeyCodeToCitrixSpecialKey();

    private final Map<Integer,SpecialKey> map = new HashMap<>();

    private KeyCodeToCitrixSpecialKey(){
        for (final SpecialKey specialKey : SpecialKey.values()) {
            if (!specialKey.isHidden() && specialKey != SpecialKey.KEY_SPACE) {
                map.put(specialKey.getCode(),specialKey);
            }
        }
    }

    @Override
    public Optional<SpecialKey> apply(final Integer keyCode) {
        return Optional.ofNullable(map.get(keyCode));
    }
}
