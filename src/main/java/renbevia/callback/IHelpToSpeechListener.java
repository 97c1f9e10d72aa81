/*
 * Callback given a view and its position, returning a boolean result.
 */
package renbevia.callback;

import android.view.View;

public interface IHelpToSpeechListener {
    boolean onHelp(View pV, int pPosition);
}
