package com.obvizo.v2.core.data.content;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.obvizo.v2.CommonConstants;
import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.common.utils.ui.UiUtils;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class DataManager implements IDataManager {

    private final static String TAG = DataManager.class.getSimpleName();

    private static IDataManager instance;

    private DiskCache settingsCache;

    /**
     * Background task that downloads the settings JSON and the resources it references into the
     * settings cache. processSettings returns true when nothing needs updating or the update
     * finished, and false on any abort.
     */
    private class LaunchAsyncTask extends AsyncTask<Void, Void, Boolean> {

        // Traite les Settings pour voir s'il y a des modification à faire dans les
        // différents fichiers / ressources
        private boolean processSettings() {
            try {
                GBLog.important(TAG, "processing settings");

                // Ouverture du JSON de conf
                JsonNode tempSettings = null;
                long oldSettingsTimestamp = getSettingsTimestamp();

                boolean settingsDownloadOk = false;

                for (int i = 1; i <= CommonConstants.NB_AUTHENT_RETRY; i++) {

                    GBLog.important(TAG, "Attempt #" + i + " to get settings");
                    HashMap<String, String> settingsParams = new HashMap<String, String>(2);
                    settingsParams.put("platform", "android");

                    // Fallback value used when the package lookup below fails. It is sent as the
                    // "version" parameter only on the non-sandbox path.
                    String binaryVersion = "10";
                    try {
                        PackageInfo pInfo = GBApplication
                                .getAppContext()
                                .getPackageManager()
                                .getPackageInfo(
                                        GBApplication.getAppContext().getPackageName(), 0);
                        binaryVersion = String.valueOf(pInfo.versionCode);
                    } catch (PackageManager.NameNotFoundException e) {
                        GBLog.e(TAG, "problem with binary version", e);
                    }
                    HttpResult result;
                    // Sandbox apps fetch local settings and never send the binary version.
                    if (GBApplication.isSandboxApp()) {
                        result = GBNetworkManager
                                .instance()
                                .get(GBApplication.getAppBaseUrl()
                                        + "/apiv4/getLocalSettings", settingsParams);
                    } else {
                        GBLog.important(TAG, "binaryVersion = " + binaryVersion);
                        settingsParams.put("version", binaryVersion);
                        String customURL = GBApplication.getAppCustomSettingsUrl();
                        // The custom settings URL is used only when it starts with "http".
                        // Otherwise the default getSettings endpoint on the base URL is used.
                        if (!customURL.startsWith("http")) {
                            result = GBNetworkManager
                                    .instance()
                                    .get(GBApplication.getAppBaseUrl()
                                            + "/apiv4/getSettings", settingsParams);
                        } else {
                            result = GBNetworkManager.instance().get(customURL,
                                    settingsParams);
                        }
                    }
                    // Any non-2XX answer returns false at once, so the loop does not go on to a
                    // further attempt.
                    if (!result.is2XX()) {
                        GBLog.e(TAG, "Settings impossible to download");
                        return false;
                    }
                    // The active flag is read from the settings response itself. An inactive app
                    // returns true before any parsing or resource download, so the cached settings
                    // and timestamp stay as they were.
                    GBApplication.setAppActive(isAppActive(result));
                    if (!GBApplication.isAppActive()) {
                        // when the app is inactive, there is nothing else to do
                        return true;
                    }

                    // Check if the new settings timestamp is newer
                    GBLog.d(TAG, "Old settings timestamp : " + oldSettingsTimestamp
                            + ", new : " + result.getLastModifiedTimestamp());
                    // The stored timestamp is written at 426 as the device time in seconds when
                    // the last update finished. If it is equal to or later than the server's
                    // Last-Modified value, the settings count as up to date and nothing is
                    // downloaded.
                    if (oldSettingsTimestamp >= result.getLastModifiedTimestamp()) {
                        GBLog.i(TAG, "According to timestamp, settings up to date");
                        return true;
                    } else {
                        // The settings need to be processed
                        String settings = Utils.getTextFromStream(result
                                .getDownloadStream());
                        GBLog.i(TAG, "According to timestamp, settings need update");
                        ObjectMapper mapper = new ObjectMapper();
                        tempSettings = mapper.readValue(settings, JsonNode.class);
                        settingsDownloadOk = true;
                        break;
                    }
                }
                if (settingsDownloadOk) {

                    String settingsBaseUrl = GBLinksManager.getResourceBaseURLFromSettings(tempSettings);
                    Set<String> relativeImagesUrls;
                    if (UiUtils.useImages3x()) {
                        relativeImagesUrls = Settings.getImages3xUrlFromJson(tempSettings);
                    } else {
                        relativeImagesUrls = Settings.getStringValuesFromJson(tempSettings, "imageUrl");
                    }
                    Set<String> relativeFontsUrls = Settings.getStringValuesFromJson(tempSettings, "urlFont");
                    relativeFontsUrls.addAll(Settings.getStringValuesFromJson(tempSettings, "localFont"));
                    Set<String> relativeHtmlFilesUrls = Settings.getStringValuesFromJson(tempSettings, "sectionUrl");
                    Set<String> relativePluginFiles = Settings.getArrayStringValuesFromJson(tempSettings, "files");
                    Set<String> relativeControllerUrl = Settings.getStringValuesFromJson(tempSettings, "controllerUrl");
                    Set<String> relativeGeoJsonUrl = Settings.getStringValuesFromJson(tempSettings, "geoJsonUrl");
                    Set<String> relativeKmlUrl = Settings.getStringValuesFromJson(tempSettings, "kmlUrl");

                    // we search in the cache settings directory if there is files that we dont need anymore.
                    // we remove from this list every local filename as they are needed by the new settings.
                    ArrayList<String> listOfOldListOfFilesInCacheToRemove = getAllSettingsFilesInCachesWithoutJsonsAndTimestamps();
                    // list of the most recent files we used in the settings and that we still want to keep
                    ArrayList<String> fileNamesOfObjectsInJson = new ArrayList<String>();
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeImagesUrls));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeFontsUrls));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeControllerUrl));
                    // HTML section files go through retrieveFilesNamesFromUrl instead of the
                    // remove-and-retrieve helper. They are also downloaded again on every update,
                    // because the HTML loop has no check for an existing file.
                    fileNamesOfObjectsInJson.addAll(retrieveFilesNamesFromUrl(relativeHtmlFilesUrls));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeGeoJsonUrl));
                    fileNamesOfObjectsInJson.addAll(removeFilesInCacheAndRetrieveAllFilesName(relativeKmlUrl));
                    // Copy of the plugin URLs as parsed, kept apart from relativePluginFiles
                    // before that set is passed to the helper at 147. This copy is what gets saved
                    // at 318.
                    Set<String> originalPluginFiles = new HashSet<String>(relativePluginFiles.size());
                    for (String relativePluginUrl : relativePluginFiles) {
                        originalPluginFiles.add(relativePluginUrl);
                    }

                    fileNamesOfObjectsInJson.addAll(removePluginsFilesInCacheAndRetrieveAllFileNames(relativePluginFiles));
                    // Only exact name matches are kept. A cached file whose name differs in any
                    // way from the JSON's file name stays on the deletion list.
                    for (String filename : fileNamesOfObjectsInJson) {
                        if (listOfOldListOfFilesInCacheToRemove.contains(filename)) {
                            listOfOldListOfFilesInCacheToRemove.remove(filename);
                        }
                    }

                    // Progress denominator summed from the raw sets. For example, 10 images, 2
                    // fonts, 3 HTML files and nothing else gives 15. Plugin paths are URL-decoded
                    // later (276), so two entries that decode to the same path count twice here
                    // but are downloaded once.
                    int totalDownloads = relativeImagesUrls.size() + relativeFontsUrls.size() + relativeHtmlFilesUrls.size() + relativePluginFiles.size() + relativeControllerUrl.size()
                            + relativeGeoJsonUrl.size() + relativeKmlUrl.size();
                    int currentDownloadIndex = 0;

                    ActivityManager am = (ActivityManager) GBApplication
                            .getAppContext().getSystemService(
                                    Context.ACTIVITY_SERVICE);
                    GBLog.important(TAG, "memory of app :" + am.getMemoryClass());
                    boolean phoneCanProcessNewDownload = false;
                    // getMemoryClass is the per-app heap limit in megabytes. The bulk download
                    // paths are tried only when it is above 64 MB.
                    if (am.getMemoryClass() > 64) {
                        phoneCanProcessNewDownload = true;
                    }

                    Map<String, String> absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeImagesUrls, settingsBaseUrl);

                    // --------------------------------
                    // Images
                    // --------------------------------

                    if (phoneCanProcessNewDownload
                            && absoluteToRelativeUrlResourceMap.size() > 5) {
                        startNewDownloadSettingsImages(absoluteToRelativeUrlResourceMap, totalDownloads);
                    }

                    for (String absoluteImageUrl : absoluteToRelativeUrlResourceMap.keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap.get(absoluteImageUrl);

                        if (settingsCache.getFile(filename, false).exists()) {
                            GBLog.d(TAG, "Image "
                                    + filename.replaceAll(".*/", "")
                                    + " already exists in cache, no need to download");
                        } else {
                            GBLog.d(TAG, "Downloading " + absoluteImageUrl);
                            HttpResult result = GBNetworkManager.instance().get(
                                    absoluteImageUrl, null);
                            if (!result.is2XX()) {
                                // In the sandbox a 404 is only logged, so one missing image does
                                // not stop the preview app. Any other failure aborts the whole
                                // update. In that case nothing is saved and the old timestamp
                                // stays, so the next run tries again.
                                if (result.is404() && GBApplication.isSandboxApp()) {
                                    GBLog.e(TAG, "404 on " + absoluteImageUrl);
                                } else {
                                    GBLog.e(TAG, "Fail to download mImage");
                                    return false;
                                }
                            }
                            // This point is reached with either a 2XX response or a sandbox 404.
                            // Only the 2XX body is written to the cache.
                            if (!result.is404()) {
                                settingsCache.saveDataStream(
                                        result.getDownloadStream(), filename);
                            }
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }
                    GBLog.important(TAG, "Design processed");
                    // --------------------------------
                    // Fonts
                    // --------------------------------

                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeFontsUrls, settingsBaseUrl);
                    for (String absoluteFontUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteFontUrl);

                        // The continue skips the progress increment, so fonts already in the cache
                        // do not advance currentDownloadIndex.
                        if (settingsCache.getFile(filename, false).exists()) {
                            GBLog.d(TAG, "Font "
                                    + filename.replaceAll(".*/", "")
                                    + " already exists in cache, no need to download");
                            continue;
                        } else {
                            GBLog.d(TAG, "Downloading " + absoluteFontUrl);
                            HttpResult result = GBNetworkManager.instance().get(
                                    absoluteFontUrl, null);
                            // A font that fails to download aborts the whole update, just as a
                            // failed image does outside the sandbox.
                            if (!result.is2XX()) {
                                GBLog.e(TAG, "Fail to download font");
                                return false;
                            }
                            settingsCache.saveDataStream(
                                    result.getDownloadStream(), filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }
                    GBLog.important(TAG, "Fonts processed");
                    // --------------------------------
                    // HTML files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeHtmlFilesUrls, settingsBaseUrl);
                    GBLog.d(TAG, absoluteToRelativeUrlResourceMap.size()
                            + " Html file(s) to download");
                    for (String absoluteHtmlFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteHtmlFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteHtmlFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteHtmlFileUrl, null);
                        // HTML failures are only logged. Initialization continues and any
                        // previously cached copy of the file is left untouched.
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteHtmlFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            // A body containing "goto_error" is treated as a server error page and
                            // is not cached.
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file " + filename);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }
                    // --------------------------------
                    // Plugins
                    // --------------------------------
                    GBLog.d(TAG, relativePluginFiles.size()
                            + " Plugin file(s) to download");
                    // Plugin paths are URL-decoded as UTF-8 before they are turned into absolute
                    // URLs. Collecting them in a set merges entries that decode to the same path.
                    Set<String> sanitizedPluginFiles = new HashSet<String>(relativePluginFiles.size());
                    for (String file : relativePluginFiles) {
                        sanitizedPluginFiles.add(URLDecoder.decode(file, "UTF-8"));
                    }
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(sanitizedPluginFiles,
                            settingsBaseUrl);
                    // The bulk plugin download is used only on high-memory devices with more than
                    // 5 files, and only if it returns true. Otherwise every plugin is fetched one
                    // by one below.
                    if (phoneCanProcessNewDownload
                            && absoluteToRelativeUrlResourceMap.size() > 5
                            && startNewDownloadSettingsPlugins(absoluteToRelativeUrlResourceMap)) {
                        // A successful bulk download advances progress by the full decoded plugin
                        // count in one step.
                        currentDownloadIndex += sanitizedPluginFiles.size();
                        showProgression(currentDownloadIndex, totalDownloads);
                    } else {
                        for (String absolutePluginFileUrl : absoluteToRelativeUrlResourceMap
                                .keySet()) {
                            String filename = getPluginFilenameFromUrl(absoluteToRelativeUrlResourceMap
                                    .get(absolutePluginFileUrl));

                            // A URL that yields no plugin file name is skipped without a request,
                            // but it still advances progress.
                            if (filename != null) {
                                GBLog.d(TAG, "Downloading " + absolutePluginFileUrl);
                                HttpResult result = GBNetworkManager.instance().get(
                                        absolutePluginFileUrl, null);
                                if (!result.is2XX()) {
                                    GBLog.w(TAG,
                                            String.format(
                                                    "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                                    absolutePluginFileUrl,
                                                    result.getHTTPCode()));
                                } else {
                                    // Plugin files are read as bytes, not text, so binary plugin
                                    // files are stored unchanged.
                                    byte[] content = Utils.getBinaryFromStream(result
                                            .getDownloadStream());
                                    if (content == null) {
                                        GBLog.e(TAG, "Error in plugin file " + absolutePluginFileUrl);
                                    } else if (filename != null)
                                        settingsCache.saveData(content, filename, false);
                                }
                            }

                            currentDownloadIndex++;
                            showProgression(currentDownloadIndex, totalDownloads);
                        }
                    }

                    GBLog.important(TAG, "Plugins processed");
                    // save the original plugin files urls in the settings cache
                    savePluginfilesUrlsInCachesettingsCache(originalPluginFiles);

                    // --------------------------------
                    // Controller files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeControllerUrl, settingsBaseUrl);
                    GBLog.d(TAG, absoluteToRelativeUrlResourceMap.size()
                            + " Controller from scratch file(s) to download");
                    for (String absoluteControllerFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteControllerFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteControllerFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteControllerFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteControllerFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            // Same error-page marker check as for HTML files. Failures here do not
                            // abort the update either.
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file "
                                        + absoluteControllerFileUrl);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }

                    // --------------------------------
                    // GeoJson files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeGeoJsonUrl, settingsBaseUrl);
                    GBLog.d(TAG, relativeGeoJsonUrl.size()
                            + " Controller from scratch file(s) to download");
                    for (String absoluteGeoJsonFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteGeoJsonFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteGeoJsonFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteGeoJsonFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteGeoJsonFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            // GeoJSON bodies are checked and stored as text, the same way HTML
                            // files are.
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file "
                                        + absoluteGeoJsonFileUrl);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }

                    // --------------------------------
                    // KML files
                    // --------------------------------
                    absoluteToRelativeUrlResourceMap = getSettingsResourceAbsoluteUrlMap(
                            relativeKmlUrl, settingsBaseUrl);
                    GBLog.d(TAG, absoluteToRelativeUrlResourceMap.size()
                            + " Controller from scratch file(s) to download");
                    for (String absoluteKmlFileUrl : absoluteToRelativeUrlResourceMap
                            .keySet()) {
                        String filename = absoluteToRelativeUrlResourceMap
                                .get(absoluteKmlFileUrl);

                        GBLog.d(TAG, "Downloading " + absoluteKmlFileUrl);
                        HttpResult result = GBNetworkManager.instance().get(
                                absoluteKmlFileUrl, null);
                        if (!result.is2XX()) {
                            GBLog.w(TAG,
                                    String.format(
                                            "Fail to download HTML file %s, error %d. Still we continue initialization...",
                                            absoluteKmlFileUrl, result.getHTTPCode()));
                        } else {
                            String content = Utils.getTextFromStream(result
                                    .getDownloadStream());
                            // KML bodies are checked and stored as text, the same way HTML files
                            // are.
                            if (content == null || content.contains("goto_error")) {
                                GBLog.e(TAG, "Error in HTML file "
                                        + absoluteKmlFileUrl);
                            } else
                                settingsCache.saveText(content, filename);
                        }
                        currentDownloadIndex++;
                        showProgression(currentDownloadIndex, totalDownloads);
                    }

                    // --------------------------------
                    // Save the new settings and the
                    // current timestamp
                    // --------------------------------
                    saveSettings(tempSettings);
                    // Order matters here. The new JSON is saved first, then the cached Settings
                    // view is invalidated so readers reload it, and only then is the timestamp
                    // advanced. An abort before this point leaves the old timestamp, so the
                    // download is retried next time.
                    Settings.invalidateSettings();
                    // Stored in seconds so it can be compared directly with the Last-Modified
                    // timestamp at 100.
                    long currentTimestamp = System.currentTimeMillis() / 1000;
                    setSettingsTimestamp(currentTimestamp);

                    // --------------------------------
                    // Delete all unused files saved
                    // in the settings cache
                    // --------------------------------
                    GBLog.important(TAG, "nb files to delete from settings cache = " + listOfOldListOfFilesInCacheToRemove.size());
                    // Unused files are removed only after the new settings are in place, so the
                    // old settings never refer to files that have already been deleted.
                    if (listOfOldListOfFilesInCacheToRemove.size() != 0) {
                        deleteAllSettingsUnusedFiles(listOfOldListOfFilesInCacheToRemove);
                    }
                    return true;
                } else {
                    GBLog.e(TAG, "Impossible to download settings");
                    return false;
                }

            } catch (Exception e) {

                GBLog.e(TAG, "Settings failed to update", e);
                return false;
            }
        }
    }
}
