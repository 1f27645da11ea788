/*
 * Shows a handbook as a row of PDF pages, one fragment per file entry, read from a JSON intent
 * extra. onCreate parses the data and switches between the content header and an error layout.
 * When files exist, it builds the fragments and a matching table-of-contents list, opens the first
 * page, and wires the spinner and arrow buttons. The spinner, both arrows, openPage and pageNext
 * all read and change the shared index currentPages. openPage compares it with previousPages to
 * choose the slide direction. Arrow icons turn gray at either end and blue otherwise.
 */
package com.alvilin.eBenefit.activity.handbook_slide;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.BaseActivity;
import com.alvilin.eBenefit.activity.handbook_slide.fragment.Handbook_Pdf_View_Fragment;
import com.alvilin.eBenefit.model.handbook.DataHandbook;
import com.alvilin.eBenefit.model.handbook.HandbookFile;
import com.alvilin.eBenefit.util.See;

import java.util.ArrayList;
import java.util.List;

public class HandbookSlideActivity extends BaseActivity implements View.OnClickListener {

    /**
     * currentPages is the index of the page being shown; previousPages is the index that openPage
     * last displayed, kept only to choose the animation direction.
     */
    private Integer currentPages, previousPages;

    private LinearLayout lReload;

    private FrameLayout vContent;
    LinearLayout vRefresh,lHeaderContent,lParentSomethingWrong;
    ImageView ivArrowLeft, ivArrowRight;
    Spinner spDaftarisi;
    /**
     * Titles for the spinner, kept in the same order as pages, so a spinner position is also a
     * page index.
     */
    ArrayList<String> stringListDaftarIsi = new ArrayList<String>();

    List<Fragment> pages = new ArrayList<>();
    DataHandbook dataHandbook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both start at 0, so the first openPage call matches neither comparison and commits
        // without custom animations.
        previousPages = currentPages = 0;
        setContentView(R.layout.activity_hanbook_slide);
        vContent = (FrameLayout) findViewById(R.id.v_content);
        lParentSomethingWrong = (LinearLayout) findViewById(R.id.lParentSomethingWrong);
        lHeaderContent = (LinearLayout) findViewById(R.id.lHeaderContent);
        vRefresh = (LinearLayout) this.findViewById(R.id.vRefresh);
        ivArrowLeft = (ImageView) this.findViewById(R.id.ivArrowLeft);
        ivArrowRight = (ImageView) this.findViewById(R.id.ivArrowRight);
        spDaftarisi = (Spinner) this.findViewById(R.id.spDaftarisi);
        lReload = (LinearLayout) this.findViewById(R.id.lReload);


        vRefresh.setVisibility(View.GONE);
        initToolbar(getIntent().getStringExtra("str_title"));
        initListener();

        Gson gson = new Gson();
        // The whole handbook arrives as a JSON string under the "json" extra, while the toolbar
        // title comes separately from "str_title".
        dataHandbook = gson.fromJson(getIntent().getStringExtra("json"), DataHandbook.class);

        See.logE("dataHandbookPDF", "" + gson.toJson(dataHandbook));
        // With no files the error layout is shown and onCreate returns early, so no fragments are
        // built and the spinner and arrows get no listeners.
        if (dataHandbook.getHandbookFile().size() == 0){
            setGonePdf();
            return;
        }else {
            setVisiblePdf();
        }
        pages = buildFragments();

        // One title per file, taken from getContents, in the same order buildFragments used.
        for (int i = 0; i < dataHandbook.getHandbookFile().size(); i++) {

            HandbookFile data = dataHandbook.getHandbookFile().get(i);

            stringListDaftarIsi.add(data.getContents());


        }
        openPage(pages.get(currentPages));

        SpinnerAdapterDaftarIsi dataAdapterProvince = new SpinnerAdapterDaftarIsi(this, stringListDaftarIsi);

        dataAdapterProvince.setDropDownViewResource(R.layout.spinner_dropdown_item_scanqr);

        spDaftarisi.setAdapter(dataAdapterProvince);

        spDaftarisi.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner position is used directly as the page index. The left arrow is gray
                // only at index 0 and the right arrow only at the last index: with 3 files,
                // choosing position 2 makes left blue and right gray.
                currentPages = position;
                if (currentPages == 0){
                    openPage(pages.get(currentPages));
                    ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                }else {
                    openPage(pages.get(currentPages));
                    ivArrowLeft.setImageResource(R.drawable.ic_arrow_blue_handbook_left);
                }
                if (currentPages == stringListDaftarIsi.size() - 1) {
                    ivArrowRight.setImageResource(R.drawable.ic_arrow_gray_handbook_right);
                } else {
                    ivArrowRight.setImageResource(R.drawable.ic_arrow_blue_handbook_right);
                }
                See.logE("pageNumber", "" + currentPages);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        ivArrowRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("currentPage", String.valueOf(currentPages));
                Log.e("stringListDaftarIsi", String.valueOf(stringListDaftarIsi.size()));
                Log.e("isi current right", String.valueOf(stringListDaftarIsi.size()  - 1));
                  // Already on the last page, so the index is not advanced; the right arrow stays
                  // gray and a toast is shown.
                  if (stringListDaftarIsi.size() - 1 == currentPages) {
                        ivArrowRight.setImageResource(R.drawable.ic_arrow_gray_handbook_right);
                        See.toast(HandbookSlideActivity.this,"cannot slide again");
                        return;
                    }


                // currentPages must change before openPage so that it sees the new index and
                // slides in from the right.
                currentPages += 1;

                See.logE("pageNumber right", "" + currentPages);
                try {
                    openPage(pages.get(currentPages));
                    // Keeps the spinner on the same entry as the page just opened.
                    spDaftarisi.setSelection(currentPages);
                    if (currentPages != 1) {
                        ivArrowLeft.setImageResource(R.drawable.ic_arrow_blue_handbook_left);
                    } else {
                        ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Grays the right arrow as soon as the step lands on the last page, e.g. moving
                // from index 1 to 2 with 3 files.
                if (stringListDaftarIsi.size() - 1 == currentPages) {
                    ivArrowRight.setImageResource(R.drawable.ic_arrow_gray_handbook_right);
                }
            }
        });

        ivArrowLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the first page a click only grays the left arrow; the index never drops below
                // 0.
                if (currentPages != 0) {


                    currentPages -= 1;
                    See.logE("pageNumber left", "" + currentPages);
                    openPage(pages.get(currentPages));
                    spDaftarisi.setSelection(currentPages);
                    // After stepping back there is always a later page, so the right arrow becomes
                    // active again.
                    ivArrowRight.setImageResource(R.drawable.ic_arrow_blue_handbook_right);
                    if (currentPages != 0) {

                        ivArrowLeft.setImageResource(R.drawable.ic_arrow_blue_handbook_left);
                    } else {
                        ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);
                    }
                } else {
                    ivArrowLeft.setImageResource(R.drawable.ic_arrow_gray_handbook_left);

                }
            }
        });

    }

    /**
     * Reload clicks go to this activity's onClick.
     */
    private void initListener() {
        lReload.setOnClickListener(this);

    }


    /**
     * Callers must set currentPages before calling, because openPage reads it for the soft-input
     * mode and the animation. The last page pans the window for the keyboard, and every other page
     * resizes it. A higher index than before slides in from the right, a lower one from the left,
     * and an equal one uses no custom animation. The fragment replaces whatever is in v_content.
     */
    public void openPage(Fragment fragment) {
        if (currentPages == pages.size() - 1)
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        else getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        final FragmentTransaction fTrans =
                getSupportFragmentManager().beginTransaction();
        if (currentPages > previousPages) {
            fTrans.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left);
        } else if (currentPages < previousPages) {
            fTrans.setCustomAnimations(
                    R.anim.enter_from_left,
                    R.anim.exit_to_right);
        }

        fTrans.replace(R.id.v_content, fragment);
        fTrans.commit();

        // Recording the shown index here lets the next call compare against it to pick a
        // direction.
        previousPages = currentPages;
    }

    /**
     * Moves one page forward or back, staying between 0 and pages.size() - 1. The pre-increment
     * and pre-decrement update currentPages before openPage reads it. It does not move the spinner
     * or change the arrow icons.
     */
    public void pageNext(Boolean isNext) {
        if (isNext && currentPages < pages.size() - 1) {
            openPage(pages.get(++currentPages));
        }
        if (!isNext && currentPages > 0) {
            openPage(pages.get(--currentPages));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs the activity transition after the default back handling has started finishing the
        // screen.
        setOveridePendingTransisi(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * For each file, its getFile value goes into a Bundle under "main". Fragment.instantiate
     * creates a Handbook_Pdf_View_Fragment with that Bundle, and setArguments then sets the same
     * Bundle again. Index i of the result matches index i of the file list.
     */
    private List<Fragment> buildFragments() {
        List<Fragment> fragmentList = new ArrayList<>();
        for (int i = 0; i < dataHandbook.getHandbookFile().size(); i++) {

            HandbookFile data2 = dataHandbook.getHandbookFile().get(i);
            Bundle args = new Bundle();
            args.putString("main", data2.getFile());
            fragmentList.add(Fragment.instantiate(HandbookSlideActivity.this, Handbook_Pdf_View_Fragment.class.getName(), args));
            fragmentList.get(i).setArguments(args);
        }


        return fragmentList;
    }

    /**
     * Replaces the default toolbar title with a custom view centered at full height that shows
     * Title in the semilight typeface. It also enables the up button with a blue back icon.
     */
    public void initToolbar(String Title) {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ActionBar.LayoutParams lp;
        View mCustomView = getLayoutInflater().inflate(R.layout.toolbar_layout, null);
        lp = new ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.MATCH_PARENT, Gravity.CENTER);
        TextView mTitle = (TextView) mCustomView.findViewById(R.id.actionbar_textview);

        mTitle.setText(Title);
        mTitle.setTypeface(getSEMILIGHT());

        getSupportActionBar().setCustomView(mCustomView, lp);
        getSupportActionBar().setDisplayShowCustomEnabled(true);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_blue);
    }

    /**
     * Content header visible and error layout hidden, used when at least one file exists.
     */
    public void setVisiblePdf(){
        lParentSomethingWrong.setVisibility(View.GONE);
        lHeaderContent.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of setVisiblePdf, used when the file list is empty.
     */
    public void setGonePdf(){
        lParentSomethingWrong.setVisibility(View.VISIBLE);
        lHeaderContent.setVisibility(View.GONE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Spinner adapter that shows each title in a custom row layout with black text; the dropdown
     * layout is set separately in onCreate.
     */
    public class SpinnerAdapterDaftarIsi extends ArrayAdapter<String> {
        private LayoutInflater inflater = null;
        String searchText = "";

        Context context;
        int resource;
        List<String> spinnerItems;


        public SpinnerAdapterDaftarIsi(Context applicationContext,
                                       ArrayList<String> spinnerItems) {
            super(applicationContext, R.layout.spinner_dropdown_item_custom, spinnerItems);

            this.context = applicationContext;
            this.spinnerItems = spinnerItems;

            inflater = (LayoutInflater) applicationContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * getView then reads from this new copy of filterList, and searchText is stored before the
         * spinner is told to redraw.
         */
        public void setFilter(List<String> filterList, String searchText) {
            spinnerItems = new ArrayList<String>();
            spinnerItems.addAll(filterList);
            this.searchText = searchText;
            notifyDataSetChanged();
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = inflater.inflate(R.layout.spinner_dropdown_item_custom, null);
            }
            ViewHolder holdr = new ViewHolder(view);
            view.setTag(holdr);
            String itemText = spinnerItems.get(position);


            holdr.textspinner.setText(itemText);



            holdr.textspinner.setTextColor(context.getResources().getColor(R.color.black));

            return view;
        }

        /**
         * Holds the row's text1 TextView so getView can set its text and color.
         */
        class ViewHolder {
            TextView textspinner;



            ViewHolder(View view) {
                textspinner = (TextView) view.findViewById(R.id.text1);

            }
        }
    }
}
