/* Stand-in for the car-link (DraleRia/EvnoNix) host SDK, which cannot be had here: called members only. */
package transport;

import android.content.Context;
import android.os.Bundle;

/** A command for the car service; its bundle names the method in "carCommandMethod". */
public interface CarCommand {
    Bundle buildCommandBundle(Context context);
}
