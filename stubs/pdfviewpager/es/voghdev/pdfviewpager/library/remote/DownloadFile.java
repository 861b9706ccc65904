package es.voghdev.pdfviewpager.library.remote;

/**
 * Stand-in for the PDF viewer library's download callbacks.
 */
public interface DownloadFile {

    interface Listener {
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        void onProgressUpdate(int progress, int total);
    }
}
