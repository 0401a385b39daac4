/*
 * The update flow that InAppUpdate requests; only IMMEDIATE changes its result on refusal.
 */
package updates;

public enum UpdateType {
    FLEXIBLE,
    IMMEDIATE
}
