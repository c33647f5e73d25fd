/*
 * Accumulates elapsed time across start and stop pairs using SystemClock.elapsedRealtime, and can
 * be written to and read from a Parcel. A startedAt of zero marks the watch as stopped.
 */
package net.nend.android.internal.utilities.timer;

import android.os.Parcel;
import android.os.Parcelable;
import android.os.SystemClock;

public class StopWatch implements Parcelable {

    private long startedAt;
    private long elapsed;

    public static final Creator<StopWatch> CREATOR = new Creator<StopWatch>() {
        @Override
        public StopWatch createFromParcel(Parcel source) {
            return new StopWatch(source);
        }

        @Override
        public StopWatch[] newArray(int size) {
            return null;
        }
    };

    public StopWatch() {
        this.startedAt = 0L;
        this.elapsed = 0L;
    }

    private StopWatch(Parcel in) {
        this.startedAt = in.readLong();
        this.elapsed = in.readLong();
    }

    public void start() {
        // Calling start while already running restarts the interval from now; time since the
        // earlier start is not added.
        startedAt = SystemClock.elapsedRealtime();
    }

    public void stop() {
        if (this.isRunning()) {
            // Example: started at 5000 ms and stopped at 7500 ms adds 2500 to elapsed.
            elapsed += SystemClock.elapsedRealtime() - startedAt;
        }
        startedAt = 0L;
    }

    public long getElapsed() {
        return elapsed;
    }

    public boolean isRunning() {
        return startedAt != 0L;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the private Parcel constructor's read order: startedAt, then
        // elapsed.
        dest.writeLong(startedAt);
        dest.writeLong(elapsed);
    }
}
