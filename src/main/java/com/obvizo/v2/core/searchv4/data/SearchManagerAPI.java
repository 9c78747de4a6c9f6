/*
 * Runs keyword searches against the section's configured content URL and reports the results to a
 * listener through an AsyncTask. The singleton tracks one pending task and the URL of the last
 * request. Each new search or load-more first cancels the pending task, and the background work
 * then disconnects the previous URL before issuing its own request. When a response carries a
 * no-cache URL, the first response is delivered as progress and the no-cache URL is fetched as
 * well; that second response becomes the final result. Listener callbacks arrive on the main
 * thread through the AsyncTask's progress and completion hooks.
 */
package com.obvizo.v2.core.searchv4.data;

import android.os.AsyncTask;
import android.os.Build;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.common.utils.network.GBNetworkManager;
import com.obvizo.v2.core.common.utils.network.HttpResult;
import com.obvizo.v2.core.data.models.GBSearchResponseData;
import com.obvizo.v2.data.Settings;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SearchManagerAPI
{
	private final static String TAG = SearchManagerAPI.class.getSimpleName();

	private static SearchManagerAPI instance;

	/**
	 * Set before each request and cleared on completion or disconnect; disconnectLastRequest uses
	 * it to find the open HTTP connection.
	 */
	private String lastUrlRequest;
	private AsyncTask mPendingAsyncTask;

	private SearchManagerAPI() {
	}

	public static SearchManagerAPI getInstance() {
		if (instance == null) instance = new SearchManagerAPI();
		return instance;
	}

	private String getAPISearchURL(String sectionId)
	{
		String requestUrl = Settings.getGbsettingsSectionsContentsourceObject(sectionId).getRequestString();
		return requestUrl;
	}

	/**
	 * Runs of whitespace become commas, so "red  car" is sent as keyword "red,car". The searchable
	 * section ids are comma-joined into "sections", and that parameter is omitted when there are
	 * none.
	 */
	private Map<String, String> getAPISearchParams(String sectionId, String searchType, String keywords)
	{
		Map<String, String> mapParams = new HashMap<>();
		String pKeywords = keywords;
		if (Utils.isStringValid(pKeywords)) pKeywords = pKeywords.replaceAll("\\s+", ",");
		mapParams.put("keyword", pKeywords);
		List<String> listSectionIds = new ArrayList<>(Settings.getGbsettingsSectionsSortingTabsSearchableSectionIds(sectionId, searchType));
		if (listSectionIds != null && !listSectionIds.isEmpty())
		{
			StringBuilder sectionIdsBuilder = new StringBuilder();
			for (int i = 0; i < listSectionIds.size(); i++)
			{
				if (sectionIdsBuilder.length() > 0) sectionIdsBuilder.append(",");
				sectionIdsBuilder.append(listSectionIds.get(i));
			}
			mapParams.put("sections", sectionIdsBuilder.toString());
		}
		return mapParams;
	}

	/**
	 * Records the keywords in the recent-search history before the request. appendParams false
	 * sends the URL with no parameters.
	 */
	public GBSearchResponseData doGetSearchResults(String sectionId, String url, String typeParam, String keywords, boolean appendParams) {
		RecentSearchManager.getInstance().putSearch(keywords);
		lastUrlRequest = url;
		HttpResult result = GBNetworkManager.instance().get(url, appendParams ? getAPISearchParams(sectionId, typeParam, keywords) : null);
		GBSearchResponseData responseData = new GBSearchResponseData(result);
		responseData.setSearchKeywords(keywords);
		return responseData;
	}

	/**
	 * Used for no-cache and next-page URLs, which are requested as given; it does not touch the
	 * recent-search history.
	 */
	public GBSearchResponseData doGetSearchResults(String url, String keywords)
	{
		lastUrlRequest = url;
		HttpResult result = GBNetworkManager.instance().get(url, null, null, 60000);
		GBSearchResponseData responseData = new GBSearchResponseData(result);
		responseData.setSearchKeywords(keywords);
		return responseData;
	}

	/**
	 * The listener is held weakly, so if it has been collected, results are dropped silently. Both
	 * callbacks report isLoadMore as false whatever the parameter says.
	 */
	public void executeSearchRequest(String sectionId, String typeSearch, String keywords, OnSearchAPIResponse onSearchAPIResponse, boolean isLoadMore)
	{
		final WeakReference<OnSearchAPIResponse> wrListener = new WeakReference<>(onSearchAPIResponse);
		forceStopLastRequest();
		mPendingAsyncTask = new AsyncTask<Object,GBSearchResponseData, GBSearchResponseData>() {
			@Override
			protected GBSearchResponseData doInBackground(Object... params) {
				// Closes the connection of the previous request, if one is still recorded, before
				// this task starts its own.
				disconnectLastRequest();
				GBSearchResponseData gbSearchResponseData = doGetSearchResults(sectionId, getAPISearchURL(sectionId), typeSearch, keywords, true);
				// If the response points to a no-cache URL, request it as well
				if (Utils.isStringNonNull(gbSearchResponseData.getNoCacheUrl()))
				{
					publishProgress(gbSearchResponseData);
					gbSearchResponseData = doGetSearchResults(gbSearchResponseData.getNoCacheUrl(), keywords);
				}
				return gbSearchResponseData;
			}

			@Override
			protected void onProgressUpdate(GBSearchResponseData... values) {
				super.onProgressUpdate(values);
				if (wrListener != null && wrListener.get() != null && values != null && values.length > 0)
				{
					GBSearchResponseData gbSearchResponseData = values[0];
					// The intermediate response is forwarded only when it is OK; the final one in
					// onPostExecute is forwarded either way.
					if (gbSearchResponseData.isOk())
					{
						wrListener.get().onAPIResponse(gbSearchResponseData, false);
					}
				}
			}

			@Override
			protected void onPostExecute(GBSearchResponseData gbSearchResponseData) {
				if (wrListener != null && wrListener.get() != null)
				{
					wrListener.get().onAPIResponse(gbSearchResponseData, false);
				}
				cleanRequest();
				super.onPostExecute(gbSearchResponseData);
			}
		};
		
		// From Honeycomb on, the thread pool executor is chosen so the search does not wait behind
		// other tasks on the default serial executor.
		if (mPendingAsyncTask != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mPendingAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                mPendingAsyncTask.execute();
            }
        }		
	}

	/**
	 * Does nothing, and never calls the listener, when there is no previous response or it has no
	 * next-page URL. Unlike a fresh search, it forwards the intermediate response without checking
	 * isOk, and it flags both callbacks as load-more.
	 */
	public void executeLoadMoreRequest(final GBSearchResponseData lastSearchResponse, OnSearchAPIResponse onSearchAPIResponse)
	{
		final WeakReference<OnSearchAPIResponse> wrListener = new WeakReference<>(onSearchAPIResponse);
		if (lastSearchResponse != null && Utils.isStringNonNull(lastSearchResponse.getNextPage()))
		{
			forceStopLastRequest();
			mPendingAsyncTask = new AsyncTask<Void, GBSearchResponseData, GBSearchResponseData>() {
				@Override
				protected GBSearchResponseData doInBackground(Void... params) {
					disconnectLastRequest();
					GBSearchResponseData gbSearchResponseData = doGetSearchResults(lastSearchResponse.getNextPage(), lastSearchResponse.getSearchKeywords());
					// If the response points to a no-cache URL, request it as well
					if (Utils.isStringNonNull(gbSearchResponseData.getNoCacheUrl()))
					{
						publishProgress(gbSearchResponseData);
						gbSearchResponseData = doGetSearchResults(gbSearchResponseData.getNoCacheUrl(), gbSearchResponseData.getSearchKeywords());
					}
					return gbSearchResponseData;
				}

				@Override
				protected void onProgressUpdate(GBSearchResponseData... values) {
					super.onProgressUpdate(values);
					if (wrListener != null && wrListener.get() != null && values != null && values.length > 0) {
						GBSearchResponseData gbSearchResponseData = values[0];
						wrListener.get().onAPIResponse(gbSearchResponseData, true);
					}
				}

				@Override
				protected void onPostExecute(GBSearchResponseData gbSearchResponseData) {
					if (wrListener != null && wrListener.get() != null)
					{
						wrListener.get().onAPIResponse(gbSearchResponseData, true);
					}
					cleanRequest();
					super.onPostExecute(gbSearchResponseData);
				}
			}.execute();
		}
	}

	private void disconnectLastRequest()
	{
		if (Utils.isStringNonNull(lastUrlRequest))
		{
			GBNetworkManager.instance().disconnectHTTPConnection(lastUrlRequest);
			cleanRequest();
		}
	}

	/**
	 * cancel(true) may interrupt the running background work. The reference is dropped in every
	 * case so the next task replaces it.
	 */
	private void forceStopLastRequest()
	{
		if (mPendingAsyncTask != null && mPendingAsyncTask.getStatus() != AsyncTask.Status.FINISHED && !mPendingAsyncTask.isCancelled())
		{
			mPendingAsyncTask.cancel(true);
		}
		mPendingAsyncTask = null;
	}

	private void cleanRequest()
	{
		lastUrlRequest = null;
	}

	/**
	 * Called on the main thread, possibly twice per request: once with the cached response and
	 * once with the no-cache one.
	 */
	public interface OnSearchAPIResponse
	{
		void onAPIResponse(GBSearchResponseData responseData, boolean isLoadMore);
	}

}
