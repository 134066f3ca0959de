package com.quavatro.citrix.actions.connectica.ica;

import java.nio.charset.Charset;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CharsetExtractor implements Function<String, String> {

    private static final Pattern CHARSET_PATTERN;
    private static final String DEFAULT_CHARSET;
    static final Function<String, String> INSTANCE;

    private CharsetExtractor() {
        super();
    }

    @Override
    public String apply(final String content) {
        String result = DEFAULT_CHARSET;
        final Matcher matcher = CHARSET_PATTERN.matcher(content);
        if (matcher.find()) {
            final String candidate = matcher.group(1);
            try {
                /*
                 * make sure the character set is supported.
                 */
                Charset.forName(candidate);
                result = candidate;
            } catch (final Throwable ignored) {
                // POSSIBLY BAD CHARACTER SET NAME; KEEP THE DEFAULT CHARSET
            }
        }
        return result;
    }

    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int pos = 0;
        int end = length;
        char[] buf = chars;
        int flag;
        if (length == 1) {
            flag = 0;
        } else {
            flag = 1;
        }
        while (true) {
            if (flag == 0) {
                char[] cur = buf;
                int k = pos;
                while (true) {
                    char ch = cur[k];
                    int key;
                    switch (pos % 5) {
                        case 0:
                            key = 14;
                            break;
                        case 1:
                            key = 73;
                            break;
                        case 2:
                            key = 30;
                            break;
                        case 3:
                            key = 62;
                            break;
                        default:
                            key = 99;
                            break;
                    }
                    cur[k] = (char) (ch ^ key);
                    pos++;
                    if ((end = end) != 0) {
                        break;
                    }
                    cur = buf;
                    k = end;
                }
                flag = 1;
                continue;
            }
            if ((end = end) <= pos) {
                String decoded = new String(buf).intern();
                int k = end;
                CHARSET_PATTERN = Pattern.compile(decoded);
                DEFAULT_CHARSET = Charset.defaultCharset().name();
                INSTANCE = new CharsetExtractor();
                break;
            }
            flag = 0;
        }
    }
}
