/*
 * Shows public user profiles one per page in a swipeable pager, starting at the profile the caller
 * selected. onCreate reads the ids, starting index and section id from the intent extras, loads
 * the users from the DataManager cache, inflates the layout and sets up the navbar and background.
 * newFragment and nbFragments build each page from mUsers.
 */
package com.obvizo.v2.core.users.profile.activities;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.DetailSwipeActivity;
import com.obvizo.v2.core.common.views.navbar.CommonNavbar;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBUser;
import com.obvizo.v2.core.users.profile.fragments.ProfilePublicDetailFragment;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class ProfilPublicDetailActivity extends DetailSwipeActivity implements ViewPager.OnPageChangeListener {

    //region Member variables
    private List<GBUser> mUsers;
    //endregion

    //region Lifecycle
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getIntent().getExtras();
        // Requires extras to be present; the ids are passed to the cache lookup as given.
        ArrayList<String> idItems = extras.getStringArrayList("items_ids");
        // The raw List cast drops the generic type unchecked, so a non-GBUser element would only
        // fail later when read as GBUser.
        mUsers = (List<GBUser>) (List) DataManager.instance().getItemsFromCacheForDetails(idItems);
        // Bundle.getInt returns 0 when the key is absent, so the first profile is shown by
        // default.
        int indexInitial = extras.getInt("selectedItem");
        mSectionId = extras.getString("sectionIndex");

        // Inflated into the inherited root container before any findViewById, since the navbar,
        // background and pager live in this layout.
        getLayoutInflater().inflate(R.layout.profil_public_detail_activity, mRootContainer, true);

        mNavbar = (CommonNavbar) findViewById(R.id.navbar);
        mNavbar.initUI(mSectionId, -1, false);

        addBackButtonToNavbar();

        ImageView ivBg = (ImageView) findViewById(R.id.main_background);
        Drawable bgDrawable = DataManager.getDefaultDrawable(Settings.getGbsettingsSectionsBackgroundimageImageurl(mSectionId), Settings.getGbsettingsSectionsBackgroundcolor(mSectionId));
        ivBg.setImageDrawable(bgDrawable);

        /* Initialize the pager and the adapter */
        mPager = (ViewPager) findViewById(R.id.viewpager);
        // mUsers is already loaded at this point, which matters because nbFragments and
        // newFragment read it.
        mPager.setAdapter(mPagerAdapter);
        mPager.addOnPageChangeListener(this);
        mPagerAdapter.notifyDataSetChanged();
        // Set after notifyDataSetChanged so the pager already knows the page count; ViewPager
        // clamps an out-of-range index into 0 to count-1.
        mPager.setCurrentItem(indexInitial);
    }
    //endregion

    //region Overrided methods
    @Override
    protected Fragment newFragment(int pos) {
        // Each page gets the section id, its user and its own position.
        return new ProfilePublicDetailFragment(mSectionId, mUsers.get(pos), pos);
    }

    @Override
    protected int nbFragments() {
        // Page count equals the number of users found in the cache for the given ids.
        return mUsers.size();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

        // Do nothing

    }

    @Override
    public void onPageSelected(int pos) {

        // Do nothing

    }

    @Override
    public void onPageScrolled(int pos, float positionOffset,
                               int positionOffsetPixels) {

        // Do nothing

    }

    //endregion
}
