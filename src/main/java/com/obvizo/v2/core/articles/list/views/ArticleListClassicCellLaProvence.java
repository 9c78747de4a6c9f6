/*
 * Defines only the three standard view constructors. Each one inflates its own classic-cell layout
 * into the inherited mContent container, and adds no fields or setup of its own.
 */
package com.obvizo.v2.core.articles.list.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.obvizo.empb.R;
import com.obvizo.v2.core.common.views.cells.CommonCell2;

public class ArticleListClassicCellLaProvence extends CommonCell2
{
	/**
	 * ArticleListClassicCellLaProvence constructor with single parameter
	 */
	public ArticleListClassicCellLaProvence(Context pContext)
	{
		super(pContext);
		// Passing true attaches the inflated views directly under mContent, so they are part of
		// the cell as soon as construction ends.
		LayoutInflater.from(pContext).inflate(R.layout.article_list_classic_cell_laprovence, mContent, true);
	}

	/**
	 * ArticleListClassicCellLaProvence constructor with three parameters
	 */
	public ArticleListClassicCellLaProvence(Context pContext, AttributeSet pAttributeSet, int pStyleId)
	{
		super(pContext, pAttributeSet, pStyleId);
		LayoutInflater.from(pContext).inflate(R.layout.article_list_classic_cell_laprovence, mContent, true);
	}

	/**
	 * ArticleListClassicCellLaProvence constructor with two parameters
	 */
	public ArticleListClassicCellLaProvence(Context pContext, AttributeSet pAttributeSet)
	{
		super(pContext, pAttributeSet);
		LayoutInflater.from(pContext).inflate(R.layout.article_list_classic_cell_laprovence, mContent, true);
	}
}
