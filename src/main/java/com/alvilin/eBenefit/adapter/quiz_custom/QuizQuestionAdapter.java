/*
 * Binds a list of SurveyItem questions into RecyclerView rows and gives each row one input widget,
 * chosen by the item's type string: "Text", "Textarea", "Select", "Radio", or "Image" (the last
 * compared ignoring case). The adapter keeps no answers of its own. Each row reads and writes the
 * dataQuizSends entry at the same index in the hosting QuizActivity. That list must therefore hold
 * at least as many entries as surveyItems, and the Context given to the constructor must be a
 * QuizActivity. The code writes -1 as the value of a row with no answer. Text rows store 1 once
 * edited, while select and radio rows store the chosen option's value and its string through
 * setSpinner. Image rows hand off to QuizActivity.dialogPhoto, after a permission request when the
 * activity asks for one.
 */
package com.alvilin.eBenefit.adapter.quiz_custom;

import android.Manifest;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.normal.TedPermission;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.quiz_custom.QuizActivity;
import com.alvilin.eBenefit.model.quiz.DataOpsi;
import com.alvilin.eBenefit.model.quiz.SurveyItem;
import com.alvilin.eBenefit.util.ItemClickSupport;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class QuizQuestionAdapter extends RecyclerView.Adapter<QuizQuestionAdapter.MyViewHolder>{

    /**
     * Every question type is handled through unconditional casts of this Context to QuizActivity,
     * so any other Context throws ClassCastException during binding.
     */
    private Context activity;
    private List<SurveyItem> surveyItems;
    private LayoutInflater inflater = null,inflater_spinner= null;
    int positionSelected = -1;

    public QuizQuestionAdapter(Context a, List<SurveyItem> d) {
        activity = a;
        surveyItems = d;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public QuizQuestionAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself, while passing parent
        // still gives the row layout params from its container.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quiz_listquestion_csutom, parent, false);
        return new QuizQuestionAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        SurveyItem item = surveyItems.get(position);
        holder.tv_Pertanyaan.setText(item.getQuestion());
        holder.tvImageHint.setText(item.getQuestion());
        // Holders are recycled, so the watcher from an earlier bind must come off first. Otherwise
        // the setText calls below would fire it and write this row's text into another position's
        // entry, and watchers would pile up on one EditText.
        if (holder.textWatcher != null) {
            holder.etText.removeTextChangedListener(holder.textWatcher);
            holder.textWatcher = null;
        }
        //item = type text
        if (item.getType().equals("Text")) {

            // A value of 1 means text was entered earlier and is kept. Any other value, such as a
            // leftover option value, is forced to -1, so an untouched text row always reads as
            // unanswered.
            if (((QuizActivity) activity).dataQuizSends.get(position).getValue() != 1) {
                ((QuizActivity) activity).dataQuizSends.get(position).setValue(-1);
            }
            // The saved text is restored before the new watcher is attached, so restoring it does
            // not itself mark the row as answered.
            holder.etText.setText(((QuizActivity) activity).dataQuizSends.get(position).getStr_edittext());
            holder.list_item.setVisibility(View.GONE);
            holder.tvImageHint.setVisibility(View.GONE);
            holder.lTextType.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            holder.lImageType.setVisibility(View.GONE);
            // On each change the whole current text is copied into the entry and the value is set
            // to 1. Deleting all text still leaves the value at 1, with an empty stored string.
            holder.etText.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (activity instanceof QuizActivity) {
                        ((QuizActivity) activity).dataQuizSends.get(position).setStr_edittext(s.toString());
                        ((QuizActivity) activity).dataQuizSends.get(position).setValue(1);
                        String str_edittext = ((QuizActivity) activity).dataQuizSends.get(position).getStr_edittext();
                        Log.e("str_edittext", "" + str_edittext);
                        Log.e("textwatcher", "" + s.toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            //item = type text end
        }else if (item.getType().equals("Select")){
            ((QuizActivity) activity).dataQuizSends.get(position).setValue(-1);
            holder.list_item.setVisibility(View.GONE);
            holder.lTextType.setVisibility(View.GONE);
            holder.tvImageHint.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.VISIBLE);
            holder.lImageType.setVisibility(View.GONE);
            List<DataOpsi> pos = item.getAnswer();
            // ArrayAdapter shows each DataOpsi through its toString() in the spinner_item layout,
            // in the same order as item.getAnswer().
            ArrayAdapter<DataOpsi> dataSpinnerAdapter = new ArrayAdapter<DataOpsi>(activity, R.layout.spinner_item, pos);
            dataSpinnerAdapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
            holder.spinner.setAdapter(dataSpinnerAdapter);
            // This restores the earlier choice by matching the stored string against each option's
            // string, and the first match wins. With no match the spinner keeps its default
            // selection, which for a non-empty list is index 0.
            for (int i = 0; i < pos.size(); i++) {
                if (pos.get(i).getString().equals(((QuizActivity) activity).dataQuizSends.get(position).getSpinner())) {
                    holder.spinner.setSelection(i);
                    break;
                }
            }
            Log.e("pos size", ""+item.getAnswer().size());
            holder.spinner.setVisibility(View.VISIBLE);
            // A Spinner reports its initial selection once it is laid out, so the shown option's
            // text and value usually replace the -1 set above without a user tap.
            holder.spinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View v, int pos_sp, long id) {

                    // pos_sp indexes the same list that backs the spinner adapter, so it maps
                    // directly onto item.getAnswer().
                    String str_spinner_seleted = item.getAnswer().get(pos_sp).getString();
                    int int_spinner_value = item.getAnswer().get(pos_sp).getValue();

                    if(activity instanceof QuizActivity){
                        ((QuizActivity) activity).dataQuizSends.get(position).setSpinner(str_spinner_seleted);
                        String str_selected = ((QuizActivity) activity).dataQuizSends.get(position).getSpinner();
                        ((QuizActivity) activity).dataQuizSends.get(position).setValue(int_spinner_value);
                        int int_value_onitem = ((QuizActivity) activity).dataQuizSends.get(position).getValue();

                        Log.e("str_selected",""+str_selected);
                        Log.e("onitemselected",""+int_spinner_value);
                        Log.e("int_value_onitem",""+int_value_onitem);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                    ((QuizActivity) activity).dataQuizSends.get(position).setSpinner("");
                    String str_selected = ((QuizActivity) activity).dataQuizSends.get(position).getSpinner();
                    ((QuizActivity) activity).dataQuizSends.get(position).setValue(-1);
                    int int_value_onitem = ((QuizActivity) activity).dataQuizSends.get(position).getValue();
                }
            });

        }else if(item.getType().equals("Radio")) {

            holder.lTextType.setVisibility(View.GONE);
            holder.tvImageHint.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);
            holder.list_item.setVisibility(View.VISIBLE);
            holder.lImageType.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            // Radio options are listed in a nested RecyclerView, which this row sets up again on
            // every bind.
            AdapterQuizCustomOpsi adapterQuizListOpsi = new AdapterQuizCustomOpsi(activity, item.getAnswer());
            int selectedOpsi = -1;
            // An option is reselected only when both its value and its string match the stored
            // entry. For example, with options (A,1) and (B,2), a stored value 2 with string "B"
            // gives selectedOpsi 1. A stored value 2 with string "A" matches nothing.
            for (int i = 0; i < item.getAnswer().size(); i++) {
                DataOpsi opsi = item.getAnswer().get(i);
                if (opsi.getValue() == ((QuizActivity) activity).dataQuizSends.get(position).getValue()
                        && opsi.getString().equals(((QuizActivity) activity).dataQuizSends.get(position).getSpinner())) {
                    selectedOpsi = i;
                    break;
                }
            }
            // Unlike the text branches, a radio row with no matching option has its value reset to
            // -1 even if it held another number.
            if (selectedOpsi == -1) {
                ((QuizActivity) activity).dataQuizSends.get(position).setValue(-1);
            }
            RecyclerView.LayoutManager mLayoutManager2 = new LinearLayoutManager(activity);
            holder.list_item.setLayoutManager(mLayoutManager2);
            holder.list_item.setAdapter(adapterQuizListOpsi);
            // The highlight is applied after setAdapter so it goes to the adapter now attached to
            // list_item.
            if (selectedOpsi != -1) {
                adapterQuizListOpsi.setSeleted(selectedOpsi);
            }
            // The inner list takes no part in nested scrolling, so scroll gestures on the options
            // are not handled by list_item as a separate nested scroll.
            holder.list_item.setNestedScrollingEnabled(false);
            // posisi is the clicked index within the option list. The click highlights it and
            // stores that option's value and string, the same two fields the restore loop
            // compares.
            ItemClickSupport.addTo(holder.list_item).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int posisi, View v) {
                    DataOpsi dataOpsi = item.getAnswer().get(posisi);
                    if(activity instanceof QuizActivity){
                        adapterQuizListOpsi.setSeleted(posisi);
                        ((QuizActivity) activity).dataQuizSends.get(position).setValue(dataOpsi.getValue());
                        ((QuizActivity) activity).dataQuizSends.get(position).setSpinner(dataOpsi.getString());
                        int int_value = ((QuizActivity) activity).dataQuizSends.get(position).getValue();
                        Log.e("int_value", ""+int_value);
                        Log.e("int position", ""+position);
                        Log.e("int posisi", ""+position);
                    }
                }
            });
        }else if(item.getType().equals("Textarea")) {
            // Textarea rows share lTextType and etText with Text rows and follow the same rules:
            // value 1 is kept and anything else becomes -1.
            if (((QuizActivity) activity).dataQuizSends.get(position).getValue() != 1) {
                ((QuizActivity) activity).dataQuizSends.get(position).setValue(-1);
            }
            holder.etText.setText(((QuizActivity) activity).dataQuizSends.get(position).getStr_edittext());
            holder.list_item.setVisibility(View.GONE);
            holder.tvImageHint.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            holder.lTextType.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.GONE);
            holder.lImageType.setVisibility(View.GONE);
            // Same watcher as the Text branch: each change stores the full text and sets the value
            // to 1.
            holder.etText.addTextChangedListener(holder.textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (activity instanceof QuizActivity) {
                        ((QuizActivity) activity).dataQuizSends.get(position).setStr_edittext(s.toString());
                        ((QuizActivity) activity).dataQuizSends.get(position).setValue(1);
                        String str_edittext = ((QuizActivity) activity).dataQuizSends.get(position).getStr_edittext();
                        Log.e("str_edittext", "" + str_edittext);
                        Log.e("textwatcher", "" + s.toString());
                    }

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }else if (item.getType().equalsIgnoreCase("Image")) {
            // Image rows keep a value of 1 and set any other value to -1. Their question is shown
            // in tvImageHint, set at the top of the bind, instead of tv_Pertanyaan.
            if (((QuizActivity) activity).dataQuizSends.get(position).getValue() != 1) {
                ((QuizActivity) activity).dataQuizSends.get(position).setValue(-1);
            }
            holder.list_item.setVisibility(View.GONE);
            holder.lTextType.setVisibility(View.GONE);
            holder.tvImageHint.setVisibility(View.VISIBLE);
            holder.tv_Pertanyaan.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);
            holder.lImageType.setVisibility(View.VISIBLE);
            // The loader starts hidden on each bind, and holder.pbLoading is handed to dialogPhoto
            // along with the image view.
            holder.pbLoading.setVisibility(View.GONE);

            holder.rFoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // shouldShowPermission decides whether storage and camera permissions are
                    // requested first. Both routes end in the same dialogPhoto call.
                    if (((QuizActivity) activity).shouldShowPermission()) {
                        PermissionListener permissionlistener = new PermissionListener() {

                            @Override
                            public void onPermissionGranted() {
                                // The last argument to dialogPhoto is false when the stored string
                                // for this position is empty and true otherwise.
                                if (((QuizActivity) activity).dataQuizSends.get(position).getSpinner().equals("")) {
                                    ((QuizActivity) activity).dialogPhoto(position, holder.ivImage, holder.pbLoading, false);
                                }else {
                                    ((QuizActivity) activity).dialogPhoto(position, holder.ivImage, holder.pbLoading, true);
                                }
                            }

                            @Override
                            public void onPermissionDenied(List<String> deniedPermissions) {
                                // When any requested permission is denied, only a short toast is
                                // shown and no photo dialog opens.
                                Toast.makeText(activity, activity.getResources().getString(R.string.label_permisi_diperlukan), Toast.LENGTH_SHORT).show();
                            }
                        };

                        // TedPermission asks for the three permissions at once and reports the
                        // combined outcome to permissionlistener.
                        TedPermission.create()
                                .setPermissionListener(permissionlistener)
                                .setRationaleMessage(activity.getResources().getString(R.string.label_rational_write_camera))
                                .setDeniedMessage(activity.getResources().getString(R.string.label_denied_write_camera))
                                .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                                .check();
                    } else {

                        if (((QuizActivity) activity).dataQuizSends.get(position).getSpinner().equals("")) {
                            ((QuizActivity) activity).dialogPhoto(position, holder.ivImage, holder.pbLoading, false);
                        }else {
                            ((QuizActivity) activity).dialogPhoto(position, holder.ivImage, holder.pbLoading, true);
                        }
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The row count comes from surveyItems alone, so dataQuizSends needs an entry for every
        // index below this count.
        return surveyItems.size();
    }

    /**
     * Holds the views of the one row layout shared by all question types. textWatcher records the
     * watcher currently attached to etText so the next bind can detach it.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder
    {
        TextView tv_Pertanyaan;
        EditText etText;
        Spinner spinner;
        RecyclerView list_item;
        LinearLayout lTextType;
        LinearLayout lImageType;
        ImageView ivImage;
        MKLoader pbLoading;
        TextView tvImageHint;
        RelativeLayout rFoto;
        TextWatcher textWatcher;

        /**
         * Views are looked up once per holder. Because every type uses this one layout, each bind
         * must set the visibility of every section to show only the one it needs.
         */
        MyViewHolder(View itemView) {
            super(itemView);

            list_item = (RecyclerView)itemView.findViewById(R.id.list_item);
            tv_Pertanyaan = (TextView) itemView.findViewById(R.id.tv_Pertanyaan);
            etText = (EditText) itemView.findViewById(R.id.etText);
            spinner = (Spinner) itemView.findViewById(R.id.spinner);
            lTextType = (LinearLayout) itemView.findViewById(R.id.lTextType);
            lImageType = (LinearLayout) itemView.findViewById(R.id.lImageType);
            ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
            pbLoading = (MKLoader) itemView.findViewById(R.id.pbLoading);
            tvImageHint = (TextView) itemView.findViewById(R.id.tvImageHint);
            rFoto = (RelativeLayout) itemView.findViewById(R.id.rFoto);
        }
    }
}
