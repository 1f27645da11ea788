/*
 * Shows quizzes as rows in a list view, each with the quiz name and an expiry line. The expiry
 * date arrives as a year-month-day string and is re-written with a day-month-name-year pattern.
 * setFilter replaces the list field that getCount, getItem, getItemId and getView read. The list
 * held by the ArrayAdapter superclass is never used for display.
 */
package com.alvilin.eBenefit.adapter.quiz;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alvilin.eBenefit.R;
import com.alvilin.eBenefit.model.quiz.DataQuiz;
import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.util.ArrayList;
import java.util.List;

public class AdapterQuizFragment extends ArrayAdapter<DataQuiz> {

    private Context activity;
    private List<DataQuiz> quizzes;
    private LayoutInflater inflater = null;
    private int layoutId;

    String string = "FromList";

    String searchText = "";

    public AdapterQuizFragment(Context activity, List<DataQuiz> quizzes) {
        super(activity, R.layout.adapter_quiz_fragment, quizzes);
        this.activity = activity;
        this.quizzes = quizzes;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the models into a new list and refreshes the view. Until the next call, edits to the
     * caller's list are not shown, and an empty input leaves no rows.
     */
    public void setFilter(List<DataQuiz> itemModels, String text){
        quizzes=new ArrayList<>();
        quizzes.addAll(itemModels);
        searchText=text;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_quiz_fragment, null);
        }
        // A new holder is made on every call, even for a reused row.
        AdapterQuizFragment.ViewHolder holder = new AdapterQuizFragment.ViewHolder(convertView);
        convertView.setTag(holder);

        final DataQuiz data = quizzes.get(position);

        holder.tv_Title.setText(data.getName());
        //convert date to string
        SimpleDateFormatter formatter = new SimpleDateFormatter();
        // The input pattern must match the stored expiry string exactly. The output pattern puts
        // the day first, then the full month name, then the year.
        String strNewDate = formatter.dateToString(formatter.stringToDate(data.getExpired(),
                "yyyy-MM-dd"), "dd MMMM yyyy");
        // The label starts with a space, which separates it from whatever comes before it in the
        // row layout.
        holder.tv_Waktu.setText(" Expired on " + strNewDate);

        return convertView;
    }

    @Override
    public int getCount() {
        Log.e("list_quiz",""+quizzes.size());
        return quizzes.size();
    }

    @Override
    public DataQuiz getItem(int position) {
        return quizzes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Quizzes with equal hashCode values share an id.
        return quizzes.get(position).hashCode();
    }

    static class ViewHolder {
        LinearLayout lQuiz;
        TextView tv_Title;
        TextView tv_Waktu;

        ViewHolder(View v) {
            lQuiz = v.findViewById(R.id.lQuiz);
            tv_Title = v.findViewById(R.id.tv_Title);
            tv_Waktu = v.findViewById(R.id.tv_Waktu);
        }
    }
}
