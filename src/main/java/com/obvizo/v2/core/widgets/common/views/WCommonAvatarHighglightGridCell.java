package com.obvizo.v2.core.widgets.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.common.views.AuthorDefaultAvatarView;
import com.obvizo.v2.core.common.views.GBTextView;
import com.obvizo.v2.core.common.views.SquareImageView;
import com.obvizo.v2.core.widgets.WidgetCommonBaseUIParameters;
import com.obvizo.v2.core.widgets.WidgetsSettings;

/**
 * This is the generic cell type used in avatar article widgets
 */
public class WCommonAvatarHighglightGridCell extends WidgetCommonCell {

	/** The title text view. */
	private GBTextView viewTextTitle;
	
	/** The thumbnail image view. */
	private SquareImageView viewImageBackground;
	
	/** The avatar image view. */
	private AuthorDefaultAvatarView viewImageAvatar;
	
	/** The avatar image view over avatar*/
	private AuthorDefaultAvatarView viewImageAvatarAbove;
	
	/** The profile name text view. */
	private GBTextView viewTextProfileName;
	
	/** The information layout */
	private LinearLayout viewLinearContainer;
	
	
	/**
	 * Basic constructor for Java instantiation
	 * 
	 * @param context
	 */
	public WCommonAvatarHighglightGridCell(Context context) {
		// The superclass constructor has already inflated the shared frame, so mContent exists
		// here and the cell layout is attached inside it.
		super(context);

		LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell_layout, mContent, true);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 */
	public WCommonAvatarHighglightGridCell(Context context, AttributeSet attrs) {
		super(context, attrs);

		LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell_layout, mContent, true);

	}

	/**
	 * Basic constructor for XML instantiation
	 * 
	 * @param context
	 * @param attrs
	 * @param defStyle
	 */
	public WCommonAvatarHighglightGridCell(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.widget_common_avatar_highlight_grid_cell_layout, mContent, true);
	}

	/**
	 * Called lazily from the base initUI the first time only, so these lookups run after the
	 * layout has been inflated into mContent.
	 */
	@Override
	protected void findViews() {
		viewTextTitle = (GBTextView) findViewById(R.id.tvWCommonAvatarHighlightTitle);
		viewImageBackground = (SquareImageView) findViewById(R.id.ivWCommonAvatarHighlightGridBackgroundImage);
		
		//we have two views for the avatar
		viewImageAvatar = (AuthorDefaultAvatarView) findViewById(R.id.ivWCommonAvatarHighlightAvatarPhoto);
		// Both avatar views are always looked up; which one is shown is left to the caller through
		// the getters below.
		viewImageAvatarAbove = (AuthorDefaultAvatarView) findViewById(R.id.ivWCommonAvatarHighlightAvatarPhotoAbove);
		
		viewTextProfileName = (GBTextView) findViewById(R.id.tvWCommonAvatarHighlightProfileName);
		viewLinearContainer = (LinearLayout) findViewById(R.id.layoutWCommonAvatarHighlightGridInfosContainer);
	}

	@Override
	public void initUI(WidgetCommonBaseUIParameters uiParameters) {
		super.initUI(uiParameters);
		
		// The cast fails with ClassCastException if this cell is given parameters of another type.
		WCommonAvatarHighlightGridUIParameters cellUiParameteres = ((WCommonAvatarHighlightGridUIParameters) uiParameters);
		
		viewTextTitle.setGBSettingsFont(cellUiParameteres.mTitleFont);
		viewTextProfileName.setGBSettingsFont(cellUiParameteres.mSubtitleFont);
		
		// The overlay is applied to the information container, the same view exposed by
		// getViewLinearContainer.
		UiUtils.generateEffectImageOverlay(cellUiParameteres.mEffectImage, viewLinearContainer);
		
		// Both avatar views get the same text size so the one the caller shows looks alike either
		// way.
		viewImageAvatarAbove.setTextSize(13);
		viewImageAvatar.setTextSize(13);
	}
	
	/**
	 * Retrieve a reference to the view that displays the title.
	 * 
	 * @return
	 */
	public GBTextView getViewTextTitle() {
		return viewTextTitle;
	}

	
	/**
	 * Retrieve a reference to the view that displays the background
	 * 
	 * @return
	 */
	public SquareImageView getViewImageBackground() {
		return viewImageBackground;
	}

	/**
	 * Retrieve a reference to the view that displays the avatar.
	 * 
	 * @return
	 */
	public AuthorDefaultAvatarView getViewImageAvatar() {
		return viewImageAvatar;
	}

	/**
	 * Retrieve a reference to the view that displays the avatar above the information container.
	 * 
	 * @return
	 */
	public AuthorDefaultAvatarView getViewImageAvatarAbove() {
		return viewImageAvatarAbove;
	}
	
	/**
	 * Retrieve a reference to the view that displays the profile name
	 * 
	 * @return
	 */
	public GBTextView getInfosTextView() {
		return viewTextProfileName;
	}
	
	/**
	 * @return reference to the title container (used for image effects)
	 */
	public LinearLayout getViewLinearContainer() {
		return viewLinearContainer;
	}
	
	/**
	 * Extension of the common ui parameters
	 */
	public static class WCommonAvatarHighlightGridUIParameters extends WidgetCommonBaseUIParameters {

		/**
		 * Read from settings but not used by this cell itself; callers read it from the
		 * parameters.
		 */
		public boolean mEnableAuthorAvatar;
		public int mContentAlignGravity;
		public int mEffectImage = 0;
		
		@Override
		public WCommonAvatarHighlightGridUIParameters generateWidgetParameters(String platformID, String widgetID) {
			super.generateWidgetParameters(platformID, widgetID);

			mEnableAuthorAvatar = WidgetsSettings.getGbsettingsWidgetsEnableauthoravatar(widgetID);
			// Falls back to left and top alignment when the widget has no setting.
			mContentAlignGravity = WidgetsSettings.getGbsettingsWidgetsContentAlignGravity(widgetID, Gravity.LEFT | Gravity.TOP);
			mEffectImage = WidgetsSettings.getGbsettingsWidgetsEffectimage(widgetID);
			
			// Fonts are assigned after the superclass call so these highlight fonts replace
			// whatever it set.
			mTitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightTitlefont(widgetID);
			mSubtitleFont = WidgetsSettings.getGbsettingsWidgetsHighlightSubtitlefont(widgetID);
			
			return this;
		}

	}
}
