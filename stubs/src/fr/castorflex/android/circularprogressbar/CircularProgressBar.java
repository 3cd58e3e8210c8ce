// Stand-in for SmoothProgressBar's CircularProgressBar (fr.castorflex.android.circularprogressbar): an
// indeterminate circular ProgressBar drawn by the platform's own spinner.
package fr.castorflex.android.circularprogressbar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class CircularProgressBar extends ProgressBar {

    public CircularProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
