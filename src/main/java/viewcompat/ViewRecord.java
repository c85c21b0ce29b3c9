package viewcompat;

/**
 * What ViewSupport keeps per view; nothing is recorded for a view yet.
 */
public final class ViewRecord {
}
