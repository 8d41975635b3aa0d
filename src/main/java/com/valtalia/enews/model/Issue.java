/*
 * Builds an in-memory model of one issue from its cciobjects.json, turning the attributes into
 * metadata and the "children" array into Page, Article, ArticleGroup and ClickableAd objects. File
 * sizes from the resources, pages and articles are merged into one name-to-size map with a running
 * byte total, which seeds the IssueDataState used for downloading. After parsing, the constructor
 * builds page spans, the ordered section list of page ids, the statistics prefix and the article
 * JSON model. Interstitials are placed later: after setInterstitialString,
 * resetPageSpansWithInterstitials removes old dummy pages, inserts new ones at positions chosen by
 * the current orientation, and recalculateIndex renumbers pages and rebuilds the per-page file
 * lists and single-page spans. The current article is shared with IssueManager prioritization and
 * LastIssuePage.
 */
package com.valtalia.enews.model;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;

import com.valtalia.enews.InterstitialHelper;
import com.valtalia.enews.activities.LastIssuePage;
import com.valtalia.enews.protocol.internal.IssueManager;
import com.valtalia.enews.settings.CCIIssueSettings;
import com.valtalia.enews.settings.CCISettingsManager;
import com.valtalia.enews.util.CCIeNewsAndroidResourceManager;
import com.valtalia.enews.util.FileManager;
import com.valtalia.enews.util.IssueUtil;
import com.valtalia.enews.util.JsonFileBatchIO;

import java.io.File;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Issue {
	private static final String TAG = "Issue";

	private String id;
	private String uniformDate;
	private String publicationName;
	private String productNameCont;
	private String issueName;
	private String pubDateCont;
	private String pubDateDate;
	private String zoneCont;
	private String editionCont;
	private String mStatisticsDescription;
	/**
	 * Directory for this issue, resolved by FileManager from the id plus a trailing slash.
	 */
	private String path;
	private boolean digital;
	private boolean enabledArticleIndex = false;
	/**
	 * Pages in document order; interstitial pages from the JSON stay in it, and after
	 * resetPageSpansWithInterstitials it also holds the inserted dummy pages.
	 */
	private List<Page> pages = new ArrayList<Page>();
	/**
	 * Membership list behind isInterstitialPage and getInterstitialsFrequency; recalculateIndex
	 * appends every dummy page it finds, and resetPageSpansWithInterstitials clears or reseeds it.
	 */
	private List<Page> interstitialPages = new ArrayList<Page>();
	private List<Article> articles = new ArrayList<Article>();
	private IssueOrientation orientation;
	/**
	 * Default used when the attributes have no "pagetype" key.
	 */
	private String pageType = "NG";
	private boolean mAlignTop = false;
	private CCIArticleJsonModel mCCIArticleJsonModel = null;
	private CCIIssueSettings mCCIIssueSettings;
	private Map<String, String> mLayoutDeskContPagIds = new HashMap<>();

	private List<ArticleGroup> articleGroups = new ArrayList<ArticleGroup>();
	private List<String> landscapePageFiles = new ArrayList<String>();
	private List<String> portraitPageFiles = new ArrayList<String>();
	/**
	 * One HTML file per parsed article, in article index order; placeholder articles are not
	 * included.
	 */
	private List<String> articlePageFiles = new ArrayList<String>();
	private List<String> thumbnailFiles = new ArrayList<String>();
	private List<String> pagePdfFiles = new ArrayList<String>();
	/**
	 * File name to byte size, merged from resources first, then pages, then articles; for a
	 * repeated name the first size stored is kept.
	 */
	private Map<String,Long> fileSizes = new HashMap<String,Long>();

	/**
	 * Files listed in the resources of the cciobjects.json.
	 */
	private List<String> resourceFiles = new ArrayList<String>();

	private String thumbnail;
	private double thumbnailAspectRatio;
	/**
	 * Running total; when a page or article reports a file already in fileSizes, that file's size
	 * is subtracted before the whole page or article size is added, so the shared file is not
	 * counted twice.
	 */
	private long size = 0;
	private IssueDataState dataState;

	private long sizeOfGreatestFile = 0;
	private int modelPageHeight;
	private int modelPageWidth;
	private int designWidth;
	/**
	 * Width divided by height, or 0 when any model size is missing or blank.
	 */
	private double modelPageAspectRatio;

	private Article currentArticle;
	private boolean isTopBarAlwaysVisible = false;
	private List<PageSpan> spans = new ArrayList<PageSpan>();
	/**
	 * -1 means no frequency; getInterstitialsFrequency also reports -1 while interstitialPages is
	 * empty.
	 */
	private int interstitialsFrequency = -1;
	/**
	 * Position in interstitialPages chosen by the last getInterstitial call;
	 * moveBackCurrentInterstitial depends on it.
	 */
	private int currentInterstitial = 0;
	/**
	 * Sections in reading order as (name, page ids); only adjacent pages are merged, so a name can
	 * appear in more than one entry.
	 */
	private List<Map.Entry<String, List<String>>> mPagesByLayoutDeskCont = new ArrayList<>();
	private int priorityPageIndexForDownload = 0;
	private String cciObjectsJsonUrl;
	/**
	 * Stays -1 when the attributes carry no "CciObjectsVersion".
	 */
	private double cciObjectsJsonVersion = -1;
	/**
	 * Placement spec: a value containing "*" is frequency based, anything else is read as one or
	 * more comma-separated page positions.
	 */
	private String interstitialString = "";
	/**
	 * Exact resource names left out of fileSizes, size and resourceFiles; List.of makes this list
	 * immutable.
	 */
	private List<String> discardedFiles = List.of("articles.json", "fontsizes.css",
			"container.xml", "objectdump.html", "stibo-icons.eot",
			"stibo-icons.woff", "stibo-icons.ttf", "overlay_next.svg",
			"overlay_previous.svg", "template.js", "template.css");

	/**
	 * Reads <issueId>/OPS/cciobjects.json through FileManager.
	 */
	public Issue(String issueId) throws JSONException {
		this(issueId, getFile(issueId, "cciobjects.json"));
	}

	/**
	 * The JSON must have "attributes", "resources" and "children"; getString throws JSONException
	 * for a missing ZoneCont, EditionCont, PubDateDate or IsDigital, so the whole issue fails to
	 * load.
	 */
	public Issue(String id, File propertiesFile) throws JSONException {
		this.id = id;
		this.path = FileManager.getInstance().getPath(id + "/");

		JSONObject properties = JsonFileBatchIO.read(propertiesFile);
		JSONObject attributes = properties.getJSONObject("attributes");
		// Without DigitalPublicationName, ProductNameCont becomes required and its absence throws.
		this.publicationName = attributes.has("DigitalPublicationName") ? attributes.getString("DigitalPublicationName") : attributes.getString("ProductNameCont");
		this.productNameCont = attributes.has("ProductNameCont") ? attributes.getString("ProductNameCont") : "";
		this.zoneCont = attributes.getString("ZoneCont");
		this.editionCont = attributes.getString("EditionCont");
		// The version is stored as a string; a non-numeric value throws NumberFormatException,
		// which is not caught here.
		this.cciObjectsJsonVersion = attributes.has("CciObjectsVersion") ? Double.parseDouble(attributes.getString("CciObjectsVersion")) : -1;
		try {
			// Boolean.valueOf gives true only for "true" in any case; any other non-empty text
			// sets false.
			if (attributes.has("AlignTop") && !attributes.getString("AlignTop").isEmpty()) {
				this.mAlignTop = Boolean.valueOf(attributes.getString("AlignTop"));
			}
		} catch (JSONException ex) {
			Log.i(TAG, "no value found for align top, using default value.", ex);
		}
		if (attributes.has("pagetype")) {
			this.pageType = attributes.getString("pagetype");
		}
		this.uniformDate = attributes.getString("PubDateDate");
		// Falls back to PubDateCont, which then must be present.
		this.issueName = attributes.has("DigitalIssueName") ? attributes.getString("DigitalIssueName") : attributes.getString("PubDateCont");
		this.pubDateCont = attributes.has("PubDateCont") ? attributes.getString("PubDateCont") : null;
		this.pubDateDate = attributes.getString("PubDateDate");
		// Only the exact text "1" marks the issue digital.
		this.digital = attributes.getString("IsDigital").equals("1");

        this.orientation = attributes.has("Orientation") ? IssueOrientation
                .fromSerialized(attributes.getString("Orientation")) : IssueOrientation.BOTH;

		this.isTopBarAlwaysVisible = attributes.has("IsTopBarAlwaysVisible") ? attributes
				.getBoolean("IsTopBarAlwaysVisible") : false;

		if (attributes.has("EnableArticleIndex"))
			this.enabledArticleIndex = attributes.getString("EnableArticleIndex")
					.equals("1");
		this.mCCIIssueSettings = new CCIIssueSettings(attributes);

		if (attributes.has("ModelPageHeight")
				&& attributes.has("ModelPageWidth")
				&& attributes.has("DesignWidth")) {
			String ModelPageHeight = attributes.getString("ModelPageHeight");
			String ModelPageWidth = attributes.getString("ModelPageWidth");
			String DesignWidth = attributes.getString("DesignWidth");
			if (!TextUtils.isEmpty(ModelPageHeight)
					&& !TextUtils.isEmpty(ModelPageWidth)
					&& !TextUtils.isEmpty(DesignWidth)) {
				// Decimals are cut at the first dot rather than rounded, e.g. "1500.0" becomes
				// 1500 and "1000.6" becomes 1000.
				ModelPageHeight = ModelPageHeight.contains(".") ? ModelPageHeight
						.substring(0, ModelPageHeight.indexOf(".")) : ModelPageHeight;
				ModelPageWidth = ModelPageWidth.contains(".") ? ModelPageWidth
						.substring(0, ModelPageWidth.indexOf(".")) : ModelPageWidth;
				DesignWidth = DesignWidth.contains(".") ? DesignWidth
						.substring(0, DesignWidth.indexOf(".")) : DesignWidth;

				this.modelPageHeight = Integer.parseInt(ModelPageHeight);
				this.modelPageWidth = Integer.parseInt(ModelPageWidth);
				this.designWidth = Integer.parseInt(DesignWidth);
				// Cast before dividing so the ratio is fractional: 1000 / 1500 gives about 0.667
				// instead of 0.
				this.modelPageAspectRatio = (double) this.modelPageWidth
						/ this.modelPageHeight;
			} else {
				// Any blank model size zeroes all three, which makes hasModelPageSizes false.
				this.modelPageWidth = 0;
				this.modelPageHeight = 0;
				this.designWidth = 0;
				this.modelPageAspectRatio = 0;
			}
		} else {
			this.modelPageWidth = 0;
			this.modelPageHeight = 0;
			this.designWidth = 0;
			this.modelPageAspectRatio = 0;
		}

		// Keys are file names and values are byte sizes stored as strings; a non-numeric size
		// throws NumberFormatException.
		JSONObject resources = properties.getJSONObject("resources");
		Iterator<String> fileIterator = resources.keys();
		while (fileIterator.hasNext()) {
			String file = fileIterator.next();

			// Do not include unnecessary files.
			if (isUnnecessaryFile(file)) {
				continue;
			}

			long fileSize = Long.parseLong(resources.getString(file));
			if (!this.fileSizes.containsKey(file)) {
				this.fileSizes.put(file, fileSize);
				this.size += fileSize;
				this.sizeOfGreatestFile = Math.max(this.sizeOfGreatestFile, fileSize);
			}
			// Every non-discarded resource name is listed, independent of the fileSizes duplicate
			// check above.
			this.resourceFiles.add(file);
		}

		JSONArray pages = properties.getJSONArray("children");
		ArticleGroup articleGroup = null;
		for (int p = 0; p < pages.length(); p++) {
			JSONObject pageProperties = pages.getJSONObject(p);
			if (pageProperties.getString("kind").equals("Page")) {

				// The index is taken before adding, so interstitial pages also use up an index and
				// later pages count past them.
				int pageIndex = this.pages.size();
				Page page = new Page(pageProperties, pageIndex);

				JSONObject pAttributes = pageProperties.getJSONObject("attributes");
				// addPage skips names already listed, so pages sharing a portrait or landscape
				// file add it once.
				addPage(pageProperties.getString("portraitPage"), this.portraitPageFiles);
				addPage(pageProperties.getString("landscapePage"), this.landscapePageFiles);
				this.pages.add(page);
				if (pAttributes.has("IsInterstitial")
						&& pAttributes.getString("IsInterstitial").equals("1")) {

					// This also skips the placeholder-article step below, so interstitial pages
					// get no article from this constructor.
					continue; // don't worry about articles and groups from
					// interstitial pages.
				}

				String groupname = page.getPageGroup();
				if (groupname == null) {
					groupname = page.getLayoutDesk();
				}
				// Drops the first "/" and everything after it, e.g. "Sport/Local" becomes "Sport".
				groupname = groupname.replaceAll("/(.*)", "");

                JSONArray articles = pageProperties.getJSONArray("children");
				for (int a = 0; a < articles.length(); a++) {
					JSONObject articleProperties = articles.getJSONObject(a);
					try {
						if (articleProperties.getString("kind").equals("Article") && hasValidArticleStructure(articleProperties)) {
							JSONObject aAttributes = articleProperties.getJSONObject("attributes");
							// A group starts only when the name differs from the previous group's,
							// so the same name on non-adjacent pages yields two groups; the colour
							// comes from the article that opens the group.
							if (articleGroup == null || !groupname.equals(articleGroup.getName())) {
								articleGroup = new ArticleGroup();
								articleGroup.setIndex(this.articleGroups.size());
								articleGroup.setName(groupname);
								articleGroup.setColor(aAttributes.getString("LayoutDeskColor"));
								this.articleGroups.add(articleGroup);
							}

							// Article resources are resolved under <id>/OPS/.
							String baseDir = this.id + File.separator + "OPS" + File.separator;
							Article article = new Article(articleProperties, baseDir);
							article.setParentIssueId(this.id);
							article.setIndex(this.articles.size());
							article.setPage(page);
							article.setGroup(articleGroup);
							article.parseContourList(articleProperties.getJSONObject("attributes"));
							this.articles.add(article);
							page.addArticle(article);
							articleGroup.addArticle(article);

						}
						// Checked separately from the article test, so one child is tested for
						// both kinds.
						if (articleProperties.getString("kind").equals("ClickableAd")) {
							ClickableAd clickableAd = new ClickableAd(articleProperties);
							page.addClickableAd(clickableAd);
						}
					} catch (JSONException ex) {
						Log.w(TAG, "Could not parse article json : ", ex);
					}
				}
				// Gives each non-interstitial page at least one article to navigate to; the
				// placeholder uses the page id, is not added to articles or any group, and borrows
				// the last real article's index (5 articles so far gives 4, none gives 0).
				if (page.getArticles().isEmpty()) {
					String pageId = page.getId();
					Article a = new Article(pageId);
					a.setParentIssueId(this.id);
					a.setIndex(Math.max(0, this.articles.size() - 1));
					a.setPage(page);
					page.addArticle(a);
				}
			}
		}
		// Needs the first page to hold an article; an issue with no pages, or a first page without
		// articles, throws here.
		this.currentArticle = this.pages.get(0).getArticles().get(0);

		if (attributes.has("InterstitialsFrequency") && this.interstitialPages.size() > 0) {
			String frequency = attributes.getString("InterstitialsFrequency");
			if (!frequency.equals(""))
				this.interstitialsFrequency = Integer.parseInt(frequency);
		}

		// The issue thumbnail is the first page that has one, with that page's aspect ratio.
		for (Page page : this.pages) {
			if (page.getThumbnail() != null) {
				this.thumbnail = page.getThumbnail();
				this.thumbnailAspectRatio = page.getAspectRatio();
				break;
			}
		}

		// One entry per page in page order, so an entry can be null for a page without a thumbnail
		// or PDF.
		for (Page page : this.pages) {
			this.thumbnailFiles.add(page.getThumbnail());
			this.pagePdfFiles.add(page.getPagePdf());
		}

		// Example: a page of size 300 made of x (100) and y (200), with y already stored, changes
		// size by -200 + 300 = +100.
		for (Page page : this.pages) {
			for (Map.Entry<String, Long> entry : page.getFileSizes().entrySet()) {
				if (!this.fileSizes.keySet().contains(entry.getKey())) {
					this.fileSizes.put(entry.getKey(), entry.getValue());
				} else {
					this.size -= entry.getValue();
				}
			}
			this.size += page.getSize();
			this.sizeOfGreatestFile = Math.max(this.sizeOfGreatestFile, page.getSizeOfGreatestFile());
		}

		for (Article article : this.articles) {
			this.articlePageFiles.add(article.getHtmlFile());
		}
		for (Article article : this.articles) {
			for (Map.Entry<String, Long> entry : article.getFileSizes().entrySet()) {
				if (!this.fileSizes.keySet().contains(entry.getKey())) {
					this.fileSizes.put(entry.getKey(), entry.getValue());
				} else {
					this.size -= entry.getValue();
				}
			}
			this.size += article.getSize();
			// Articles follow the same merge rule as pages so that shared files are counted once.
			this.sizeOfGreatestFile = Math.max(this.sizeOfGreatestFile, article.getSizeOfGreatestFile());
		}
		// Built from the parsed pages only; any interstitial layout is applied later by
		// resetPageSpansWithInterstitials.
		populatePageSpans(this.isDigital());

		// Download progress is measured against the deduplicated total and the count of distinct
		// file names.
		this.dataState = new IssueDataState(this.getPath());
		this.dataState.setTotalBytes(this.getSize());
		this.dataState.setTotalNumberOfFiles(this.getTotalNumberOfFile());
		this.dataState.setIssueIdentifier(this.getId());

		populatePagesByLayoutDeskCont();
		createStatisticsDescription(attributes);

		// Runs last because the model is built from the complete article list.
		parseArticleJson();
	}

	private boolean hasValidArticleStructure(JSONObject articleProperties) throws JSONException {
		return true;
	}

	/**
	 * Matches whole names only, so a discarded name under a folder path is kept.
	 */
	private boolean isUnnecessaryFile(String fileName) {
		return this.discardedFiles.contains(fileName);
	}

	/**
	 * Digital issues gather pages sharing a span key into one PageSpan placed where the key first
	 * appears, and give pages without a key their own span; e.g. keys a, a, none, b give [p0, p1],
	 * [p2], [p3]. Other issues get one span per page.
	 */
	private void populatePageSpans(boolean isDigitalIssue) {

		Map<String, PageSpan> spanMap;

		if (isDigitalIssue) {
			spanMap = new HashMap<String, PageSpan>();
			for (Page page : this.pages) {
				if (!isInterstitialPage(page)) {
					if (page.getSpan() != null) {
						if (!spanMap.containsKey(page.getSpan())) {
							PageSpan span = new PageSpan();
							spanMap.put(page.getSpan(), span);
							this.spans.add(span);
						}
						spanMap.get(page.getSpan()).add(page);
					} else {
						PageSpan span = new PageSpan();
						span.add(page);
						this.spans.add(span);
					}
				}
			}
		} else {
			for (Page page : this.pages) {
				if (!isInterstitialPage(page)) {
					PageSpan span = new PageSpan();
					span.add(page);
					this.spans.add(span);
				}
			}
		}
	}

	/**
	 * Can be called again: previous dummy pages are removed first, so interstitials are placed
	 * from scratch each time. The returned list is the spans field itself; callers should set
	 * interstitialString before calling.
	 */
	public List<PageSpan> resetPageSpansWithInterstitials() {
		// Each removal steps the index back, so the element that moves into the removed slot is
		// checked too.
		for (int i = 0; i < this.pages.size(); i++) {
			Page page = this.pages.get(i);
			if (page.isDummy())
				this.pages.remove(i--);
		}
		// A span is dropped when its first page is a dummy; inserted spans hold a single dummy
		// page.
		for (int i = 0; i < this.spans.size(); i++) {
			PageSpan span = this.spans.get(i);
			if (span.getPage(0).isDummy())
				this.spans.remove(i--);
		}

		// With an invalid spec no dummies remain in pages, so recalculateIndex leaves
		// interstitialPages empty.
		if (!isValidInterstitial()) {
			this.interstitialPages.clear();
		}
		// Frequency mode inserts nothing into pages; a single template dummy is kept here for
		// getDummy and getInterstitial.
		if (isValidInterstitial() && isFrequencyBased()) {
			this.interstitialPages.clear();
			this.interstitialPages.add(getDummyPage());
		}
		// Static positions depend on the current orientation and need the weak reference to still
		// hold a Context; portrait or fit-to-width counts pages one by one, landscape counts
		// two-page columns.
		if (isValidInterstitial() && !isFrequencyBased()) {
			this.interstitialPages.clear();

			Context mContext = CCIeNewsAndroidResourceManager.getInstance().getContextWeakReference().get();
			int orientation = mContext.getResources().getConfiguration().orientation;
			if (orientation == Configuration.ORIENTATION_PORTRAIT || CCISettingsManager.INSTANCE.getCCIEmbedKitSettings().isPageFitToWidth()) {
				resetSpanForPortrait();
			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				resetSpanForLandscape();
			}

			// Sections are rebuilt from the new spans so inserted dummies join the section before
			// them.
			this.mPagesByLayoutDeskCont.clear();
			rePopulatePagesByLayoutDeskCont();
		}

		// Must run after insertion so indexes, file lists and spans match the final page order.
		recalculateIndex();

		return this.spans;
	}

	private void resetSpanForLandscape() {

		// LinkedHashMap keeps the columns in insertion order, which the placement loop walks.
		Map<Integer, List<Page>> tempMap = new LinkedHashMap<>();
		int[] staticPositions = getStaticPositionForInterstitial();
		insertPage(staticPositions, tempMap);
		this.interstitialPages.clear();
	}

	/**
	 * First pairs spans into landscape columns: the first span, the last span, spreads and dummies
	 * stand alone, and any other span is paired with the next one. Six single pages give [p0],
	 * [p1, p2], [p3, p4], [p5]. Then counts pages (a spread counts 2) and, when a count hits a
	 * static position, inserts a dummy after the column's last page in both pages and spans at the
	 * same index.
	 */
	private void insertPage(int[] staticPositions, Map<Integer, List<Page>> tempMap) {
		int pageCount;
		int interstitialcount = 0;
		for (int i = 0; i < this.getSpans().size(); i++) {
			Page page = this.getSpans().get(i).getPage(0);
			boolean errorCase1 = i == 0;
			boolean errorCase2 = i == (this.getSpans().size() - 1);
			List<Page> pages = new ArrayList<>();

			if (errorCase1 || errorCase2 || page.isSpread() || page.isDummy()) {
				pages.add(page);
				tempMap.put(i, pages);

			} else {
				Page page2 = this.getSpans().get(i + 1).getPage(0);
				pages.add(page);
				pages.add(page2);
				tempMap.put(i, pages);
				i++;

			}
		}

		// Taken before any insertion; positions at or past it are never placed, so with 6 pages a
		// position of 5 or more gets no interstitial.
		int lastPageIndex = this.pages.size() - 1;
		pageCount = 0;
		for (Map.Entry<Integer, List<Page>> entry : tempMap.entrySet()) {

			// Once every position is placed, the remaining columns are skipped.
			if (interstitialcount < staticPositions.length) {
				for (Page page : entry.getValue()) {
					int count = (page.isSpread() ? 2 : 1);
					pageCount = pageCount + count;
					// binarySearch needs staticPositions sorted ascending, which
					// getStaticPositionForInterstitial provides.
					int result = Arrays.binarySearch(staticPositions, pageCount);
					if (interstitialcount < staticPositions.length && result >= 0 && staticPositions[result] < lastPageIndex) {
						// Example with positions [2] and six single pages: p1 in column [p1, p2]
						// brings the count to 2, so the dummy goes after p2 at index 3, not
						// between p1 and p2.
						Page lastPage = entry.getValue().get(entry.getValue().size() - 1);
						int pageIndex = pages.indexOf(lastPage) + 1;
						interstitialcount++;
						PageSpan span = new PageSpan();
						Page dummy = getDummyPage();
						dummy.setHasPdf(true);
						dummy.setId(interstitialcount + " th_interstitial");
						span.add(dummy);
						pages.add(pageIndex, dummy);
						spans.add(pageIndex, span);
					}
				}
			}


		}
	}

	/**
	 * For each position the pages are rescanned, including dummies already inserted; non-dummy
	 * pages add 1, spreads add 1 more, and the dummy goes right after the page that reaches the
	 * position. With single non-spread pages p0–p5 and positions [2, 4] the result is p0 p1 D1 p2
	 * p3 D2 p4 p5. A spread that jumps over a position means that position is never placed, and a
	 * position equal to the page count places a dummy at the end.
	 */
	private void resetSpanForPortrait() {
		int[] staticPositions = getStaticPositionForInterstitial();
		for (int i = 0; i < staticPositions.length; i++) {
			int pageCount = 0;
			int pageIndex = 1;
			for (int j = 0; j < this.pages.size(); j++) {
				if (!this.pages.get(j).isDummy()) {
					pageCount++;
				}
				if (this.pages.get(j).isSpread()) {
					pageCount++;
				}
				if (pageCount == staticPositions[i]) {
					PageSpan span = new PageSpan();
					Page dummy = getDummyPage();
					dummy.setHasPdf(false);
					dummy.setId(String.format("%d th_interstitial", i + 1));
					span.add(dummy);
					pages.add(pageIndex, dummy);
					spans.add(pageIndex, span);

					break;
				}
				pageIndex++;
			}
		}
	}

	/**
	 * Each page's index becomes its list position and one single-page span is rebuilt per page.
	 */
	private void recalculateIndex() {
		// Besides renumbering, this rebuilds the four per-page file lists so their positions line
		// up with pages, using "" for dummies.
		this.landscapePageFiles.clear();
		this.portraitPageFiles.clear();
		List<Page> tempPageList = new ArrayList<>();
		this.pagePdfFiles.clear();
		this.thumbnailFiles.clear();
		for (int i = 0; i < this.pages.size(); i++) {
			Page page = this.pages.get(i);
			page.setIndex(i);
			tempPageList.add(page);
			if (page.isDummy()) {
				// interstitialPages is not cleared here, so in frequency mode the template added
				// earlier stays at position 0.
				this.interstitialPages.add(page);

				this.pagePdfFiles.add("");
				this.thumbnailFiles.add("");
				this.landscapePageFiles.add("");
				this.portraitPageFiles.add("");
			} else {
				this.landscapePageFiles.add(page.getLandscapeFile());
				this.portraitPageFiles.add(page.getPortraitFile());
				this.pagePdfFiles.add(page.getPagePdf());
				this.thumbnailFiles.add(page.getThumbnail());
			}
		}
		this.pages.clear();
		this.pages.addAll(tempPageList);
		List<PageSpan> tempSpanList = new ArrayList<>();
		for (int i = 0; i < this.pages.size(); i++) {
			PageSpan span = new PageSpan();
			span.add(this.pages.get(i));
			tempSpanList.add(span);
		}
		// Every span now holds one page, so multi-page digital spans are flattened and hasSpans
		// returns false afterwards.
		this.spans.clear();
		this.spans.addAll(tempSpanList);

	}

	/**
	 * Counts distinct file names, not the resource list.
	 */
	public int getTotalNumberOfFile() {
		return this.getFiles().size();
	}

	/**
	 * Rebuilt from the articles list, so placeholder articles created for empty pages are not in
	 * the model.
	 */
	public void parseArticleJson(){
		mCCIArticleJsonModel = new CCIArticleJsonModel(this.articles);
		Log.d(TAG,"Updated size of the article model list : "+Integer.toString(mCCIArticleJsonModel.getArticles().size()));
	}

	private HashMap<String, String> getLayoutDeskContOfPages() {
		HashMap<String, String> layoutDeskContHashMap = new HashMap<>();
		for (Page page : pages) {
			String layoutDeskCont = page.getPageGroup();
			if (layoutDeskCont == null)
				layoutDeskCont = page.getLayoutDesk();
			layoutDeskCont = layoutDeskCont.replaceAll("/(.*)", "");
			layoutDeskContHashMap.put(page.getId(), layoutDeskCont);
		}
		return layoutDeskContHashMap;
	}

	public boolean isArticleExists(String articleId) {
		for (Article article : articles) {
			if (article.getId().equals(articleId))
				return true;
		}
		return false;
	}

	public CCIArticleJsonModel getCCIArticleJsonModel() {
		return this.mCCIArticleJsonModel;
	}

	/**
	 * Example: ProductNameCont P, PubDateCont D, ZoneCont Z and EditionCont E give "P/D/Z/E"; if
	 * zone or edition is missing or empty it is just "P/D", with "" for any missing part.
	 */
	private void createStatisticsDescription(JSONObject jsonObject) throws JSONException {

		String jZoneCont, jEditionCont;
		jZoneCont = jsonObject.has("ZoneCont") ? jsonObject.getString("ZoneCont") : "";
		jEditionCont = jsonObject.has("EditionCont") ? jsonObject.getString("EditionCont") : "";
		if (!jZoneCont.isEmpty() && !jEditionCont.isEmpty()) {
			mStatisticsDescription = String.format("%s/%s/%s/%s",
					jsonObject.has("ProductNameCont") ? jsonObject.getString("ProductNameCont") : "",
					jsonObject.has("PubDateCont") ? jsonObject.getString("PubDateCont") : "",
					jZoneCont,
					jEditionCont);
		} else {
			mStatisticsDescription = String.format("%s/%s",
					jsonObject.has("ProductNameCont") ? jsonObject.getString("ProductNameCont") : "",
					jsonObject.has("PubDateCont") ? jsonObject.getString("PubDateCont") : "");
		}
	}

	/**
	 * Resolves <issueId>/OPS/<filename> through FileManager.
	 */
	private static File getFile(String issueId, String filename) {
		return FileManager.getInstance().getFile(issueId + "/OPS/" + filename);
	}

	/**
	 * Keeps the list free of duplicates while preserving first-seen order.
	 */
	private void addPage(String page, List<String> pageFiles) {
		if (!pageFiles.contains(page))
			pageFiles.add(page);
	}

	public boolean getAlignTop() {
		return mAlignTop;
	}

	/**************************** Interstitial implementation ****************************/
	public boolean isInterstitialPage (Page page) {
		// Membership is tested with the list's contains, that is by Page equality.
		return this.interstitialPages.contains(page);
	}

	public boolean isInterstitialPage (int pageIndex) {
		// The index refers to pages; an out-of-range index throws.
		return this.interstitialPages.contains(this.pages.get(pageIndex));
	}

	public int getInterstitialsFrequency() {
		return this.interstitialsFrequency > 0 && !this.interstitialPages.isEmpty()? this.interstitialsFrequency: -1;
	}

	/**
	 * Returns the interstitial whose layoutDesk matches the given one. If none
	 * matches, the first whose layoutDesk is empty is returned, otherwise the
	 * first interstitial.
	 */
	public Page getInterstitial(String layoutDesk) {
		currentInterstitial = 0;
		if (!layoutDesk.equals("")) {
			int i;
			for (i = 0; i < this.interstitialPages.size(); i++) {
				if (this.interstitialPages.get(i).getLayoutDesk().equals(layoutDesk)) {
					currentInterstitial = i;
					break;
				}
			}
			if (i == this.interstitialPages.size()) {
				for (i = 0; i < this.interstitialPages.size(); i++) {
					if (this.interstitialPages.get(i).getLayoutDesk().equals("")) {
						currentInterstitial = i;
						break;
					}
				}
			}
		}
		return this.interstitialPages.get(currentInterstitial);
	}

	public Page getDummy() {
		// The most recently appended interstitial; throws when the list is empty.
		return this.interstitialPages.get(this.interstitialPages.size()-1);
	}

	/**
	 * Rotates the last chosen interstitial to the end, e.g. [A, B, C] with position 0 becomes [B,
	 * C, A], so the next lookup that falls back to position 0 returns B.
	 */
	public void moveBackCurrentInterstitial() {
		Page currentPage = this.interstitialPages.remove(currentInterstitial);
		this.interstitialPages.add(currentPage);
	}

	public IssueDataState getDataState() {
		return this.dataState;
	}

	public List<PageSpan> getSpans() {
		return spans;
	}

	public void setSpans(List<PageSpan> spans) {
		this.spans= spans;
	}

	public PageSpan getSpan(int index) {
		return this.spans.get(index);
	}

	public String getId() {
		return this.id;
	}

	public String getPath() {
		return this.path;
	}

	public File getFile(String path) {
		return getFile(this.id, path);
	}

	public String getPublicationName() {
		return this.publicationName;
	}

	public String getDate() {
		return this.pubDateDate;
	}

	public String getUniformDate() {
		return this.uniformDate;
	}

	public boolean isDigital() {
		return this.digital;
	}

	public String getPageType() {
		return this.pageType;
	}

	public IssueOrientation getOrientation() {
		return this.orientation;
	}

	public boolean enabledArticleIndex() {
		return this.enabledArticleIndex;
	}

	/**
	 * @return all the pages, that this issue has, regardless which ones are
	 *         downloaded or not.
	 */
	public List<Page> getPages() {
		return this.pages;
	}

	/**
	 * Dummy interstitials have no files to fetch, so they are left out; order is kept.
	 */
	public List<Page> getDownloadablePages() {
		List<Page> downloadPage = new ArrayList<>();
		for (int i = 0; i < this.pages.size(); i++) {
			if (!this.pages.get(i).isDummy()) {
				downloadPage .add(this.pages.get(i));
			}
		}
		return downloadPage;
	}

	/**
	 * @return all the articles, that this issue has, regardless which ones are
	 *         downloaded or not.
	 */
	public List<Article> getArticles() {
		return this.articles;
	}

	public List<ArticleGroup> getArticleGroups() {
		return this.articleGroups;
	}

	public Map<String,Long> getFileSizes() {
		return this.fileSizes;
	}

	public Set<String> getFiles() {
		return this.fileSizes.keySet();
	}

	public List<String> getPortraitPageFiles() {
		return this.portraitPageFiles;
	}

	public List<String> getLandscapePageFiles() {
		return this.landscapePageFiles;
	}

	public List<String> getArticlePageFiles() {
		return this.articlePageFiles;
	}

	public List<String> getThumbnailFiles() {
		return this.thumbnailFiles;
	}

	public long getSize() {
		return this.size;
	}

	public long getSizeOfGreatestFile() {
		return this.sizeOfGreatestFile;
	}

	public long getSizeOfFile(String filename) {
		// Unknown names report 0 rather than throwing.
		return this.fileSizes.containsKey(filename)? this.fileSizes.get(filename): 0;
	}

	public String getThumbnail() {
		return getFile(this.thumbnail).getPath();
	}

	public double getThumbnailAspectRatio() {
		return this.thumbnailAspectRatio;
	}

	public int getModelPageHeight() {
		return this.modelPageHeight;
	}

	public int getModelPageWidth() {
		return this.modelPageWidth;
	}

	public int getDesignWidth() {
		return this.designWidth;
	}

	public double getModelPageAspectRatio() {
		return this.modelPageAspectRatio;
	}

	/**
	 * Any of the three being 0, including the unparsed default, means no model sizes.
	 */
	public boolean hasModelPageSizes() {
		return (this.designWidth != 0 && this.modelPageHeight != 0
				&& this.modelPageWidth != 0);
	}


	public List<String> getResourceFiles() {
		return resourceFiles;
	}

	public boolean hasSpans() {
		// True when at least one span groups several pages, which only digital issues built by
		// populatePageSpans produce.
		for (PageSpan span : this.spans) {
			if (span.size() > 1)
				return true;
		}
		return false;
	}

	public boolean hasResourcesForPage(int pageIndex) {
		return hasResourcesForPage(this.pages.get(pageIndex));
	}


	public boolean hasResourcesForPage(Page page) {
		return hasFiles(page.getFiles());
	}

	public boolean hasResourcesForArticle(int articleIndex) {
		return hasResourcesForArticle(this.articles.get(articleIndex));
	}


	public boolean hasResourcesForArticle(Article article) {
		return hasFiles(article.getFiles());
	}

	/**
	 * An empty set counts as present; each name is checked under <id>/OPS/ on disk.
	 */
	private boolean hasFiles(Set<String> files) {
		for (String file : files) {
			if (!getFile(file).exists()) {
				return false;
			}
		}
		return true;
	}

	public Article getCurrentArticle() {
		return currentArticle;
	}

	/**
	 * Every article with a matching id is set in turn; with no match the current article is
	 * unchanged.
	 */
	public void setCurrentArticle(String articleId){
		for (Article article : articles) {
			if (articleId.equals(article.getId())) {
				setCurrentArticle(article);
			}
		}
	}

	/**
	 * IssueManager is told first so its download priority follows the reader before the current
	 * article changes.
	 */
	public void setCurrentArticle(Article article) {
		((IssueManager) IssueManager.getInstance()).prioritizeArticle(this, article);
		setCurrentArticleSansPrioritizing(article);
	}

	/**
	 * Stores the new article's page index with LastIssuePage without touching download priority.
	 */
	public void setCurrentArticleSansPrioritizing(Article article) {
		this.currentArticle = article;
		LastIssuePage.rememberPage(this.currentArticle.getPage().getIndex());
	}

	public void setCurrentArticle(int index) {
		setCurrentArticle(this.articles.get(index));
	}

	public Article getArticle(String currentArticleId) {
		for (Article article : articles) {
			if (currentArticleId.equals(article.getId())) {
				return article;
			}
		}
		return null;
	}

	public Page getCurrentPage() {
		return this.currentArticle.getPage();
	}

	public Page getPageForCurrentIndex(int position) {
		// The position indexes spans, not pages; these agree one-to-one only after
		// recalculateIndex.
		return this.spans.get(position).getPage(0);
	}

	/**
	 * Dummy pages are not prioritized for download; a page without articles leaves the current
	 * article unchanged.
	 */
	public void setCurrentPage(Page page) {
		if (!page.isDummy()) {
			((IssueManager) IssueManager.getInstance()).prioritizePage(this, page);
		}
		if (page.getArticles() != null && page.getArticles().size() > 0)
			setCurrentArticleSansPrioritizing(page.getArticles().get(0));
	}


	public void setCurrentPage(int pageIndex) {
		// Indexes past the end are ignored, while a negative index still throws.
		if (pageIndex < this.pages.size()) {
			setCurrentPage(this.pages.get(pageIndex));
		}
	}

	/**
	 * Digital issues map position to span one-to-one. Otherwise this walks spans with the column
	 * rule (first page alone, spreads and dummies alone, other pages in pairs) and returns how
	 * many spans precede column i. Six single pages with i = 2: columns [p0], [p1, p2] use spans
	 * 0–2, so the result is 3.
	 */
	public int getLeftIndexForReplicaColumn (int i) {
		if (this.isDigital()) {
			return i;
		}
		int k = 0, span_count = 0, count = 0;
		for (int j = 0; j < this.spans.size(); j++) {
			if (span_count == i) {
				break;
			}
			Page page = this.spans.get(j).getPage(0);
			if (page.isSpread() || page.isDummy()) {
				k++;
				count = 0;
				span_count++;
			} else {
				k++;
				count++;
				if (count == 2 || j == 0) {
					count = 0;
					span_count++;
				}
			}

		}
		return k;
	}

	public boolean isSpreadAtColumn(int position) {
		// Positions past the end give false; a negative position throws.
		return (position < this.spans.size()? this.spans.get(position).getPage(0).isSpread() : false);
	}


	public boolean isTopBarAlwaysVisible() {
		return this.isTopBarAlwaysVisible;
	}

	/**
	 * Re-parses the issue's JSON from disk instead of copying this object, so values set later,
	 * such as the interstitial string, the JSON url and the current article, are not carried over;
	 * a parse failure returns null.
	 */
	@Override
	public Issue clone() {
		Issue result = null;
		try {
			result = new Issue(this.id);
		} catch (JSONException e) {
			Log.e(TAG, "Could not parse '" + (this.id + "/OPS/cciobjects.json")
					+ "'", e);
			return null;
		}
		return result;
	}

	public CCIIssueSettings getCCIIssueSettings() {
		return this.mCCIIssueSettings;
	}

	public String getProductNameCont() {
		return this.productNameCont;
	}

	public String getPubDateCont() {
		return this.pubDateCont;
	}

	public String getPublicationDate() {
		// Prefers the display date PubDateCont and falls back to PubDateDate.
		return this.pubDateCont == null?this.pubDateDate : this.pubDateCont;
	}

	public String getArticleStatisticsDescription(final Article article) {
		// Appends the article's own part to the issue prefix, e.g. "P/D" and "a1" give "P/D/a1".
		return String.format("%s/%s", mStatisticsDescription, article.getStatisticsDescription());
	}

	public String getPageStatisticsDescription(final Page page) {
		return String.format("%s/%s", mStatisticsDescription, page.getStatisticsDescription());
	}

	public int getPriorityPageIndexForDownload() {
		return priorityPageIndexForDownload;
	}

	public void setPriorityPageIndexForDownload(int priorityPageIndexForDownload) {
		this.priorityPageIndexForDownload = priorityPageIndexForDownload;
	}

	public List<Map.Entry<String, List<String>>> getPagesByLayoutDeskCont() {
		return mPagesByLayoutDeskCont;
	}

	public List<String> getPageIdsBySectionPos(int sectionPos) {
		// The position indexes the section list; out of range throws.
		return mPagesByLayoutDeskCont.get(sectionPos).getValue();
	}

	/**
	 * Merges only adjacent pages with the same section name: names A, A, B, A give (A, [p0, p1]),
	 * (B, [p2]), (A, [p3]).
	 */
	private void populatePagesByLayoutDeskCont() {

		String layoutDeskContName;
		for (Page page : this.pages) {
			if (!isInterstitialPage(page)) {
				layoutDeskContName = page.getPageGroup() == null ? page.getLayoutDesk() : page.getPageGroup();

				layoutDeskContName = layoutDeskContName.replaceAll("/(.*)", "");
				if (!mPagesByLayoutDeskCont.isEmpty() && mPagesByLayoutDeskCont.get(mPagesByLayoutDeskCont.size()-1).getKey().equals(layoutDeskContName)) {
					mPagesByLayoutDeskCont.get(mPagesByLayoutDeskCont.size()-1).getValue().add(page.getId());
				} else {
					List<String> pageIdList = new ArrayList<>();
					pageIdList.add(page.getId());
					mPagesByLayoutDeskCont.add(new AbstractMap.SimpleEntry<>(layoutDeskContName, pageIdList));
				}
			}
		}
	}

	/**
	 * Walks spans instead of pages; a dummy takes the section name of the span before it as its
	 * page group, so it joins that section, and a dummy in the first span gets "". Callers must
	 * clear mPagesByLayoutDeskCont first, since entries are appended.
	 */
	private void rePopulatePagesByLayoutDeskCont() {

		String layoutDeskContName = "";
		for (int i = 0; i < this.spans.size(); i++) {
			Page page = this.spans.get(i).getPage(0);
			if(page.isDummy())
				page.setPageGroup(layoutDeskContName);
			layoutDeskContName = page.getPageGroup() == null ? page.getLayoutDesk() : page.getPageGroup();

			layoutDeskContName = layoutDeskContName.replaceAll("/(.*)", "");
			if (!mPagesByLayoutDeskCont.isEmpty() && mPagesByLayoutDeskCont.get(mPagesByLayoutDeskCont.size()-1).getKey().equals(layoutDeskContName)) {
				mPagesByLayoutDeskCont.get(mPagesByLayoutDeskCont.size()-1).getValue().add(page.getId());
			} else {
				List<String> pageIdList = new ArrayList<>();
				pageIdList.add(page.getId());
				mPagesByLayoutDeskCont.add(new AbstractMap.SimpleEntry<>(layoutDeskContName, pageIdList));
			}
		}
	}

	public Page getPageById(String id) {
		for (Page page : this.pages) {
			if (page.getId().equals(id)) {
				return page;
			}
		}
		return null;
	}

	public Article getArticleById(String id) {
		for (Article article : this.articles) {
			if (article.getId().equals(id)) {
				return article;
			}
		}
		return null;
	}

	/*
	 * ============================================ Getters
	 * ============================================
	 */
	public String getIssueName() {
		return issueName;
	}

	public String getZoneCont() {
		return zoneCont;
	}

	public String getEditionCont() {
		return editionCont;
	}

	public String getPubDateDate() {
		return pubDateDate;
	}

	public List<String> getPagePdfFiles() {
		return pagePdfFiles;
	}

	public void setCCIObjectsJsonUrl(String jsonUrl) {
		cciObjectsJsonUrl = jsonUrl;
	}

	public String getCciObjectsJsonUrl() {
		return cciObjectsJsonUrl;
	}

	public double getCciObjectsJsonVersion() {
		return cciObjectsJsonVersion;
	}

	public String getInterstitialString() {
		return interstitialString;
	}

	public void setInterstitialString(String interstitialString) {
		this.interstitialString = interstitialString;
	}

	public boolean isFrequencyBased() {
		// Only the presence of "*" decides frequency mode.
		return !TextUtils.isEmpty(interstitialString) && interstitialString.contains("*") ;
	}

	public int getFrequency() {
		// Reads the digits after the last "*", e.g. "*3" gives 3; non-numeric text throws
		// NumberFormatException.
		String value = interstitialString.substring(interstitialString.lastIndexOf("*") + 1);
		return Integer.parseInt(value);
	}

	/**
	 * A lone number gives a one-element array. A list is split on commas, parsed, deduplicated,
	 * sorted ascending and stripped of a leading 0, e.g. "5,2,5,0" gives [2, 5]. Blanks around
	 * commas make Integer.parseInt throw. Returns null for an invalid or frequency-based spec.
	 */
	public int[] getStaticPositionForInterstitial() {
		if (isValidInterstitial() && !isFrequencyBased()) {
			if(IssueUtil.isOnlyDigit(interstitialString)){
				return new int[]{Integer.parseInt(interstitialString)};
			}
			List<String> list = Arrays.asList(interstitialString.split(","));
			Set<Integer> hash_Set = new HashSet<Integer>();
			List<Integer> newList = new ArrayList<>();
			for (String str : list) {
				newList.add(Integer.parseInt(str));
			}
			hash_Set.addAll(newList);
			newList.clear();
			newList.addAll(hash_Set);
			Collections.sort(newList);
			if(newList.get(0) == 0){
				newList.remove(0);
			}
			int w[] = new int[newList.size()];
			int j = 0;
			for (int i: newList)
				w[j++] = i;
			return w;
		}else {
			return null;
		}
	}

	public boolean isValidInterstitial() {
		return InterstitialHelper.isValidInterstitial(interstitialString);
	}
	public List<Page> getinterstitialPages() {
		return interstitialPages;
	}

	private int getSpanSizeForLandscapeReplica() {
		int spanCount = 0;
		for (int i = 0; i < this.getSpans().size(); i++) {
			Page page = this.getSpans().get(i).getPage(0);
			boolean errorCase1 = i == 0;
			boolean errorCase2 = i == (this.getSpans().size() - 1);

			if (errorCase1 || errorCase2 || page.isSpread() || page.isDummy()) {
				spanCount++;
				Log.d("page_i", page.getIndex() + " spread");
			} else {
				Log.d("page_i", page.getIndex() + " not spread_or_first_or_last");
				spanCount++;
				i++;

			}
		}
		return spanCount;
	}

	public Page getDummyPage() {
		// Each call builds a new page at index 0 with no PDF; callers set a new id and, for
		// landscape, a PDF flag.
		Page dummyPage = new Page("GNL15TF1AU.1", 0);
		dummyPage.setDummy(true);
		dummyPage.setHasPdf(false);
		return dummyPage;
	}

	public Page addDummyInterstitial() {
		// Returns the first interstitial without adding anything; throws when the list is empty.
		return this.interstitialPages.get(0);
	}
}
