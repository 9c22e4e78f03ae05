/*
 * A raw HashMap whose single constructor sets the initial capacity.
 */
package app.core;

import java.util.HashMap;

public final class SizedHashMap extends HashMap {
    public SizedHashMap(int i) {
        super(i);
    }
}
