/*
 * Shows image tiles taken from the parallel arrays in Utils and opens the matching link when a
 * tile is tapped. onCreateViewHolder inflates one tile and the holder caches its ImageView.
 * onBindViewHolder then loads the image with Glide and attaches a click that fires an ACTION_VIEW
 * intent for the link at the same index.
 */
package com.valneto.JannatV2.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.valneto.JannatV2.R;

public class AdapterMoreApps extends RecyclerView.Adapter<AdapterMoreApps.AdapterHolder> {

    /**
     * Serves as the Glide request scope and starts the view intent. The intent adds no new-task
     * flag, so this is expected to be an Activity context.
     */
    private Context context;

    public AdapterMoreApps(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.simple_item_more_app, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, final int position) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.icon1);

        Glide.with(context)
                .load(Utils.images[position])
                .apply(requestOptions)
                .into(holder.imageView);


        // position is captured at bind time. The static arrays never change, so it cannot go
        // stale.
        holder.imageView.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.links[position]));
                        context.startActivity(intent);
                    }
                }
        );

    }

    @Override
    public int getItemCount() {
        return Utils.images.length;
    }

    class AdapterHolder extends RecyclerView.ViewHolder {

        ImageView imageView;

        AdapterHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image_view_more_app);
        }
    }

}
