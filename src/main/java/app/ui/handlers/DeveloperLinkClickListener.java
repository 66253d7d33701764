/*
 * Click handler that opens the developer page named in a string resource, trying the store link
 * first and falling back to the web link.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;

import com.weldazo.video_poker.Main;
import com.weldazo.video_poker.R;

public final class DeveloperLinkClickListener implements android.view.View.OnClickListener {
    public final Main main;

    public DeveloperLinkClickListener(final Main main) {
        this.main = main;
    }

    @Override
    public void onClick(android.view.View v) {
        final String marketLink = main.getString(R.string.devMarketLink);
        final String webLink = main.getString(R.string.devWebLink);
        try {
            main.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(marketLink)));
        } catch (android.content.ActivityNotFoundException e) {
            main.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(webLink)));
        }
    }
}
