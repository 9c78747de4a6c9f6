/*
 * Lets the user add a photo or video to a form field. The button hands the field to a
 * FormFileFieldListener, which picks a file and calls refreshPhotoPreview or refreshVideoPreview.
 * Those calls store the path and show a square preview. The stored path is what isFieldFilled
 * tests and getFieldData returns, and cleanField clears both the path and the preview.
 */
package com.obvizo.v2.core.forms.fields;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.forms.utils.FormFactory;
import com.obvizo.v2.data.Settings;
import com.obvizo.v2.data.SettingsConstants;

/**
 * A field sending a photo or a video: its button asks the form to pick one, and the preview shows
 * the file chosen, whose path is the field's data.
 */
public class GBFieldFile extends GBFieldCommon {

    /**
     * The preview is a square of this many dp on each side.
     */
    private static final int PREVIEW_SIZE_DP = 120;

    /** Picks the file of the field (a photo or a video) and gives it back through the refresh methods. */
    public interface FormFileFieldListener {
        /**
         * Receives the field itself, so the picker can read getFormsFieldFileType and call the
         * matching refresh method on it.
         */
        void startActivityPicker(GBFieldFile fileField);
    }

    private final SettingsConstants.FormsFieldFileType mFileType;
    private final ImageView mPreview;
    /**
     * Null until a preview is shown, and null again after cleanField.
     */
    private String mFilePath;

    public GBFieldFile(Context context, String sectionId, String fieldId, final FormFileFieldListener listener) {
        super(context, sectionId, fieldId);
        mFileType = Settings.getGbsettingsSectionsFieldsFiletype(sectionId, fieldId);

        GBTextView button = new GBTextView(context);
        button.setGBSettingsFont(Settings.getGbsettingsSectionsFieldsSendbuttontextfont(sectionId, fieldId));
        button.setText(Settings.getGbsettingsSectionsFieldsSendbuttontext(sectionId, fieldId));
        button.setGravity(Gravity.CENTER);
        int padding = UiUtils.convertDpToPixel(7.0f, context);
        button.setPadding(padding, padding, padding, padding);
        button.setBackground(FormFactory.createFieldBackground(context,
                Settings.getGbsettingsSectionsFieldsSendbuttonbackgroundcolor(sectionId, fieldId),
                Settings.getGbsettingsSectionsFieldsSendbuttonbordercolor(sectionId, fieldId),
                Settings.getGbsettingsSectionsFieldsSendbuttonrounded(sectionId, fieldId)));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is captured by the constructor and called on every click.
                listener.startActivityPicker(GBFieldFile.this);
            }
        });
        // The button spans the full width.
        addView(button, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        int previewSize = UiUtils.convertDpToPixel(PREVIEW_SIZE_DP, context);
        mPreview = new ImageView(context);
        mPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPreview.setVisibility(View.GONE);
        LinearLayout.LayoutParams previewParams = new LinearLayout.LayoutParams(previewSize, previewSize);
        // Reuses the 7 dp button padding as the gap above the preview.
        previewParams.topMargin = padding;
        previewParams.gravity = Gravity.CENTER_HORIZONTAL;
        addView(mPreview, previewParams);
    }

    public SettingsConstants.FormsFieldFileType getFormsFieldFileType() {
        return mFileType;
    }

    public void refreshPhotoPreview(String photoPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at a quarter of the width and height. A 4000x3000 photo becomes 1000x750, which
        // keeps memory low for a 120 dp preview.
        options.inSampleSize = 4;
        showPreview(photoPath, BitmapFactory.decodeFile(photoPath, options));
    }

    public void refreshVideoPreview(String videoPath) {
        // MINI_KIND asks for a small thumbnail frame of the video.
        showPreview(videoPath, ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MINI_KIND));
    }

    private void showPreview(String path, Bitmap preview) {
        // The path is stored even when the bitmap is null, so the field counts as filled with an
        // empty preview.
        mFilePath = path;
        mPreview.setImageBitmap(preview);
        mPreview.setVisibility(View.VISIBLE);
    }

    @Override
    protected boolean isFieldFilled() {
        // Only the path matters here, not whether a preview was decoded.
        return Utils.isStringValid(mFilePath);
    }

    /** The path of the file chosen ("" if none), sent apart from the form's JSON. */
    @Override
    public String getFieldData() {
        // Unlike other fields, this returns a bare path and not a formatted member.
        return mFilePath != null ? mFilePath : "";
    }

    @Override
    public void cleanField() {
        mFilePath = null;
        mPreview.setImageDrawable(null);
        mPreview.setVisibility(View.GONE);
    }
}
