package com.quavatro.citrix.mouse;

import com.quavatro.citrix.session2.MouseButton;

import java.util.function.Function;

// wrapper for quick conversion of a string to MouseButton
public final class MouseButtonParser implements Function<String, MouseButton>
{
    // private ctor; use static function instead
    private MouseButtonParser()
    {}

    // XOR key of the encoded string literals
    private static final int[] KEY = new int[]{0x09, 0x44, 0x7E, 0x5A, 0x18};

    // entrypoint
    public static final Function<String, MouseButton> parserFunction = new MouseButtonParser();

    // when set, the raw hash code of the input is taken as the button index
    public static boolean guard;

    // encoded lookup keys
    private static final String[] keys;

    static
    {
        firstKey = decode("");
        secondKey = decode("");
        thirdKey = decode("");
        keys = new String[]{decode(""), decode(""), decode("")};
    }

    protected static final String firstKey, secondKey, thirdKey;

    // XORs each character with the key, cycling over its five values
    private static String decode(String str)
    {
        var chars = str.toCharArray();
        for (var i = 0x00; i < chars.length; i++)
            chars[i] = (char) (chars[i] ^ KEY[i % 0x05]);
        return new String(chars).intern();
    }

    @Override
    public final MouseButton apply(String buttonName)
    {
        var hash = buttonName.hashCode();
        int index;
        if (guard)
        {
            index = hash;
        }
        else
        {
            // hash codes pre-select the key to compare against
            index = -1;
            if (hash == -1020347798 && buttonName.equals(keys[0]))
                index = 0;
            else if (hash == -1937548587 && buttonName.equals(keys[1]))
                index = 1;
            else if (hash == 2050607388 && buttonName.equals(keys[2]))
                index = 2;
        }
        switch (index)
        {
            case 0:
                return MouseButton.MouseButtonLeft;
            case 1:
                return MouseButton.MouseButtonRight;
            case 2:
                return MouseButton.MouseButtonMiddle;
            default:
                throw new IllegalArgumentException();
        }
    }
}
