/*
 * Click handler that opens this app's page named in a string resource, trying the store link first
 * and falling back to the web link.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;

import com.weldazo.video_poker.Main;
import com.weldazo.video_poker.R;

public final class RateAppClickListener implements android.view.View.OnClickListener {
    public final Main main;

    public RateAppClickListener(final Main main) {
        this.main = main;
    }

    @Override
    public void onClick(android.view.View v) {
        final String marketLink = main.getString(R.string.appMarketLink);
        final String webLink = main.getString(R.string.appWebLink);
        try {
            main.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (android.content.ActivityNotFoundException e) {
            main.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}
