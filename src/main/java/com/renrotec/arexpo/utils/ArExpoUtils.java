/*
 * Static helpers for an expo app: opening asset streams and fonts, formatting timestamps, ordering
 * members and timed actions, and building three full-screen dismissible dialogs. sortActions is
 * the main pipeline. It first rewrites each action's start into milliseconds through
 * setStartTimes, then sorts by that value, splits the result into runs that share a day and month,
 * reorders each run by the clock time in its text range, and joins the runs back together. The
 * three dialog builders share one pattern: set a layout, size the window from display metrics,
 * fill the views and wire a close button. They read shared state from ArExpoLauncherActivity: its
 * language flag, image loader and loader options.
 */
package com.renrotec.arexpo.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renrotec.arexpo.ArExpoLauncherActivity;
import com.renrotec.arexpo.R;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

public class ArExpoUtils {

    /**
     * Asset path of a font file, in the form the three-argument setFont expects as its typeface
     * argument.
     */
    public final static String TYPEFASE = "DINPro-Medium.ttf";

    /**
     * Opens the named file under the app's assets; the caller owns the returned stream and must
     * close it, and a missing file surfaces as IOException.
     */
    public static InputStream getActionListDataStream(Context context, String fileName)
            throws IOException {
        return context.getAssets().open(fileName);
    }

    /**
     * Builds a new Typeface from the asset path on every call and applies it to the button.
     */
    public static void setFont(Context context, Button button, String typeface) {
        Typeface tf = Typeface.createFromAsset(context.getAssets(),
                typeface);

        button.setTypeface(tf);
    }

    /**
     * Formats epoch milliseconds in the default locale and time zone as full weekday name,
     * two-digit day and full month name, with no year; the long runs of pattern letters select the
     * full text forms.
     */
    public static String getFormatedDate(long miliseconds) {

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(miliseconds);

        SimpleDateFormat theDateFormat = new SimpleDateFormat("EEEEEEE, dd MMMMMMM");

        return theDateFormat.format(calendar.getTime());

    }

    /**
     * Returns true when both instants have the same DAY_OF_MONTH in the default time zone; month
     * and year are not read.
     */
    public static boolean isSame(long previous, long now){
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(previous);
        int dayP = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.setTimeInMillis(now);
        int dayN = calendar.get(Calendar.DAY_OF_MONTH);

        return dayP == dayN;
    }

    /**
     * Converts each action's start from seconds to milliseconds and replaces its hour and minute
     * with those written before ' - ' in getDateFromTo, keeping the calendar day and the original
     * seconds; for example a range '09:30 - 11:00' sets 9:30 on that day. The list is changed in
     * place and also returned, and a start part with no ':' or a non-numeric hour or minute
     * throws.
     */
    private static final ArrayList<ArExpoAction> setStartTimes(ArrayList<ArExpoAction> list) {
        Calendar calendar = Calendar.getInstance();

        for (ArExpoAction action : list) {
            calendar.setTimeInMillis(action.getDateFrom() * 1000L);
            String[] d = action.getDateFromTo().split(" - ");
            String[] time = d[0].split(":");
            int hour = Integer.parseInt(time[0]);
            int min = Integer.parseInt(time[1]);
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, min);
            action.setDateFrom(calendar.getTimeInMillis());
        }
        return list;
    }

    /**
     * Sorts in place and returns the same list, ordered by getPaid descending and, within equal
     * paid values, by name ignoring case.
     */
    public static ArrayList<ArExpoMember> sortMembers(ArrayList<ArExpoMember> list) {
        Collections.sort(list, new Comparator<ArExpoMember>() {

            @Override
            public int compare(ArExpoMember o1, ArExpoMember o2) {

                return o1.getMemberName().compareToIgnoreCase(o2.getMemberName());

            }
        });

        // This second pass sets the final order; because Collections.sort is stable, members with
        // equal paid values keep the name order from the first pass.
        Collections.sort(list, new Comparator<ArExpoMember>() {

            @Override
            public int compare(ArExpoMember o1, ArExpoMember o2) {

                // Larger paid values sort first, so members paid 2, 0 and 1 end up as 2, 1, 0.
                if (o1.getPaid() > o2.getPaid()) {
                    return -1;
                }

                if (o1.getPaid() == o2.getPaid()) {
                    return 0;
                }

                return 1;
            }
        });

        return list;
    }

    /**
     * The list must be non-empty because list.get(0) is read below; the input is rewritten by
     * setStartTimes and sorted in place, while the returned list is a new one.
     */
    public static ArrayList<ArExpoAction> sortActions(ArrayList<ArExpoAction> list) {

        setStartTimes(list);

        // Orders by the millisecond start times written by setStartTimes, so actions on the same
        // day become adjacent before grouping.
        Collections.sort(list, new Comparator<ArExpoAction>() {

            @Override
            public int compare(ArExpoAction o1, ArExpoAction o2) {

                if (o1.getDateFrom() < o2.getDateFrom())
                    return -1;

                if (o1.getDateFrom() == o2.getDateFrom())
                    return 0;

                return 1;
            }
        });

        // Seeds the current group key with the day and month of the earliest action.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(list.get(0).getDateFrom());
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);

        ArrayList<ArrayList<ArExpoAction>> dayGroups = new ArrayList<ArrayList<ArExpoAction>>();
        ArrayList<ArExpoAction> tempList = new ArrayList<ArExpoAction>();

        for(ArExpoAction action: list) {
            calendar.setTimeInMillis(action.getDateFrom());
            int currDay = calendar.get(Calendar.DAY_OF_MONTH);
            int currMonth = calendar.get(Calendar.MONTH);

            // The key is day plus month, without year; any change closes the current group and
            // opens a new one that starts with this action.
            if(currMonth == month && currDay == day) {
                tempList.add(action);
            } else {
                day = currDay;
                month = currMonth;
                dayGroups.add(tempList);
                tempList = new ArrayList<ArExpoAction>();
                tempList.add(action);
            }
        }

        // Adds the last open group, which the loop itself never closes.
        dayGroups.add(tempList);

        for(ArrayList<ArExpoAction> array : dayGroups) {

            // Within one day the order comes from minutes since midnight in the text range, e.g.
            // '09:30' gives 9*60+30 = 570 and '14:05' gives 845, so the 09:30 action sorts first.
            Collections.sort(array, new Comparator<ArExpoAction>() {

                @Override
                public int compare(ArExpoAction o1, ArExpoAction o2) {

                    String[] d1 = o1.getDateFromTo().split(" - ");
                    String[] d2 = o2.getDateFromTo().split(" - ");
                    String[] date1 = d1[0].split(":");
                    String[] date2 = d2[0].split(":");
                    int hour1 = Integer.parseInt(date1[0]);
                    int hour2 = Integer.parseInt(date2[0]);
                    int min1 = Integer.parseInt(date1[1]);
                    int min2 = Integer.parseInt(date2[1]);
                    int time1 = hour1 * 60 + min1;
                    int time2 = hour2 * 60 + min2;

                    if(time1 < time2)
                        return -1;

                    if(time1 == time2)
                        return 0;

                    return 1;
                }
            });
        }

        // Flattens the groups in day order into a fresh list.
        ArrayList<ArExpoAction> result = new ArrayList<ArExpoAction>();
        for(ArrayList<ArExpoAction> arr : dayGroups)
            for(ArExpoAction action : arr)
                result.add(action);

        return result;
    }

    /**
     * Formats epoch milliseconds as two-digit day, full month name, year and 24-hour time, in the
     * default locale and zone.
     */
    public static String getFormatedTime(long miliseconds) {
        
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(miliseconds);
        
        SimpleDateFormat theDateFormat = new SimpleDateFormat("dd MMMMMMM yyyy HH:mm");
        
        return theDateFormat.format(calendar.getTime());
        
    }

    // Intentionally does nothing; the default font is kept.
    public static void setFont(Context context, Button button) {
    }

    // Intentionally does nothing; the default font is kept.
    public static void setFont(Context context, TextView textview) {
    }

    /**
     * Builds, shows and returns a cancelable full-screen dialog with the play-display description,
     * whose language follows ArExpoLauncherActivity.isRusLanguage.
     */
    public static Dialog getPlayDislayDescriptionDialog(
            final Activity activity, boolean isEnglish) {

        final Dialog dialog = new Dialog(activity,
                R.style.Theme_Dialog_Translucent);
        dialog.setContentView(R.layout.play_display_info_dialog);
        dialog.setCancelable(true);

        // Window size comes from the default display's metrics; when getOrientation equals
        // ORIENTATION_LANDSCAPE, height and width are passed in swapped order.
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        if (activity.getWindowManager().getDefaultDisplay().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(displaymetrics.heightPixels,
                    displaymetrics.widthPixels);
        } else {
            dialog.getWindow().setLayout(displaymetrics.widthPixels,
                    displaymetrics.heightPixels);
        }

        TextView messagetext = (TextView) dialog
                .findViewById(R.id.txt_play_display_description);

        setFont(activity, messagetext);

        if (ArExpoLauncherActivity.isRusLanguage) {
            messagetext.setText(activity.getResources().getString(
                    R.string.play_display_description_rus));
        } else {
            messagetext.setText(activity.getResources().getString(
                    R.string.play_display_description_engish));
        }

        Button button = (Button) dialog.findViewById(R.id.btn_dialog_close);

        // The close button dismisses the dialog captured as final; the back key also closes it
        // because the dialog is cancelable.
        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // The dialog is already showing when returned, so callers need not call show again.
        dialog.show();
        return dialog;
    }

    /**
     * Follows the same pattern as the description dialog, filled from one member: logo, categories
     * in the location field, description and address.
     */
    public static Dialog getMemberInfoDialog(final Activity activity,
                                             final ArExpoMember member) {

        final Dialog dialog = new Dialog(activity,
                R.style.Theme_Dialog_Translucent);
        dialog.setContentView(R.layout.member_info_dialog);
        dialog.setCancelable(true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        if (activity.getWindowManager().getDefaultDisplay().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(displaymetrics.heightPixels,
                    displaymetrics.widthPixels);
        } else {
            dialog.getWindow().setLayout(displaymetrics.widthPixels,
                    displaymetrics.heightPixels);
        }

        ImageView imgDialogLogo = (ImageView) dialog
                .findViewById(R.id.img_dialog_logo);
        // The member's logo value is handed as the image source to the launcher's shared loader,
        // together with its shared display options.
        ArExpoLauncherActivity.imageLoader.displayImage(member.getLogo(),
                imgDialogLogo, ArExpoLauncherActivity.options);

        TextView location = (TextView) dialog.findViewById(R.id.location);
        // Categories, description and address are parsed as HTML and shown as styled text.
        location.setText(Html.fromHtml(member.getCategories()));
        setFont(activity, location);
        TextView description = (TextView) dialog.findViewById(R.id.description);
        description.setText(Html.fromHtml(member.getDescription()));
        setFont(activity, description);
        TextView address = (TextView) dialog.findViewById(R.id.address);
        address.setText(Html.fromHtml(member.getAddress()));
        setFont(activity, address);

        Button button = (Button) dialog.findViewById(R.id.btn_dialog_close);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

    /**
     * Follows the same pattern again, showing only the action's description as plain text, with no
     * HTML parsing.
     */
    public static Dialog getActionInfoDialog(final Activity activity,
                                             ArExpoAction action) {

        final Dialog dialog = new Dialog(activity,
                R.style.Theme_Dialog_Translucent);
        dialog.setContentView(R.layout.action_info_dialog);
        dialog.setCancelable(true);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay()
                .getMetrics(displaymetrics);

        if (activity.getWindowManager().getDefaultDisplay().getOrientation() == Configuration.ORIENTATION_LANDSCAPE) {
            dialog.getWindow().setLayout(displaymetrics.heightPixels,
                    displaymetrics.widthPixels);
        } else {
            dialog.getWindow().setLayout(displaymetrics.widthPixels,
                    displaymetrics.heightPixels);
        }

        TextView description = (TextView) dialog.findViewById(R.id.description);
        description.setText(action.getDescription());
        setFont(activity, description);

        Button button = (Button) dialog.findViewById(R.id.btn_dialog_close);

        button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        return dialog;
    }

}
