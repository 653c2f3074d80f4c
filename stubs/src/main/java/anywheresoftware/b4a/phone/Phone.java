// Stand-in for the B4A runtime, written for this project: device facts from android.os.Build, and common intents.
package anywheresoftware.b4a.phone;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;

public class Phone {
    public String getManufacturer() { return Build.MANUFACTURER; }
    public String getModel() { return Build.MODEL; }
    public String getProduct() { return Build.PRODUCT; }
    public int getSdkVersion() { return Build.VERSION.SDK_INT; }

    public static class PhoneIntents {
        public static Intent OpenBrowser(String uri) { return new Intent(Intent.ACTION_VIEW, Uri.parse(uri)); }
    }
}
