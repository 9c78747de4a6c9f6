/*
 * Lets the about page's WebView script, or native code, open the page's images in the photo
 * viewer. At each call it turns the id-to-url map into a list of GBPhoto and finds the tapped
 * image's index in that list. It then starts the viewer with a scale-up animation from the image's
 * bounds, turned into screen coordinates through the fragment's WebView top and scroll offset.
 */
package com.obvizo.v2.core.common.utils;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.webkit.JavascriptInterface;

import com.obvizo.v2.core.about.fragments.AboutListImage;
import com.obvizo.v2.core.common.routes.NavigationAndDetailsFactory;
import com.obvizo.v2.core.data.models.content.GBPhoto;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Opens the images of an about page (its banner and the pictures of its text) in the photo
 * viewer, from the page's script ("GalleryPicture") or from the native banner.
 */
public class OpenPhotoJavascriptInterface {

    private static final String TAG = OpenPhotoJavascriptInterface.class.getSimpleName();

    private final Activity mActivity;
    /** Image urls by image id, in the order the viewer shows them. */
    private final LinkedHashMap<String, String> mList;
    /**
     * Read at each call for the WebView's top, the scroll offset and the section id, so the values
     * used are the current ones.
     */
    private final AboutListImage mFragment;

    public OpenPhotoJavascriptInterface(Activity activity, LinkedHashMap<String, String> list, AboutListImage fragment) {
        mActivity = activity;
        mList = list;
        mFragment = fragment;
    }

    public LinkedHashMap<String, String> getmList() {
        return mList;
    }

    /**
     * Shows the images from the one of this id, zooming out from the tapped image.
     *
     * @param isNative true when the image is a view of the screen, whose bounds are screen
     *                 coordinates; false for an image of the page, whose bounds are in the page
     * @param x        left of the image
     * @param y        top of the image
     * @param width    width of the image
     * @param height   height of the image
     */
    @JavascriptInterface
    public void showDetailGalleryImage(final String imageId, final boolean isNative, final int x, final int y, final int width, final int height) {
        // JavascriptInterface methods are called on a WebView background thread, while reading
        // view positions and starting an activity belong on the UI thread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                List<GBPhoto> photos = new ArrayList<>();
                int position = 0;
                for (Map.Entry<String, String> image : mList.entrySet()) {
                    if (image.getKey().equals(imageId)) {
                        // The position is an index in photos, not in mList, so it stays right when
                        // an earlier image is left out below; an id that is not found leaves it at
                        // 0, the first image.
                        position = photos.size();
                    }
                    try {
                        photos.add(new GBPhoto(new JSONObject().put("id", image.getKey()).put("type", "photo")
                                .put("images", new JSONArray().put(new JSONObject().put("url", image.getValue()).put("format", "original")))));
                    } catch (JSONException e) {
                        GBLog.w(TAG, "Image " + image.getKey() + " left out: " + e.getMessage());
                    }
                }
                // Returns without starting the viewer when the map is empty or every image failed.
                if (photos.isEmpty()) {
                    return;
                }
                // Turns page coordinates into screen ones: the WebView's top plus y, less the
                // scroll view's scroll. For example, top 200, y 900 and scroll 600 give 500.
                int top = isNative ? y : mFragment.getWebViewTop() + y - mFragment.getScrollViewScrollY();
                Intent intent = NavigationAndDetailsFactory.createPhotoDetailIntent(mFragment.getSectionId(), photos, position, mActivity);
                ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(mActivity.getWindow().getDecorView(), x, top, width, height);
                ActivityCompat.startActivity(mActivity, intent, options.toBundle());
            }
        });
    }
}
