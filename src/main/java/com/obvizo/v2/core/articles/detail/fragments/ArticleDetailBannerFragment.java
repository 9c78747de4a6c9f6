/*
 * Banner article page: it turns on the header of the web page and chooses the header image. The
 * image is the article's large thumbnail when that is a valid string, or else the article's first
 * picture.
 */
package com.obvizo.v2.core.articles.detail.fragments;

import com.obvizo.v2.core.common.utils.Utils;
import com.obvizo.v2.core.data.models.content.GBArticle;

/**
 * Article page of the banner template: the article's picture in a header under the navbar, then its html page.
 */
public class ArticleDetailBannerFragment extends ArticleDetailClassicFragment {

    public ArticleDetailBannerFragment() {
    }

    /**
     * @param htmlTemplate the template of the text, null for the section's
     */
    public ArticleDetailBannerFragment(String sectionId, GBArticle article, int textFontSize, int additionnalPaddingBottom, String htmlTemplate) {
        // A null htmlTemplate makes DetailWebFragment.buildHtml fall back on the section's detail
        // template.
        super(sectionId, article, textFontSize, additionnalPaddingBottom, htmlTemplate);
    }

    @Override
    protected boolean hasHeader() {
        return true;
    }

    /** The article's large thumbnail, else its first picture. */
    @Override
    protected String getHeaderImageUrl() {
        String url = mArticle.getLargeThumbnailByDensity();
        // The fallback only applies when the thumbnail url is invalid and the article has at least
        // one image. With no images, the invalid url is returned and the header takes the height
        // meant for a page without an image.
        if (!Utils.isStringValid(url) && !mArticle.getImages().isEmpty()) {
            url = mArticle.getImages().get(0).getUrl();
        }
        return url;
    }
}
