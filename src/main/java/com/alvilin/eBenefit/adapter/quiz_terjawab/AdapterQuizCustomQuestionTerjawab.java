/*
 * Shows a read-only review of a submitted quiz, with one row per SurveyItemJawaban and a layout
 * chosen from the item's type string. Text and Textarea items put the recorded answer in an edit
 * field, and Select puts it in a plain text view. Radio nests an AdapterQuizCustomOpsiTerjawab
 * list that marks the chosen option. Image loads the answer as an image URL and opens a preview
 * screen when tapped, and any other type falls back to the text layout. For Image rows the context
 * passed in must be a QuizActivity, because it is cast to decide which image loader to use.
 */
package com.alvilin.eBenefit.adapter.quiz_terjawab;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.preview_image.url.PreviewImageUrlActivity;
import com.alvilin.eBenefit.activity.quiz_custom.QuizActivity;
import com.alvilin.eBenefit.helper.PicassoHelper;
import com.alvilin.eBenefit.model.quiz.DataOpsi;
import com.alvilin.eBenefit.model.quiz_jawaban.SurveyItemJawaban;
import com.alvilin.eBenefit.util.ItemClickSupport;
import com.alvilin.eBenefit.util.LoadImage;
import com.alvilin.eBenefit.util.See;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.tuyenmonkey.mkloader.MKLoader;

import java.util.List;

public class AdapterQuizCustomQuestionTerjawab extends RecyclerView.Adapter<AdapterQuizCustomQuestionTerjawab.MyViewHolder> {

    private LayoutInflater inflater = null;
    private static LayoutInflater inflater_spinner = null;
    private List<SurveyItemJawaban> SurveyItemJawabans;
    private Context activity;
    int positionSelected =-1;

    public AdapterQuizCustomQuestionTerjawab(Context activity, List<SurveyItemJawaban> SurveyItemJawabans) {
        this.activity = activity;
        this.SurveyItemJawabans = SurveyItemJawabans;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_quiz_listquestion_custom_terjawab, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final SurveyItemJawaban item = SurveyItemJawabans.get(position);
        new LoadImage(activity);

        holder.tv_Pertanyaan.setText(item.getQuestion());
        // The question is also copied into the image hint, because Image rows hide tv_Pertanyaan
        // and show their question only through tvHintImage.
        holder.tvHintImage.setText(item.getQuestion());

        // The type checks differ in strictness. "Text", "Select" and "Radio" must match exactly,
        // "Textarea" is compared after trimming, and "Image" ignores case. So "image" reaches the
        // Image branch, but "radio" falls through to the text layout. getType must not return
        // null.
        if(item.getType().equals("Text")){
            // Every branch sets the visibility of each section because holders are recycled: a row
            // that last showed an image or option list must hide it when rebound as text.
            holder.list_item.setVisibility(View.GONE);

            holder.etText.setVisibility(View.VISIBLE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            holder.lTypeText.setVisibility(View.VISIBLE);
            holder.lSpinner.setVisibility(View.GONE);
            holder.lTypeImage.setVisibility(View.GONE);
            // The edit field is filled with the stored answer, so the reviewer sees what was
            // submitted.
            holder.etText.setText(item.getJawaban());
            holder.etText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });
        }else if(item.getType().trim().equals("Textarea")){
            // Textarea items use the same layout and handling as Text items.
            holder.list_item.setVisibility(View.GONE);

            holder.etText.setVisibility(View.VISIBLE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            holder.lTypeText.setVisibility(View.VISIBLE);
            holder.lSpinner.setVisibility(View.GONE);
            holder.lTypeImage.setVisibility(View.GONE);
            holder.etText.setText(item.getJawaban());
            holder.etText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                }

                @Override
                public void afterTextChanged(Editable editable) {
                }
            });

        }else if(item.getType().equals("Select")){
            holder.list_item.setVisibility(View.GONE);
            holder.etText.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.GONE);
            holder.lTypeText.setVisibility(View.GONE);
            holder.lSpinner.setVisibility(View.VISIBLE);
            holder.lTypeImage.setVisibility(View.GONE);

            item.getAnswer();
            // A Select answer is shown as plain text in tvSpinner rather than through the Spinner
            // widget, which stays in the hidden state the other sections are given.
            holder.tvSpinner.setText(item.getJawaban());

        }else if(item.getType().equals("Radio")){
            holder.list_item.setVisibility(View.VISIBLE);
            holder.etText.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.GONE);
            holder.lTypeText.setVisibility(View.GONE);
            holder.lSpinner.setVisibility(View.GONE);
            holder.lTypeImage.setVisibility(View.GONE);
            // A new option adapter is built on each bind from this item's options and recorded
            // answer, so a recycled row never keeps another question's options.
            final AdapterQuizCustomOpsiTerjawab adapter = new AdapterQuizCustomOpsiTerjawab(activity,item.getAnswer(), item.getJawaban());
            Log.e("jawaban_adapter_opsi",""+item.getJawaban());
            final LinearLayoutManager layoutManager = new LinearLayoutManager(activity);

            holder.list_item.setLayoutManager(layoutManager);
            holder.list_item.setAdapter(adapter);
            // Nested scrolling is turned off so the inner option list scrolls with the outer list
            // instead of on its own.
            holder.list_item.setNestedScrollingEnabled(false);
            ItemClickSupport.addTo(holder.list_item).setOnItemClickListener(new ItemClickSupport.OnItemClickListener() {
                @Override
                public void onItemClicked(RecyclerView recyclerView, int position, View view) {
                    // The tapped option is only looked up; the marked row stays the recorded
                    // answer, which is fixed in the nested adapter.
                    DataOpsi opsi = item.getAnswer().get(position);
                }
            });


        } else if(item.getType().equalsIgnoreCase("Image")) {
            holder.list_item.setVisibility(View.GONE);
            See.logE("itemAnswer", ""+new Gson().toJson(item));
            holder.etText.setVisibility(View.GONE);
            holder.tv_Pertanyaan.setVisibility(View.GONE);
            holder.lTypeText.setVisibility(View.GONE);
            holder.lSpinner.setVisibility(View.GONE);
            holder.lTypeImage.setVisibility(View.VISIBLE);
            String strImageAnswer = item.getJawaban();
            See.logE("strImageAnswer", ""+strImageAnswer);

            // The activity's basePathDev result chooses between the PicassoHelper instance and the
            // default Picasso loader. A context that is not a QuizActivity throws
            // ClassCastException here.
            if(((QuizActivity)activity).basePathDev()){
                PicassoHelper.getInstance(activity).load(strImageAnswer).into(holder.ivImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        See.logE("onLoadSuccess");
                        // Both callbacks hide the loader, so it stops showing whether the image
                        // loads or fails.
                        holder.pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        See.logE("onLoadError");
                        holder.pbLoading.setVisibility(View.GONE);
                    }
                });

            }else{
                Picasso.with(activity).load(strImageAnswer).into(holder.ivImage, new Callback() {
                    @Override
                    public void onSuccess() {
                        See.logE("onLoadSuccess");
                        holder.pbLoading.setVisibility(View.GONE);
                    }

                    @Override
                    public void onError() {
                        See.logE("onLoadError");
                        holder.pbLoading.setVisibility(View.GONE);
                    }
                });
            }
            holder.ivImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preview screen gets the answer URL under the "image" extra key.
                    Intent obj=new Intent(activity, PreviewImageUrlActivity.class);
                    obj.putExtra("image",item.getJawaban());
                    activity.startActivity(obj);
                }
            });
        }
        else{
            // Unknown types show the text layout.
            holder.etText.setVisibility(View.VISIBLE);
            holder.tv_Pertanyaan.setVisibility(View.VISIBLE);
            holder.lTypeText.setVisibility(View.VISIBLE);
            // Only this branch changes the Spinner's visibility; the other branches leave it as
            // the layout or an earlier bind set it.
            holder.spinner.setVisibility(View.GONE);
            holder.lSpinner.setVisibility(View.GONE);
            holder.lTypeImage.setVisibility(View.GONE);

            holder.list_item.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return SurveyItemJawabans.size();
    }

    /**
     * One holder caches the views of every question type, and onBindViewHolder shows only the ones
     * that match the item's type.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        RecyclerView list_item;
        TextView tv_Pertanyaan, tvSpinner, tvHintImage;
        EditText etText;
        Spinner spinner;
        LinearLayout lTypeText, lSpinner, lTypeImage;
        ImageView ivImage;
        MKLoader pbLoading;

        MyViewHolder(View view) {
            super(view);
            list_item = view.findViewById(R.id.list_item);
            tv_Pertanyaan = view.findViewById(R.id.tv_Pertanyaan);
            etText = view.findViewById(R.id.etText);
            spinner = view.findViewById(R.id.spinner);
            tvSpinner = view.findViewById(R.id.tvSpinner);
            lSpinner = view.findViewById(R.id.lSpinner);
            lTypeText = view.findViewById(R.id.lTypeText);
            lTypeImage = view.findViewById(R.id.lTypeImage);
            tvHintImage = view.findViewById(R.id.tvHintImage);
            ivImage = view.findViewById(R.id.ivImage);
            pbLoading = view.findViewById(R.id.pbLoading);
        }
    }

}
