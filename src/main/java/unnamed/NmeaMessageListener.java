/*
 * Records the latest GGA sentence from the NMEA stream in the shared NmeaState, together with the
 * local time it arrived.
 */
package unnamed;

import android.location.OnNmeaMessageListener;

import java.util.Calendar;

public final class NmeaMessageListener implements OnNmeaMessageListener {
    public final NmeaState state;

    public NmeaMessageListener(NmeaState state) {
        this.state = state;
    }

    @Override
    public final void onNmeaMessage(String message, long timestamp) {
        // keep only GGA (fix data) sentences
        if (message.trim().matches("^\\$..GGA.*$")) {
            this.state.lastGgaSentence = message;
            this.state.lastGgaTime = Calendar.getInstance();
        }
    }
}
