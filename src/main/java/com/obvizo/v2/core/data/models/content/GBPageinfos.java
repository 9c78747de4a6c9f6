/*
 * Common Serializable base of the per-service page infos, so a feed can hold either kind as one
 * type.
 */
package com.obvizo.v2.core.data.models.content;

import java.io.Serializable;

/** The infos a feed gives about itself (the account or the page its items come from). */
public abstract class GBPageinfos implements Serializable {

    private static final long serialVersionUID = 1L;
}
