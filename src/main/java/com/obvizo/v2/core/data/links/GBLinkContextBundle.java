/*
 * Carries a link together with where it was met. It is built through Builder or one of four
 * factory methods, and each factory method sets a single origin flag. Every field except
 * gbLinkScheme is fixed at build time. The scheme starts null and is set later through
 * setGbLinkScheme, so readers must expect null until then.
 */
package com.obvizo.v2.core.data.links;

import android.content.Context;

/**
 * What goes with a link to be opened: the context that opens it, the link itself, the section it
 * was found in, where it comes from (a section, a web page, the root menu, another app) and, once
 * translated, its {@link GBLinkScheme}.
 */
public class GBLinkContextBundle {

    /**
     * Kept for as long as the bundle lives, including an Activity if one was passed.
     */
    private final Context context;
    private final String originalLink;
    private final String sectionId;
    private final boolean fromSection;
    private final boolean fromWebview;
    private final boolean fromOtherApp;
    private final boolean browsingMode;
    /**
     * The only field that can change after construction; null until setGbLinkScheme is called.
     */
    private GBLinkScheme gbLinkScheme;

    /**
     * Copies every Builder field, so later changes to the Builder do not affect a bundle that is
     * already built.
     */
    private GBLinkContextBundle(Builder builder) {
        context = builder.context;
        originalLink = builder.originalLink;
        sectionId = builder.sectionId;
        fromSection = builder.fromSection;
        fromWebview = builder.fromWebview;
        fromOtherApp = builder.fromOtherApp;
        browsingMode = builder.browsingMode;
    }

    /** A link followed in a web page (article body, custom page, QR code...) of the section. */
    public static GBLinkContextBundle createWebviewContext(Context context, String link, String sectionId) {
        // Flags left unset stay false, so a webview context has fromSection, fromOtherApp and
        // browsingMode all false.
        return new Builder(context, link).setSectionId(sectionId).setFromWebview(true).build();
    }

    /** A link that comes from outside the app (notification, another app). */
    public static GBLinkContextBundle createExternContext(Context context, String link) {
        // No section id is set, so getSectionId returns null for these.
        return new Builder(context, link).setFromOtherApp(true).build();
    }

    /** A link of the root menu. */
    public static GBLinkContextBundle createBrowsingModeContext(Context context, String link) {
        // Also has no section id, and fromSection, fromWebview and fromOtherApp are all false.
        return new Builder(context, link).setBrowsingMode(true).build();
    }

    /** A link opened from a section's screen. */
    public static GBLinkContextBundle createSectionContext(Context context, String link, String sectionId) {
        // The only factory that sets fromSection.
        return new Builder(context, link).setSectionId(sectionId).setFromSection(true).build();
    }

    public Context getContext() {
        return context;
    }

    public String getOriginalLink() {
        return originalLink;
    }

    /** The section the link was found in; null when it comes from no section. */
    public String getSectionId() {
        return sectionId;
    }

    public boolean isFromWebview() {
        return fromWebview;
    }

    public boolean isFromOtherApp() {
        return fromOtherApp;
    }

    public boolean isBrowsingMode() {
        return browsingMode;
    }

    public GBLinkScheme getGbLinkScheme() {
        return gbLinkScheme;
    }

    public void setGbLinkScheme(GBLinkScheme gbLinkScheme) {
        this.gbLinkScheme = gbLinkScheme;
    }

    /**
     * Only the context and the link are required; sectionId defaults to null and every flag to
     * false. The flags are independent, so a hand-built bundle may set several at once, which the
     * factory methods never do.
     */
    public static class Builder {
        private final Context context;
        private final String originalLink;
        private String sectionId;
        private boolean fromSection;
        private boolean fromWebview;
        private boolean fromOtherApp;
        private boolean browsingMode;

        public Builder(Context context, String originalLink) {
            this.context = context;
            this.originalLink = originalLink;
        }

        public Builder setSectionId(String sectionId) {
            this.sectionId = sectionId;
            return this;
        }

        public Builder setFromSection(boolean fromSection) {
            this.fromSection = fromSection;
            return this;
        }

        public Builder setFromWebview(boolean fromWebview) {
            this.fromWebview = fromWebview;
            return this;
        }

        public Builder setFromOtherApp(boolean fromOtherApp) {
            this.fromOtherApp = fromOtherApp;
            return this;
        }

        public Builder setBrowsingMode(boolean browsingMode) {
            this.browsingMode = browsingMode;
            return this;
        }

        /**
         * Each call builds a new bundle from the current values, so one Builder can produce
         * several bundles.
         */
        public GBLinkContextBundle build() {
            return new GBLinkContextBundle(this);
        }
    }
}
