// Stand-in for the rate-dialog library's dialog (shrunk names): title, message, five stars,
// "Rate" opens the store page and reports to the listener, "Not now" closes.
package d.b.b;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public class d_2 extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String packageName = args.getString("package");
        int pad = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        if (args.getInt("background") != 0) {
            layout.setBackgroundResource(args.getInt("background"));
        }

        TextView title = new TextView(getActivity());
        title.setText(args.getString("appName"));
        title.setTextSize(20);
        title.setTextColor(args.getInt("titleColor"));
        layout.addView(title);

        TextView message = new TextView(getActivity());
        message.setText(args.getString("message"));
        message.setTextColor(args.getInt("messageColor"));
        layout.addView(message);

        final RatingBar ratingBar = new RatingBar(getActivity());
        ratingBar.setNumStars(5);
        ratingBar.setStepSize(1);
        ratingBar.setProgressTintList(ColorStateList.valueOf(args.getInt("starColor")));
        layout.addView(ratingBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(getActivity());
        Button notNow = new Button(getActivity());
        notNow.setText("Not now");
        notNow.setTextColor(args.getInt("negativeColor"));
        notNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        buttons.addView(notNow);
        Button rate = new Button(getActivity());
        rate.setText("Rate");
        rate.setTextColor(args.getInt("positiveColor"));
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + packageName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                c_2 listener = args.getParcelable("listener");
                if (listener != null) {
                    listener.h(c_2.a.HIGH_RATING_WENT_TO_GOOGLE_PLAY, ratingBar.getRating());
                }
                dismiss();
            }
        });
        buttons.addView(rate);
        layout.addView(buttons);

        setCancelable(args.getBoolean("cancelable", true));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        return dialog;
    }

    /** Builder; settings are kept as the fragment's arguments. */
    public static class f {

        private final Bundle args = new Bundle();

        public f(String packageName, String appName) {
            args.putString("package", packageName);
            args.putString("appName", appName);
        }

        /** Message. */
        public f b(String message) {
            args.putString("message", message);
            return this;
        }

        /** Title text colour. */
        public f e(int colour) {
            args.putInt("titleColor", colour);
            return this;
        }

        /** Message text colour. */
        public f c(int colour) {
            args.putInt("messageColor", colour);
            return this;
        }

        /** Star colour. */
        public f d(int colour) {
            args.putInt("starColor", colour);
            return this;
        }

        /** "Rate" button text colour. */
        public f g(int colour) {
            args.putInt("positiveColor", colour);
            return this;
        }

        /** "Not now" button text colour. */
        public f h(int colour) {
            args.putInt("negativeColor", colour);
            return this;
        }

        /** Cancelable (back key, outside touch). */
        public f i(boolean cancelable) {
            args.putBoolean("cancelable", cancelable);
            return this;
        }

        /** Background drawable resource. */
        public f j(int backgroundRes) {
            args.putInt("background", backgroundRes);
            return this;
        }

        public f f(c_2 listener) {
            args.putParcelable("listener", listener);
            return this;
        }

        public d_2 a() {
            d_2 dialog = new d_2();
            dialog.setArguments(new Bundle(args));
            return dialog;
        }
    }
}
