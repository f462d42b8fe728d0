/*
 * Static helpers shared by the app's screens: building the navigation drawer and routing its
 * clicks to activities or to store, social and web links; launching share, email, rate, shortcut
 * and video intents; showing dialogs in the Gujarati font; and small conversions such as dp to
 * pixels, Drive view links to direct-download links, digits to Gujarati digits and numbers to
 * Roman numerals. The class keeps no mutable fields, and its only persisted state is the boolean
 * flag that setOrCheck writes to default shared preferences. The intent extra keys declared here
 * are how these helpers pass data to the activities they start, such as WebviewActivity and
 * GeneralWebViewActivity. Several launchers first try an app-specific URI and fall back to a web
 * URL when starting it throws.
 */
package online.bellebex.schoolmitr;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.pm.ShortcutInfoCompat;
import androidx.core.content.pm.ShortcutManagerCompat;
import androidx.core.graphics.drawable.IconCompat;

import com.mikepenz.community_material_typeface_library.CommunityMaterial;
import com.mikepenz.materialdrawer.Drawer;
import com.mikepenz.materialdrawer.DrawerBuilder;
import com.mikepenz.materialdrawer.model.DividerDrawerItem;
import com.mikepenz.materialdrawer.model.PrimaryDrawerItem;
import com.mikepenz.materialdrawer.model.SecondaryDrawerItem;
import com.mikepenz.materialdrawer.model.interfaces.IDrawerItem;

import java.net.URI;
import java.net.URISyntaxException;

public class Global {

    public static final String APP_PACKAGE_NAME = "online.bellebex.schoolmitr";

    public static final String NEW_LINE = "\n";
    public static final String IMG_BASE_URL = "http://link.publisher.example/img/sm/";
    public static final String AUDIO_BASE_URL = "http://link.publisher.example/audio/";

    /**
     * Extra keys that callers and the started activities must agree on; within this class,
     * EXTRA_TOOLBAR_TITLE and EXTRA_URL carry the screen title and page address to the web view
     * activities.
     */
    public final static String EXTRA_TOOLBAR_TITLE = "extra_toolbar_title";
    public final static String EXTRA_ESSAY_ID = "extra_essay_id";
    public final static String EXTRA_ESSAY_TITLE = "extra_essay_title";
    public final static String EXTRA_ESSAY_LANGUAGE = "extra_essay_language";
    public final static String EXTRA_ESSAY_WRITER = "extra_essay_writer";


    public final static String EXTRA_ESSAY = "extra_essay";
    public final static String EXTRA_CHAPTER_SINGLE = "extra_chapter_single";
    public final static String EXTRA_GUIDE_MIX_SINGLE = "extra_guide_mix_single";
    public final static String EXTRA_URL = "extra_url";

    /**
     * Stream codes matched by getStream; STREAM_NA, like any other unlisted value, falls through
     * to its default branch and yields an empty string.
     */
    public final static int STREAM_NA = 0;
    public final static int STREAM_ARTS = 1;
    public final static int STREAM_COMMERCE = 2;
    public final static int STREAM_SCIENCE = 3;

    public final static String PREF_SELECTED_STREAM_PREFIX = "selected_stream_for_v2_";
    public final static String PREF_SELECTED_SEMESTER_PREFIX = "selected_sem_for_v2_";

    public final static String ABOUT_US_URL = "http://api.publisher.example/v1/about_us";
    public static final String APP_URL = "https://play.google.com/store/apps/details?id=online.bellebex.schoolmitr";

    /**
     * Asset paths passed to Typeface.createFromAsset. Each helper loads the font again on every
     * call rather than reusing a loaded instance.
     */
    public static final String GUJ_FONT_PATH = "fonts/HindVadodara-Regular.ttf";
    public static final String GUJ_FONT_BOLD_PATH = "fonts/HindVadodara-SemiBold.ttf";

    public final static String DISPLAY_TYPE_URL = "view_url";

    public final static String DISPLAY_TYPE_PATH = "path";

    public final static String LANG_GUJARATI = "gujarati";
    public final static String LANG_ENGLISH = "english";
    public final static String LANG_HINDI = "hindi";

    /**
     * Prepended to saved download names by createFileNameWithPrefix and openEducationalCalendar,
     * so both produce names with the same leading marker.
     */
    public final static String FILE_DOWNLOAD_PREFIX = "sm-";

    public final static String LANG_SANSKRIT = "sanskrit";

    /**
     * Builds a fresh 13-slot table on every call and returns the entry for the given grade. Slots
     * 1 to 9 use the five-argument Dhoran constructor and 10 to 12 the four-argument one. Slot 0
     * is never filled, so getDhoran(0) returns null. Any value outside 0..12 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static Dhoran getDhoran(int dhoran) {
        Boolean showBothInEng = true, hasMarkingScheme = true, isAvailable = true;
        Dhoran[] dhorans = new Dhoran[13];
        dhorans[1] = new Dhoran(1, "1", showBothInEng, hasMarkingScheme, 2);
        dhorans[2] = new Dhoran(2, "2", showBothInEng, hasMarkingScheme, 2);
        dhorans[3] = new Dhoran(3, "3", showBothInEng, hasMarkingScheme, 2);
        dhorans[4] = new Dhoran(4, "4", showBothInEng, hasMarkingScheme, 2);
        dhorans[5] = new Dhoran(5, "5", showBothInEng, hasMarkingScheme, 2);
        dhorans[6] = new Dhoran(6, "6", showBothInEng, hasMarkingScheme, 2);
        dhorans[7] = new Dhoran(7, "7", showBothInEng, hasMarkingScheme, 2);
        dhorans[8] = new Dhoran(8, "8", showBothInEng, hasMarkingScheme, 2);
        dhorans[9] = new Dhoran(9, "9", showBothInEng, hasMarkingScheme, 2);
        dhorans[10] = new Dhoran(10, "10", isAvailable, isAvailable);
        dhorans[11] = new Dhoran(11, "11", isAvailable, isAvailable);
        dhorans[12] = new Dhoran(12, "12", isAvailable, isAvailable);
        return dhorans[dhoran];
    }

    /**
     * Applies the bold font to every direct TextView child of the layout's R.id.toolbar. Only
     * children present at call time are changed, so the toolbar title should already be set when
     * this runs. The method throws if the activity has no view with that id.
     */
    public static void applyFontForToolbarTitle(Activity context) {
        Toolbar tb = context.findViewById(R.id.toolbar);
        Typeface titleFont = Typeface.createFromAsset(context.getAssets(), GUJ_FONT_BOLD_PATH);
        for (int i = 0; i < tb.getChildCount(); i++) {
            View view = tb.getChildAt(i);
            if (view instanceof TextView) {
                ((TextView) view).setTypeface(titleFont);
            }
        }
    }

    /**
     * Returns a configured but unbuilt DrawerBuilder; the caller still has to call build() to get
     * a Drawer. One Typeface is loaded here and shared by every item. The click listener switches
     * on item identifiers, so an identifier given to an item and its case label below must stay in
     * step. The sticky version item, 200, has no case and falls to default.
     */
    public static DrawerBuilder getDefaultDrawer(final Activity activity, Toolbar toolbar) {
        Typeface mTypeface = Typeface.createFromAsset(activity.getAssets(), GUJ_FONT_PATH);
        DrawerBuilder drawer = new DrawerBuilder();
        drawer.withActivity(activity).withToolbar(toolbar).withHeader(R.layout.cust_drawer_header)
                .withShowDrawerOnFirstLaunch(true).withDisplayBelowStatusBar(false)
                .addDrawerItems(
                        new PrimaryDrawerItem().withIdentifier(154).withTypeface(mTypeface)
                                .withName(R.string.gseb_news).withIcon(CommunityMaterial.Icon2.cmd_newspaper).withTextColorRes(R.color.accent).withIconColorRes(R.color.accent),
                        new PrimaryDrawerItem().withIdentifier(150).withTypeface(mTypeface)
                                .withName(R.string.bal_vibhag).withIcon(CommunityMaterial.Icon.cmd_elephant).withIconColorRes(R.color.accent).withTextColorRes(R.color.accent),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem().withIdentifier(104).withTypeface(mTypeface).withName(R.string.settings)
                                .withIcon(CommunityMaterial.Icon2.cmd_settings_outline).withIconColorRes(R.color.black),
                        new DividerDrawerItem(),
                        new PrimaryDrawerItem()
                                .withIdentifier(105).withTypeface(mTypeface).withName(R.string.credits_guj)
                                .withIcon(CommunityMaterial.Icon.cmd_flower).withIconColorRes(R.color.black),
                        new PrimaryDrawerItem()
                                .withIdentifier(103).withTypeface(mTypeface).withName(R.string.like_us_fb)
                                .withIcon(CommunityMaterial.Icon2.cmd_thumb_up).withIconColorRes(R.color.black),
                        new PrimaryDrawerItem()
                                .withIdentifier(100).withTypeface(mTypeface).withName(R.string.more_apps)
                                .withIcon(CommunityMaterial.Icon2.cmd_library_plus).withIconColorRes(R.color.black),
                        new PrimaryDrawerItem()
                                .withIdentifier(101).withTypeface(mTypeface).withName(R.string.rate_us)
                                .withIcon(CommunityMaterial.Icon2.cmd_star).withIconColorRes(R.color.black),
                        new PrimaryDrawerItem()
                                .withIdentifier(102).withTypeface(mTypeface).withName(R.string.about_us)
                                .withIcon(CommunityMaterial.Icon.cmd_comment_alert).withIconColorRes(R.color.black)

                ).addStickyDrawerItems(
                new SecondaryDrawerItem()
                        .withIdentifier(200).withTypeface(mTypeface).withName("App Version: " + Global.getAppDisplayVersion(activity))
                        .withIcon(CommunityMaterial.Icon.cmd_calendar_check))

                .withOnDrawerItemClickListener(new Drawer.OnDrawerItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, int position, IDrawerItem drawerItem) {
                        // getIdentifier returns a long; the cast to int lets it drive the switch,
                        // which works because every identifier used here is small.
                        switch ((int)drawerItem.getIdentifier()) {

                            case 100:
                                Global.openDeveloperPageInStore(activity);
                                break;
                            case 101:
                                // Opens the store listing for this app's own package through the
                                // market scheme.
                                Intent rate = new Intent(Intent.ACTION_VIEW);
                                rate.setData(Uri.parse("market://details?id=" + activity.getPackageName()));
                                activity.startActivity(rate);
                                break;
                            case 102:
                                Intent aboutUs = new Intent(activity, GeneralWebViewActivity.class);
                                aboutUs.putExtra(EXTRA_TOOLBAR_TITLE, activity.getResources().getString(R.string.about_us));
                                aboutUs.putExtra(EXTRA_URL, ABOUT_US_URL);
                                activity.startActivity(aboutUs);
                                break;
                            case 103:
                                try {
                                    activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
                                    Intent face = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("fb://page/FACEBOOK_PAGE_ID"));
                                    activity.startActivity(face);
                                } catch (Exception e) {
                                    Intent face = new Intent(Intent.ACTION_VIEW, Uri
                                            .parse("https://www.facebook.com/examplepublisher/"));
                                    activity.startActivity(face);
                                }
                                break;
                            case 104:
                                Intent intent = new Intent(activity, SettingsActivity.class);
                                activity.startActivity(intent);
                                break;
                            case 105:
                                Intent creditIntent = new Intent(activity, CreditActivity.class);
                                activity.startActivity(creditIntent);
                                break;
                            // Starts the named app through its launcher intent if it is installed,
                            // and otherwise opens its store page. getLaunchIntentForPackage can
                            // return null even for an installed package, so nothing is started in
                            // that case.
                            case 151:
                                String appName = "online.bellebex.periodictable";
                                if (Global.isAppInstalled(activity, appName)) {
                                    Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(appName);
                                    if (LaunchIntent != null) {
                                        LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        activity.startActivity(LaunchIntent);
                                    }//null pointer check in case package name was not found
                                } else {
                                    Global.openAppInPlayStore(activity, appName);
                                }
                                break;
                            case 150:
                                activity.startActivity(new Intent(activity, BalVibhagListActivity.class));
                                break;
                            case 154:
                                activity.startActivity(new Intent(activity, NewsActivity.class));
                                break;
                            case 152:
                                Global.openEducationalCalendar(activity);
                                break;
                            case 153:
                                String appName2 = "online.bellebex.gkmitra";
                                if (Global.isAppInstalled(activity, appName2)) {
                                    Intent LaunchIntent = activity.getPackageManager().getLaunchIntentForPackage(appName2);
                                    if (LaunchIntent != null) {
                                        LaunchIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                                        activity.startActivity(LaunchIntent);
                                    }//null pointer check in case package name was not found
                                } else {
                                    Global.openAppInPlayStore(activity, appName2);
                                }
                                break;
                            default:
                                break;
                        }
                        // Returning false leaves the click unconsumed, so the drawer library goes
                        // on with its default handling after the chosen action starts.
                        return false;
                    }
                }).withSelectedItem(-1);
        return drawer;
    }

    /**
     * Looks up this app's own package and returns its versionName, as shown in the drawer's
     * version item. If the lookup throws NameNotFoundException, it returns an empty string instead
     * of failing.
     */
    public static String getAppDisplayVersion(Context context) {
        PackageInfo pInfo = null;
        try {
            pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        String version = pInfo.versionName;
        return version;
    }

    /**
     * Turns a Drive view link into a direct-download link with createDownloadUrlFromDriveUrl. It
     * passes both links to WebviewActivity, together with a save name made of FILE_DOWNLOAD_PREFIX
     * and pathName, a size value, a page number of 0 and the toolbar title.
     */
    public static void openEducationalCalendar(Context context) {
        String pathName = "activity_primary_calendar_2019_20";
        String externalUrl = "https://drive.google.com/file/d/DRIVE_FILE_ID/view";
        double size = 0.136;
        String exDow = Global.createDownloadUrlFromDriveUrl(externalUrl);
        int page = 0;
        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(WebviewActivity.Companion.getEXTRA_DOWNLOAD_URL(), exDow);
        intent.putExtra(WebviewActivity.Companion.getEXTRA_FILE_SAVE_NAME(), Global.FILE_DOWNLOAD_PREFIX + pathName);
        intent.putExtra(WebviewActivity.Companion.getEXTRA_URL(), externalUrl);
        intent.putExtra(WebviewActivity.Companion.getEXTRA_DOWNLOAD_SIZE(), size);
        intent.putExtra(WebviewActivity.Companion.getEXTRA_PHYSICAL_PAGE_NO(), page);

        intent.putExtra(EXTRA_TOOLBAR_TITLE, context.getString(R.string.activity_cal_heading));
        context.startActivity(intent);
    }

    /**
     * GET_ACTIVITIES only widens the lookup; the answer depends solely on whether getPackageInfo
     * throws NameNotFoundException. Any other exception is not caught and reaches the caller.
     */
    public static boolean isAppInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed = false;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    public static void openFacebookPage(Context activity) {
        try {
            activity.getPackageManager().getPackageInfo("com.facebook.katana", 0);
            Intent face = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("fb://page/FACEBOOK_PAGE_ID"));
            activity.startActivity(face);
        } catch (Exception e) {
            Intent face = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://www.facebook.com/examplepublisher/"));
            activity.startActivity(face);
        }
    }

    /**
     * A null package means this app's own. The market URI needs a store app to handle it, and when
     * starting it throws, the same id is opened as an https store page instead.
     */
    public static void rateUs(Context activtiy, String appPackage) {
        if (appPackage == null) {
            appPackage = activtiy.getPackageName();
        }
        try {
            Intent rate = new Intent(Intent.ACTION_VIEW);
            rate.setData(Uri.parse("market://details?id=" + appPackage));
            activtiy.startActivity(rate);
        } catch (Exception e) {
            Intent dintent = new Intent(Intent.ACTION_VIEW, Uri
                    .parse("https://play.google.com/store/apps/details?id=" + appPackage));
            activtiy.startActivity(dintent);
        }
    }

    public static void openSite(Context context, String url) {
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse(url));
        context.startActivity(webIntent);
    }

    /**
     * ACTION_SENDTO with a mailto URI built by Uri.fromParts limits the handlers to email apps.
     * The chooser is titled with appName.
     */
    public static void emailUs(Context context, String email, String subject, String body, String appName) {
        Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                "mailto", email, null));
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, body);
        context.startActivity(Intent.createChooser(emailIntent, appName));
    }

    /**
     * The shared text always comes from R.string.share_app_content. If packageName is non-null and
     * installed, the intent is tied to that app; otherwise the system picks a handler. No chooser
     * is shown.
     */
    public static void shareThisApp(Context context, String subject, String msg, String packageName) {
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_TEXT, context.getResources().getString(R.string.share_app_content));
        share.setType("text/plain");

        if (packageName != null && isAppInstalled(context, packageName)) {
            share.setPackage(packageName);
        }
        context.startActivity(share);
    }

    /**
     * Puts the fixed app-name-and-link line and a blank line in front of the caller's text. The
     * chooser is titled with headMsg.
     */
    public static void shareTextWithAppLink(Context context, String share, String headMsg) {

        Intent i = new Intent(Intent.ACTION_SEND);
        i.setType("text/plain");
        String appLink = "શાળા મિત્ર • http://link.publisher.example/app\n\n";
        i.putExtra(Intent.EXTRA_TEXT, appLink + share);
        context.startActivity(Intent.createChooser(i, headMsg));
        return;
    }

    /**
     * Uri.encode escapes the whole message, including newlines and '&', so it stays one text query
     * value. If no app handles the whatsapp scheme, ActivityNotFoundException is caught and a
     * toast is shown instead.
     */
    public static void shareTextWithAppLinkOnWhatsApp(Context mContext, String share) {
        try {
            Uri uri = Uri.parse("whatsapp://send?text=" + Uri.encode("શાળા મિત્ર • http://link.publisher.example/app\n\n" + share));
            mContext.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(mContext, "WhatsApp Not Installed.", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * On Android O and later, the title also serves as the shortcut id, so two shortcuts with the
     * same title share one id. Pinned shortcut intents must carry an action, hence ACTION_MAIN.
     * Passing null as the callback means no notice comes back after pinning. On older versions,
     * the success toast is shown right after the broadcast is sent, without any reply from the
     * launcher.
     */
    public static void createShortcutOnHomeWith(Context mContext, Intent shortcutIntent, String title) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (ShortcutManagerCompat.isRequestPinShortcutSupported(mContext)) {
                ShortcutInfoCompat pinShortcutInfo =
                        new ShortcutInfoCompat.Builder(mContext, title)
                                .setIntent(shortcutIntent.setAction(Intent.ACTION_MAIN))
                                .setShortLabel(title)
                                .setLongLabel(title)
                                .setIcon(IconCompat.createWithResource(mContext, R.drawable.ic_launcher_book))
                                .build();

                ShortcutManagerCompat.requestPinShortcut(mContext, pinShortcutInfo, null);
            } else {
                Toast.makeText(mContext, mContext.getString(R.string.shortcut_not_supported), Toast.LENGTH_LONG).show();
            }
        } else {
            // Legacy launcher broadcast for devices before Android O
            shortcutIntent.setAction(Intent.ACTION_MAIN);
            Intent addIntent = new Intent();
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_NAME, title);
            addIntent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                    Intent.ShortcutIconResource.fromContext(mContext,
                            R.drawable.ic_launcher_book));
            addIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
            mContext.sendBroadcast(addIntent);
            Toast.makeText(mContext, mContext.getString(R.string.shortcut_added_successfully), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * url is treated as a video id and appended to the embed path, so "abc" becomes the embed
     * address ending in /embed/abc, which is loaded in WebviewActivity. A null title becomes
     * "Video".
     */
    public static void openYoutubeVideo(Context context, String url, String title) {
        if (title == null)
            title = "Video";
        String videourl = "http://www.youtube.com/embed/" + url;

        Intent intent = new Intent(context, WebviewActivity.class);
        intent.putExtra(WebviewActivity.Companion.getEXTRA_URL(), videourl);
        intent.putExtra(EXTRA_TOOLBAR_TITLE, title);
        context.startActivity(intent);
    }


    /**
     * The message is shown as a custom title TextView padded by 16 dp, converted to pixels for the
     * current density. Since no dialog message is set, the android.R.id.message view may be
     * absent, which is why the lookup result is null-checked. Any exception, for example from font
     * loading or from showing the dialog with the given context, is printed and swallowed.
     */
    public static void showDialog(Context context, String msg) {
        try {
            Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), GUJ_FONT_PATH);
            // Set title
            TextView dialogTitle = new TextView(context);
            int paddingWH = (int) convertDpToPixel(16, context);
            dialogTitle.setPadding(paddingWH, paddingWH, paddingWH, paddingWH);

            dialogTitle.setText(msg);
            Dialog dialog = new AlertDialog.Builder(context)
                    .setCustomTitle(dialogTitle).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    }).show();
            TextView tvMsg = (TextView) dialog.findViewById(android.R.id.message);
            if (tvMsg != null) {
                tvMsg.setTypeface(mTypeface);

            }//Set Typeface to Message of Dialog
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Scales by densityDpi / 160, since 160 dpi is the baseline density where 1 dp equals 1 px.
     * For example, 16 dp at 480 dpi gives 16 × 3 = 48 px, and at 160 dpi stays 16 px.
     */
    public static float convertDpToPixel(float dp, Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float px = dp * (metrics.densityDpi / 160f);
        return px;
    }

    /**
     * Counts a network that is still connecting as available, unlike isNetworkAvailable, which
     * requires isConnected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null &&
                activeNetwork.isConnectedOrConnecting();
    }


    /**
     * The question is a custom title in the Gujarati font at 18 (setTextSize uses sp) with raw
     * pixel padding; the answer is the dialog message. The share button is added only when msgFlag
     * is true. The message typeface is set after show(), because the dialog's views exist only
     * from then on.
     */
    static void showPopup(Context context, String ques, String ans, boolean msgFlag) {
        Typeface mTypeface = Typeface.createFromAsset(context.getAssets(), GUJ_FONT_PATH);
        if (ques == null)
            ques = "";
        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals, and ques is reassigned above.
        final String finalQues = ques;
        TextView titleView = new TextView(context);
        titleView.setText(ques);
        titleView.setTypeface(mTypeface);
        titleView.setTextSize(18);
        titleView.setPadding(50, 50, 50, 0);
        titleView.setTextColor(context.getResources().getColor(R.color.black));

        AlertDialog.Builder dialog = new AlertDialog.Builder(context)
                .setMessage(ans).setCustomTitle(titleView);
        if (msgFlag)
            dialog.setPositiveButton("Share This", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Wraps the trimmed question in asterisks, which chat apps such as WhatsApp
                    // render as bold. For example, " Q1 " with answer "A" becomes "*Q1*", a
                    // newline and "A", and shareTextWithAppLink then adds the app link line in
                    // front.
                    String g = "*" + finalQues.trim() + "*";
                    String msg = g + "\n" + ans;
                    shareTextWithAppLink(context, msg, "Share...");
                }
            });
        AlertDialog dl = dialog.show();
        TextView tvMsg = (TextView) dl.findViewById(android.R.id.message);

        tvMsg.setTypeface(mTypeface);//Set Typeface to Message
    }

    /**
     * Maps a stream code to its localized name; STREAM_NA and any unknown code return an empty
     * string.
     */
    public static String getStream(Context context, int stream) {
        switch (stream) {
            case STREAM_ARTS:
                return context.getResources().getString(R.string.stream_arts);
            case STREAM_COMMERCE:
                return context.getResources().getString(R.string.stream_commerce);
            case STREAM_SCIENCE:
                return context.getResources().getString(R.string.stream_science);
            default:
                return "";
        }
    }

    /**
     * A null id means this app's own package.
     */
    public static void openAppInPlayStore(Context activityOpeningFrom, String playAppId) {
        String referrerStr = "&referrer=utm_source%3Donline.bellebex.schoolmitr";
        if (playAppId == null)
            playAppId = activityOpeningFrom.getPackageName();
        // Example: "online.bellebex.gkmitra" becomes
        // details?id=online.bellebex.gkmitra&referrer=utm_source%3Donline.bellebex.schoolmitr. %3D is an
        // encoded '=', so utm_source=... stays inside the single referrer value.
        String appPackage = playAppId + referrerStr;
        // Starting the market URI throws ActivityNotFoundException when no store app can handle
        // it, and the catch then opens the same query as an https store page.
        try {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.setData(Uri.parse("market://details?id=" + appPackage));
            activityOpeningFrom.startActivity(shareIntent);
        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + appPackage));
            activityOpeningFrom.startActivity(i);
        }
    }

    /**
     * Uses the same market-first, web-fallback order as openAppInPlayStore. Only the web fallback
     * carries the referrer parameter.
     */
    public static void openDeveloperPageInStore(Context context) {
        try {
            Intent shareIntent = new Intent(Intent.ACTION_VIEW);
            shareIntent.setData(Uri.parse("market://dev?id=DEVELOPER_ID"));
            context.startActivity(shareIntent);
        } catch (Exception e) {
            Intent i = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/dev?id=DEVELOPER_ID&referrer=utm_source%3Donline.bellebex.schoolmitr"));
            context.startActivity(i);
        }
    }

    /**
     * Rewrites a Drive link into the uc?export=download form. Links that are not Drive links, or
     * that already contain export=download, are returned unchanged, and so is any link that URI
     * cannot parse.
     */
    public static String createDownloadUrlFromDriveUrl(String url) {
        if (url.contains("drive.google.com")) {
            if (!url.contains("export=download")) {
                URI uri = null;
                try {
                    uri = new URI(url);

                    // The file id is the path segment before the trailing "view"
                    String[] segments = uri.getPath().split("/");
                    String fileId = segments[segments.length - 2];

                    url = "https://drive.google.com/uc?export=download&id=" + fileId;
                } catch (URISyntaxException e) {
                    e.printStackTrace();
                }
            }
        }
        return url;
    }

    /**
     * Idempotent: "a.pdf" becomes "sm-a.pdf", and "sm-a.pdf" is returned as it is, so a name is
     * never prefixed twice. A null name throws NullPointerException.
     */
    public static String createFileNameWithPrefix(String fileName) {
        if (fileName.startsWith(Global.FILE_DOWNLOAD_PREFIX))
            return fileName;
        return Global.FILE_DOWNLOAD_PREFIX + fileName;
    }

    /**
     * A once-per-key gate: the first call for a key stores true and returns false, and later calls
     * return true. apply writes to disk asynchronously, but the in-memory preferences change at
     * once, so an immediate second call already returns true.
     */
    public static boolean setOrCheck(Context context, String key) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        if (pref.getBoolean(key, false)) {
            return true;
        } else {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(key, true);
            editor.apply();
            return false;
        }
    }

    /**
     * Rotation is measured from the device's natural orientation, so rotation alone cannot tell
     * portrait from landscape. Comparing width and height separates the two cases. For example, at
     * ROTATION_90 a phone reports width > height and locks to LANDSCAPE, while a device whose
     * natural orientation is landscape reports height > width and locks to REVERSE_PORTRAIT.
     */
    public static void lockActivityOrientation(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        int rotation = display.getRotation();
        int height;
        int width;

        int orientation;
        Point size = new Point();
        display.getSize(size);
        height = size.y;
        width = size.x;
        switch (rotation) {
            case Surface.ROTATION_90:
                if (width > height)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                else
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                break;
            case Surface.ROTATION_180:
                if (height > width)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT;
                else
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                break;
            case Surface.ROTATION_270:
                if (width > height)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                else
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                break;
            case Surface.ROTATION_0:
            default:
                if (height > width)
                    orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
                else
                    orientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
                break;
        }
        activity.setRequestedOrientation(orientation);
    }

    /**
     * Writes n as a run of n 'I' characters, then collapses groups from the smallest symbol
     * upward. For example, 9 gives "IIIIIIIII", then "VIIII", then "VIV", then "IX". 19 gives
     * "VVVIV", then "XVIV", then "XIX". n = 0 returns an empty string, and a negative n throws
     * NegativeArraySizeException.
     */
    static String toRoman(int n) {
        char[] roman = new char[n];
        String romanString = String.valueOf(roman);
        // A new char array is filled with '\0', so each slot becomes one 'I'.
        romanString = romanString.replace((char) 0, 'I');
        // Every five-to-one rule has to run before the matching four-of-a-kind rule, which in turn
        // runs before the next double collapse. If the order changes, fours such as "IIII" would
        // be replaced inside groups meant to become V.
        romanString = romanString.replace("IIIII", "V");
        romanString = romanString.replace("IIII", "IV");
        romanString = romanString.replace("VV", "X");
        romanString = romanString.replace("VIV", "IX");
        romanString = romanString.replace("XXXXX", "L");
        romanString = romanString.replace("XXXX", "XL");
        romanString = romanString.replace("LL", "C");
        romanString = romanString.replace("LXL", "XC");
        romanString = romanString.replace("CCCCC", "D");
        romanString = romanString.replace("CCCC", "CD");
        romanString = romanString.replace("DD", "M");
        romanString = romanString.replace("DCD", "CM");
        return romanString;
    }

    /**
     * Replaces each ASCII digit with its Gujarati digit, so "15" becomes "૧૫". The order of the
     * replacements does not matter, because none of them produces an ASCII digit. Other characters
     * are left as they are.
     */
    public static String convertToGujaratiNumber(String input) {
        input = input.replace("1", "૧");
        input = input.replace("2", "૨");
        input = input.replace("3", "૩");
        input = input.replace("4", "૪");
        input = input.replace("5", "૫");
        input = input.replace("6", "૬");
        input = input.replace("7", "૭");
        input = input.replace("8", "૮");
        input = input.replace("9", "૯");
        input = input.replace("0", "૦");
        return input;
    }

    /**
     * Requires an active network that is fully connected. If the lookup itself throws, the method
     * reports true, so callers go ahead as if online.
     */
    public static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager connMgr = (ConnectivityManager)
                    context.getSystemService(Activity.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            return activeInfo != null && activeInfo.isConnected();
        } catch (Exception e) {
            return true;
        }
    }

}
