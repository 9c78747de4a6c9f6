/*
 * Answers whether a section id is in a fixed set of overridden ids. The set is built empty and
 * unmodifiable, so every lookup returns false.
 */
package com.obvizo.v2.openpublic.routes;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/***
 * The publisher's own settings for the OpenPublic extension points: the sections whose list
 * indicators OpenPublicListIndicatorsFactory may replace. This app overrides no section.
 ***/
public class OpenPublicConfigs {

    private static final Set<String> OVERRIDDEN_SECTION_IDS = Collections.unmodifiableSet(new HashSet<String>());

    public static boolean isSectionOverridden(String sectionId) {
        // A null id returns false before the set is consulted.
        return sectionId != null && OVERRIDDEN_SECTION_IDS.contains(sectionId);
    }
}
