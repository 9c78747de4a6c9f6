/*
 * Builds the search bar of a section from its settings and turns a search pattern and keywords
 * into a request URL. build returns a padded LinearLayout that holds a single-line EditText. The
 * layout's background comes from the section's settings. The keyboard's editor action passes the
 * trimmed text to the OnSearchListener. The caller must place the returned layout itself.
 */
package com.obvizo.v2.core.common.fragments;

import android.app.Activity;
import android.net.Uri;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.data.Settings;

/**
 * The search bar of the searchable list fragments: a text field in the section's search bar style
 * that hands the typed keywords to its listener on the keyboard's search action.
 */
final class SearchBar {

    interface OnSearchListener {
        void search(String keywords);
    }

    /**
     * Only static helpers; never instantiated.
     */
    private SearchBar() {
    }

    static LinearLayout build(final Activity activity, String sectionId, final OnSearchListener listener) {
        LinearLayout bar = new LinearLayout(activity);
        // The same padding on all four sides; SearchMulticatListFragment.removeSearchViewMargin
        // later sets the left and right padding to zero.
        int padding = activity.getResources().getDimensionPixelSize(R.dimen.common_padding);
        bar.setPadding(padding, padding, padding, padding);
        String imageUrl = Settings.getGbsettingsSectionsSearchbarBackgroundimageImageUrl(sectionId);
        // A valid background image URL wins over the background colour.
        if (Utils.isStringValid(imageUrl)) {
            bar.setBackground(DataManager.instance().getSettingsDrawable(imageUrl));
        } else {
            bar.setBackgroundColor(Settings.getGbsettingsSectionsSearchbarBackgroundcolor(sectionId));
        }

        EditText field = new EditText(activity);
        String placeholder = Settings.getGbsettingsSectionsSearchbarPlaceholder(sectionId);
        // The section's own placeholder when it has one, otherwise the shared search placeholder
        // text.
        field.setHint(Utils.isStringValid(placeholder) ? placeholder : Languages.getSearchPlaceholder());
        field.setSingleLine(true);
        field.setInputType(InputType.TYPE_CLASS_TEXT);
        // A single line with the search IME action makes the keyboard show a search key instead of
        // a line break.
        field.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        field.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // actionId is not checked, so any editor action on the field starts a search. Text
                // that is empty after trimming returns false, which leaves the event to the
                // default handling and does not call the listener.
                String keywords = v.getText().toString().trim();
                if (keywords.isEmpty()) {
                    return false;
                }
                // The keyboard is hidden before the listener starts the request.
                UiUtils.hideSoftKeyboard(activity);
                listener.search(keywords);
                return true;
            }
        });
        bar.addView(field, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return bar;
    }

    static String buildSearchUrl(String pattern, String keywords) {
        // Every "[KEYWORDS]" in the pattern is replaced with the URL-encoded keywords. For
        // example, "search?q=[KEYWORDS]" with "red car" gives "search?q=red%20car". A pattern
        // without the marker comes back unchanged.
        return pattern.replace("[KEYWORDS]", Uri.encode(keywords));
    }
}
