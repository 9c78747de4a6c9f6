/*
 * Pairs a url to download with a weight, and supplies the comparator a priority queue needs so
 * that heavier downloads leave the queue first.
 */
package com.obvizo.v2.core.common.utils;

import java.util.Comparator;

/**
 * A download to run on DataManager's executor. Its weight orders the executor's queue: heavier
 * downloads are taken first (other runnables count as weight 0).
 */
public abstract class DownloadRunnable implements Runnable {

    public static final Comparator<Runnable> COMPARATOR = new Comparator<Runnable>() {
        @Override
        public int compare(Runnable lhs, Runnable rhs) {
            // The arguments are swapped to sort by descending weight: weights 5 and 2 give
            // Integer.compare(2, 5) = -1, so the weight-5 download comes first.
            return Integer.compare(weightOf(rhs), weightOf(lhs));
        }

        private int weightOf(Runnable r) {
            return (r instanceof DownloadRunnable) ? ((DownloadRunnable) r).mWeight : 0;
        }
    };

    protected final int mWeight;
    protected String mUrl;

    public DownloadRunnable(int weight, String url) {
        mWeight = weight;
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
