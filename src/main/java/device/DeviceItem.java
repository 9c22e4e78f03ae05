/*
 * Plain mutable pair of a text label and an integer code.
 */
package device;

public final class DeviceItem {
    public String label;
    public int code;
}
