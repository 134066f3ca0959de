package com.quavatro.citrix.recorder.queue.keyboard;

import com.google.common.base.Strings;
import com.quavatro.citrix.keyboard.KeyModifier;
import com.quavatro.citrix.keyboard.SpecialKey;
import com.quavatro.extensions.action.engine.Logger;
import com.sun.jna.Function;
import com.sun.jna.NativeLibrary;
import com.sun.jna.platform.win32.WinDef;

import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

final class DefaultKeyboardProducer implements KeyboardProducer {

    private static Function TO_UNICODE;


    private static final Optional<String> DIATRIC_POISON_PILL;

    private final byte[] keyboardSate = new byte[256];

    private static final byte KEY_DOWN_MASK = (byte) 0xC8;
    private static final byte KEY_UP_MASK = (byte) 0x00;

    private static final Predicate<KeyProduced> SPACIAL_KEY_OR_SPACE_PREDICATE;

    private final CitrixVirtualKeyboardListener listener;
    private final Logger logger;

    private DefaultKeyboardProducer(final CitrixVirtualKeyboardListener listener,final Logger logger) {
        this.listener = listener;
        this.logger = logger;
    }

    protected static KeyboardProducer of(final CitrixVirtualKeyboardListener listener, final Logger logger){
        return new DefaultKeyboardProducer(listener, logger);
    }

    @Override
    public void process(final List<KeyPressed> keys){

        final List<KeyProduced> sortedKeys =  keys.stream().map(keyPress -> {
            final Set<KeyModifier> modifiers = keyPress.getModifiers();
            final int keyCode = keyPress.getKeyCode();

            final Optional<SpecialKey> specialKey = KeyCodeToCitrixSpecialKey.INSTANCE.apply(keyCode);

            final Optional<String> text;

            if (specialKey.isPresent()) {
                return KeyProduced.specialKey(keyPress.getTimestamp(), specialKey.get(), modifiers);
            } else {
                text = toUnicodeWithModifiers(modifiers, keyboardSate, keyCode);
            }

            if (DIATRIC_POISON_PILL.equals(text)) {
                //Dead key: ignore the event
                return null;
            } else if (text.isPresent()) {
                return KeyProduced.textKey(keyPress.getTimestamp(), text.get(), modifiers);
            } else {
                logger.error(LOG_MESSAGES[2] + keyPress);
                return null;
            }

        }).filter(Objects::nonNull)
                .sorted((k1, k2) -> (int) (k1.getTimestamp() - k2.getTimestamp()))
                .collect(Collectors.toList());

        final List<KeyProduced> producedKeys;
        if (sortedKeys.stream().allMatch(SPACIAL_KEY_OR_SPACE_PREDICATE)) {
            //Only special keys and spaces: the spaces are sent as special keys too
            producedKeys = sortedKeys.stream().map(DefaultKeyboardProducer::toSpecialKeyWhenSpace).collect(Collectors.toList());
        } else {
            producedKeys = sortedKeys;
        }

        if (logger.isDebugEnabled()) {
            logger.debug(LOG_MESSAGES[0] + producedKeys);
        }


        for (int i = 0; i < producedKeys.size(); ){
            final KeyProduced pressedKey = producedKeys.get(i++);
            final long timestamp = pressedKey.getTimestamp();

            final Set<KeyModifier> modifiers = pressedKey.getModifiers();

            if (pressedKey instanceof SpecialKeyProduced) {
                this.listener.event(timestamp, ((SpecialKeyProduced) pressedKey).getSpecialKey(), modifiers);
            } else {
                final TextKeyProduced textKeyEvent = (TextKeyProduced) pressedKey;

                //Send following texts with the same modifiers in one event
                final StringBuilder builder = new StringBuilder();
                builder.append(textKeyEvent.getText());

                int m = i;
                for (; m < producedKeys.size(); m++) {
                    final KeyProduced next = producedKeys.get(m);
                    if (!(next instanceof TextKeyProduced)
                            || !next.getModifiers().equals(modifiers)) {
                        break;
                    }

                    //Append text, will be sent in one event
                    builder.append(((TextKeyProduced) next).getText());
                    i++;
                }

                this.listener.event(timestamp, builder.toString(), modifiers);
            }
        }
    }

    private static KeyProduced toSpecialKeyWhenSpace(final KeyProduced keyProduced){
        if (keyProduced instanceof TextKeyProduced
                && isSpace((TextKeyProduced) keyProduced)) {
            return KeyProduced.specialKey(keyProduced.getTimestamp(),SpecialKey.KEY_SPACE, keyProduced.getModifiers());
        }
        return keyProduced;
    }

    private static boolean isSpace(final TextKeyProduced textKeyProduced){
        return Strings.nullToEmpty(textKeyProduced.getText()).equals(" ");
    }

    private Optional<String> toUnicodeWithModifiers(final Set<KeyModifier> modifiers, final byte[] state, final int keyCode){
        final Optional<String> plainText = toUnicode(state,keyCode);

        boolean hasModifier = false;
        if (modifiers.contains(KeyModifier.MODIFIER_SHIFT)) {
            hasModifier = true;
            keyboardSate[KeyModifier.MODIFIER_SHIFT.getCode()] = KEY_DOWN_MASK;
        }

        try {
            if (hasModifier) {
                final Optional<String> shiftedText = toUnicode(keyboardSate,keyCode);
                if (!shiftedText.equals(plainText)) {
                    //The shift is already part of the produced text, drop the modifier
                    modifiers.remove(KeyModifier.MODIFIER_SHIFT);
                }
                return shiftedText;
            } else {
                return plainText;
            }
        } finally {
            if (hasModifier) {
                //Reset key modifier state
                keyboardSate[KeyModifier.MODIFIER_SHIFT.getCode()] = KEY_UP_MASK;
            }
        }
    }

    private Optional<String> toUnicode(final byte[] state, final int keyCode) {
        try {
            if (TO_UNICODE == null) {
                TO_UNICODE = NativeLibrary.getInstance(unmask("")).getFunction(unmask(""));
            }
            final char[] buffer = new char[5];
            final int returnedValue = (int) TO_UNICODE.invoke(int.class, new Object[]{new WinDef.UINT(keyCode), 0x0, state, buffer, 2});
            if (0 != returnedValue) {
                if (returnedValue == -1) {
                    //special case for diatrics
                    return DIATRIC_POISON_PILL;
                }
                return Optional.of(new String(buffer, 0, returnedValue));
            }
        } catch (final Throwable e) {
            logger.error(LOG_MESSAGES[1] + keyCode, e);
        }
        return Optional.empty();
    }

    //Strings are stored XOR-masked
    private static String unmask(final String masked) {
        final char[] chars = masked.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            final int mask;
            switch (i % 5) {
                case 0:
                    mask = 29;
                    break;
                case 1:
                    mask = 54;
                    break;
                case 2:
                    mask = 52;
                    break;
                case 3:
                    mask = 52;
                    break;
                default:
                    mask = 123;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

    static {
        DIATRIC_POISON_PILL = Optional.of(unmask(""));

        SPACIAL_KEY_OR_SPACE_PREDICATE = keyProduced -> {
            if (!(keyProduced instanceof SpecialKeyProduced)) {
                if (keyProduced instanceof TextKeyProduced
                        && isSpace((TextKeyProduced) keyProduced)) {
                    return true;
                }
                return false;
            } else {
                return true;
            }
        };
    }

    private final static String[] LOG_MESSAGES = new String[] {
            unmask(""),
            unmask(""),
            unmask("")
    };
}
