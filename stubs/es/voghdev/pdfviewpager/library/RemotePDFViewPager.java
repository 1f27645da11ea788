// Stand-in for PdfViewPager (es.voghdev:pdfviewpager): a ViewPager that first downloads the PDF at
// a URL into the cache folder (named as the URL's last segment) and reports to the listener on the
// main thread; the caller then sets a PDFPagerAdapter on it.
package es.voghdev.pdfviewpager.library;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RemotePDFViewPager extends ViewPager {
    private static OkHttpClient client;

    public RemotePDFViewPager(Context context, String pdfUrl, DownloadFile.Listener listener) {
        super(context);
        File destination = new File(context.getCacheDir(), FileUtil.extractFileNameFromURL(pdfUrl));
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> download(pdfUrl, destination, listener, main), "RemotePDFViewPager").start();
    }

    private static synchronized OkHttpClient client() {
        if (client == null) client = new OkHttpClient();
        return client;
    }

    private static void download(String url, File destination, DownloadFile.Listener listener, Handler main) {
        File temp = new File(destination.getPath() + ".part");
        try (Response response = client().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) throw new IOException("HTTP " + response.code() + " for " + url);
            ResponseBody body = response.body();
            final int total = (int) body.contentLength();
            int done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(temp)) {
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                    done += n;
                    final int progress = done;
                    main.post(() -> listener.onProgressUpdate(progress, total));
                }
            }
            if (destination.exists() && !destination.delete()) throw new IOException("Cannot replace " + destination);
            if (!temp.renameTo(destination)) throw new IOException("Cannot write " + destination);
            main.post(() -> listener.onSuccess(url, destination.getAbsolutePath()));
        } catch (Exception e) {
            temp.delete();
            main.post(() -> listener.onFailure(e));
        }
    }
}
