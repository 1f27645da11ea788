/*
 * Shows a PDF handbook whose URL arrives in the fragment arguments under "main". It downloads the
 * file once into a fixed folder on external storage and opens the saved copy on later visits.
 * onCreateView reads the URL and calls downloadPdf, which either opens a file already on disk or
 * starts a DownloadTask. The task streams the body to disk off the main thread and, on success,
 * goes back through finishDownload to openFile. A broadcast receiver registered along with the
 * view lets other code re-run the same path, and it must be unregistered when the view is
 * destroyed.
 */
package com.alvilin.eBenefit.activity.handbook_slide.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.joanzapata.pdfview.PDFView;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.util.See;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class Handbook_Pdf_View_Fragment extends Fragment {
    /**
     * Remote PDF address, empty until onCreateView copies it from the arguments, and reused by
     * every later downloadPdf call, including reloads.
     */
    String str_url_pdf="";
    PDFView pdfView;
    ProgressBar progressBar;

    public Handbook_Pdf_View_Fragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.handbook_pdf_view_fragement_native, container, false);
        // The fragment must be created with an arguments Bundle, since getArguments() is
        // dereferenced directly.
        str_url_pdf = getArguments().getString("main");
        pdfView = (PDFView) view.findViewById(R.id.pdfView);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        // A null or empty URL skips the first load, but a later reload broadcast still calls
        // downloadPdf with whatever value is stored.
        if (str_url_pdf != null && !str_url_pdf.equals("")) {
            downloadPdf();
        }
        IntentFilter intentFilter = new IntentFilter("action_reload_pdf_handbook");
        // Registered once per view creation and paired with the unregister in onDestroyView.
        getActivity().registerReceiver(broadcastReload, intentFilter, Context.RECEIVER_EXPORTED);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration from onCreateView so reloads are no longer delivered to this
        // fragment once its view is gone.
        getActivity().unregisterReceiver(broadcastReload);
        super.onDestroyView();
    }

    private final BroadcastReceiver broadcastReload = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The spinner is shown first because downloadPdf may go straight to openFile, which
            // hides it again, or start a DownloadTask that keeps it visible until it ends.
            progressBar.setVisibility(View.VISIBLE);
            downloadPdf();
        }
    };


    /**
     * Derives the local file name from the last path segment of the URL, then opens a cached copy
     * or fetches a new one.
     */
    private void downloadPdf() {
        // The folder is created when missing, before any file in it is looked up or written.
        File file = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.alvilin.eBenefit/Files");
        if (!file.exists()) {
            file.mkdirs();
        }

        String extension = null;
        String filename = null;
        try {
            URL url = new URL(str_url_pdf);
            String path = url.getFile();
            String[] path_url = path.split("/");

            // The name is split on a literal dot, so a segment such as "guide" yields one part and
            // the default below applies.
            String[] namefile = path_url[path_url.length - 1].split("\\.");
            // A name without an extension is kept as a PDF under that name.
            extension = namefile.length > 1 ? namefile[1] : "pdf";
            filename = path_url[path_url.length - 1];
        } catch (MalformedURLException | IndexOutOfBoundsException | NullPointerException e) {
            e.printStackTrace();
            filename = "Untitled.pdf";
        }

        if (extension != null) {
            filename += "." + extension;
            final File fileSave = new File(file.getPath() + File.separator + filename);
            // A file already at this path is reused without touching the network, and a partly
            // written download never stays here because DownloadTask deletes it when the copy does
            // not finish.
            if (fileSave.exists()) {
                openFile(fileSave);
            } else {
                // The task writes to the same folder under the same name, so finishDownload can
                // rebuild the path from filename alone.
                new DownloadTask(getContext(), filename).execute(str_url_pdf);
            }
        }
    }

    /**
     * download is true only when doInBackground returned no error text. Otherwise nothing is
     * opened.
     */
    private void finishDownload(String filename, Boolean download) {
        if (download) {
            // Same path doInBackground wrote to, rebuilt from the folder text and the name passed
            // through the task.
            File fileSave = new File(Environment.getExternalStorageDirectory() + "/Android/data/com.alvilin.eBenefit/Files/" + filename);
            openFile(fileSave);
        }
    }

    private void openFile(File fileSave) {
        // Hides the spinner for both the cached case and the freshly downloaded case.
        progressBar.setVisibility(View.GONE);
        pdfView.fromFile(fileSave)
                .defaultPage(1)
                .showMinimap(false)
                .swipeVertical(true)
                .load();
    }

    /**
     * Fetches one URL into the handbook folder under filename, returning null from doInBackground
     * on success and an error text otherwise; onPostExecute turns that result into the flag for
     * finishDownload.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context context;
        private PowerManager.WakeLock mWakeLock;
        private String filename;
        private Boolean download = false;

        public DownloadTask(Context context, String filename) {
            this.context = context;
            this.filename = filename;
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            OutputStream output = null;
            HttpURLConnection connection = null;
            // Set only after the whole body has been copied, and the finally block uses it to
            // delete a partly written file.
            boolean complete = false;
            try {
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();
                // Any status other than 200 ends here before the output file is opened, so no
                // empty file is left behind.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // -1 when the server sends no length, in which case no progress is published.
                int fileLength = connection.getContentLength();
                input = connection.getInputStream();
                output = new FileOutputStream(Environment.getExternalStorageDirectory() + "/Android/data/com.alvilin.eBenefit/Files/" + filename);
                byte[] data = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // A cancelled task returns null here, and AsyncTask then calls onCancelled
                    // instead of onPostExecute, so finishDownload does not run.
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    if (fileLength > 0) {
                        // Percent of bytes read so far: 2048 of 8192 gives 25. Multiplying before
                        // dividing keeps integer precision, and total is a long so the product
                        // does not overflow.
                        publishProgress((int) (total * 100 / fileLength));
                    }
                    output.write(data, 0, count);
                }
                complete = true;
            } catch (Exception e) {
                // The exception text becomes the result, which onPostExecute logs and treats as a
                // failure.
                return e.toString();
            } finally {
                try {
                    if (output != null) {
                        output.close();
                    }
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException ignored) {
                }
                // Covers both thrown exceptions and cancellation: the output file was opened but
                // the copy loop did not finish.
                if (!complete && output != null) {
                    new File(Environment.getExternalStorageDirectory() + "/Android/data/com.alvilin.eBenefit/Files/" + filename).delete();
                }

                if (connection != null) {
                    connection.disconnect();
                }
            }
            return null;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A partial wake lock keeps the CPU running during the transfer, and onPostExecute
            // releases it.
            mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
            mWakeLock.acquire();
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            See.log("progress: " + progress[0]);
            if (progress[0] == 100) {
                download = true;
            }
        }

        @Override
        protected void onPostExecute(String result) {
            mWakeLock.release();
            // Failure path: the spinner is hidden here because finishDownload opens the file, and
            // so hides the spinner, only on success.
            if (result != null) {
                See.log("download failed: " + result);
                progressBar.setVisibility(View.GONE);
            }
            finishDownload(filename, result == null);
        }
    }
}
