/*
 * Shows a RecyclerView of category names, each in a custom_card1 card with the Arial font from
 * assets. Id sets the item count. Cat_Name supplies the text for each position, and Cat_Image is
 * stored but not read by the code here.
 */
package com.solvevia.deals;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public class SubActivityAdapter extends RecyclerView.Adapter<SubActivityAdapter.SubActivityViewHolder> {

    ArrayList<String> Id = new ArrayList<String>();
    ArrayList<String> Cat_Name = new ArrayList<String>();
    ArrayList<String> Cat_Image = new ArrayList<String>();
    private final LayoutInflater inflater;
    /**
     * The item at this position gets the first text colour in onBindViewHolder. It starts at 0 and
     * nothing here changes it.
     */
    int selected_item = 0;
    private Activity activity;
    private Typeface tf;

    public SubActivityAdapter(Activity activity, ArrayList<String> Id, ArrayList<String> Cat_Name,ArrayList<String> Cat_Image) {

        this.activity = activity;
        this.Id = Id;
        this.Cat_Name = Cat_Name;
        this.Cat_Image = Cat_Image;
        // The inflater is fetched once from the activity's system service and reused for every
        // card.
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public SubActivityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Passing the parent with attachToRoot false applies the parent's layout params, and the
        // RecyclerView attaches the card itself.
        View view = inflater.inflate(R.layout.custom_card1, parent, false);

        // The font is reloaded every time a holder is created and kept in the shared field that
        // onBindViewHolder reads.
        tf = Typeface.createFromAsset(activity.getAssets(),
                "Arial.ttf");

        SubActivityViewHolder subActivityViewHolder = new SubActivityViewHolder(view);
        return subActivityViewHolder;
    }

    @Override
    public void onBindViewHolder(final SubActivityViewHolder holder, int position) {

        holder.title.setText(Cat_Name.get(position));
        holder.title.setTypeface(tf);

        if (position == selected_item){
            holder.title.setTextColor(Color.parseColor("#000000"));
        }else{
            holder.title.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from Id, so Cat_Name must be at least as long as Id, or onBindViewHolder
        // throws an IndexOutOfBoundsException.
        return Id.size();

    }

    class SubActivityViewHolder extends RecyclerView.ViewHolder {

        TextView title;

        public SubActivityViewHolder(View itemView) {

            super(itemView);
            // The TextView is looked up once per holder, and binding then reuses it.
            title = (TextView) itemView.findViewById(R.id.card_text);
        }

    }
}
