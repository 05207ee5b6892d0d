package unnamed;

import java.util.Calendar;

/**
 * The last GGA (fix data) sentence and when it was received.
 */
public final class NmeaState {
    public String lastGgaSentence;
    public Calendar lastGgaTime;
}
