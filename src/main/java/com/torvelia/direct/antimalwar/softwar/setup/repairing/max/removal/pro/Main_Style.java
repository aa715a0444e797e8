/*
 * A styling helper that shrinks the unit letters in a time shown on a TextView.
 */
package com.torvelia.direct.antimalwar.softwar.setup.repairing.max.removal.pro;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

public class Main_Style {

    /**
     * Restyles the time left already on textView, such as "02h 15m": the h and m letters are shown
     * at half the size of the digits.
     */
    public static void Main_Time_Left1(Context context, TextView textView) {
        String text = textView.getText().toString();
        SpannableString styled = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            // Any h or m is shrunk, wherever it stands. In "02h 15m" that is indices 2 and 6; the
            // digits and the space keep their size.
            if (text.charAt(i) == 'h' || text.charAt(i) == 'm') {
                styled.setSpan(new RelativeSizeSpan(0.5f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Call this after the time text is set, since it restyles whatever text the view holds.
        textView.setText(styled);
    }
}
