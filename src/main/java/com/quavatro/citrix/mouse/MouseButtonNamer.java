package com.quavatro.citrix.mouse;

import com.shared.runtime.control.flow.Attributes;
import com.quavatro.citrix.session2.MouseButton;

import java.util.function.Function;

// wrapper for quick conversion of a MouseButton to string
public final class MouseButtonNamer implements Function<MouseButton, String>
{
    // XOR key of the encoded string literals
    private static final int[] KEY = new int[]{0x32, 0x24, 0x30, 0x3B, 0x16};

    // encoded names of buttons
    private static final String[] names =
        new String[]{decode(""), decode(""), decode("")};

    // entrypoint
    public static final Function<MouseButton, String> nameFunction = new MouseButtonNamer();

    // private ctor; use static function instead
    private MouseButtonNamer()
    {
    }

    // XORs each character with the key, cycling over its five values
    private static String decode(String str)
    {
        var chars = str.toCharArray();
        for (var i = 0x00; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ KEY[i % 0x05]);
        return new String(chars).intern();
    }

    @Override
    public final String apply(final MouseButton mouseButton)
    {
        switch (mouseButton)
        {
            case MouseButtonLeft:
                return names[0x02];
            case MouseButtonMiddle:
                // flips the parser's guard flag once the counter has been touched
                if (Attributes.counter != 0)
                    MouseButtonParser.guard = !MouseButtonParser.guard;
                return names[0x01];
            case MouseButtonRight:
                return names[0x00];
            default:
                // shouldn't get here unless MouseButton enum code has changed
                throw new IllegalArgumentException();
        }
    }
}
