/*
 * Gathers unrelated helpers in one class: a lazily created shared instance, a builder for a
 * one-segment Path, an editor routine that deletes text around a cursor and removes any emoji span
 * it touches whole, and listener methods that log a request's outcome and refuse dialog dismissal.
 * The mode field is fixed at construction and is read only by clone and finalize, where every
 * value takes the same path.
 */
package app.calendar;

import android.util.Log;
import app.common.NetworkLogger;

import android.graphics.Path;
import android.text.Editable;
import android.text.Selection;
import android.view.inputmethod.InputConnection;

import androidx.emoji2.text.EmojiSpan;

import app.http.ResultListener;
import app.update.Logger;

import cn.quamemex.boxsettings.MainActivity;

import app.dialog.AlertPopupDialog;
import app.dialog.ClickInterceptor;

public class CalendarItemStyle implements ClickInterceptor, ResultListener {
    /**
     * Holds the object handed out by getInstance and stays null until the first call.
     */
    public static CalendarItemStyle instance = null;
    public final int mode;

    public CalendarItemStyle(int mode) {
        this.mode = mode;
    }

    /**
     * Builds the shared object with mode 0 on first use. The class lock is held by both the
     * synchronized method and the inner block, so two threads racing on the first call cannot
     * build two objects through this method.
     */
    public static synchronized CalendarItemStyle getInstance() {
        CalendarItemStyle calendarItemStyle;
        synchronized (CalendarItemStyle.class) {
            if (instance == null) {
                instance = new CalendarItemStyle(0);
            }
            calendarItemStyle = instance;
        }
        return calendarItemStyle;
    }

    /**
     * Returns a new Path with one straight segment from the start point to the end point, left
     * open.
     */
    public static Path makeLinePath(float startX, float startY, float endX, float endY) {
        Path path = new Path();
        path.moveTo(startX, startY);
        path.lineTo(endX, endY);
        return path;
    }

    /**
     * Deletes beforeLength units before the cursor and afterLength units after it, but only when
     * that range touches an EmojiSpan, and widens the range so each such span goes whole. Units
     * are code points when inCodePoints is set, otherwise chars. Returns true only when it
     * deleted. Null text, a negative length, a missing or ranged selection, a broken surrogate
     * pair, or no span in range all return false and leave the text unchanged.
     */
    public static boolean deleteEmojiSpans(InputConnection inputConnection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
        int start;
        int end;
        if (editable != null && beforeLength >= 0 && afterLength >= 0) {
            int selectionStart = Selection.getSelectionStart(editable);
            int selectionEnd = Selection.getSelectionEnd(editable);
            // A selection bound of -1 means there is no cursor, and a selection that covers a
            // range is not handled.
            if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                if (inCodePoints) {
                    // Step back over whole code points; a broken surrogate pair yields -1
                    start = selectionStart;
                    int remainingBefore = Math.max(beforeLength, 0);
                    int textLength = editable.length();
                    findStart:
                    {
                        if (start >= 0 && textLength >= start && remainingBefore >= 0) {
                            invalidStart:
                            while (true) {
                                boolean expectHigh = false;
                                while (true) {
                                    if (remainingBefore == 0) {
                                        break findStart;
                                    }
                                    start--;
                                    if (start < 0) {
                                        if (expectHigh) {
                                            break invalidStart;
                                        }
                                        // Running out of text before the count is used up is not
                                        // an error: the range is clamped to the start of the text.
                                        start = 0;
                                        break findStart;
                                    }
                                    char charAt = editable.charAt(start);
                                    if (expectHigh) {
                                        if (!Character.isHighSurrogate(charAt)) {
                                            break invalidStart;
                                        }
                                        remainingBefore--;
                                        break;
                                    }
                                    // A plain char counts as one code point. A low surrogate opens
                                    // a pair whose high half must come next. A high surrogate met
                                    // first has no low half after it, so it is rejected.
                                    if (!Character.isSurrogate(charAt)) {
                                        remainingBefore--;
                                        continue;
                                    }
                                    if (Character.isHighSurrogate(charAt)) {
                                        break invalidStart;
                                    }
                                    expectHigh = true;
                                }
                            }
                        }
                        // Reached only through the invalidStart breaks or a failed range check.
                        start = -1;
                    }
                    // Step forward over whole code points; a broken surrogate pair yields -1
                    int remainingAfter = Math.max(afterLength, 0);
                    textLength = editable.length();
                    findEnd:
                    {
                        if (selectionEnd >= 0 && textLength >= selectionEnd && remainingAfter >= 0) {
                            invalidEnd:
                            while (true) {
                                // selectionEnd is reused as the forward cursor from here on,
                                // advancing past each char it counts.
                                boolean expectLow = false;
                                while (true) {
                                    if (remainingAfter == 0) {
                                        end = selectionEnd;
                                        break findEnd;
                                    }
                                    if (selectionEnd >= textLength) {
                                        if (expectLow) {
                                            break invalidEnd;
                                        }
                                        end = textLength;
                                        break findEnd;
                                    }
                                    char charAt2 = editable.charAt(selectionEnd);
                                    if (expectLow) {
                                        if (!Character.isLowSurrogate(charAt2)) {
                                            break invalidEnd;
                                        }
                                        remainingAfter--;
                                        selectionEnd++;
                                        break;
                                    }
                                    if (!Character.isSurrogate(charAt2)) {
                                        remainingAfter--;
                                        selectionEnd++;
                                        continue;
                                    }
                                    if (Character.isLowSurrogate(charAt2)) {
                                        break invalidEnd;
                                    }
                                    // A high surrogate is taken at once, and its low half must
                                    // follow. If the text ends between the two halves, the range
                                    // is invalid.
                                    selectionEnd++;
                                    expectLow = true;
                                }
                            }
                        }
                        end = -1;
                    }
                    // Example: with "ab" followed by a surrogate-pair emoji at indices 2 and 3, a
                    // cursor at 4 and beforeLength 1, the scan steps to the low half at 3, then to
                    // the high half at 2, giving start 2. A lone high surrogate at 3 would give -1
                    // instead and return false here.
                    if (start == -1 || end == -1) {
                        return false;
                    }
                } else {
                    // Char mode only clamps the range to the text and does not check surrogates.
                    start = Math.max(selectionStart - beforeLength, 0);
                    end = Math.min(selectionEnd + afterLength, editable.length());
                }
                EmojiSpan[] emojiSpanArr = (EmojiSpan[]) editable.getSpans(start, end, EmojiSpan.class);
                if (emojiSpanArr != null && emojiSpanArr.length > 0) {
                    for (EmojiSpan emojiSpan : emojiSpanArr) {
                        int spanStart = editable.getSpanStart(emojiSpan);
                        int spanEnd = editable.getSpanEnd(emojiSpan);
                        // The range grows to each span's bounds. Example: with the char-mode range
                        // 3..4 and an emoji span at 2..4, start drops to 2, so the whole emoji is
                        // deleted.
                        start = Math.min(spanStart, start);
                        end = Math.max(spanEnd, end);
                    }
                    int deleteStart = Math.max(start, 0);
                    int deleteEnd = Math.min(end, editable.length());
                    // The batch edit brackets the delete, so the editor receives one change.
                    inputConnection.beginBatchEdit();
                    editable.delete(deleteStart, deleteEnd);
                    inputConnection.endBatchEdit();
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean canDismiss(AlertPopupDialog alertPopupDialog) {
        // Refuses dismissal for every dialog.
        return false;
    }

    @Override
    public void onFailure(String str) {
        // Failures go to the error log and successes go to the network log at debug level. Both
        // use the ServiceFragment tag.
        Logger.error("ServiceFragment", "checkA->updateBoxA->failure: " + str);
    }

    @Override
    public void onSuccess(String str) {
        NetworkLogger.log("checkA->updateBoxA->success: ", str, Log.DEBUG, "ServiceFragment");
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Both branches call Object.clone, so mode does not change the outcome.
        switch (this.mode) {
            case 16:
                return super.clone();
            default:
                return super.clone();
        }
    }

    @Override
    public void finalize() throws Throwable {
        switch (this.mode) {
            case 16:
                super.finalize();
                return;
            default:
                super.finalize();
                return;
        }
    }

    public boolean acceptsText(CharSequence charSequence) {
        return false;
    }

    /**
     * The activity argument is not kept. Only the fixed mode 15 is stored.
     */
    public CalendarItemStyle(MainActivity mainActivity) {
        this.mode = 15;
    }
}
