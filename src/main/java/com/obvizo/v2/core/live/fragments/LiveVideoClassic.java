/*
 * Builds a live video section inside the navbar fragment's content area by reusing the live radio
 * layout, with its progress and subtitle hidden. The picture, the title and the title's font come
 * from the section's settings. A play button tinted from those settings stops the music service
 * and opens the video player on the section's Android stream url.
 */
package com.obvizo.v2.core.live.fragments;

import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.activities.VideoPlayerActivity;
import com.obvizo.v2.core.common.fragments.SimpleNavbarFragment;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.data.Settings;

/**
 * Live video section: the live's title and picture, and a button that plays the section's stream
 * ("streamUrlAndroid", else "streamUrl") full screen in the video player.
 */
public class LiveVideoClassic extends SimpleNavbarFragment {

    public LiveVideoClassic() {
        super();
    }

    public LiveVideoClassic(String sectionId) {
        super(sectionId, -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The layout is attached to the parent's content view, so the lookups below go through v,
        // the root the parent returned.
        inflater.inflate(R.layout.live_radio_fragment, getContentView(), true);
        // A video stream has no use for the radio layout's progress and subtitle, so they are
        // hidden rather than left empty.
        v.findViewById(R.id.live_progress).setVisibility(View.GONE);
        v.findViewById(R.id.live_subtitle).setVisibility(View.GONE);

        String thumbUrl = Settings.getGbsettingsSectionsLivedefaultthumbImageUrl(mSectionId);
        // Without a valid thumbnail url the image view keeps whatever the layout gives it.
        if (Utils.isStringValid(thumbUrl)) {
            ((ImageView) v.findViewById(R.id.live_thumb)).setImageBitmap(DataManager.instance().getSettingsBitmap(thumbUrl));
        }
        TextView title = (TextView) v.findViewById(R.id.live_title);
        String liveTitle = Settings.getGbsettingsSectionsLivetitle(mSectionId);
        // The live title is used when Utils.isStringValid accepts it; otherwise the section's own
        // title is shown.
        title.setText(Utils.isStringValid(liveTitle) ? liveTitle : Settings.getGbsettingsSectionsTitle(mSectionId));
        title.setTextColor(Settings.getGbsettingsSectionsTitlefontColor(mSectionId));
        title.setTextSize(Settings.getGbsettingsSectionsTitlefontSize(mSectionId));
        title.setTypeface(DataManager.instance().getTypeface(Settings.getGbsettingsSectionsTitlefontUrl(mSectionId)));

        int tint = Settings.getGbsettingsSectionsPlayertintcolor(mSectionId);
        ImageButton play = (ImageButton) v.findViewById(R.id.live_play_button);
        play.setImageResource(R.drawable.ic_play_arrow_white_24dp);
        // MULTIPLY turns the white arrow's pixels into the tint colour and leaves its transparent
        // parts clear.
        play.setColorFilter(tint, PorterDuff.Mode.MULTIPLY);
        // The round background is the same tint at 15% opacity, so a pale disc sits behind the
        // full-colour arrow.
        play.setBackground(UiUtils.createOvalBackground(UiUtils.addOpacity(tint, 0.15f)));
        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the Android stream setting is read, and it is read at tap time; when it is
                // not a valid string the tap does nothing.
                String stream = Settings.getGbsettingsSectionsStreamurlandroid(mSectionId);
                if (Utils.isStringValid(stream)) {
                    // Audio from the music service is stopped before the player starts, so it does
                    // not play over the video.
                    Utils.stopMusicService();
                    Intent intent = new Intent(getActivity(), VideoPlayerActivity.class);
                    intent.putExtra("player_url", stream);
                    startActivity(intent);
                }
            }
        });
        return v;
    }
}
