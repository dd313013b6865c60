/*
 * Lists DataObject entries by name, each with a favorite icon, and highlights the selected row. A
 * row tap reports its position through the registered onClickListener and then moves the
 * highlight. A favorite tap flips both the object's flag and its database row through DataHelper.
 * changePosition moves the highlight from outside without calling the listener.
 */
package com.valneto.JannatV2.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.JannatV2.R;

import java.util.ArrayList;

public class RecyclerAdapter extends RecyclerView.Adapter<RecyclerAdapter.RecyclerHolder> {

    private Context context;
    private DataHelper dataHelper;
    /**
     * Held by reference, not copied, so favorite toggles here change the caller's objects as well.
     */
    private ArrayList<DataObject> dataObjects;
    /**
     * Index of the highlighted row. Starting at 0 highlights the first row before any tap.
     */
    private int select_position = 0;


    public RecyclerAdapter(Context context, ArrayList<DataObject> dataObjects) {
        this.context = context;
        this.dataObjects = dataObjects;
        dataHelper = new DataHelper(context);
    }

    @NonNull
    @Override
    public RecyclerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_item_list, parent, false);
        return new RecyclerHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerHolder holder, final int position) {
        holder.textView_title.setText(dataObjects.get(position).getName());

        if (dataObjects.get(position).getFavorite()) {
            holder.imageView_favorite.setImageResource(R.drawable.icon_favorite_on);
        } else {
            holder.imageView_favorite.setImageResource(R.drawable.icon_favorite_off);
        }


        if (select_position == position) {
            // Color.parseColor reads #AARRGGBB, so the selected row is white at alpha 0x61 (97 of
            // 255, about 38%) and every other row at 0x1B (27 of 255, about 11%).
            holder.itemView.setBackgroundColor(Color.parseColor("#61FFFFFF"));
        } else {
            holder.itemView.setBackgroundColor(Color.parseColor("#1BFFFFFF"));
        }


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is called before the highlight moves, so setOnClickListener must be
                // called before any row can be tapped. A null field here throws
                // NullPointerException.
                onClickListener.onclick(position);
                select_position = position;
                // Rebinding every row redraws both the previously highlighted row and the new one.
                notifyDataSetChanged();
                if (dataObjects.get(position).getFavorite()) {
                    holder.imageView_favorite.setImageResource(R.drawable.icon_favorite_on);
                } else {
                    holder.imageView_favorite.setImageResource(R.drawable.icon_favorite_off);
                }
            }
        });

        holder.imageView_favorite.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The in-memory flag follows the database, so the next tap and every rebind see
                // the new state.
                if (!dataObjects.get(position).getFavorite()) {
                    dataObjects.get(position).setFavorite(true);
                    holder.imageView_favorite.setImageResource(R.drawable.icon_favorite_on);
                    dataHelper.setFavorite(dataObjects.get(position).getID());
                } else {
                    dataObjects.get(position).setFavorite(false);
                    holder.imageView_favorite.setImageResource(R.drawable.icon_favorite_off);
                    dataHelper.delFavorite(dataObjects.get(position).getID());
                }
            }
        });

    }


    @Override
    public int getItemCount() {
        return dataObjects.size();
    }

    class RecyclerHolder extends RecyclerView.ViewHolder {

        TextView textView_title;

        ImageView imageView_favorite;

        RecyclerHolder(View view) {
            super(view);
            textView_title = view.findViewById(R.id.text_view_list_item);
            imageView_favorite = view.findViewById(R.id.image_view_favorite);
        }
    }


    /**
     * Shares its name with the interface below. In expressions such as onClickListener.onclick,
     * Java resolves the name to this field.
     */
    private onClickListener onClickListener;

    public void setOnClickListener(RecyclerAdapter.onClickListener onClick) {
        onClickListener = onClick;
    }

    public interface onClickListener {
        void onclick(int position);
    }

    /**
     * Unlike a tap, this does not call the listener. A position past the end leaves no row
     * highlighted.
     */
    public void changePosition(int position) {
        select_position = position;
        notifyDataSetChanged();
    }
}
