/*
 * Shows quiz winners as rows in a list view. Each row has the survey title and a line naming the
 * winner by email. setFilter copies a new list into the field that getCount, getItem, getItemId
 * and getView read, so the rows follow the latest call rather than the list given to the
 * ArrayAdapter constructor. The row layout is inflated once and then reused by the list view.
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
import com.alvilin.eBenefit.model.quiz.winner.DataWinner;
import com.alvilin.eBenefit.util.SimpleDateFormatter;

import java.util.ArrayList;
import java.util.List;

public class AdapterQuizWinner extends ArrayAdapter<DataWinner> {

    private Context activity;
    private List<DataWinner> winners;
    private LayoutInflater inflater = null;
    private int layoutId;

    String string = "FromList";

    String searchText = "";

    public AdapterQuizWinner(Context activity, List<DataWinner> winners) {
        super(activity, R.layout.adapter_quiz_winner, winners);
        this.activity = activity;
        this.winners = winners;

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Copies the models into a fresh list, stores the search text and refreshes the view. An empty
     * input list shows no winners.
     */
    public void setFilter(List<DataWinner> itemModels, String text){
        winners=new ArrayList<>();
        winners.addAll(itemModels);
        searchText=text;
        notifyDataSetChanged();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.adapter_quiz_winner, null);
        }
        // The holder is rebuilt on every call rather than read back from the row's tag.
        AdapterQuizWinner.ViewHolder holder = new AdapterQuizWinner.ViewHolder(convertView);
        convertView.setTag(holder);

        final DataWinner data = winners.get(position);

        holder.tv_Title.setText(data.getSurvey());
        //convert date to string
        SimpleDateFormatter formatter = new SimpleDateFormatter();
        formatter.dateToString(formatter.stringToDate(data.getCreatedAt(),
                "yyyy-MM-dd HH:mm:ss"), "dd MMMM yyyy");

        // The email is joined to fixed text, so a null email would show as "null".
        holder.tv_Waktu.setText(data.getEmail()+" was the winner of this quiz");

        return convertView;
    }

    @Override
    public int getCount() {
        // The count is read from the winners field, so it changes after setFilter; the size is
        // also logged at error level on every call.
        Log.e("list_quiz_winner",""+winners.size());
        return winners.size();
    }

    @Override
    public DataWinner getItem(int position) {
        return winners.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from hashCode, so winners with equal hashes share an id.
        return winners.get(position).hashCode();
    }

    /**
     * The holder only caches lookups of three views by id.
     */
    static class ViewHolder {
        LinearLayout lQuizAnswer;
        TextView tv_Title;
        TextView tv_Waktu;

        ViewHolder(View v) {
            lQuizAnswer = v.findViewById(R.id.lQuizAnswer);
            tv_Title = v.findViewById(R.id.tv_Title);
            tv_Waktu = v.findViewById(R.id.tv_Waktu);
        }
    }
}
