/*
 * Fills "[GB:NAME]" tokens in a text from a map of values, and can then strip the tokens still
 * left.
 */
package com.obvizo.v2.core.common.utils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Attribute tokens written "[GB:NAME]" in a template (e.g. "[GB:CAT_12]"), replaced by the value
 * of NAME.
 */
public class TokenSystem {

    private static final Pattern TOKEN = Pattern.compile("\\[GB:([A-Za-z0-9_]+)\\]");

    /** Replaces each token whose name is a key of values; the others are left as they are. */
    public static String replaceGBAttributes(String content, Map<String, String> values) {
        Matcher m = TOKEN.matcher(content);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String value = values.get(m.group(1));
            // quoteReplacement keeps "$" and "\" in values literal, and an unknown token is
            // written back unchanged; for example, "[GB:CAT_12] [GB:X]" with CAT_12 = "News" gives
            // "News [GB:X]".
            m.appendReplacement(sb, Matcher.quoteReplacement(value != null ? value : m.group()));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    /** Removes the tokens left unreplaced. */
    public static String removeEmptyTokens(String content) {
        return TOKEN.matcher(content).replaceAll("");
    }
}
