package com.obvizo.v2.data;
import com.fasterxml.jackson.databind.JsonNode;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import java.util.Iterator;

public class Settings
{
   // ---------------------------------------------------------------------------------------------
   // Constants
   // ---------------------------------------------------------------------------------------------

   // Logs
   private static final String TAG = Settings.class.getSimpleName();

   // ---------------------------------------------------------------------------------------------
   // Methods
   // ---------------------------------------------------------------------------------------------

   // Returns the template type from the json
   static private SettingsConstants.TemplateType getTemplateType(JsonNode from, String key)
   {
      // Declared outside the try so the catch block can log whatever value was read before the
      // failure. It is still null if getString itself threw.
      String templateType = null;
      try
      {
         // Get the template type
         templateType = getString(from, key, null);

         // Check the template type and returns the associated SettingsConstants.TemplateType
         if ("GBArticleDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_CLASSIC;

         } else if ("GBArticleDetailTemplateTypeToolBarUp".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBARUP;

         } else if ("GBArticleDetailTemplateTypeToolBarSwipe".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_SWIPE;

         } else if ("GBArticleDetailTemplateTypeToolBarSlide".equals(templateType)) {
            // A "ToolBarSlide" value resolves to the ANDROID toolbar variant. The video branch
            // below does the same.
            return SettingsConstants.TemplateType.ARTICLE_DETAIL_TOOLBAR_ANDROID;

         } else if ("GBArticleListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC;

         } else if ("GBArticleListTemplateTypeClassicUne".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_CLASSIC_UNE;

         } else if ("GBArticleListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_GRID_CLASSIC;

         } else if ("GBArticleListTemplateTypeVisuels".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_VISUELS;

         } else if ("GBArticleListTemplateTypeSlideShow".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_SLIDESHOW;

         } else if ("GBArticleListTemplateTypeUneGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_UNEGRID;

         } else if ("GBArticleListTemplateTypeCheckerboard".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_CHECKERBOARD;

         } else if ("GBArticleListTemplateTypeMinimalColor".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_COLOR;

         } else if ("GBArticleListTemplateTypeMinimalPhotos".equals(templateType)) {
            return SettingsConstants.TemplateType.ARTICLE_LIST_MINIMAL_PHOTOS;

         } else if ("GBPhotoListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_CLASSIC;

         } else if ("GBPhotoListTemplateTypeInstagram".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_INSTAGRAM;

         } else if ("GBPhotoListTemplateTypePinterest".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_PINTEREST;

         } else if ("GBPhotoListTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_SQUARE;

         } else if ("GBPhotoListTemplateTypeEdgetoedge".equals(templateType)) {
            return SettingsConstants.TemplateType.PHOTO_LIST_EDGETOEDGE;

         } else if ("GBVideoDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_CLASSIC;

         } else if ("GBVideoDetailTemplateTypeToolbarSwipe".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBAR_SWIPE;

         } else if ("GBVideoDetailTemplateTypeToolBarSlide".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBAR_ANDROID;

         } else if ("GBVideoDetailTemplateTypeToolBarUp".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_DETAIL_TOOLBARUP;

         } else if ("GBVideoListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_CLASSIC;

         } else if ("GBVideoListTemplateTypeClassicUne".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_CLASSIC_UNE;

         } else if ("GBVideoListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_GRID_CLASSIC;

         } else if ("GBVideoListTemplateTypeVisuels".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_VISUELS;

         } else if ("GBVideoListTemplateTypeSlideShow".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_SLIDESHOW;

         } else if ("GBVideoListTemplateTypeUneGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_UNEGRID;

         } else if ("GBVideoListTemplateTypeMinimalColor".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_MINIMAL_COLOR;

         } else if ("GBVideoListTemplateTypeMinimalPhotos".equals(templateType)) {
            return SettingsConstants.TemplateType.VIDEO_LIST_MINIMAL_PHOTOS;

         } else if ("GBTwitterListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_LIST_CLASSIC;

         } else if ("GBTwitterListTemplateTypeProfile".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_LIST_PROFILE;

         } else if ("GBTwitterDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_DETAIL_CLASSIC;

         } else if ("GBTwitterListTemplateTypeBanner".equals(templateType)) {
            return SettingsConstants.TemplateType.TWITTER_LIST_BANNER;

         } else if ("GBFacebookListTemplateTypeClassic".equals(templateType)) {
            // A "Classic" Facebook list value resolves to the cover template, not to a type named
            // classic.
            return SettingsConstants.TemplateType.FACEBOOK_LIST_COVER;

         } else if ("GBMapListTemplateTypeClassic".equals(templateType) || "GBMapsListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.MAP_LIST_CLASSIC;

         } else if ("GBMapListTemplateTypeGrid".equals(templateType) || "GBMapsListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.MAP_LIST_GRID;

         } else if ("GBMapsDetailTemplateTypeClassic".equals(templateType) || "GBMapsDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.MAP_DETAIL_CLASSIC;

         } else if ("GBContactListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.CONTACT_LIST_CLASSIC;

         } else if ("GBContactListTemplateTypeButton".equals(templateType)) {
            return SettingsConstants.TemplateType.CONTACT_LIST_BUTTON;

         } else if ("GBSubmitListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SUBMIT_LIST_CLASSIC;

         } else if ("GBSubmitDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SUBMIT_DETAIL_CLASSIC;

         } else if ("GBSettingsListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SETTINGS_LIST_CLASSIC;

         } else if ("GBSettingsDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SETTINGS_DETAIL_CLASSIC;

         } else if ("GBSoundListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SOUND_LIST_CLASSIC;

         } else if ("GBSoundDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SOUND_DETAIL_CLASSIC;

         } else if ("GBBookmarkListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.BOOKMARK_LIST_CLASSIC;

         } else if ("GBLiveListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.LIVE_LIST_CLASSIC;

         } else if ("GBLiveListTemplateTypePlus".equals(templateType)) {
            return SettingsConstants.TemplateType.LIVE_LIST_PLUS;

         } else if ("GBAgendaListTemplateTypeExpandable".equals(templateType)) {
            return SettingsConstants.TemplateType.AGENDA_LIST_EXPANDABLE;

         } else if ("GBAgendaListTemplateTypeMap".equals(templateType)) {
            return SettingsConstants.TemplateType.AGENDA_LIST_MAP_EXPANDABLE;

         } else if ("GBAgendaDetailTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.AGENDA_DETAIL_CLASSIC;

         } else if ("GBProfileTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.PROFILE_CLASSIC;

         } else if ("GBEventContentTemplateTypeBanner".equals(templateType)) {
            return SettingsConstants.TemplateType.EVENT_DETAIL_BANNER;

         } else if ("GBEventContentTemplateTypeCover".equals(templateType)) {
            return SettingsConstants.TemplateType.EVENT_DETAIL_COVER;

         } else if ("GBEventContentTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.EVENT_DETAIL_CLASSIC;

         } else if ("GBNodeListTemplateTypeVisuels".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_VISUELS;

         } else if ("GBNodeListTemplateTypeVisuelsColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_VISUELS_COLOR;

         } else if ("GBNodeListTemplateTypeUneGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_UNE_GRID;

         } else if ("GBNodeListTemplateTypeUneGridColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_UNE_GRID_COLOR;

         } else if ("GBNodeListTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_GRID;

         } else if ("GBNodeListTemplateTypeGridColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_GRID_COLOR;

         } else if ("GBNodeListTemplateTypeList".equals(templateType)) {
            // A Node "List" value resolves to NODE_LIST_CLASSIC, and "ListColor" resolves to
            // NODE_LIST_CLASSIC_COLOR.
            return SettingsConstants.TemplateType.NODE_LIST_CLASSIC;

         } else if ("GBNodeListTemplateTypeListColor".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_CLASSIC_COLOR;

         } else if ("GBNodeListTemplateTypeSlideShow".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_SLIDESHOW;

         } else if ("GBNodeListTemplateTypeScratch".equals(templateType)) {
            return SettingsConstants.TemplateType.NODE_LIST_SCRATCH;

         } else if ("GBAboutListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.ABOUT_LIST_CLASSIC;

         } else if ("GBAboutListTemplateTypeBannerImage".equals(templateType)) {
            return SettingsConstants.TemplateType.ABOUT_LIST_BANNER;

         } else if ("GBAboutListTemplateTypeBannerImageAndTitle".equals(templateType)) {
            return SettingsConstants.TemplateType.ABOUT_LIST_BANNER_TITLE;

         } else if ("GBShopListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.SHOP_LIST_CLASSIC;

         } else if ("GBFormListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.FORM_LIST_CLASSIC;

         } else if ("GBUserslistTemplateTypeClassic".equals(templateType)) {
            // These keys spell "Userslist" with a lowercase "l", unlike the other families. The
            // comparison is exact, so the casing must match the settings.
            return SettingsConstants.TemplateType.USER_LIST_CLASSIC;

         } else if ("GBUserslistTemplateTypeGrid".equals(templateType)) {
            return SettingsConstants.TemplateType.USER_LIST_GRID;

         } else if ("GBChatListTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_SQUARE;

         } else if ("GBChatListTemplateTypeRounded".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_ROUNDED;

         } else if ("GBChatListTemplateTypeNoPhoto".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_NO_PIC;

         } else if ("GBChatDetailTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_DETAIL_SQUARE;

         } else if ("GBChatDetailTemplateTypeRounded".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_LIST_ROUNDED;

         } else if ("GBChatDetailTemplateTypeNoPhoto".equals(templateType)) {
            return SettingsConstants.TemplateType.CHAT_DETAIL_NO_PIC;

         } else if ("GBLoyaltyListTemplateTypeRounded".equals(templateType)) {
            return SettingsConstants.TemplateType.LOYALTY_LIST_ROUNDED;
         }
         else if ("GBLoyaltyListTemplateTypeSquare".equals(templateType)) {
            return SettingsConstants.TemplateType.LOYALTY_LIST_SQUARE;
         }
         else if ("GBLoyaltyListTemplateTypeProgress".equals(templateType)) {
            return SettingsConstants.TemplateType.LOYALTY_LIST_PROGRESS;
         }
         else if ("GBCouponListTemplateTypeVisual".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_LIST_VISUAL;
         }
         else if ("GBCouponListTemplateTypeClassic".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_LIST_CLASSIC;
         }
         else if ("GBCouponListTemplateTypeMinimal".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_LIST_MINIMAL;
         }
         else if ("GBCouponDetailTemplateTypeClassic".equals(templateType)) {
            // A coupon detail "Classic" value resolves to the BANNER variant of the detail
            // template.
            return SettingsConstants.TemplateType.COUPONING_DETAIL_BANNER;
         }
         else if ("GBCouponDetailTemplateTypeMinimal".equals(templateType)) {
            return SettingsConstants.TemplateType.COUPONING_DETAIL_MINIMAL;
         }
         else {

            // Else, unknown
            return SettingsConstants.TemplateType.UNKNOWN;
         }
      }
      catch (Exception e)
      {
         // Unknown: an error occurred
         GBLog.v(TAG, "Template type impossible to get " + templateType);
         // Any runtime failure while reading or matching the value is swallowed here. Callers
         // always get a non-null TemplateType and never an exception.
         return SettingsConstants.TemplateType.UNKNOWN;
      }
   }

   // Returns the content template type from the json
   static private SettingsConstants.ContentTemplateType getContentTemplateType(JsonNode from, String key)
   {
      // Declared outside the try so the catch block can log the value read before any failure.
      String contentTemplateType = null;
      try
      {
         // Get the content template type
         contentTemplateType = getString(from, key, null);

         // Check the content template type and returns the associated SettingsConstants.ContentTemplateType
         if ("GBArticleContentTemplateTypeClassic".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.CLASSIC;
         } else if ("GBArticleContentTemplateTypeBanner".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER;
         } else if ("GBArticleContentTemplateTypeBannerInfos".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER_INFOS;
         } else if ("GBArticleContentTemplateTypeBannerNoNavBar".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER_NO_NAVBAR;
         } else if ("GBMapsContentTemplateTypeClassic".equals(contentTemplateType)) {
            // Maps "Classic" and Article "Classic" share the same CLASSIC value. Callers cannot
            // tell from the result which family the string came from.
            return SettingsConstants.ContentTemplateType.CLASSIC;
         } else if ("GBMapsContentTemplateTypeHTML".equals(contentTemplateType)) {
            return SettingsConstants.ContentTemplateType.HTML;
         } else {

            // Else, unknown
            return SettingsConstants.ContentTemplateType.UNKNOWN;
         }
      }
      catch (Exception e)
      {
         // Unknown: an error occurred
         GBLog.v(TAG, "ContentTemplate type impossible to get " + contentTemplateType);
         // Failures end in UNKNOWN, the same result as an unrecognised string. Callers cannot tell
         // the two cases apart.
         return SettingsConstants.ContentTemplateType.UNKNOWN;
      }
   }

   // Returns the event content template type from the json
   static private SettingsConstants.ContentTemplateType getEventContentTemplateType(JsonNode from, String key)
   {
      // Declared outside the try so the catch block can log the value read before any failure.
      String eventContentTemplateType = null;
      try
      {
         // Get the content template type
         eventContentTemplateType = getString(from, key, null);

         // Check the content template type and returns the associated SettingsConstants.ContentTemplateType
         if ("GBEventContentTemplateTypeBanner".equals(eventContentTemplateType)) {
            return SettingsConstants.ContentTemplateType.BANNER;
         } else if ("GBEventContentTemplateTypeCover".equals(eventContentTemplateType)) {
            return SettingsConstants.ContentTemplateType.COVER;
         } else {

            // Else, default: CLASSIC
            return SettingsConstants.ContentTemplateType.CLASSIC;
         }
      }
      catch (Exception e)
      {
         // Default: an error occurred
         GBLog.v(TAG, "ContentTemplate type impossible to get " + eventContentTemplateType);
         // Failures also yield CLASSIC, so the result is the same whether the value was absent,
         // unknown or unreadable.
         return SettingsConstants.ContentTemplateType.CLASSIC;
      }
   }

   // Returns true if the module (type) is present in general settings
   public static boolean isModulePresent(SettingsConstants.ModuleType type)
   {
      // Get the sections json
      JsonNode jsonFeature = getGbsettingsSections();
      // When there is no sections node, no module is reported as present.
      if (null == jsonFeature) {
         return false;
      }

      // Parse each section
      Iterator<String> iterator = jsonFeature.fieldNames();
      boolean result = false;
      // The loop stops at the first section whose module type equals the requested type. An empty
      // sections node leaves result false.
      while (iterator.hasNext() && !result) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == type) {
            result = true;
         }
      }

      return result;
   }

   // Return the profile id
   public static String getProfileSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node there is no profile section, and null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String profileSectionId = null;
      // Stops as soon as a valid id has been captured, so the first PROFILE section in
      // fieldNames() order wins. If a matching key is not accepted by Utils.isStringValid,
      // scanning continues and a later match replaces it.
      while (iterator.hasNext() && !Utils.isStringValid(profileSectionId)) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.PROFILE) {
            profileSectionId = childKey;
         }
      }

      // Returns null when no section resolves to PROFILE.
      return profileSectionId;
   }

   // Return the loyalty card punch section id
   public static String getLoyaltyCardPunchSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node, null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String loyaltyCardPunchSectionId = null;
      // The first LOYALTY section in fieldNames() order wins. A later one is only taken if the
      // captured key fails Utils.isStringValid.
      while (iterator.hasNext() && !Utils.isStringValid(loyaltyCardPunchSectionId)) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.LOYALTY) {
            loyaltyCardPunchSectionId = childKey;
         }
      }

      // Returns null when no section resolves to LOYALTY.
      return loyaltyCardPunchSectionId;
   }

   // Return the couponing section id
   public static String getCouponingSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node, null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String couponingSectionId = null;
      // The first COUPONING section in fieldNames() order wins. A later one is only taken if the
      // captured key fails Utils.isStringValid.
      while (iterator.hasNext() && !Utils.isStringValid(couponingSectionId)) {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.COUPONING) {
            couponingSectionId = childKey;
         }
      }

      // Returns null when no section resolves to COUPONING.
      return couponingSectionId;
   }

   // Return the chat id
   public static String getChatSectionId()
   {
      // Get the sections json
      JsonNode sections = getGbsettingsSections();
      // Without a sections node, null is returned.
      if (null == sections) {
         return null;
      }

      // Parse each section
      Iterator<String> iterator = sections.fieldNames();
      String chatSectionId = null;
      // The first CHAT section in fieldNames() order wins. A later one is only taken if the
      // captured key fails Utils.isStringValid.
      while (iterator.hasNext() && !Utils.isStringValid(chatSectionId))
      {
         final String childKey = iterator.next();

         // Get the current module type
         SettingsConstants.ModuleType moduleType = Settings.getGbsettingsSectionsType(childKey);

         // Check the ModuleType matching
         if (moduleType == SettingsConstants.ModuleType.CHAT) {
            chatSectionId = childKey;
         }
      }

      // Returns null when no section resolves to CHAT.
      return chatSectionId;
   }

    // Returns the module type from the json
    static private SettingsConstants.ModuleType getModuleType(JsonNode from, String key)
    {
        // Declared outside the try so the catch block can log the value read before any failure.
        String moduleType = null;
        try
        {
            // Get the module type
            moduleType = getString(from, key, null);

            // Check the module type and returns the associated SettingsConstants.ModuleType
            if ("GBModuleTypeAbout".equals(moduleType)) {
                return SettingsConstants.ModuleType.ABOUT;
            } else if ("GBModuleTypeArticle".equals(moduleType)) {
                return SettingsConstants.ModuleType.ARTICLE;
            } else if ("GBModuleTypeBookmark".equals(moduleType)) {
                return SettingsConstants.ModuleType.BOOKMARK;
            } else if ("GBModuleTypeClickto".equals(moduleType)) {
                return SettingsConstants.ModuleType.CLICKTO;
            } else if ("GBModuleTypeCustom".equals(moduleType)) {
                return SettingsConstants.ModuleType.CUSTOM;
            } else if ("GBModuleTypeHome".equals(moduleType)) {
                return SettingsConstants.ModuleType.HOME;
            } else if ("GBModuleTypePlugin".equals(moduleType)) {
                return SettingsConstants.ModuleType.PLUGIN;
            } else if ("GBModuleTypeMap".equals(moduleType)) {
                // "GBModuleTypeMap" and "GBModuleTypeMaps" are distinct values. The singular form
                // maps to MAP and the plural form to MAPS_DISTANT, so they must not be merged.
                return SettingsConstants.ModuleType.MAP;
            } else if ("GBModuleTypeMaps".equals(moduleType)) {
                return SettingsConstants.ModuleType.MAPS_DISTANT;
            } else if ("GBModuleTypeContact".equals(moduleType)) {
                return SettingsConstants.ModuleType.CONTACT;
            } else if ("GBModuleTypePhoto".equals(moduleType)) {
                return SettingsConstants.ModuleType.PHOTO;
            } else if ("GBModuleTypeProfile".equals(moduleType)) {
                return SettingsConstants.ModuleType.PROFILE;
            } else if ("GBModuleTypeSettings".equals(moduleType)) {
                return SettingsConstants.ModuleType.SETTINGS;
            } else if ("GBModuleTypeShop".equals(moduleType)) {
                return SettingsConstants.ModuleType.SHOP;
            } else if ("GBModuleTypeSound".equals(moduleType)) {
                return SettingsConstants.ModuleType.SOUND;
            } else if ("GBModuleTypeSubmit".equals(moduleType)) {
                return SettingsConstants.ModuleType.SUBMIT;
            } else if ("GBModuleTypeTwitter".equals(moduleType)) {
                return SettingsConstants.ModuleType.TWITTER;
            } else if ("GBModuleTypeVideo".equals(moduleType)) {
                return SettingsConstants.ModuleType.VIDEO;
            } else if ("GBModuleTypeAgenda".equals(moduleType)) {
                // An "Agenda" module resolves to the EVENT module type, not to a type named
                // agenda.
                return SettingsConstants.ModuleType.EVENT;
            } else if ("GBModuleTypeLive".equals(moduleType)) {
                return SettingsConstants.ModuleType.LIVE;
            } else if ("GBModuleTypeNode".equals(moduleType)) {
                return SettingsConstants.ModuleType.NODE;
            } else if ("GBModuleTypeForm".equals(moduleType)) {

                return SettingsConstants.ModuleType.FORM;
            } else if ("GBModuleTypeQrcode".equals(moduleType)) {
                return SettingsConstants.ModuleType.QRCODE;
            } else if ("GBModuleTypeUserslist".equals(moduleType)) {
                // The key spells "Userslist", while the resulting enum is USERLIST. Only the exact
                // string shown is matched.
                return SettingsConstants.ModuleType.USERLIST;
            } else if ("GBModuleTypeChat".equals(moduleType)) {
                return SettingsConstants.ModuleType.CHAT;
            } else if ("GBModuleTypeCouponing".equals(moduleType)) {
                return SettingsConstants.ModuleType.COUPONING;
            } else if ("GBModuleTypeLoyalty".equals(moduleType)) {
                return SettingsConstants.ModuleType.LOYALTY;
            } else if ("GBModuleTypeSearch".equals(moduleType)) {
                return SettingsConstants.ModuleType.SEARCH;
            } else {

                // Else, unknown
                return SettingsConstants.ModuleType.UNKNOWN;
            }
        }
        catch (Exception e)
        {
            // Unknown: an error occurred
            GBLog.v(TAG, "Module type impossible to get " + moduleType);
            // Failures are logged at verbose level and reported as UNKNOWN. The section lookups
            // above then treat such a section as matching no requested type.
            return SettingsConstants.ModuleType.UNKNOWN;
        }
    }
}
