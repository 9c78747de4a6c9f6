/*
 * Keeps a most-recent-first list of search keywords in memory and mirrors it into
 * SharedPreferences. The store's name carries the current webzine id, so each webzine has its own
 * history. The list is loaded once, when the lazily created singleton is built. Each putSearch
 * rewrites the whole list into the store as one ';'-joined string, and cleanCache empties both the
 * store and the in-memory list.
 */
package com.obvizo.v2.core.searchv4.data;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvizo.v2.GBApplication;
import com.obvizo.v2.data.Settings;

import java.util.ArrayList;
import java.util.List;

public class RecentSearchManager
{
	private static final String SHARED_PREFS_NAME = RecentSearchManager.class.getName() + ".SHARED_PREFS";

	/**
	 * Created on first getInstance call; with no locking, callers are expected to use it from one
	 * thread.
	 */
	private static RecentSearchManager instance;
	private List<String> listRecentSearchs;

	private RecentSearchManager()
	{
		loadListSearchs();
	}

	public static RecentSearchManager getInstance()
	{
		if (instance == null) instance = new RecentSearchManager();
		return instance;
	}

	/**
	 * Moves a repeated keyword to the front instead of duplicating it, so putting "a" into [b, a]
	 * gives [a, b]. The list is not capped here.
	 */
	public void putSearch(String keywordSearch)
	{
		listRecentSearchs.remove(keywordSearch);
		listRecentSearchs.add(0, keywordSearch);
		saveListSearchs();
	}

	/**
	 * Returns the live list, so later putSearch or cleanCache calls change what the caller holds.
	 */
	public List<String> getListRecentSearchs() {
		return listRecentSearchs;
	}

	private void saveListSearchs()
	{
		SharedPreferences sharedPreferences = GBApplication.getAppContext().getSharedPreferences(getSharedPrefsName(), Context.MODE_PRIVATE);
		sharedPreferences
				.edit()
				.putString(
						"listRecentSearchs",
						convertListToString(listRecentSearchs))
				.commit();
	}

	private void loadListSearchs()
	{
		SharedPreferences sharedPreferences = GBApplication.getAppContext().getSharedPreferences(getSharedPrefsName(), Context.MODE_PRIVATE);
		String listStrings = sharedPreferences.getString("listRecentSearchs", "");
		listRecentSearchs = convertStringToListStrings(listStrings);
	}

	/**
	 * Joins with ';' and no trailing separator, so [a, b] becomes "a;b" and an empty list becomes
	 * "".
	 */
	private static String convertListToString(List<String> listStrings)
	{
		String generatedString = "";
		for (int i = 0; i < listStrings.size(); i++)
		{
			generatedString += listStrings.get(i);
			if ((i + 1) < listStrings.size()) generatedString += ";";
		}
		return generatedString;

	}

	/**
	 * Java's split drops trailing empty strings, but "" still splits to one empty entry, so an
	 * empty store loads as [""]. A keyword that itself contains ';' reloads as several entries.
	 */
	private static List<String> convertStringToListStrings(String listStrings)
	{
		List<String> listStringContainer = new ArrayList<String>();
		if (listStrings != null)
		{
			String[] arrStrings = listStrings.split(";");
			for (int i = 0; i < arrStrings.length; i++)
			{
				listStringContainer.add(arrStrings[i]);
			}
		}
		return listStringContainer;
	}

	private static String getSharedPrefsName()
	{
		return SHARED_PREFS_NAME + Settings.getWebzineid();
	}

	public void cleanCache()
	{
		SharedPreferences sharedPreferences = GBApplication.getAppContext().getSharedPreferences(getSharedPrefsName(), Context.MODE_PRIVATE);
		sharedPreferences.edit().clear().commit();
		listRecentSearchs.clear();
	}

}
