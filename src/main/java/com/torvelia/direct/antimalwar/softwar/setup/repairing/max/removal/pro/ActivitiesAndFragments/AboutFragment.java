/*
 * Builds a settings-style tab with four tappable rows and two ads. onCreateView inflates the
 * layout, starts a banner ad and a medium native ad through Adds, and gives each row its own click
 * action. The rows open SettingsActivity, open AboutUs, share the app through a chooser, or start
 * feedback email through AboutUs.emailUs. Sharing builds one message from a string resource plus a
 * store link, and the click handlers run only after the view has been created.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.ActivitiesAndFragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.NativeExpressAdView;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.R;
import com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro.utils.Adds;

public class AboutFragment extends Fragment {
    /**
     * These rows are looked up and given listeners only inside onCreateView, so they stay null
     * until the fragment's view has been built.
     */
    RelativeLayout settingsDiv, shareDiv, feedbackDiv, aboutDiv;

    AdView bannerAd;
    NativeExpressAdView nativeMediumAd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.about_fragment, container, false);

        settingsDiv = (RelativeLayout) rootView.findViewById(R.id.settings_div);
        aboutDiv = (RelativeLayout) rootView.findViewById(R.id.about_div);
        shareDiv = (RelativeLayout) rootView.findViewById(R.id.share_div);
        feedbackDiv = (RelativeLayout) rootView.findViewById(R.id.feedback_div);

        bannerAd = (AdView) rootView.findViewById(R.id.BannerAdd);
        Adds.BannerAdd(bannerAd);

        // Only the medium native ad is wrapped in try, so if its lookup or load throws, the row
        // listeners below are still attached.
        try {
            nativeMediumAd = (NativeExpressAdView) rootView.findViewById(R.id.NativeMedium);
            Adds.NativeAddMedium(nativeMediumAd);
        }catch (Exception e){
            e.getMessage();
        }

        settingsDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both navigation rows start their activity through the fragment's current
                // context, read at click time rather than when the view was created.
                Intent i = new Intent(getContext(), SettingsActivity.class);
                getContext().startActivity(i);
            }
        });
        aboutDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), AboutUs.class);
                getContext().startActivity(i);
            }
        });
        shareDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });
        feedbackDiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Feedback goes to a static helper on AboutUs, so no AboutUs screen is opened for
                // this row.
                AboutUs.emailUs(getContext());
            }
        });

        return rootView;
    }

    /**
     * Puts the same text in both subject and body, so apps that read only one of those fields
     * still show the message and the link.
     */
    public void shareApp() {
        String text = getResources().getString(R.string.setting_share_content) + " https://play.google.com/store/apps/details?id=com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro";
        Intent share_intent = new Intent(Intent.ACTION_SEND);
        share_intent.setType("text/plain");
        share_intent.putExtra(Intent.EXTRA_SUBJECT, text);
        share_intent.putExtra(Intent.EXTRA_TEXT, text);
        // The send intent is wrapped in a chooser, so the user picks a target app each time. If no
        // activity can be started, the exception is caught and a long toast is shown instead.
        try {
            startActivity(
                    Intent.createChooser(share_intent, getString(R.string.more_share)));
        } catch (Exception ex) {
            Toast.makeText(getContext(),
                    getString(R.string.more_share_soft),
                    Toast.LENGTH_LONG).show();
        }
    }
}
