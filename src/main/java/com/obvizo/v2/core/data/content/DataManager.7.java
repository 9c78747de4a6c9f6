package com.obvizo.v2.core.data.content;

import android.os.AsyncTask;
import android.util.Base64;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.core.common.utils.DiskCache;
import com.obvizo.v2.core.common.utils.GBLog;
import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.links.GBLinksManager;
import com.obvizo.v2.data.Settings;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DataManager implements IDataManager {

    private static IDataManager instance;

    private final static String TAG = DataManager.class.getSimpleName();

    private DiskCache settingsCache;

    private class LaunchAsyncTask extends AsyncTask<Void, Void, Boolean>{

        private boolean initLanguagesOk = false;
        private WeakReference<InitListener> listener = null;

        public LaunchAsyncTask(InitListener _listener) {
            super();

            listener = new WeakReference<InitListener>(_listener);
        }

        /**
         * Display progression to callback
         * @param current current progression
         * @param total total number, value will be arrange between 0 and 100
         */
        private void showProgression(int current, int total) {

            // Integer division rounds down, so 1 of 3 gives 33. A total of zero throws
            // ArithmeticException.
            int percentage =  ((current*100) / total);

            GBLog.i(TAG, String.format("Progression %d/%d (%d%%)", current, total, percentage));

            // The listener is held weakly, so get() returns null once it has been collected, and
            // this call then throws.
            listener.get().onInitProgress(percentage);
        }


        /**
         * This method will remove from httpResURLsWithMissingFile files already present in cache
         * @param httpResURLsWithMissingFile
         * @return the cache file names of all given urls
         */
        private ArrayList<String> removeFilesInCacheAndRetrieveAllFilesName
                (Set<String> httpResURLsWithMissingFile){

            // The set is copied to an array first because entries are removed from it inside the
            // loop, and removing from a set while iterating over it would throw
            // ConcurrentModificationException.
            String[] httpResURLArray = new String[httpResURLsWithMissingFile.size()];
            httpResURLsWithMissingFile.toArray(httpResURLArray);

            ArrayList<String> allImagesNames = new ArrayList<String>();

            for (String relativePathFileName : httpResURLArray) {
                File httpResFile = settingsCache.getFile(relativePathFileName, false);

                // Every name is collected, whether or not the file exists, so the caller receives
                // the full list of files still in use, not only the missing ones.
                allImagesNames.add(httpResFile.getName());

                if (httpResFile.exists()) {
                    httpResURLsWithMissingFile.remove(relativePathFileName);
                }
            }

            return allImagesNames;
        }

        /**
         * Retrieve the cache file names of all given urls
         * @param httpResURLsWithMissingFile
         */
        private ArrayList<String> retrieveFilesNamesFromUrl
                (Set<String> httpResURLsWithMissingFile){

            String[] httpResURLArray = new String[httpResURLsWithMissingFile.size()];
            httpResURLsWithMissingFile.toArray(httpResURLArray);

            ArrayList<String> allImagesNames = new ArrayList<String>();

            for (String relativePathFileName : httpResURLArray) {
                File httpResFile = settingsCache.getFile(relativePathFileName, false);
                allImagesNames.add(httpResFile.getName());
            }

            return allImagesNames;
        }

        /**
         * Look for plugins files in cache and retrieve all cached url
         * @param setPluginResURLsWithMissingFiles
         * @return return the list of files
         * @throws UnsupportedEncodingException
         */
        private ArrayList<String> removePluginsFilesInCacheAndRetrieveAllFileNames
        (Set<String> setPluginResURLsWithMissingFiles) throws UnsupportedEncodingException
        {
            // The copy to an array lets entries be removed from the set during the loop.
            String[] pluginURLArray = new String[setPluginResURLsWithMissingFiles.size()];
            setPluginResURLsWithMissingFiles.toArray(pluginURLArray);

            Set<String> cachedPluginsURLs = getPluginsUrlFromTextFileInCache();

            ArrayList<String> allFilesNames = new ArrayList<String>();
            //Urls already listed in cache are removed from the missing set,
            //and the file names of all urls are collected
            for (String relativePathFileName : pluginURLArray) {

                // A url counts as present when it was listed at the previous save. Whether its
                // file still exists on disk is not checked.
                if (cachedPluginsURLs != null && cachedPluginsURLs.contains(relativePathFileName)){
                    setPluginResURLsWithMissingFiles.remove(relativePathFileName);
                }

                relativePathFileName = getPluginFilenameFromUrl(relativePathFileName);
                if(relativePathFileName != null){
                    // The leading slash is dropped so the name can be compared with the plain
                    // entries listed from the cache root directory.
                    allFilesNames.add(relativePathFileName.substring(1));
                }
            }

            return allFilesNames;
        }

        /**
         * Return a not hashed file name from a relative url
         * @param relativePluginFileUrl url containing section/{id}/ or root/scratch/
         * @return a name like /plugins/{id}/{file} or /scratch/{file}, or null
         * @throws UnsupportedEncodingException
         */
        private String getPluginFilenameFromUrl(String relativePluginFileUrl)
                throws UnsupportedEncodingException {

            String resultFileName = null;

            /* REGEX TO CATCH FILENAME IN GIVEN URL  (last string after / no including ?)*/
            Pattern p = Pattern.compile(".*/([^\\?]+)"); //cap group 1 -> filename
            Matcher m = p.matcher(relativePluginFileUrl);

            /* REGEX TO CATCH SECTION VALUE IN GIVEN URL */
            Pattern pSection = Pattern.compile("section/(\\d+)/"); //cap group 1 -> section
            Matcher mSection = pSection.matcher(relativePluginFileUrl);

            if(m.find()) {
                String decodedFileName = URLDecoder.decode(m.group(1), "UTF-8");
                // Decoding runs before the check, so an encoded slash or "..", such as "%2F" or
                // "%2E%2E", is rejected here rather than turning into a path outside the plugin
                // folder; null means the url is skipped.
                if (!isSingleFileName(decodedFileName)) {
                    return null;
                }
                // A section id takes priority over the scratch folder. A url that matches neither
                // yields null even when the file name is valid.
                if (mSection.find()){
                    resultFileName = "/plugins/" + mSection.group(1) + "/"+ decodedFileName;
                } else if (relativePluginFileUrl.contains("root/scratch/")) {
                    resultFileName = "/scratch/" + decodedFileName;
                }
            }

            return resultFileName;
        }

        /**
         * Accepts only one non-empty path segment: no slash, backslash or NUL character, and
         * neither "." nor "..".
         */
        private boolean isSingleFileName(String fileName) {
            return fileName.length() > 0
                    && fileName.indexOf('/') < 0
                    && fileName.indexOf('\\') < 0
                    && fileName.indexOf('\0') < 0
                    && !fileName.equals(".")
                    && !fileName.equals("..");
        }

        /**
         * Get all settings files in caches but exclude all LangueLang_json
         * @return
         */
        private ArrayList<String> getAllSettingsFilesInCachesWithoutJsonsAndTimestamps(){

            ArrayList<String> allSettingsFilesInCache = settingsCache.getAllFilesNamesInCacheRootDirectory();

            if(allSettingsFilesInCache.size() != 0){

                // These bookkeeping files are in use but not downloaded resources, so they are
                // taken out of the list. Each one is tried first under its hashed name and then
                // under its plain name.
                String[] jsonsAndtimestampFileNames = new String[]{Settings.getLang() + "_timestamp",
                        Settings.getLang() + "__json", "settings_json", "settings_timestamp",
                        "settings_plugin_urls", "gbapp_version"};

                for (String UIJsonCacheFileName : jsonsAndtimestampFileNames) {
                    String fileName = settingsCache.getFile(UIJsonCacheFileName, false).getName();

                    //Hashed
                    if(allSettingsFilesInCache.contains(fileName)){
                        allSettingsFilesInCache.remove(fileName);
                    }
                    //Not hashed
                    else{
                        fileName = settingsCache.getFile(UIJsonCacheFileName, false, false).getName();
                        if(allSettingsFilesInCache.contains(fileName)){
                            allSettingsFilesInCache.remove(fileName);
                        }
                    }
                }
            }

            return allSettingsFilesInCache;
        }

        /**
         * Delete all settings unused files form cache
         * @param allFilesToDeleteList
         */
        private void deleteAllSettingsUnusedFiles(ArrayList<String> allFilesToDeleteList){

            for (String fileName : allFilesToDeleteList){
                if(fileName != null){
                    settingsCache.deleteFile(fileName, false);
                }
            }
        }

        /**
         * Get the plugins URL store in text file
         * @return the stored urls, or null if none
         */
        private Set<String> getPluginsUrlFromTextFileInCache(){
            File pluginsURLFile = settingsCache.getFile("settings_plugin_urls", false);

            Set<String> pluginsUrlsInCache = new HashSet<String>();

            if(pluginsURLFile.exists()) {
                try {
                    BufferedReader reader = new BufferedReader(new FileReader(pluginsURLFile));
                    for (String url; (url = reader.readLine()) != null; ) {
                        pluginsUrlsInCache.add(url);
                    }

                    reader.close();

                } catch (Exception e) {
                    GBLog.e(TAG, "problem while reading plugins urls in cache", e);
                }
            }

            // An empty file and a missing file are treated alike. Both return null, so callers
            // must check for null.
            if(pluginsUrlsInCache.size() == 0){
                pluginsUrlsInCache = null;
            }

            return pluginsUrlsInCache;
        }

        /**
         * save all urls line by line in text file in cache which will be use to compare with next init process
         * @param pluginsURLs
         */
        private void savePluginfilesUrlsInCachesettingsCache(Set<String> pluginsURLs){
            String[] pluginURLArray = new String[pluginsURLs.size()];
            pluginsURLs.toArray(pluginURLArray);

            try{

                // The file is written under a hashed name, which is the same name the reader above
                // looks up.
                FileWriter writer = new FileWriter(settingsCache.getFile("settings_plugin_urls", true));

                // One url per line. The reader adds each line back into a set, so the order of the
                // urls does not matter.
                for (String relativePathFileName : pluginsURLs) {
                    writer.write(relativePathFileName+"\n");
                }

                writer.close();

            } catch (Exception e){
                GBLog.e(TAG, "Can't writing plugins url in text file", e);
            }
        }


        /**
         * Download the settings images and save them in cache
         * @param resMapSettings absolute url to relative path
         * @param nbrFilesToDownload
         */
        private void startNewDownloadSettingsImages(Map<String, String> resMapSettings, int nbrFilesToDownload){

            Set<String>imagesUrls = resMapSettings.keySet();

            GBLog.d(TAG, "New Download process with  " + imagesUrls.size() + " images");

            try{

                // There is a 20 second timeout. Any failure is only logged, so the caller cannot
                // tell a partial download from a complete one.
                HttpResult r = GBNetworkManager.instance().post(
                        GBApplication.getAppBaseUrl()+"/apiv3/getPublishedFiles",
                        getParamsForPublishedFiles(imagesUrls),
                        20000,
                        false);

                if(!r.is2XX()){
                    GBLog.w(TAG, "Impossible to submit POST request");
                }else{

                    BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));

                    int downloadCompleteFlag = 0;
                    String relativePathFileName = null;

                    for (String line; (line = reader.readLine()) != null; ){

                        if(line.startsWith("http://")||line.startsWith("https://")){
                            // A url with no entry in the map gives null, so the content lines that
                            // follow are skipped until the next url line.
                            relativePathFileName = resMapSettings.get(line);
                        }
                        //------ Signals the end of a file
                        else if(line.contentEquals("----------------")){
                            relativePathFileName = null;
                        }
                        //------ Other lines = image's content
                        else{
                            if(Utils.isStringValid(relativePathFileName)){
                                // Each content line is decoded and saved on its own, and the
                                // progress count goes up for every line. The count therefore
                                // equals the file count only when each file is sent on a single
                                // line.
                                settingsCache.saveData(Base64.decode(line, Base64.DEFAULT), relativePathFileName);

                                downloadCompleteFlag++;
                                showProgression(downloadCompleteFlag, nbrFilesToDownload);
                            }
                        }
                    }

                    reader.close();
                }

            }catch (Exception e) {
                GBLog.e(TAG, "Eror while posting UploadTicket ", e);
            }
        }


        /**
         * Download the plugin files and save them in cache
         * @param resMapSettings absolute url to relative path
         * @return true if the response was read
         */
        private boolean startNewDownloadSettingsPlugins(Map<String, String> resMapSettings){

            boolean fileAreWell = false;

            GBLog.d(TAG, "New Download process with  " + resMapSettings.size() + " plugin files");

            try{
                HttpResult r = GBNetworkManager.instance().post(
                        GBApplication.getAppBaseUrl()+"/apiv3/getPublishedFiles",
                        getParamsForPublishedFiles(resMapSettings.keySet()),
                        20000,
                        false);


                if(!r.is2XX()){
                    GBLog.w(TAG, "Impossible to submit POST request");
                }else{

                    BufferedReader reader = new BufferedReader(new InputStreamReader(r.getDownloadStream()));

                    String relativePathFileName = null;

                    // The loop starts from an empty string so the first pass falls into the
                    // content branch with no current file and saves nothing; the real lines are
                    // read at the end of each pass.
                    for (String line = ""; line != null;  line = reader.readLine()){

                        if(line.startsWith("http://")||line.startsWith("https://")){
                            // The map value is the relative url. It is turned into a plain name
                            // under plugins or scratch, and a null result makes the content lines
                            // of that file be skipped.
                            String pluginsURL = resMapSettings.get(line);
                            if(Utils.isStringValid(pluginsURL)){
                                relativePathFileName = getPluginFilenameFromUrl(pluginsURL);
                            }else{
                                relativePathFileName = null;
                            }
                        }
                        //------ Signals the end of a file
                        else if(line.contentEquals("----------------")){
                            relativePathFileName = null;
                        }
                        //------ Other lines = file's content
                        else{
                            if(Utils.isStringValid(relativePathFileName)){
                                // Plugin files are saved without hashing so they keep their real
                                // names on disk.
                                settingsCache.saveData(Base64.decode(line, Base64.DEFAULT), relativePathFileName, false);
                            }
                        }
                    }

                    reader.close();
                    // Reaching this line means only that the whole response was read. Files that
                    // were skipped or failed to decode are not counted against it.
                    fileAreWell = true;
                }

            }catch (Exception e) {
                GBLog.e(TAG, "Eror while posting UploadTicket ", e);
            }

            return fileAreWell;
        }

        private Map<String, String> getParamsForPublishedFiles(Set<String> imagesUrls){

            // A LinkedHashMap keeps "format" ahead of "files[]" in the request.
            Map<String, String> params = new LinkedHashMap<String, String>();
            params.put("format", "text");

            StringBuilder builder = new StringBuilder();

            for(String imageUrl : imagesUrls) {
                builder.append("&files[]=").append(imageUrl);
            }

            // Only the first separator is stripped, so the value reads "u1&files[]=u2&files[]=u3".
            // An empty set gives an empty value.
            params.put("files[]", builder.toString().replaceFirst("&files\\[\\]=", ""));

            return params;
        }

        /**
         * Map each absolute url to its relative path
         * @param resourceUrls relative paths
         * @param baseURL
         * @return absolute url to relative path
         */
        private Map<String, String> getSettingsResourceAbsoluteUrlMap(Set<String> resourceUrls,
                                                                      String baseURL)
        {
            Map<String, String> absoluteUrlToRelativePathMap = new HashMap<String, String>();

            for (String relativePathFileName : resourceUrls) {
                String absolutePathFileName = GBLinksManager.buildAbsoluteUrl(relativePathFileName, baseURL);
                // Two relative paths that resolve to the same absolute url keep only the last one,
                // because it overwrites the earlier entry.
                absoluteUrlToRelativePathMap.put(absolutePathFileName, relativePathFileName);
            }

            return absoluteUrlToRelativePathMap;
        }

    }
}
