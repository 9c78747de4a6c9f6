/*
 * The builder collects the observed view, the per-text rules and a shared line budget. build sorts
 * the rules by rank and registers a pre-draw listener that runs once. At that first pre-draw, each
 * text's real line count, capped by its own maximum, is charged against the budget in rank order,
 * and any text that does not fit is shortened.
 */
package com.obvizo.v2.core.common.utils.ui;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Shares a number of text lines between the texts of a cell: once the cell is laid out, each
 * text, by rank, takes the lines it needs up to its own maximum and to what the texts before it
 * left (a text keeps one line at least); the texts are cut with an ellipsis.
 */
public class TextLinesLimiterHandler implements ViewTreeObserver.OnPreDrawListener {

    private static class Rule {
        final TextView textView;
        final int rank;
        final int maxLines;

        Rule(TextView textView, int rank, int maxLines) {
            this.textView = textView;
            this.rank = rank;
            this.maxLines = maxLines;
        }
    }

    public static class TextLinesLimiterBuilder {
        private View mObservedView;
        private final List<Rule> mRules = new ArrayList<>();
        /**
         * Defaults to Integer.MAX_VALUE, so without setMaxLines only each text's own maximum
         * applies.
         */
        private int mMaxLines = Integer.MAX_VALUE;

        /** The view whose layout gives the texts their lines (the cell). */
        public TextLinesLimiterBuilder setObservedView(View observedView) {
            mObservedView = observedView;
            return this;
        }

        /**
         * @param rank     order in which the texts take their lines, the lowest first
         * @param maxLines the most lines this text may take
         */
        public TextLinesLimiterBuilder addRule(TextView textView, int rank, int maxLines) {
            mRules.add(new Rule(textView, rank, maxLines));
            return this;
        }

        /** The lines of all the texts together. */
        public TextLinesLimiterBuilder setMaxLines(int maxLines) {
            mMaxLines = maxLines;
            return this;
        }

        /** Starts limiting the texts at the next layout of the observed view. */
        public TextLinesLimiterHandler build() {
            TextLinesLimiterHandler handler = new TextLinesLimiterHandler(mObservedView, mRules, mMaxLines);
            handler.start();
            return handler;
        }
    }

    private final View mObservedView;
    private final List<Rule> mRules;
    private final int mMaxLines;

    private TextLinesLimiterHandler(View observedView, List<Rule> rules, int maxLines) {
        mObservedView = observedView;
        // The rules are copied and then sorted by ascending rank. Collections.sort is stable, so
        // rules of equal rank keep the order in which they were added.
        mRules = new ArrayList<>(rules);
        mMaxLines = maxLines;
        Collections.sort(mRules, new Comparator<Rule>() {
            @Override
            public int compare(Rule a, Rule b) {
                return Integer.compare(a.rank, b.rank);
            }
        });
    }

    private void start() {
        // Each text first gets its own maximum, so that its layout tells the lines it needs.
        for (Rule rule : mRules) {
            rule.textView.setEllipsize(TextUtils.TruncateAt.END);
            rule.textView.setMaxLines(rule.maxLines);
        }
        // The observed view must be set before build, since its tree observer is used here.
        mObservedView.getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public boolean onPreDraw() {
        // The listener is removed first, so the budget is shared only once per handler. The new
        // layout triggered by the changed max lines does not count the lines again.
        mObservedView.getViewTreeObserver().removeOnPreDrawListener(this);
        int remaining = mMaxLines;
        boolean changed = false;
        for (Rule rule : mRules) {
            // A text with no layout yet is assumed to need its whole maximum.
            int needed = rule.textView.getLayout() != null ? Math.min(rule.textView.getLineCount(), rule.maxLines) : rule.maxLines;
            // Example: with a budget of 4 and texts of rank 1 and rank 2 needing 3 and 2 lines,
            // the first takes 3 and leaves 1. The second gets 1 of its 2 lines and is cut to one
            // line.
            int lines = Math.max(0, Math.min(needed, remaining));
            remaining -= lines;
            if (lines < needed) {
                // A text left with no lines still keeps one. The texts together can therefore go
                // past the budget by one line for each such text.
                rule.textView.setMaxLines(Math.max(1, lines));
                changed = true;
            }
        }
        // A text cut here needs a new layout before the cell is drawn.
        return !changed;
    }
}
