/*
 * Holds one static DispatchHolder, built with argument 7, for shared use.
 */
package app.update;

import app.core.DispatchHolder;

public abstract class AnalyticsTracker {
  public static final DispatchHolder POOL =
      new DispatchHolder(
          7);
}
