/*
 * A search bar with a text field and a clear icon that reports focus changes and submitted queries
 * to one OnSearchListener. The constructors only inflate the layout and find the two children.
 * initUI must run before the field's colors, hint, listeners and the clear icon's behaviour take
 * effect. Releasing Enter or calling executeSearch submits the trimmed text. The clear icon
 * empties the field, refocuses it and forces the soft keyboard open, and the icon shows only while
 * the field holds any text.
 */
package com.obvizo.v2.core.searchv4.views;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.languages.Languages;
import com.obvizo.v2.core.searchv4.UtilsSearch;
import com.obvizo.v2.data.Settings;

public class NavbarSearchView extends RelativeLayout implements View.OnClickListener
{

    /**
     * Receives each submitted query, plus focus reports from the field, from the clear icon and
     * from a hardware keyboard being hidden.
     */
    public interface OnSearchListener
    {
        void onSearchPressed(String search);

        void onSearchFocusChanged(boolean hasfocus);
    }

    private EditText mEditText;
    private ImageView mCrossImage;

    private OnSearchListener mOnSearchListener;

    public NavbarSearchView(Context context)
    {
        super(context);

        inflateLayout();
    }

    public NavbarSearchView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        inflateLayout();
    }

    public NavbarSearchView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);

        inflateLayout();
    }

    /**
     * Shared by all three constructors; attaching to this view (attachToRoot true) is what lets
     * findViewById locate the field and icon right after.
     */
    private void inflateLayout()
    {
        LayoutInflater.from(getContext()).inflate(R.layout.search_navbar_view, this, true);

        mEditText = (EditText) findViewById(R.id.et_search_navbar);
        mCrossImage = (ImageView) findViewById(R.id.iv_search_cross);
    }

    public void initUI(String sectionId, OnSearchListener onSearchListener)
    {
        mOnSearchListener = onSearchListener;
        // The hint uses the same tint with 0.2 passed as the opacity argument to
        // UiUtils.addOpacity, so it is drawn fainter than typed text.
        int searchColor = Settings.getGbsettingsSectionsNavbarSearchbarTintcolor(sectionId);
        int hintTextColor = UiUtils.addOpacity(searchColor, 0.2f);

        mEditText.setOnFocusChangeListener(new OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                // Losing focus also closes the keyboard, so the listener is told of the change
                // after the keyboard is already being hidden.
                if (!hasFocus)
                    UtilsSearch.hideKeyboard(v);

                if (mOnSearchListener != null)
                    mOnSearchListener.onSearchFocusChanged(hasFocus);
            }
        });

        // A focus listener only fires when focus actually changes, so a tap on an already focused
        // field is reported here instead.
        mEditText.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                if (mOnSearchListener != null)
                    mOnSearchListener.onSearchFocusChanged(view.hasFocus());
            }
        });
        mEditText.setHintTextColor(hintTextColor);
        mEditText.setHint(Languages.getSearchPlaceholder());
        mEditText.setTextColor(searchColor);

        mEditText.setOnKeyListener(new OnKeyListener()
        {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event)
            {
                // Only the key release submits, so one press searches once; the down event returns
                // false and is left to the field's default handling.
                if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP))
                {
                    executeSearch();
                    return true;
                }
                else
                {
                    return false;
                }
            }
        });

        mEditText.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Tests the raw text, not the trimmed query, so a field holding only spaces still
                // shows the clear icon.
                if (s.toString().isEmpty())
                    mCrossImage.setVisibility(View.INVISIBLE);
                else
                    mCrossImage.setVisibility(View.VISIBLE);
            }

        });

        mCrossImage.setOnClickListener(this);
        mCrossImage.setColorFilter(searchColor, PorterDuff.Mode.MULTIPLY);
        // Hidden at first because the text watcher has not yet seen any text.
        mCrossImage.setVisibility(View.INVISIBLE);
    }

    public void executeSearch()
    {
        // Checks the trimmed text, so an empty or whitespace-only query is not submitted and the
        // keyboard stays open.
        if (mOnSearchListener != null && !getSearchedText().isEmpty())
        {
            mOnSearchListener.onSearchPressed(getSearchedText());
            UtilsSearch.hideKeyboard(this);
        }
    }

    @Override
    public void onClick(View v)
    {
        // The clear icon is the only view registered with this listener.
        if (v == mCrossImage)
        {
            // Emptying the text runs the text watcher, which hides the clear icon again.
            mEditText.setText("");
            mEditText.requestFocus();
            mEditText.setSelected(true);

            ((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(mEditText, InputMethodManager.SHOW_FORCED);

            // Reported directly because requestFocus on a field that already had focus does not
            // trigger the focus listener.
            if (mOnSearchListener != null)
                mOnSearchListener.onSearchFocusChanged(true);
        }
    }

    public String getSearchedText()
    {
        // Leading and trailing spaces are removed, e.g. "  news " becomes "news".
        return mEditText.getText().toString().trim();
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);

        if (mOnSearchListener != null)
        {
            // When a hardware keyboard is hidden, the listener is told focus was lost, although
            // the field itself keeps its focus.
            if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES)
            {
                mOnSearchListener.onSearchFocusChanged(false);
            }
        }

    }

    public void setSearchKeyword(String searchKeywords)
    {
        mEditText.setText(searchKeywords);
        // Puts the caret after the last character; searchKeywords must not be null because its
        // length is read here.
        mEditText.setSelection(searchKeywords.length());
    }

    public EditText getEditText()
    {
        return mEditText;
    }
}
