package es.voghdev.pdfviewpager.library.util;

/**
 * Stand-in for the PDF viewer library's file helper.
 */
public class FileUtil {

    /**
     * The last part of the url's path: "http://host/files/guide.pdf" gives "guide.pdf".
     */
    public static String extractFileNameFromURL(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }
}
