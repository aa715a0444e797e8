/*
 * Shows one app's title, its requested permissions and a settings button, all keyed by the package
 * name in the starting intent. The name and count in the title come from the extras as sent; only
 * the permission list is looked up again.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * One app's name, package and requested permissions, with a button to its system settings.
 */
public class AppDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Null when the intent lacks "pkgName". A missing "totalPermissions" shows as 0; a full
        // title reads like "Game\ncom.example.game\n2 permissions".
        final String pkgName = getIntent().getStringExtra("pkgName");
        ((TextView) findViewById(R.id.list_title)).setText(getIntent().getStringExtra("appName") + "\n" + pkgName
                + "\n" + getIntent().getIntExtra("totalPermissions", 0) + " permissions");

        List<String> permissions = Utils.getAppPermissionsList(this, pkgName);
        // An empty list keeps the adapter from getting null.
        if (permissions == null) {
            permissions = new ArrayList<>();
        }
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, permissions));

        Button settingsButton = (Button) findViewById(R.id.list_button);
        settingsButton.setText("App Settings");
        // The list layout is shared with AntiVirusMainActivity and TrustedAppsActivity, which
        // leave this button as the layout sets it.
        settingsButton.setVisibility(View.VISIBLE);
        settingsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // As AppsTest checks, this opens the system's application details with data
                // "package:" plus pkgName.
                Utils.openSettings(AppDetailActivity.this, pkgName);
            }
        });
    }
}
