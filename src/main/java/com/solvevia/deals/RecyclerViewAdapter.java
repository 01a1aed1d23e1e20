/*
 * Binds drawer entries, each a name and an icon resource, to RecyclerView rows and passes row taps
 * to a ClickListener set by the caller. Rows are inflated from recyle_row. The font is loaded when
 * a holder is created and applied at bind time. A tap is reported with the view and its position,
 * and only while a listener is set.
 */
package com.solvevia.deals;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    List<DrawerListItem> dataList = new ArrayList<DrawerListItem>();
    private LayoutInflater inflater;
    Context context;
    private Typeface tf;
    private ClickListener clickListener;

    /**
     * The list is kept by reference, so later changes show only after the caller notifies the
     * adapter.
     */
    public RecyclerViewAdapter(Context context, List<DrawerListItem> dataList) {
        inflater = LayoutInflater.from(context);
        this.dataList = dataList;
        this.context = context;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {


        // Loaded here, before any bind, so onBindViewHolder never sees tf as null.
        tf = Typeface.createFromAsset(context.getAssets(), "Arial.ttf");
        View view = inflater.inflate(R.layout.recyle_row, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        DrawerListItem currentItem = dataList.get(position);
        holder.txtName.setText(currentItem.name);
        holder.txtName.setTypeface(tf);
        holder.imgIcon.setImageResource(currentItem.iconId);

    }

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Each holder listens for clicks on its whole row view and reports them through the adapter's
     * clickListener.
     */
    class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        TextView txtName;
        ImageView imgIcon;
        TextView txt_add_catlog;
        TextView txt_add_local_bussiness;
        RelativeLayout r_add_catlog, r_add_local_bussines;


        public MyViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
            txtName = (TextView) itemView.findViewById(R.id.txtDrawerName);
            imgIcon = (ImageView) itemView.findViewById(R.id.drawerIcon);
        }

        @Override
        public void onClick(View v) {
            // Taps made before setClickListener is called are dropped.
            if (clickListener != null) {
                clickListener.itemClicked(v, getPosition());
            }
        }
    }


    /**
     * Implemented by the caller to react to a tapped drawer row by its position.
     */
    public interface ClickListener {
        public void itemClicked(View view, int position);
    }
}
