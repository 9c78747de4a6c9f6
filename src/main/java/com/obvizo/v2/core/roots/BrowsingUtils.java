/*
 * Paints the background of a root menu container from settings: a background image if one is
 * configured, otherwise a flat, translucent or blurred colour chosen by the effect type.
 */
package com.obvizo.v2.core.roots;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.ui.BlurBuilderV2;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.content.DataManager;

public class BrowsingUtils {

/**
 * Does nothing when viewBackground is null, or when there is no valid image URL and bgEffectType
 * is null. A valid image URL wins over any effect.
 */
public static void setMenuBackgroundEffect(Context context, ViewGroup viewBackground, int bgColor, String backgroundImageUrl, BrowsingSettings.BrowsingBgEffectType bgEffectType) {
    	
    	if (viewBackground != null) {
    		
    		if(Utils.isStringValid(backgroundImageUrl)) {
    			
    			viewBackground.setBackground(DataManager.instance().getSettingsDrawable(backgroundImageUrl));
    		} else if (bgEffectType != null) {
    			
	    		switch (bgEffectType) {
					
	    			case NONE:
	    				
	    				viewBackground.setBackgroundColor(bgColor);
						break;
	    			case OPACITY:
	    				
	    				// OPACITY passes the colour with 0.9f to UiUtils.addOpacity.
	    				viewBackground.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.9f));
						break;
	    			case BLUR:
	    				
	    				// BLUR needs an Activity context; with any other context it falls back to
	    				// the OPACITY colour.
	    				if (context instanceof Activity) {
	    					ViewGroup viewGroupOverlay = (ViewGroup) viewBackground.findViewById(R.id.root_menu_background_overlay_color);
		    				// The overlay child is found by id and reused, so repeated calls add
		    				// only one. A new one is sized to fill its parent after addView, which
		    				// gives it default layout params.
		    				if (viewGroupOverlay == null) {
		    					viewGroupOverlay = new FrameLayout(context);
		    					viewGroupOverlay.setId(R.id.root_menu_background_overlay_color);
		    					viewBackground.addView(viewGroupOverlay);
		    					ViewGroup.LayoutParams lpBgOverlay = viewGroupOverlay.getLayoutParams();
		    			        lpBgOverlay.width = ViewGroup.LayoutParams.MATCH_PARENT;
		    			        lpBgOverlay.height = ViewGroup.LayoutParams.MATCH_PARENT;
		    			        viewGroupOverlay.setLayoutParams(lpBgOverlay);
		    				}
		    				// The blurred app background, radius 25f, becomes the container
		    				// background, and the overlay lays the translucent colour over it.
		    				Bitmap blurredBackgroundBitmap = BlurBuilderV2.getAppBackgroundBlurred(context, 25f);
		    				BitmapDrawable bg = new BitmapDrawable(context.getResources(), blurredBackgroundBitmap);
		    				viewBackground.setBackground(bg);
		    				viewGroupOverlay.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.9f));
	    				} else {
		    				viewBackground.setBackgroundColor(UiUtils.addOpacity(bgColor, 0.9f));
	    				}
						break;
						
					default:
						break;
				}    			
    		}  		
    	}
	}
}
