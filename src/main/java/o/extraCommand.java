package o;

import androidx.activity.OnBackPressedDispatcher;

/**
 * A lifecycle owner that also owns a back-press dispatcher.
 */
public interface extraCommand extends onPause {
    OnBackPressedDispatcher getOnBackPressedDispatcher();
}
