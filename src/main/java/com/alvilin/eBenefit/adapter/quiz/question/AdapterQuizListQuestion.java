/*
 * Builds one row per SurveyItem for a quiz question list and records the user's answers in the
 * hosting DetailQuizActivity's dataQuizSends list, writing the entry at the same position as the
 * question. getView picks the input by the item's type string: an EditText with a TextWatcher for
 * "Text", a Spinner backed by MySpinnerAdapter for "Select", and a nested AdapterQuizListOpsi list
 * for "Radio". Answers are written only when the adapter's context is a DetailQuizActivity.
 * setFilter replaces the question list and triggers a full rebind.
 */
package com.alvilin.eBenefit.adapter.quiz.question;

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
import android.widget.Spinner;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.activity.promo.DetailQuizActivity;
import com.alvilin.eBenefit.model.quiz.DataOpsi;
import com.alvilin.eBenefit.model.quiz.SurveyItem;
import com.alvilin.eBenefit.util.ExpandListView;

import java.util.ArrayList;
import java.util.List;

public class AdapterQuizListQuestion extends ArrayAdapter<SurveyItem> {
    String string="FromList";
    String searchText;
    private Context activity;
    private List<SurveyItem> surveyItems;
    private LayoutInflater inflater = null;
    private int layoutId;

    public AdapterQuizListQuestion(Context context, List<SurveyItem> surveyItems) {
        super(context, R.layout.adapter_quiz_listquestion, surveyItems);
        searchText="";
        activity = context;
        this.surveyItems = surveyItems;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Replaces the adapter's list with a copy of the given one; getCount, getItem and getItemId
     * read this field, not the list given to the superclass.
     */
    public void setFilter(List<SurveyItem> list, String search) {
        surveyItems = new ArrayList<SurveyItem>();
        this.surveyItems.addAll(list);
        this.searchText = search;
        notifyDataSetChanged();
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi;
        vi = convertView;
        if (convertView == null)
            vi = inflater.inflate(R.layout.adapter_quiz_listquestion, null);
        final AdapterQuizListQuestion.ViewHolder holder = new AdapterQuizListQuestion.ViewHolder(vi);
        vi.setTag(holder);
        // The EditText's tag holds the watcher added when this view was last bound. Removing it
        // first stops a recycled view from writing text into the dataQuizSends entry of the
        // question it showed before. This runs before the type check, so a view rebound to a
        // non-Text question also loses its watcher.
        if (holder.etText.getTag() instanceof TextWatcher)
            holder.etText.removeTextChangedListener((TextWatcher) holder.etText.getTag());
        final SurveyItem mItem = surveyItems.get(position);
        holder.tv_Pertanyaan.setText(mItem.getQuestion());
        holder.list_item.setExpanded(true);
        // Type matching is exact and case-sensitive, and equals is called on getType(), so every
        // question needs a non-null type.
        if(mItem.getType().equals("Text")){
            holder.list_item.setVisibility(View.GONE);
            holder.etText.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.GONE);
            holder.etText.setHint(mItem.getQuestion());

            final View finalVi = vi;
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Each change stores the whole current text, so the entry always holds the
                    // latest full value rather than a single edit.
                    EditText et_tex = (EditText) finalVi.findViewById(R.id.etText);
                    if (activity  instanceof DetailQuizActivity) {
                        ((DetailQuizActivity) activity).dataQuizSends.get(position).setStr_edittext(et_tex.getText().toString());
                        Log.e("str_edittext",""+((DetailQuizActivity) activity).dataQuizSends.get(position).getStr_edittext());
                        Log.e("textwatcher",""+et_tex.getText().toString());
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            holder.etText.addTextChangedListener(watcher);
            // Kept on the EditText itself so the next getView on this recycled view can find and
            // remove it.
            holder.etText.setTag(watcher);
        }
        else if(mItem.getType().equals("Select")){
            holder.list_item.setVisibility(View.GONE);
            holder.etText.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.VISIBLE);
            Log.e("pos size",""+mItem.getAnswer().size());

            holder.spinner.setVisibility(View.VISIBLE);
                MySpinnerAdapter adapter = new MySpinnerAdapter(activity, R.layout.spinner_item, mItem.getAnswer());
                adapter.setDropDownViewResource(R.layout.spinner_dropdown_item);
                holder.spinner.setAdapter(adapter);
                if (activity instanceof DetailQuizActivity) {
                    // Restores an earlier choice by matching the saved text against each option's
                    // text. The first match wins, and a null or unmatched value leaves the spinner
                    // on its default selection.
                    String saved = ((DetailQuizActivity) activity).dataQuizSends.get(position).getSpinner();
                    for (int k = 0; k < mItem.getAnswer().size(); k++) {
                        if (saved != null && saved.equals(mItem.getAnswer().get(k).getString())) {
                            holder.spinner.setSelection(k);
                            break;
                        }
                    }
                }

                // Each selection overwrites both the chosen option's text and its numeric value in
                // the question's dataQuizSends entry.
                holder.spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        final String string = mItem.getAnswer().get(i).getString();
                        final int value = mItem.getAnswer().get(i).getValue();

                        if (activity  instanceof DetailQuizActivity) {
                            ((DetailQuizActivity) activity).dataQuizSends.get(position).setSpinner(string);
                            String str_selected = ((DetailQuizActivity) activity).dataQuizSends.get(position).getSpinner();

                            ((DetailQuizActivity) activity).dataQuizSends.get(position).setValue(value);
                            int value_int = ((DetailQuizActivity) activity).dataQuizSends.get(position).getValue();

                            Log.e("str_selected", "" + str_selected);
                            Log.e("onitemselected", "" + value);
                            Log.e("int_value_onitem", "" + value_int);
                        }
            }

                    // With no selection, the entry's text is set to an empty string and its value
                    // to -1.
                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                        ((DetailQuizActivity) activity).dataQuizSends.get(position).setSpinner("");
                        String str_nosel = ((DetailQuizActivity) activity).dataQuizSends.get(position).getSpinner();

                        ((DetailQuizActivity) activity).dataQuizSends.get(position).setValue(-1);
                        int value_nosel = ((DetailQuizActivity) activity).dataQuizSends.get(position).getValue();
                    }
                });
        }
        else if(mItem.getType().equals("Radio")){
            holder.list_item.setVisibility(View.VISIBLE);
            holder.etText.setVisibility(View.GONE);
            holder.spinner.setVisibility(View.GONE);

            final List<DataOpsi> dataOpsiArrayList = mItem.getAnswer();
            // A fresh nested adapter is made on every bind, so it starts with no row marked; the
            // chosen value persists only in dataQuizSends.
            final AdapterQuizListOpsi adapterQuizList_opsi = new AdapterQuizListOpsi(activity,	dataOpsiArrayList, mItem.getType());
            holder.list_item.setAdapter(adapterQuizList_opsi);
            holder.list_item.setExpanded(true);
            holder.list_item.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    DataOpsi mOpsi = dataOpsiArrayList.get(i);
                    if (activity  instanceof DetailQuizActivity) {
                        adapterQuizList_opsi.setSeleted(i);
                        ((DetailQuizActivity) activity).dataQuizSends.get(position).setValue(dataOpsiArrayList.get(i).getValue());
                        int int_value = ((DetailQuizActivity) activity).dataQuizSends.get(position).getValue();
                        Log.e("int_value",""+int_value);
                        Log.e("int i",""+i);
                        Log.e("int posisi",""+position);
                    }
                }
            });
        }else{
            // Any other type shows the EditText but attaches no watcher, so text typed there is
            // not stored.
            holder.etText.setVisibility(View.VISIBLE);
            holder.spinner.setVisibility(View.GONE);
            holder.list_item.setVisibility(View.GONE);
        }

        return vi;
    }

    static class ViewHolder {
        ExpandListView list_item; TextView tv_Pertanyaan; EditText etText; Spinner spinner;

        ViewHolder(View view) {
            this.list_item= (ExpandListView) view.findViewById(R.id.list_item);
            this.tv_Pertanyaan = (TextView) view.findViewById(R.id.tv_Pertanyaan);
            this.etText = (EditText) view.findViewById(R.id.etText);
            this.spinner = (Spinner) view.findViewById(R.id.spinner);
        }
    }

    public int getCount() {
      Log.e("list_detailquiz_items",""+surveyItems.size());
        return surveyItems.size();

    }

    public SurveyItem getItem(int i) {
        return surveyItems.get(i);
    }

    public long getItemId(int i) {
        return surveyItems.get(i).hashCode();
    }

    /**
     * ArrayAdapter over the answer options for the Select spinner. The superclass is always given
     * R.layout.spinner_item, and the resource argument is only stored.
     */
    private static class MySpinnerAdapter extends ArrayAdapter<DataOpsi> {
        Context context;
        int resource;
        List<DataOpsi> dataOpsiList;
        private LayoutInflater inflater_spinner = null;

        private MySpinnerAdapter(Context context, int resource, List<DataOpsi> dataOpsiList) {
            super(context, R.layout.spinner_item, dataOpsiList);
            this.context = context;
            this.resource = resource;
            this.dataOpsiList = dataOpsiList;
            inflater_spinner = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View vi;
            vi = convertView;

            // The returned row is the one ArrayAdapter builds, showing each option's toString; the
            // cast requires the root of spinner_item to be a TextView.
            TextView view = (TextView) super.getView(position, convertView, parent);

            if (vi == null){
                vi = inflater_spinner.inflate(R.layout.spinner_item, null);
            }

            final ViewHolder holder = new ViewHolder(vi);
            vi.setTag(holder);

            final TextView tv_Spinner = vi.findViewById(R.id.textspinner);

            tv_Spinner.setText(dataOpsiList.get(position).getString());

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // After setDropDownViewResource, the superclass inflates spinner_dropdown_item for the
            // open list, and that layout's root must also be a TextView for this cast.
            TextView view = (TextView) super.getDropDownView(position, convertView, parent);

            return view;
        }
    }
}
