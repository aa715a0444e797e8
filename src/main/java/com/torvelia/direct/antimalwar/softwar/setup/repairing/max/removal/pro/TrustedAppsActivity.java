/*
 * Shows the stored trusted apps through RiskAdapter, which checks each row against that same list,
 * so every row here reads as trusted.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.TinyDB.SharedPreference;

import java.util.ArrayList;

/**
 * Lists the apps stored as trusted from Manage apps.
 */
public class TrustedAppsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        ((TextView) findViewById(R.id.list_title)).setText("Trusted apps");
        ArrayList<AppTaskModel> favorites = new SharedPreference().getFavorites(this);
        // A null from getFavorites is replaced, so nothing stored shows an empty screen.
        if (favorites == null) {
            favorites = new ArrayList<>();
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new RiskAdapter(this, favorites));
    }
}
