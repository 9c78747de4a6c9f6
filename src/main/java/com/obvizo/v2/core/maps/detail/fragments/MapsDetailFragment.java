/*
 * Shows a place's detail page. onCreate reads the section, the place and showMap from the
 * arguments. onCreateView sets up the map only when showMap is set, and then calls bindPlace to
 * fill the picture, texts and action buttons. The GBMapView needs the fragment's lifecycle
 * forwarded: each override below passes its call on, but only when mShowMap is set, since a hidden
 * map was never created. openInMapApp builds the geo url used by both the address button and the
 * marker's info window. Subclasses may change the layout and the binding through getLayoutId and
 * bindPlace.
 */
package com.obvizo.v2.core.maps.detail.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.IntentUtils;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.views.GBMapView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.data.content.DataManager;
import com.obvizo.v2.core.data.models.content.GBMaps;
import com.obvizo.v2.data.Settings;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Place page: a small map of the place (when asked for; a tap on its info window opens a map app), picture, title, infos, address (opens a map app), phone,
 * mail and website buttons, and the text.
 */
public class MapsDetailFragment extends Fragment {

    protected String mSectionId;
    protected GBMaps mPlace;
    /**
     * Read once in onCreate. It gates every call into mMapView, so a hidden map view receives no
     * lifecycle calls.
     */
    private boolean mShowMap;
    private GBMapView mMapView;

    public MapsDetailFragment() {
    }

    /**
     * The values go through the arguments bundle, so that they survive recreation.
     */
    public MapsDetailFragment(String sectionId, GBMaps place, boolean showMap) {
        Bundle arguments = new Bundle();
        arguments.putString("sectionId", sectionId);
        arguments.putParcelable("place", place);
        arguments.putBoolean("showMap", showMap);
        setArguments(arguments);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSectionId = getArguments().getString("sectionId");
        mPlace = getArguments().getParcelable("place");
        mShowMap = getArguments().getBoolean("showMap");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A layout from an overriding getLayoutId must still hold every id used here and in
        // bindPlace.
        View v = inflater.inflate(getLayoutId(), container, false);

        mMapView = (GBMapView) v.findViewById(R.id.map_detail_map);
        if (mShowMap) {
            // The first forwarded lifecycle call; onStart, onResume, onPause, onStop and
            // onDestroyView follow in the overrides below.
            mMapView.onCreate(savedInstanceState);
            mMapView.disableParentTouch();
            mMapView.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    // Runs once the map is ready: one marker at the place with its info window
                    // opened at once, and the camera centred on it at zoom level 15.
                    LatLng position = new LatLng(mPlace.getLatitude(), mPlace.getLongitude());
                    googleMap.addMarker(new MarkerOptions().position(position).title(mPlace.getTitle()).snippet(mPlace.getAddress()))
                            .showInfoWindow();
                    googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(position, 15));
                    googleMap.setOnInfoWindowClickListener(new GoogleMap.OnInfoWindowClickListener() {
                        @Override
                        public void onInfoWindowClick(com.google.android.gms.maps.model.Marker marker) {
                            openInMapApp();
                        }
                    });
                }
            });
        } else {
            mMapView.setVisibility(View.GONE);
        }

        // The texts and buttons are bound whether or not the map shows.
        bindPlace(v);
        return v;
    }

    protected int getLayoutId() {
        return R.layout.maps_detail_fragment;
    }

    /** Shows the place in the page's views, under the map. */
    protected void bindPlace(View v) {
        DataManager.instance().loadItemImage(mPlace.getLargeThumbnail(), (ImageView) v.findViewById(R.id.map_detail_image),
                DataManager.instance().getSettingsBitmap(Settings.getGbsettingsSectionsDefaultthumbImageUrl(mSectionId)));
        GBTextView title = (GBTextView) v.findViewById(R.id.map_detail_title);
        title.setGBSettingsFont(Settings.getGbsettingsSectionDetailTitlefont(mSectionId));
        title.setText(mPlace.getTitle());
        GBTextView infos = (GBTextView) v.findViewById(R.id.map_detail_infos);
        infos.setGBSettingsFont(Settings.getGbsettingsSectionDetailSubtitlefont(mSectionId));
        infos.setText(mPlace.formatSubtitle(mSectionId));
        GBTextView content = (GBTextView) v.findViewById(R.id.map_detail_content);
        content.setGBSettingsFont(Settings.getGbsettingsSectionDetailTextfont(mSectionId));
        // The content is used when it is a valid string, else the summary; either is read as html.
        content.setText(Html.fromHtml(Utils.isStringValid(mPlace.getContent()) ? mPlace.getContent() : mPlace.getSummary()));

        // Each setAction hides its button when the value is not a valid string, so a place without
        // a phone number shows no phone button.
        setAction(v, R.id.map_detail_address, mPlace.getAddress(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInMapApp();
            }
        });
        setAction(v, R.id.map_detail_phone, mPlace.getPhoneNumber(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dials the url form of the number, while the button shows getPhoneNumber.
                IntentUtils.dialNumber(getActivity(), mPlace.getPhoneNumberUrl());
            }
        });
        setAction(v, R.id.map_detail_email, mPlace.getEmail(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The mail's subject is the place title and its body is empty.
                IntentUtils.sendMail(getActivity(), mPlace.getTitle(), "", mPlace.getEmail());
            }
        });
        setAction(v, R.id.map_detail_website, mPlace.getWebsite(), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentUtils.doActionView(getActivity(), mPlace.getWebsite());
            }
        });
    }

    private void openInMapApp() {
        // Uri.encode keeps the label inside the q part. For latitude 48.85, longitude 2.35 and
        // title Museum, the result is geo:48.85,2.35?q=48.85%2C2.35(Museum), with the comma
        // encoded and the parentheses kept.
        IntentUtils.doActionView(getActivity(), "geo:" + mPlace.getLatitude() + "," + mPlace.getLongitude()
                + "?q=" + Uri.encode(mPlace.getLatitude() + "," + mPlace.getLongitude() + "(" + mPlace.getTitle() + ")"));
    }

    /** Shows the button with its value, or hides it when the place has none. */
    private void setAction(View root, int id, String value, View.OnClickListener listener) {
        TextView button = (TextView) root.findViewById(id);
        // A value that fails Utils.isStringValid hides the button, so it has no listener and
        // cannot be tapped.
        if (Utils.isStringValid(value)) {
            button.setText(value);
            // Visible buttons take their text and background colours from the section's detail
            // button settings.
            button.setTextColor(Settings.getGbsettingsSectionDetailButtontextcolor(mSectionId));
            button.setBackgroundColor(Settings.getGbsettingsSectionDetailButtonbackgroundcolor(mSectionId));
            button.setOnClickListener(listener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mShowMap) {
            mMapView.onStart();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mShowMap) {
            mMapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Pause, stop and destroy reach the map before super, the reverse of start and resume,
        // which reach it after super.
        if (mShowMap) {
            mMapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onStop() {
        if (mShowMap) {
            mMapView.onStop();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        if (mShowMap) {
            // The map ends with the view rather than with the fragment; a later onCreateView
            // creates a new one from scratch.
            mMapView.onDestroy();
        }
        super.onDestroyView();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mMapView is still null when state is saved before onCreateView has run, hence the extra
        // check.
        if (mShowMap && mMapView != null) {
            mMapView.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // The same null check applies, because low memory can be reported before any view exists.
        if (mShowMap && mMapView != null) {
            mMapView.onLowMemory();
        }
    }
}
