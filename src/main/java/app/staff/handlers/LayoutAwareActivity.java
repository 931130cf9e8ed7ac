/*
 * Base activity that, before its base context is attached, may replace the smallest screen width
 * seen by resources, so a landscape screen loads phone or tablet layouts according to a stored
 * layout preference. The preference is a DeviceClass name kept in the staff_prefs store, and an
 * unknown or missing name means AUTO.
 */
package app.staff.handlers;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import androidx.appcompat.app.AppCompatActivity;

import app.client.DeviceClass;
import app.client.DeviceType;

import java.util.Iterator;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public abstract class LayoutAwareActivity extends AppCompatActivity {
    @Override
    public final void attachBaseContext(Context context) {
        Intrinsics.checkNotNullParameter(context, "newBase");
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        Context applicationContext = context.getApplicationContext();
        SharedPreferences sharedPreferences = applicationContext.getSharedPreferences("staff_prefs", Context.MODE_PRIVATE);
        applicationContext.getSharedPreferences("staff_secure", Context.MODE_PRIVATE);
        applicationContext.getSharedPreferences("staff_secure_login", Context.MODE_PRIVATE);
        Object stored = null;
        String storedName = sharedPreferences.getString("layout_preference", null);
        // Matches the stored string against each constant's name(); no stored value or no match
        // leaves stored null, which falls back to AUTO.
        Iterator entries = DeviceClass.getEntries().iterator();
        while (true) {
            if (entries.hasNext()) {
                Object next = entries.next();
                if (Intrinsics.areEqual(((DeviceClass) next).name(), storedName)) {
                    stored = next;
                    break;
                }
            } else {
                break;
            }
        }
        DeviceClass deviceClass = (DeviceClass) stored;
        if (deviceClass == null) {
            deviceClass = DeviceClass.AUTO;
        }
        int screenWidthDp = configuration.screenWidthDp;
        int smallestWidthDp = configuration.smallestScreenWidthDp;
        // In landscape, force the smallest width onto the phone or tablet side of 600dp
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DeviceType deviceType = DeviceType.PHONE;
            // By ordinal: the first class picks tablet only when the current screen width is at
            // least 600dp, the second keeps phone, and the third always picks tablet.
            switch (deviceClass.ordinal()) {
                case 0:
                    if (screenWidthDp >= 600) {
                        deviceType = DeviceType.TABLET;
                        break;
                    }
                    break;
                case 1:
                    break;
                case 2:
                    deviceType = DeviceType.TABLET;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // The first DeviceType ordinal caps the width at 599 and the second lifts it to at
            // least 600; e.g. 720 becomes 599 for the first, and 480 becomes 600 for the second.
            switch (deviceType.ordinal()) {
                case 0:
                    smallestWidthDp = Math.min(smallestWidthDp, 599);
                    break;
                case 1:
                    smallestWidthDp = Math.max(smallestWidthDp, 600);
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        // In portrait, or when the value already lies on the right side, no new context is made
        // and the original is attached unchanged.
        if (smallestWidthDp != configuration.smallestScreenWidthDp) {
            Configuration override = new Configuration(configuration);
            override.smallestScreenWidthDp = smallestWidthDp;
            context = context.createConfigurationContext(override);
        }
        super.attachBaseContext(context);
    }
}
