/*
 * Lists the add-ons and makes each list entry open its own add-on screen: the entry1 view starts
 * MResource1 and the entry2 view starts Resource2, each wired through open once the layout is set.
 */
package com.zenbetro.minecraftpe;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * List of the add-ons: one entry per add-on screen.
 */
public class AllResources extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_resources);
        open(R.id.entry1, MResource1.class);
        open(R.id.entry2, Resource2.class);
    }

    /**
     * The id must exist in the layout set just before, or findViewById gives null and
     * setOnClickListener throws.
     */
    private void open(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), screen));
            }
        });
    }
}
