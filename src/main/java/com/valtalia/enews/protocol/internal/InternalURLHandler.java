package com.valtalia.enews.protocol.internal;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.valtalia.enews.util.FileBatchIO;
import com.valtalia.enews.util.FileManager;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

/**
 * This utility class provides foundation for almost all kind of url used by the app. (cci-epub, scci-epub, cci-calback url)
 *
 */
public class InternalURLHandler {

    private static final String TAG = "InternalURLHandler";

    /**
     * Returns true if the specified url is used to download an
     * {@link Issue}.
     *
     * @param url the url
     * @return true if the url is used to download an
     * {@link Issue}, false otherwise
     */
    public static boolean isCciIssueUrl(String url) {

        // Matching is case-insensitive on the scheme; any url with a non-empty "epub" query
        // parameter also counts, whatever its scheme.
        return url.toUpperCase(Locale.ENGLISH).startsWith("CCI-EPUB://") || url.toUpperCase(Locale.ENGLISH).startsWith("SCCI-EPUB://") || !TextUtils.isEmpty(Uri.parse(url).getQueryParameter(
                "epub"));

    }

    /**
     * Returns true if the specified url is an js / java communication
     * message.
     *
     * @param url the url
     * @return true if the url is an js / java communication message,
     * false otherwise
     */
    public static boolean isCciCallbackUrl(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith("CCI-CALLBACK://");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message notifying that an article has been touched.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * notifying that an article has been touched, false otherwise
     */
    public static boolean isCciArticleTouchUrl(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith("CCI-CALLBACK://ARTICLETOUCHED.CCI");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message notifying a request to scroll to an arbitrary page.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * notifying a request to scroll to an arbitrary page, false
     * otherwise
     */
    public static boolean isCciGoToPageUrl(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith("CCI-CALLBACK://GOTOPAGE.CCI");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message requesting to show the top bar.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * requesting to show the top bar, false otherwise
     */
    public static boolean isCciShowTopBar(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith("CCI-CALLBACK://SHOWTOPBAR.CCI");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message notifying the share of an article.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * notifying the share of an article, false otherwise
     */
    public static boolean isCciShareUrl(String url) {
        return url.toUpperCase(Locale.ENGLISH).startsWith("CCI-CALLBACK://SHARECONTENT.CCI");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message notifying the reduction of the font size.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * notifying the reduction of the font size, false otherwise
     */
    public static boolean isDecreaseFontSizeUrl(String url) {

        // Exact match after upper-casing, so any query or trailing slash makes this false.
        return url.toUpperCase(Locale.ENGLISH).equals("CCI-CALLBACK://FONTSIZE-SMALLER");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message notifying the increase of the font size.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * notifying the increase of the font size, false otherwise
     */
    public static boolean isIncreaseFontSizeUrl(String url) {

        return url.toUpperCase(Locale.ENGLISH).equals("CCI-CALLBACK://FONTSIZE-BIGGER");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message notifying the loading finished of the html page.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * notifying the loading finished of the html page, false otherwise
     */
    public static boolean isCciLoadingFinishedUrl(String url) {

        return url.toUpperCase(Locale.ENGLISH).equals("CCI-CALLBACK://LOADINGFINISHED.CCI");
    }

    /**
     * Returns true if the specified url is an js / java communication
     * message requesting to open the image gallery.
     *
     * @param url the url
     * @return true if the url is an js / java communication message
     * requesting to open the image gallery, false otherwise
     */
    public static boolean isCciOpenImageUrl(String url) {

        return url.toUpperCase(Locale.ENGLISH).equals(
                "CCI-CALLBACK://OPENIMAGEGALLERY/");
    }

    /**
     * Throws NullPointerException when the uri has no scheme, path or host, for example a relative
     * or opaque uri.
     */
    public static boolean isExternalUrl(Uri url) {
        boolean isExternalUrl =
                !url.getScheme().equals("file")
                        && !url.getPath().equals("about");
        isExternalUrl = isExternalUrl && !url.getHost().equals("cci-callback");
        isExternalUrl = isExternalUrl && !url.getScheme().equalsIgnoreCase("CCI-CALLBACK");
        return isExternalUrl;
    }

    /**
     * Returns true if the specified url is a publication url containing a
     * page number.
     */
    public static boolean containsPageNumber(String url) {
        String pageId = parameterValue(url, "page");
        // A page value of "0" is treated as no page, since page numbers are one-based.
        return pageId != null && !pageId.equals("0");
    }

    /**
     * Converts the one-based "page" parameter to a zero-based index, so "page=3" gives 2. Throws
     * NumberFormatException when the parameter is absent.
     */
    public static int pageIndexFromPublicationUrl(String url) {
        String pageId = parameterValue(url, "page");
        return Integer.parseInt(pageId) - 1;
    }

    public static String articleIdInCallback(String url) {
        return parameterValue(url, "articleId");
    }

    public static String pageIdInCallback(String url) {
        return parameterValue(url, "pageId");
    }

    public static String objectsJsonUrlFromEpubUrl(String cciEpubUrl) {
        String issueHttpUrl = httpUrlfromEPub(cciEpubUrl);
        return cciObjectJsonUrlFromHttpUrl(issueHttpUrl);
    }

    /**
     * Non-issue urls are returned unchanged.
     */
    public static String httpUrlfromEPub(String cciEpubUrl) {

        if (isCciIssueUrl(cciEpubUrl)) {

            boolean secure = isSecureUrl(cciEpubUrl);

            Log.d(TAG, "secure url:" + secure);

            StringBuilder sb = new StringBuilder();
            int position = cciEpubUrl.indexOf(':');

            if (secure) {
                sb.append("https");
            } else {
                sb.append("http");
            }
            sb.append(cciEpubUrl.substring(position));
            cciEpubUrl = sb.toString();
        }
        return cciEpubUrl;
    }

    public static String cciObjectJsonUrlFromHttpUrl(String url) {

        String result;

        Uri uri = Uri.parse(url);

        // Returns null for urls that are neither a cciobjects.json url nor a content.epub url.
        if (isHttpCCIJsonUrl(uri)) {
            result = url;
        } else if (isCCIContentEpub(uri)) {

            String contentPath = uri.getLastPathSegment();
            contentPath = url.substring(0, url.indexOf("/content.epub"));
            Uri.Builder builder = Uri.parse(contentPath).buildUpon();
            builder.appendEncodedPath("OPS/cciobjects.json");
            result = builder.build().toString();

        } else {
            Log.d(TAG, "unable to create cci object json url from invalid url:" + url);
            result = null;
        }

        return result;
    }

    private static boolean isCCIContentEpub(Uri uri) {
        return "content.epub".equalsIgnoreCase(uri.getLastPathSegment());
    }

    private static boolean isHttpCCIJsonUrl(Uri uri) {
        // Path must end in "/OPS/cciobjects.json"; a null scheme or path throws.
        return (uri.getScheme().equalsIgnoreCase("http") || uri.getScheme().equalsIgnoreCase("https")) &&
                uri.getPath().endsWith("/OPS/cciobjects.json");
    }

    private static boolean isSecureUrl(String url) {
        return Uri.parse(url).getScheme().equalsIgnoreCase("SCCI-EPUB");
    }

    /**
     * The issue id is the lowercase hex SHA-1 of the full url, always 40 characters, so any change
     * in the url gives a different id.
     */
    public static String issueIdFromIssueUrl(String url) {
        if (url == null) {
            return null;
        }
        return sha1(url);
    }

    /**
     * Return the url without the trailing "cciobjects.json".
     */
    public static Uri OPSUrlFromCCIObjectJsonUrl(String url) {
        Uri jsonUrl = Uri.parse(url);
        // Cuts at the last occurrence of the final segment, keeping the trailing slash:
        // ".../OPS/cciobjects.json" gives ".../OPS/".
        return Uri.parse(url.substring(0, url.lastIndexOf(jsonUrl.getLastPathSegment())));
    }

    private static String sha1(String text) {

        try {

            MessageDigest digest = MessageDigest.getInstance("SHA-1");

            byte[] textArray = text.getBytes("UTF-8");

            digest.update(textArray, 0, textArray.length);

            byte[] hash = digest.digest();

            StringBuilder hexString = new StringBuilder();

            for (byte h : hash) {
                // "%02x" zero-pads each byte, so negative bytes also give exactly two hex digits.
                hexString.append(String.format("%02x", h));
            }

            return hexString.toString();

        } catch (NoSuchAlgorithmException e) {
            Log.e(TAG, "failed to initialize MessageDigest with SHA1", e);
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "failed to get byte array", e);
        }
        return null;
    }

    public static String getOfflineETag() {
        File offlineETagFile = FileManager.getInstance().getFile("offline/etag");
        if (offlineETagFile.exists()) {
            return FileBatchIO.readText(offlineETagFile);
        }
        return null;
    }

    public static void storeOfflineETag(String eTag) {
        // The directory must exist before the write; a null tag deletes the stored file.
        FileManager.getInstance().getFile("offline").mkdirs();
        if (eTag != null) {
            FileBatchIO.write(eTag, "offline/etag");
        } else {
            FileManager.getInstance().getFile("offline/etag").delete();
        }
    }

    /**
     * Expects exactly one '?'. Pairs without exactly one '=' are skipped, and the first key match
     * wins. Returns null when the key is not found.
     */
    public static String parameterValue(String url, String name) {
        String[] parts = url.split("\\?");
        if (parts.length == 2) {
            String parameters = parts[1];
            String[] pairs = parameters.split("&");
            for (String pair : pairs) {
                String[] components = pair.split("=");
                if (components.length == 2) {
                    String key = components[0];
                    String value = components[1];
                    if (key.equals(name)) {
                        try {
                            // Decoding turns '+' into a space and %XX escapes into characters.
                            return URLDecoder.decode(value, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            Log.e(TAG, "UTF-8 not supported. Should never happen.", e);
                            return null;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the publication id, i.e. the third path segment of the specified objects json url.
     *
     * @param objectsJsonUrl the objects json url
     * @return the publication id from objects json url
     */
    public static String getPublicationIdFromObjectsJsonUrl(String objectsJsonUrl) {
        Uri u = Uri.parse(objectsJsonUrl);

        List<String> pathSegments = u.getPathSegments();
        // Needs at least three path segments; fewer throws IndexOutOfBoundsException.
        return pathSegments.get(2);
    }

    /**
     * Returns the publication url built from the scheme, the authority and the first
     * three path segments of the specified objects json url, with a trailing slash.
     */
    public static String getPublicationUrlFromObjectsJsonUrl(String objectsJsonUrl) {
        Uri u = Uri.parse(objectsJsonUrl);

        List<String> pathSegments = u.getPathSegments();
        // Query and fragment are dropped, and the result always ends with "/".
        return u.getScheme() + "://" + u.getAuthority() + "/" + pathSegments.get(0) + "/" + pathSegments.get(1) + "/" + pathSegments.get(2) + "/";
    }
}
