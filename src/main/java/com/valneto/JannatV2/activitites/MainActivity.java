package com.valneto.JannatV2.activitites;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valneto.JannatV2.R;
import com.valneto.JannatV2.utils.AdapterMoreApps;
import com.valneto.JannatV2.utils.DataHelper;
import com.valneto.JannatV2.utils.DataObject;
import com.valneto.JannatV2.utils.Utils;

/**
 * Home screen: opens the player on all tracks or on the favorites, and lists the more-apps images.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The favorites listener keeps this one helper, so its check reads the table at the moment
        // of each tap.
        final DataHelper helper = new DataHelper(this);
        // On first run the music table is empty: it is filled from the catalog, urls[i] named by names[i].
        if (helper.getAllRecords().isEmpty()) {
            // The loop is bounded by urls, so names needs at least as many entries, or names[i]
            // throws.
            for (int i = 0; i < Utils.urls.length; i++) {
                helper.addToData(new DataObject(Utils.urls[i], Utils.names[i], false));
            }
        }
        findViewById(R.id.button_all_songs).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending 0 asks the player for all tracks and 1 for the favorites only.
                openMusic(0);
            }
        });
        findViewById(R.id.button_favorites).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player needs at least one track to play.
                if (helper.getAllFavorties().isEmpty()) {
                    Toast.makeText(MainActivity.this, R.string.no_favorites, Toast.LENGTH_SHORT).show();
                } else {
                    openMusic(1);
                }
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view_more_apps);
        // A horizontal list that is not reversed, so the first image sits at the left.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new AdapterMoreApps(this));
    }

    private void openMusic(int sending) {
        Intent intent = new Intent(this, MusicActivity.class);
        // MusicActivity reads this value under the same "sending" key, so both must match.
        intent.putExtra("sending", sending);
        startActivity(intent);
    }
}
