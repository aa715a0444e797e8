/*
 * Shows one of three messages, chosen from HomeFragment's static flags.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;

/**
 * Opened by HomeFragment on a second tap within 60 s: says which tool has just run, and clears
 * the flag it read.
 */
public class CompletedActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        TextView completedText = (TextView) findViewById(R.id.text);
        // Checked in this order, and only the first flag found set is cleared. With BOOST and
        // CACHE both set, this shows the boost message and CACHE stays set. With none set, the
        // text is left as the layout has it.
        if (HomeFragment.FLAG_BOOST) {
            HomeFragment.FLAG_BOOST = false;
            completedText.setText("Phone is already boosted");
        } else if (HomeFragment.FLAG_CACHE) {
            HomeFragment.FLAG_CACHE = false;
            completedText.setText("Junk files are already cleaned");
        } else if (HomeFragment.FLAG_COOL) {
            HomeFragment.FLAG_COOL = false;
            completedText.setText("CPU is already cooled");
        }
    }
}
