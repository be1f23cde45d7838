/*
 * An animation listener whose callbacks all do nothing, so a subclass only has to override the
 * ones it needs.
 */
package o;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorListener;

public class setShuffleModeEnabledRemoved implements ViewPropertyAnimatorListener {
    @Override
    public void onAnimationStart(View view) {
    }

    @Override
    public void onAnimationEnd(View view) {
    }

    @Override
    public void onAnimationCancel(View view) {
    }
}
