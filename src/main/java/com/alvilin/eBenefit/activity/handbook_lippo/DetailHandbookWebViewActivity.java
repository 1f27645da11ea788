/*
 * Shows a handbook PDF in a swipeable pager, with a contents spinner and left and right arrow
 * buttons to move between pages. onCreate parses the handbook from the "json" intent extra and
 * fills the spinner with one entry per handbook file. It then starts the download of the
 * handbook's file, with this activity as the download listener. When onSuccess runs, the PDF
 * adapter is attached and the pager takes the place of the contents of lParent. pageNumber is
 * shared by the spinner, the arrows and the page-change listener, and a spinner position is used
 * directly as the pager page index.
 */
package com.alvilin.eBenefit.activity.handbook_lippo;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.model.handbook.DataHandbook;
import com.alvilin.eBenefit.model.handbook.HandbookFile;
import com.alvilin.eBenefit.util.See;

import es.voghdev.pdfviewpager.library.RemotePDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;
import es.voghdev.pdfviewpager.library.remote.DownloadFile;
import es.voghdev.pdfviewpager.library.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DetailHandbookWebViewActivity extends BaseActivity implements DownloadFile.Listener{
    String pdfFileName;
    String str_url = "";
    RemotePDFViewPager pdfView;
    PDFPagerAdapter adapter;
    ProgressBar progressBar;
    LinearLayout lParent;
    /**
     * Replaced in onCreate by the object parsed from the "json" extra.
     */
    DataHandbook dataHandbook = new DataHandbook();
    Spinner spDaftarisi;
    String str_uri;
    /**
     * Holds one contents title per handbook file, in file order. An entry's index is also the
     * pager page it selects.
     */
    ArrayList<String> stringListDaftarIsi = new ArrayList<>();
    /**
     * Zero-based page index. It is overwritten from the spinner position whenever onItemSelected
     * runs.
     */
    Integer pageNumber = 1;
    ImageView ivArrowLeft, ivArrowRight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_handbook_server);

        str_url = getIntent().getStringExtra("str_url");

        lParent = findViewById(R.id.lParent);
        progressBar = findViewById(R.id.progressBar);
        ivArrowLeft = findViewById(R.id.ivArrowLeft);
        ivArrowRight = findViewById(R.id.ivArrowRight);
        spDaftarisi = findViewById(R.id.spDaftarisi);

        ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);

        str_uri = getIntent().getStringExtra("str_uri");
        initToolbar(getIntent().getStringExtra("str_title"));

        // Gson returns null when the extra is null, so the getFile call on the next line would
        // then throw NullPointerException.
        dataHandbook = new Gson().fromJson(getIntent().getStringExtra("json"), DataHandbook.class);
        See.logE("str_url",""+dataHandbook.getFile());
        See.logE("Json_string",""+getIntent().getStringExtra("json"));
        See.logE("dataHandbook_intent",""+dataHandbook);

        // Requires getHandbookFile to be non-null. An empty list gives an empty spinner.
        for (int i=0;i<dataHandbook.getHandbookFile().size();i++){
            HandbookFile fileData = dataHandbook.getHandbookFile().get(i);
            stringListDaftarIsi.add(fileData.getContents());
        }

        // Creates a subfolder of the public Downloads directory if it does not exist yet.
        File downloadsFolder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),"Acme Handbook");
        if(!downloadsFolder.exists()) {
            downloadsFolder.mkdirs();
        }

        // Takes the last non-empty path segment, because split drops trailing empty strings. For
        // example, "docs/Guide Book.pdf" gives "Guide Book.pdf" and a local file named
        // "Guide_Book.pdf", while "docs/" gives "docs".
        String[] testchange = str_uri.split("/");
        String vAttachmentNameShow = testchange[testchange.length-1];
        String replace = vAttachmentNameShow.replace(vAttachmentNameShow, "/");
        File pdfFile = new File(downloadsFolder.getPath() + File.separator + vAttachmentNameShow.replace(" ","_"));

        Uri path = Uri.fromFile(pdfFile);

        // The MIME type worked out here is only logged.
        String ext = getMimeType(vAttachmentNameShow);
        Log.e("ext",""+ext);
        Log.e("data",""+path);
        Log.e("vAttachmentNameShow",""+vAttachmentNameShow);
        Log.e("replace",""+replace);
        pdfFileName = vAttachmentNameShow;
        Log.e("str_uri",""+str_uri);
        Log.e("pdfFileName",""+pdfFileName);
        // display starts the download through RemotePDFViewPager, taking its source from
        // dataHandbook.getFile(). The result arrives later in onSuccess, onFailure or
        // onProgressUpdate.
        display(str_uri,true);

        SpinnerAdapterDaftarIsi spinnerAdapterDaftarIsi = new SpinnerAdapterDaftarIsi(this,stringListDaftarIsi);
        spinnerAdapterDaftarIsi.setDropDownViewResource(R.layout.spinner_dropdown_item);
        spDaftarisi.setAdapter(spinnerAdapterDaftarIsi);
        // The left arrow turns grey only at position 0. Every other position shows it blue.
        spDaftarisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                pageNumber = position;
                if (pageNumber == 0){
                    pdfView.setCurrentItem(pageNumber);
                    ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                }else{
                    pdfView.setCurrentItem(pageNumber);
                    ivArrowLeft.setImageResource(R.drawable.ic_arrow_blue_handbook_left);
                }
                See.logE("pageNumber",""+pageNumber);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        ivArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow stops at the last contents entry. With 5 entries the indexes run
                // from 0 to 4, so at index 4 only the toast appears.
                if (stringListDaftarIsi.size()-1 == pageNumber){
                    See.toast(DetailHandbookWebViewActivity.this,"cannot slide again");
                }else {
                    pageNumber = pageNumber + 1;
                    See.logE("pageNumber",""+pageNumber);
                    // Errors from moving the pager or the spinner are printed rather than allowed
                    // to end the click handler.
                    try {
                        pdfView.setCurrentItem(pageNumber);
                        spDaftarisi.setSelection(pageNumber);
                        if (pageNumber!=1){
                            ivArrowLeft.setImageResource(R.drawable.ic_arrow_blue_handbook_left);
                        }else {
                            ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        ivArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 there is no earlier entry, so the arrow is only kept grey.
                if (pageNumber==0)
                {
                    ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                }else {
                    pageNumber = pageNumber - 1;
                    See.logE("pageNumber",""+pageNumber);
                    pdfView.setCurrentItem(pageNumber);
                    // setSelection causes onItemSelected to run, which sets the same page again,
                    // so the pager and the spinner stay in step.
                    spDaftarisi.setSelection(pageNumber);
                    if (pageNumber!=0){
                        ivArrowLeft.setImageResource(R.drawable.ic_arrow_blue_handbook_left);
                    }else {
                        ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                    }
                }
            }
        });
    }



    /**
     * Looks up the MIME type from the extension in url. It returns null when MimeTypeMap has no
     * type for that extension. For example, "Guide_Book.pdf" gives "application/pdf".
     */
    public static String getMimeType(String url) {
        String type = null;
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        if (extension != null) {
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return type;
    }

    /**
     * For a content URI this reads the provider's DISPLAY_NAME column. When that gives nothing, or
     * for any other scheme, it falls back to the last path segment. A URI with no scheme makes the
     * equals call throw.
     */
    public String getFileName(Uri uri) {
        String result = null;
        if (uri.getScheme().equals("content")) {
            Cursor cursor = getContentResolver().query(uri, null, null, null, null);
            try {
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } finally {
                if(cursor != null) {
                    cursor.close();
                }
            }
        }
        if (result == null) {
            result = uri.getLastPathSegment();
        }
        return result;
    }


    /**
     * Creating the RemotePDFViewPager is enough to start the download. The pager is added to the
     * screen later, in updateLayout.
     */
    private void display(String str_URL,boolean downloadFirst) {
        pdfView = new RemotePDFViewPager(DetailHandbookWebViewActivity.this,
                dataHandbook.getFile(),
                this);

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // adapter is set only after a successful download, so the null check covers a closed
        // screen whose download failed or never finished.
        if (adapter != null) {
            adapter.close();
        }
        super.onDestroy();
    }

    /**
     * Requires a toolbar view in the layout; otherwise getSupportActionBar returns null. It shows
     * title in a centred custom view with the semilight typeface from BaseActivity, and replaces
     * the home indicator with the blue back arrow.
     */
    public void initToolbar(String title) {

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        View mCustomView = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, android.view.Gravity.CENTER);
        TextView etSearch = mCustomView.findViewById(R.id.actionbar_textview);

        etSearch.setText(title);
        etSearch.setTypeface(getSEMILIGHT());

        getSupportActionBar().setCustomView(mCustomView, layoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);

    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves the same as the back button.
        onBackPressed();
        return true;
    }

    @Override
    public void onSuccess(String url, String destinationPath) {
        progressBar.setVisibility(View.GONE);

        // The adapter opens the PDF by the file name taken from the downloaded url.
        adapter = new PDFPagerAdapter(DetailHandbookWebViewActivity.this,FileUtil.extractFileNameFromURL(url));
        pdfView.setAdapter(adapter);
        updateLayout();
        // The page-change listener is registered only after the adapter exists, so swipes can
        // update the spinner only once loading has finished.
        pdfView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

            @Override
            public void onPageSelected(int position) {
                // A swipe moves the spinner to match whenever the page has a contents entry.
                // setSelection fires onItemSelected, which sets the same page again, so the
                // two stay in step.
                if (position < stringListDaftarIsi.size()){
                    spDaftarisi.setSelection(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {}
        });
    }

    @Override
    public void onFailure(Exception e) {
        // On failure the progress bar is hidden and lParent keeps its earlier contents.
        See.toast(DetailHandbookWebViewActivity.this,getResources().getString(R.string.label_error_load_pdf_file));
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onProgressUpdate(int progress, int total) {
        // Every progress report only makes the bar visible. The progress and total values are not
        // displayed.
        progressBar.setVisibility(View.VISIBLE);
    }

    public void updateLayout() {
        // removeAllViewsInLayout clears lParent without asking for a new layout pass. The addView
        // that follows does request one.
        lParent.removeAllViewsInLayout();
        lParent.addView(pdfView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }



    /**
     * Spinner adapter for the contents titles. Each row is inflated from spinner_item and shows
     * black text.
     */
    public class SpinnerAdapterDaftarIsi extends ArrayAdapter<String> {
        Context context;
        List<String> spinnerItems;
        private LayoutInflater inflater = null;
        String searchText = "";
        int resource;

        public SpinnerAdapterDaftarIsi(Context context, ArrayList<String> spinnerDataList) {
            super(context, R.layout.spinner_item, spinnerDataList);
            this.context = context;
            spinnerItems = spinnerDataList;

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Replaces the list that getView reads from, keeps the search text and asks the spinner to
         * redraw.
         */
        public void setFilter(List<String> listFilter,String input) {
            spinnerItems = new ArrayList<>();
            spinnerItems.addAll(listFilter);
            this.searchText =  input;
            notifyDataSetChanged();

        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View row = null;
            // A recycled row is reused when one is offered. A new ViewHolder is still built on
            // each call and stored as the row's tag.
            if (convertView == null) {
                row = (View) inflater.inflate(R.layout.spinner_item, null);

            } else {
                row = convertView;
            }

            ViewHolder holder = new ViewHolder(row);
            row.setTag(holder);

            String itemText = spinnerItems.get(position);
            holder.textspinner.setText(itemText);

            // The text colour is set on every bind, so recycled rows always show black text.
            holder.textspinner.setTextColor(context.getResources().getColor(R.color.black));

            return row;
        }

        class ViewHolder {
            TextView textspinner;

            ViewHolder(View view) {
                textspinner = (TextView) view.findViewById(R.id.textspinner);
            }
        }

    }
}
