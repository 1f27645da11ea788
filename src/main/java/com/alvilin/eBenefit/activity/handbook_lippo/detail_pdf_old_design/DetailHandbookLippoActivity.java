/*
 * Shows a PDF stored on the device in a PDFView, with the "str_title" extra as the toolbar title.
 * Only the path part of the "str_uri" extra is used to build the File. The progress bar is hidden
 * at once because the file is read locally.
 */
package com.alvilin.eBenefit.activity.handbook_lippo.detail_pdf_old_design;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.joanzapata.pdfview.PDFView;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;

import java.io.File;

/**
 * Shows a handbook PDF the handbook lists saved on the device: "str_uri" (a file:// URI) and
 * "str_title" (its file name, as the title).
 */
public class DetailHandbookLippoActivity extends BaseActivity {

    PDFView pdfView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_submit_preview_local);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setToolbar(getIntent().getStringExtra("str_title"));
        findViewById(R.id.progressBar).setVisibility(View.GONE);

        pdfView = findViewById(R.id.pdfView);
        Uri uri = Uri.parse(getIntent().getStringExtra("str_uri"));
        // Builder settings: start at page 1, swipe vertically, no minimap. load() then opens and
        // renders the file.
        pdfView.fromFile(new File(uri.getPath()))
                .defaultPage(1)
                .showMinimap(false)
                .swipeVertical(true)
                .load();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow behaves like back, and returning true marks the up event as
        // handled.
        onBackPressed();
        return true;
    }
}
