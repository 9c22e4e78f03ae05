/*
 * Checked exception type that declares no members of its own.
 */
package app.error;

public final class AppException extends Exception {
}
