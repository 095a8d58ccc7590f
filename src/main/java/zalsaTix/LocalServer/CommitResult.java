/*
 * Commit outcome; OK is its only value, and every shown commit returns it.
 */
package zalsaTix.LocalServer;

public enum CommitResult {
    OK
}
