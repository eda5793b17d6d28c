package support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class SupportEmailer {

    static final String SUPPORT_ADDRESS = "support@dictionary.example";

    // opens the mail app with a message to the support address, the app's name as its subject
    public void sendSupportEmail(Activity activity) {
        Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_ADDRESS));
        email.putExtra(Intent.EXTRA_SUBJECT, activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString());
        activity.startActivity(email);
    }
}
