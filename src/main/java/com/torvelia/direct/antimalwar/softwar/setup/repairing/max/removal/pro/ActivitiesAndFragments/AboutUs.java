/*
 * An about screen that shows the app's name and installed version, plus a static helper that any
 * screen can call to start an email draft. Neither part keeps state.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

public class AboutUs extends AppCompatActivity {

    /**
     * Opens the user's mail app on a new message whose subject is the app's name.
     */
    public static void emailUs(Context context) {
        // ACTION_SENDTO with a bare mailto: URI leaves the recipient empty and offers only apps
        // that handle mailto links.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        // Stays empty when the lookup fails, so the text then ends in "Version ".
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.text)).setText(getString(R.string.app_name) + "\nVersion " + version);
    }
}
