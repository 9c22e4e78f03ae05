package device;

import android.text.TextUtils;

/**
 * Number parsed from a string of digits, with a caller tag.
 */
public final class FileItem {
    public final int number;
    public final int tag;
    public String digits;
    public FileItem(String digits, int tag) {
        // An empty string or one with a non-digit leaves digits null and number 0; a digit string
        // too large for an int makes parseInt throw NumberFormatException.
        if (!digits.isEmpty() && TextUtils.isDigitsOnly(digits)) {
            this.digits = digits;
            this.number = Integer.parseInt(digits);
        } else {
            this.number = 0;
        }
        this.tag = tag;
    }
}
