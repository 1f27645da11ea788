// Stand-in for PdfViewPager (es.voghdev:pdfviewpager): how a remote PDF's download ends.
package es.voghdev.pdfviewpager.library.remote;

public interface DownloadFile {
    interface Listener {
        /** destinationPath is the local copy of url. */
        void onSuccess(String url, String destinationPath);

        void onFailure(Exception e);

        /** Bytes so far and the total (-1 when unknown). */
        void onProgressUpdate(int progress, int total);
    }
}
