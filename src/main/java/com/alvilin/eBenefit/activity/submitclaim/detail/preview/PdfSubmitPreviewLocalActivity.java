/*
 * Shows a PDF stored on the device in a vertically swiping viewer, taking its location and name
 * from the launching intent's "uri_file" and "name_file" extras. onCreate sets the layout, then
 * initUI builds the centered toolbar title and hands the URI string to display, which turns it
 * into a file path and loads the document. The toolbar's up arrow and the back key both end in
 * onBackPressed, so the exit transition is applied on either route.
 */
package com.alvilin.eBenefit.activity.submitclaim.detail.preview;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.joanzapata.pdfview.PDFView;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;

import java.io.File;

public class PdfSubmitPreviewLocalActivity extends BaseActivity {

    PDFView pdfView;
    String pdfFileName = "";
    String uriFile = "";
    Integer pageNumber = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_submit_preview_local);

        initUI();
    }

    private void initUI() {
        initToolbar("Pdf Preview");
        pdfView = findViewById(R.id.pdfView);
        // The "name_file" value is kept only until display runs, because display replaces
        // pdfFileName with the URI string it receives.
        pdfFileName = getIntent().getStringExtra("name_file");
        uriFile = getIntent().getStringExtra("uri_file");
        display(uriFile,true);

    }

    /**
     * The string parameter also becomes the window title, while the path actually loaded comes
     * from the uriFile field, which initUI sets to the same value.
     */
    private void display(String assetFileName, boolean jumpToFirstPage) {

        if (jumpToFirstPage) pageNumber = 1;

        pdfFileName = assetFileName;
        setTitle(assetFileName);

        Log.e("assetFileName",""+assetFileName);
        Uri uri=Uri.parse(uriFile);
        Log.e("display_uri",""+uri.getPath());

        pdfView.fromFile(new File(uri.getPath()))

                .defaultPage(1)
                .showMinimap(false)
                .swipeVertical(true)
                .load();
    }

    /**
     * Replaces the default action bar title with an inflated layout whose text view holds the
     * title, centered by the Gravity.CENTER layout params; the default title is hidden so only the
     * custom one shows.
     */
    public void initToolbar(String title) {
        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        LayoutInflater mInflater = getLayoutInflater();

        @SuppressLint("InflateParams") View mCustomView = mInflater.inflate(R.layout.toolbar_layout, null);
        ActionBar.LayoutParams mLayoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mTitleTextView = mCustomView.findViewById(R.id.actionbar_textview);
        mTitleTextView.setText(title);
        mTitleTextView.setTypeface(getSEMILIGHT());

        getSupportActionBar().setCustomView(mCustomView, mLayoutParams);
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Routes the toolbar's up arrow through onBackPressed so it behaves exactly like the back key,
     * transition included.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setOveridePendingTransisi(this);
    }
}
