// Stand-in for the rate-dialog library's listener (shrunk names).
package d.b.b;

import android.os.Parcelable;

public interface c_2 extends Parcelable {

    void h(a status, float rating);

    enum a {
        HIGH_RATING_WENT_TO_GOOGLE_PLAY
    }
}
