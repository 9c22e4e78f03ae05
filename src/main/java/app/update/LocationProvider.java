package app.update;

import P1.p_2;
import P1.r_2;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.location.Address;
import android.location.LocationManager;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import m.O0_2;
import m.d1_2;
import m.o0_2;
import m.q_2;

/**
 * Multi-purpose holder. The type decides what each Object field holds and which methods may be
 * called on it.
 */
public final class LocationProvider {
  public static volatile LocationProvider instance;
  // The fields hold different values depending on the type:
  // 0 location, 1 request, 2 task runner, 3 drawable id groups.
  public final int type;
  public Object address;
  public Object secondAddress;
  public Object networkListener;
  public Object gpsListener;
  public Object primary;
  public Object secondary;

  public LocationProvider(S1.d_2 taskRunner) {
    this.type = 2;
    I1.c_2.e(taskRunner, "taskRunner");
    this.primary = taskRunner;
    this.gpsListener = W1.h_2.a;
  }

  public LocationProvider(int type) {
    this.type = type;
    switch (type) {
      case 3:
        this.primary =
            new int[] {
              2131230874,
              2131230872,
              2131230798
            };
        this.secondary =
            new int[] {
              2131230822,
              2131230857,
              2131230829,
              2131230824,
              2131230825,
              2131230828,
              2131230827
            };
        this.address =
            new int[] {
              2131230871,
              2131230873,
              2131230815,
              2131230867,
              2131230868,
              2131230869,
              2131230870
            };
        this.secondAddress =
            new int[] {
              2131230847, 2131230813, 2131230846
            };
        this.networkListener =
            new int[] {
              2131230865, 2131230875
            };
        this.gpsListener =
            new int[] {
              2131230801, 2131230807, 2131230802, 2131230808
            };
        return;
      default:
        this.address = null;
        this.secondAddress = null;
        this.networkListener = new LocationUpdater(this, 0);
        this.gpsListener = new LocationUpdater(this, 1);
        return;
    }
  }

  public LocationProvider(r_2 url, String method, p_2 headers, X1.l_2 body, Map tags) {
    this.type = 1;
    I1.c_2.e(url, "url");
    I1.c_2.e(method, "method");
    this.primary = url;
    this.secondary = method;
    this.address = headers;
    this.secondAddress = body;
    this.networkListener = tags;
  }

  public static boolean containsId(int[] ids, int i) {
    for (int id : ids) {
      if (id == i) {
        return true;
      }
    }
    return false;
  }

  public static ColorStateList createTintList(Context context, int i) {
    int[] colors = new int[4];
    int baseColor = d1_2.c(context, 2130968813);
    colors[0] = d1_2.b(context, 2130968810);
    colors[1] = C.a_2.b(baseColor, i);
    colors[2] = C.a_2.b(baseColor, i);
    colors[3] = i;
    return new ColorStateList(new int[][] {d1_2.b, d1_2.d, d1_2.c, d1_2.f}, colors);
  }

  /**
   * Double-checked locking. The volatile field ensures other threads only see a fully constructed
   * instance.
   */
  public static LocationProvider getInstance() {
    if (instance == null) {
      synchronized (LocationProvider.class) {
        if (instance == null) {
          instance = new LocationProvider(0);
        }
      }
    }
    return instance;
  }

  // Static helpers
  public static LayerDrawable createProgressDrawable(O0_2 drawableLoader, Context context, int i) {
    int dimensionPixelSize = context.getResources().getDimensionPixelSize(i);
    Drawable firstDrawable = drawableLoader.f(context, 2131230861);
    Drawable secondDrawable = drawableLoader.f(context, 2131230862);

    BitmapDrawable bitmapDrawable;
    BitmapDrawable bitmapDrawable2;
    if ((firstDrawable instanceof BitmapDrawable)
        && firstDrawable.getIntrinsicWidth() == dimensionPixelSize
        && firstDrawable.getIntrinsicHeight() == dimensionPixelSize) {
      BitmapDrawable bitmapDrawable3 = (BitmapDrawable) firstDrawable;
      bitmapDrawable2 = bitmapDrawable3;
      // The progress layer gets its own BitmapDrawable over the same bitmap. Setting REPEAT on it
      // then leaves the background layer untiled.
      bitmapDrawable = new BitmapDrawable(bitmapDrawable3.getBitmap());
    } else {
      // Any other drawable is drawn into a new square ARGB bitmap of that size.
      Bitmap bitmap =
          Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
      Canvas canvas = new Canvas(bitmap);
      firstDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
      firstDrawable.draw(canvas);
      BitmapDrawable bitmapDrawable4 = new BitmapDrawable(bitmap);
      bitmapDrawable = new BitmapDrawable(bitmap);
      bitmapDrawable2 = bitmapDrawable4;
    }
    bitmapDrawable.setTileModeX(Shader.TileMode.REPEAT);

    BitmapDrawable bitmapDrawable5;
    if ((secondDrawable instanceof BitmapDrawable)
        && secondDrawable.getIntrinsicWidth() == dimensionPixelSize
        && secondDrawable.getIntrinsicHeight() == dimensionPixelSize) {
      bitmapDrawable5 = (BitmapDrawable) secondDrawable;
    } else {
      Bitmap bitmap2 =
          Bitmap.createBitmap(dimensionPixelSize, dimensionPixelSize, Bitmap.Config.ARGB_8888);
      Canvas canvas2 = new Canvas(bitmap2);
      secondDrawable.setBounds(0, 0, dimensionPixelSize, dimensionPixelSize);
      secondDrawable.draw(canvas2);
      bitmapDrawable5 = new BitmapDrawable(bitmap2);
    }

    LayerDrawable layerDrawable =
        new LayerDrawable(new Drawable[] {bitmapDrawable2, bitmapDrawable5, bitmapDrawable});
    // The layer ids let a progress bar find its background, secondary and primary parts.
    layerDrawable.setId(0, android.R.id.background);
    layerDrawable.setId(1, android.R.id.secondaryProgress);
    layerDrawable.setId(2, android.R.id.progress);
    return layerDrawable;
  }

  public static void applyTint(Drawable drawable, int i) {
    PorterDuff.Mode mode = q_2.b;
    int[] states = o0_2.a;
    // mutate() keeps the filter from reaching other drawables that share the same state.
    drawable.mutate().setColorFilter(q_2.c(i, mode));
  }

  /**
   * Only for the location type. A second address, when set, replaces the first.
   */
  public String getAddressLine() {
    Address address = (Address) this.address;
    String addressLine = address != null ? address.getAddressLine(0) : "";
    Address address2 = (Address) this.secondAddress;
    if (address2 != null) {
      addressLine = address2.getAddressLine(0);
    }
    // Once an address is known, stop listening for location updates.
    if (!TextUtils.isEmpty(addressLine)) {
      LocationManager locationManager = (LocationManager) this.secondary;
      if (locationManager != null) {
        locationManager.removeUpdates((LocationUpdater) this.networkListener);
        ((LocationManager) this.secondary).removeUpdates((LocationUpdater) this.gpsListener);
      }
    }
    return addressLine;
  }

  /**
   * Only for type 3: the id lists are read from the fields as int[]. Returns null when no rule
   * matches.
   */
  public ColorStateList getTintFor(Context context, int i) {
    if (i == 2131230818) {
      return A.e_2.c(context, 2131099669);
    }
    if (i == 2131230864) {
      return A.e_2.c(context, 2131099672);
    }
    if (i == 2131230863) {
      int[][] states = new int[3][];
      int[] colors = new int[3];
      ColorStateList stateList = d1_2.d(context, 2130968863);
      // Without a stateful list, each slot takes a single color. Otherwise the first and last
      // slots come from the list.
      if (stateList == null || !stateList.isStateful()) {
        states[0] = d1_2.b;
        colors[0] = d1_2.b(context, 2130968863);
        states[1] = d1_2.e_3;
        colors[1] = d1_2.c(context, 2130968812);
        states[2] = d1_2.f;
        colors[2] = d1_2.c(context, 2130968863);
      } else {
        states[0] = d1_2.b;
        colors[0] = stateList.getColorForState(states[0], 0);
        states[1] = d1_2.e_3;
        colors[1] = d1_2.c(context, 2130968812);
        states[2] = d1_2.f;
        colors[2] = stateList.getDefaultColor();
      }
      // ColorStateList pairs states[k] with colors[k], and the first matching state wins, so both
      // arrays must keep the same order.
      return new ColorStateList(states, colors);
    }
    if (i == 2131230806) {
      return createTintList(context, d1_2.c(context, 2130968810));
    }
    if (i != 2131230800) {
      return i == 2131230805
          ? createTintList(context, d1_2.c(context, 2130968808))
          : (i == 2131230859 || i == 2131230860)
              ? A.e_2.c(context, 2131099671)
              : containsId((int[]) this.secondary, i)
                  ? d1_2.d(context, 2130968814)
                  : containsId((int[]) this.networkListener, i)
                      ? A.e_2.c(context, 2131099668)
                      : containsId((int[]) this.gpsListener, i)
                          ? A.e_2.c(context, 2131099667)
                          : i == 2131230856 ? A.e_2.c(context, 2131099670) : null;
    }
    return createTintList(context, 0);
  }

  /**
   * Only for the request type. Tags are copied into a new map, so changes made through the builder
   * do not alter this request.
   */
  public H.e_2 toBuilder() {
    H.e_2 builder = new H.e_2(false);
    builder.f = new LinkedHashMap();
    builder.c = (r_2) this.primary;
    builder.b = (String) this.secondary;
    builder.e = (X1.l_2) this.secondAddress;
    Map map = (Map) this.networkListener;
    builder.f = map.isEmpty() ? new LinkedHashMap() : new LinkedHashMap(map);
    builder.d = ((p_2) this.address).c();
    return builder;
  }

  /**
   * Other types fall back to the default object string. Example output: Request{method=GET,
   * url=..., headers=[Accept:text/plain], tags={...}}.
   */
  public String toString() {
    if (this.type != 1) {
      return super.toString();
    }
    StringBuilder sb = new StringBuilder();
    sb.append("Request{method=");
    sb.append((String) this.secondary);
    sb.append(", url=");
    sb.append((r_2) this.primary);
    p_2 headerList = (p_2) this.address;
    if (headerList.size() != 0) {
      sb.append(", headers=[");
      int i = 0;
      Iterator iterator = headerList.iterator();
      while (true) {
        A1.a_2 headerIterator = (A1.a_2) iterator;
        if (!headerIterator.hasNext()) break;
        Object next = headerIterator.next();
        // The counter can only become negative after int overflow, which is reported as an
        // exception.
        if (i >= 0) {
          z1.a_2 headerPair = (z1.a_2) next;
          String name = (String) headerPair.a;
          String value = (String) headerPair.b;
          if (i > 0) {
            sb.append(", ");
          }
          sb.append(name);
          sb.append(':');
          sb.append(value);
          i++;
        } else {
          throw new ArithmeticException("Index overflow has happened.");
        }
      }
      sb.append(']');
    }
    Map map = (Map) this.networkListener;
    if (!map.isEmpty()) {
      sb.append(", tags=");
      sb.append(map);
    }
    sb.append('}');
    String string = sb.toString();
    I1.c_2.d(string, "StringBuilder().apply(builderAction).toString()");
    return string;
  }

  /**
   * Does nothing without a live context or when both location permission checks return non-zero.
   */
  public void startLocationUpdates() {
    WeakReference weakReference = (WeakReference) this.primary;
    if (weakReference == null) return;
    Context context = (Context) weakReference.get();
    if (context == null
        || A.e_2.a(context, "android.permission.ACCESS_FINE_LOCATION") != 0
            && A.e_2.a(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
      return;
    }
    // Only enabled providers are listed. Each one found gets its own listener with no minimum time
    // or distance.
    List<String> providers = ((LocationManager) this.secondary).getProviders(true);
    if (providers.contains("network")) {
      ((LocationManager) this.secondary)
          .requestLocationUpdates("network", 0L, 0f, (LocationUpdater) this.networkListener);
    }
    if (providers.contains("gps")) {
      ((LocationManager) this.secondary)
          .requestLocationUpdates("gps", 0L, 0f, (LocationUpdater) this.gpsListener);
    }
    for (String string : providers) {}
    providers.size();
  }
}
